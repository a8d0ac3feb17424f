/*
 * Collects a title, optional text, one or more topic ids, a location and a set of photos or one
 * video, uploads the media files, then posts the entry. mList holds the chosen media plus a
 * placeholder item (localMedia) that works as the add button; the placeholder is removed before
 * upload and appended again whenever there is room. Tapping release runs uploadVideoOrPics, which
 * validates input, shows the progress dialog and starts FileBurstUtils.uploadFile. The upload
 * result arrives through the upLoadFileResultData observer, setGallery matches it back to mList as
 * JSON, and uploadMessages hands it to the view model. The view model's reply dismisses the
 * dialog, shows its message and closes the page.
 */
package com.belbevik.componentothers.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.adapter.PaikeIwillAdapter;
import com.belbevik.componentothers.bean.MyLocalMedia;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.belbevik.componentothers.net.PaikeIwillViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.sync.UpLoadMediaBody;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.EpProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布拍刻页面
 */
public class PaiKeImWillAty extends BaseAty implements PaikeIwillAdapter.ImageDelete, LocationUtils.LocationUtilsInterface {
    //当前编辑描述的位置
    private int mPosition = 0;
    //默认数据
    private final List<MyLocalMedia> mList = new ArrayList<>();

    /**
     * Built in initView and given mList itself through setNewInstance, so every change to mList is
     * followed by notifyDataSetChanged or another setNewInstance call.
     */
    private PaikeIwillAdapter mAdapter;
    //默认实例
    private MyLocalMedia localMedia;
    /**
     * Created on the first release tap and reused after that; dismissed on upload failure, on an
     * empty media list or on the server reply, and destroyed in onDestroy.
     */
    private EpProgressDialog dialog;
    private TextView textTheme,textLocation;
    private EditText textTitle,textContent;

    //二次进入所带标题
    String themeMessage = "";

    //规定标识码
    private final int themeCode = 1;
    /**
     * Request codes passed to AtyIntent.to and matched in onActivityResult; as final ints with
     * literal values they can serve as case labels there.
     */
    private final int locationCode = 2;

    //要上传的内容
    private String title = "",content ="",locationName="",locationAddress="",locationLat="",locationLng="";
    /**
     * Comma-joined topic ids sent with the post; while it is empty, release stops with a prompt to
     * choose a topic.
     */
    private StringBuilder cateId = new StringBuilder();

    private PaikeIwillViewModel viewModel;
    private MyLocalMedia videoMedia;
    private View line;

    //描述编辑页面返回
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                // The result code is not checked: any result that carries an intent writes its DES
                // extra onto the item at mPosition, which imageDescription set before launching.
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    int resultCode = result.getResultCode();
                    if(data!=null){
                        String description = data.getStringExtra("DES");
                        mList.get(PaiKeImWillAty.this.mPosition).setDescription(description);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_ke_i_will_aty);
        ARouter.getInstance().inject(this);
        // initView must run before toLoacation, because toLoacation and the location callback
        // write to textLocation, which initView looks up.
        initView();
        toLoacation();
        initData();
    }

    private void initView() {
        // A non-null list means every file was uploaded and the entry can be posted; null means
        // the upload failed.
        FileBurstUtils.upLoadFileResultData.observe(this,dataBeans -> {
            if(dataBeans!=null){
                /** 上传成功 **/
                uploadMessages(setGallery(dataBeans));
            }else{
                /** 上传失败 **/
                if(dialog!=null)
                    dialog.dismiss();

                // uploadVideoOrPics removed the placeholder, so it is restored only if there is
                // room: the list is empty, or it holds fewer than 9 items and the first is not a
                // video. Three photos give size 3, so the placeholder returns; one video keeps it
                // out. String.valueOf turns a null MIME type into "null" instead of throwing.
                if (!mList.contains(localMedia) && (mList.isEmpty()
                        || (mList.size() < 9 && !String.valueOf(mList.get(0).getMimeType()).startsWith("video")))) {
                    mList.add(localMedia);
                    mAdapter.notifyDataSetChanged();
                }

                ToastUtils.showShort("上传失败，请检查网络");
            }
        });

        line = findViewById(R.id.paike_iwill_line1);

        //添加拍照模块
        localMedia = new MyLocalMedia();
        // The placeholder's path is an android.resource URI of the add-picture drawable;
        // previewMedia relies on that prefix to leave it out of the gallery.
        Uri uri = Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/" + R.drawable.politics_select_pic);
        localMedia.setRealPath(""+uri);
        mList.add(localMedia);

        TextView iwillCancle = findViewById(R.id.paike_iwill_cancle);
        TextView iwillRelease = findViewById(R.id.paike_iwill_release);
        textTheme = findViewById(R.id.paike_iwill_theme_name);
        textLocation = findViewById(R.id.paike_iwill_location_name);
        textTitle = findViewById(R.id.paike_iwill_title);
        textContent = findViewById(R.id.paike_iwill_content);
        LinearLayout theme = findViewById(R.id.paike_iwill_theme);
        LinearLayout location = findViewById(R.id.paike_iwill_location);

        // themeMessage is read as "id,name": the text before the first comma becomes cateId and
        // the rest the label, so "12,Street" gives id "12" and label "Street". A value without a
        // comma makes substring(0, -1) throw.
        if(!TextUtils.isEmpty(themeMessage)){
            String themeId = themeMessage.substring(0,themeMessage.indexOf(","));
            String themeName = themeMessage.substring(themeMessage.indexOf(",")+1);
            cateId = new StringBuilder(themeId);
            textTheme.setText(themeName);
        }

        //取消
        iwillCancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        //发布
        iwillRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Posting needs a logged-in user; without one the login route opens instead.
                if(BaseApp.getInstance().getUserEntity()!=null)
                    uploadVideoOrPics();
                else
                    AtyIntent.to("login");
            }
        });

        location.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Returns through onActivityResult with locationCode, carrying a LOCATION bundle.
                AtyIntent.to("/otherslocation/PaikeLocationAty",PaiKeImWillAty.this,locationCode);
            }
        });

        theme.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Returns through onActivityResult with themeCode, carrying a THEMES list.
                AtyIntent.to("PaikeThemeAty",PaiKeImWillAty.this,themeCode);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.paike_iwill_pic_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The activity also implements PaikeIwillAdapter.ImageDelete, so the adapter calls back
        // into deleteImagePosition and imageDescription.
        mAdapter = new PaikeIwillAdapter(R.layout.paike_iwill_item, this,this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View arg1, int position) {
                LocalMedia lm = mList.get(position);
                // The placeholder is found by reference, not by content; tapping it goes through
                // the storage permission check to the picker, and any other item opens a preview.
                if (lm == localMedia) {
                    requestStorageDialog();
                } else {
                    //图片视频预览界面
                    previewMedia(position, lm);
                }
            }
        });
        mAdapter.setNewInstance(mList);
        recyclerView.setAdapter(mAdapter);
    }

    private void previewMedia(int position, LocalMedia lm) {
        String mimeType = lm.getMimeType();
        // The media kind is the MIME text before the slash, so "video/mp4" gives "video". A MIME
        // type without a slash makes substring throw.
        mimeType = mimeType.substring(0,mimeType.indexOf("/"));
        if (mimeType.equals("video")) {
            AtyIntent.to("videopre",lm.getRealPath());
        } else {
            // The placeholder is only ever appended after the media items, or stands alone, so
            // dropping it here leaves the item indexes unchanged and position still points at the
            // tapped photo.
            ArrayList<GalleryImage> mGalleryImages = new ArrayList<>();
            for (int index = 0; index < mList.size(); index++) {
                LocalMedia media1 = mList.get(index);
                String photoUrl = media1.getRealPath();
                if (!photoUrl.contains("android.resource")) {
                    GalleryImage galleryImage = new GalleryImage(photoUrl);
                    mGalleryImages.add(galleryImage);
                }
            }
            AtyIntent.to(position,mGalleryImages);
        }
    }

    private void initData() {
        viewModel = getAtyScopeVm(PaikeIwillViewModel.class);
        // Any reply from the post request, whatever its text, ends the page after showing that
        // text.
        viewModel.mCommentDataTheme.observe(this,msg-> {
            if(dialog!=null)
                dialog.dismiss();

            Toast.makeText(PaiKeImWillAty.this, msg, Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    /**
     * 将上传结果组装为JSON数组
     */
    private String setGallery(List<UpLoadMediaBody> filedata) {
        JSONArray imgArr = new JSONArray();
        // For each upload result, the loop finds the mList item whose real or compressed path
        // equals the returned media path and fills one JSON object from it. A null or empty list
        // yields "[]".
        if (null != filedata && filedata.size() > 0) {
            try {
                for (int i = 0; i < filedata.size(); i++) {
                    UpLoadMediaBody data = filedata.get(i);

                    String posterPath = data.getMediaPath();
                    JSONObject imgObj = new JSONObject();

                    //根据路径找到对应的本地媒体
                    for (int j = 0; j < mList.size(); j++) {
                        MyLocalMedia myLocalMedia = mList.get(j);
                        String realPath = myLocalMedia.getRealPath();
                        String compressPath = myLocalMedia.getCompressPath();

                        // If no item matches, an empty object is still appended, so the array
                        // length always equals the result count; if several items match, the last
                        // one's values win.
                        if (posterPath.equals(realPath) || posterPath.equals(compressPath) ) {
                            String mimeType = myLocalMedia.getMimeType();
                            String mediaType = mimeType.substring(0,mimeType.indexOf("/"));

                            // image maps to Photo with the online URL as poster, video to Video
                            // with the preview image URL as poster, and any other kind to Audio.
                            if("image".equals(mediaType)){
                                imgObj.put("type", "Photo");
                                imgObj.put("poster",data.getMediaOnlineUrl());
                            }else if("video".equals(mediaType)){
                                imgObj.put("type", "Video");
                                imgObj.put("poster",data.getVideoImgPreUrl());
                            }else{
                                imgObj.put("type", "Audio");
                                imgObj.put("poster",data.getMediaOnlineUrl());
                            }

                            imgObj.put("url",data.getMediaOnlineUrl());
                            imgObj.put("width", myLocalMedia.getWidth());
                            imgObj.put("height", myLocalMedia.getHeight());
                            imgObj.put("from", "app");
                            imgObj.put("duration", "" + myLocalMedia.getDuration());
                            imgObj.put("desc", myLocalMedia.getDescription());
                            imgObj.put("business","snapshot");
                            imgObj.put("attachId",data.getAttachId());
                        }
                    }
                    // Any exception thrown while filling an object, such as a MIME type without a
                    // slash, ends the loop silently, and the array built up to that point is
                    // returned.
                    imgArr.put(imgObj);
                }
            } catch (Exception ignored) {
            }
        }
        return imgArr.toString();
    }

    /**
     * 进入选择图片页面
     */
    private void jumpToPics() {
        // The placeholder is in the list when this runs, so a size above 1 means media were
        // already chosen; then only images may be added, up to 10 minus the size. With 4 photos
        // plus the placeholder, size 5 allows 5 more, for 9 in all.
        if(mList!=null && mList.size()>1){
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())                               // 设置图片加载引擎
                    .maxSelectNum(10-mList.size())                                     // 最大图片选择数量
                    .isCompress(true)
                    .compressQuality(60)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }else{
            // With nothing chosen yet, the picker allows up to 9 images, or 1 video of at most 300
            // seconds; images are compressed at quality 60 in both branches.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())                               // 设置图片加载引擎
                    .maxSelectNum(9)                                     // 最大图片选择数量
                    .maxVideoSelectNum(1)                                     // 最大视频选择数量
                    .videoMaxSecond(300)
                    .isCompress(true)
                    .compressQuality(60)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * 检查存储权限后进入选择图片页面
     */
    private void requestStorageDialog() {
        // The picker opens only through havePermission; closing the permission dialog does
        // nothing.
        MyPermissionDialogUtils.checkPermission(this,
                1, "用于上传或存储图片、音视频等内容以及更新APP等场景。", new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {
                        jumpToPics();
                    }

                    @Override
                    public void dialogDismiss() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on; a cancelled picker leaves mList as it was.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        //视频、相册、音频
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                        // The placeholder is taken out first so new items land after the existing
                        // ones and it can be appended again at the end.
                        if (mList.contains(localMedia))
                            mList.remove(localMedia);

                        if(null != selectList && selectList.size()>0){
                            for (int i = 0; i < selectList.size(); i++) {
                                MyLocalMedia myLocalMedia = new MyLocalMedia();
                                myLocalMedia.setMyLocalMedia(myLocalMedia,selectList.get(i));
                                mList.add(myLocalMedia);
                            }

                            // The first item's kind decides the add button: a video list gets
                            // none, and other lists get it back while they hold fewer than 9
                            // items, so 9 photos leave no add button.
                            String mimeType = mList.get(0).getMimeType();
                            String mediaType = mimeType.substring(0,mimeType.indexOf("/"));
                            if(!("video").equals(mediaType) && mList.size()<9)
                                mList.add(localMedia);
                        }else{
                            // An empty selection only restores the add button.
                            mList.add(localMedia);
                        }

                        mAdapter.setNewInstance(mList);
                        mAdapter.notifyDataSetChanged();
                        break;

                    // The case needs a compile-time constant, which themeCode is. The chosen ids
                    // replace whatever cateId held, joined by commas. Picking ids 3 and 5 gives
                    // "3,5". The shown names replace the old text as well.
                    case themeCode: //从话题页面返回来
                        if(data!=null){
                            List<PaikeTheme> results = data.getParcelableArrayListExtra("THEMES");

                            // The names are joined the same way as the ids; an empty THEMES list
                            // leaves cateId empty and clears the label.
                            StringBuilder result = new StringBuilder();
                            cateId = new StringBuilder();
                            if(results!=null && results.size()>0){
                                for(int i=0;i<results.size();i++){
                                    if(cateId.length()>0)
                                        cateId.append(",");
                                    cateId.append(results.get(i).getId());

                                    if(!TextUtils.isEmpty(result))
                                        result.append(",");

                                    result.append(results.get(i).getCatename());
                                }
                            }
                            textTheme.setText(result.toString());
                        }
                        break;
                    case locationCode: //从位置页面返回来
                        if(data!=null){
                            PointUtil.pointToLocation("随手拍");
                            // Values from the location picker replace any coordinates and address
                            // that locationChange stored earlier, and only this path sets
                            // locationName.
                            Bundle bundle = data.getBundleExtra("LOCATION");

                            locationName  = bundle.getString("NAME");
                            locationAddress  = bundle.getString("ADDRESS");
                            locationLat  = bundle.getString("LAT");
                            locationLng  = bundle.getString("LNG");

                            textLocation.setText(locationName);
                        }
                        break;
                }
                break;
            case RESULT_CANCELED://取消
                break;
        }
    }

    @Override
    public void deleteImagePosition(int position) {
        // Removing the first item clears the whole list, leaving just the add button. At position
        // 8, the ninth slot, a removal frees room, so the add button is appended if it is missing;
        // other positions leave mList untouched here before it is bound again.
        if (position == 0) {//删除第一个从相机开始,添加相机到第一个位置
            mList.clear();
            mList.add(localMedia);
        } else if (position == 8) {//添加相机按钮到最后的位置
            if (!mList.contains(localMedia))
                mList.add(localMedia);
        }
        mAdapter.setNewInstance(mList);
    }

    @Override
    public void imageDescription(int mPosition, MyLocalMedia data) {
        // Remembered so the resultLauncher callback knows which item gets the returned
        // description.
        this.mPosition = mPosition;

        String mimeType = data.getMimeType();
        //判断类型
        String mediaType = mimeType.substring(0,mimeType.indexOf("/"));
        Intent intent = new Intent(this,PaikePicAty.class);
        // The editor receives the media kind (the text before the slash), the real path and the
        // current description, and returns the edited text as DES.
        intent.putExtra("TYPE",mediaType);
        intent.putExtra("PATH",data.getRealPath());
        intent.putExtra("DES",data.getDescription());

        resultLauncher.launch(intent);
    }

    /**
     * 图片上传
     */
    private void uploadVideoOrPics() {
        // Checks run in order: the title is required, the text is optional, and at least one topic
        // is required; each failed check returns before any dialog is shown.
        title = textTitle.getText().toString();
        if(TextUtils.isEmpty(title)){
            Toast.makeText(this,"请输入标题",Toast.LENGTH_LONG).show();
            return;
        }
        content = textContent.getText().toString();

        if(TextUtils.isEmpty(cateId)){
            Toast.makeText(this,"请选择相关话题!",Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog is created only once and shown again on later taps if it is hidden.
        if(dialog==null){
            dialog = EpProgressDialog.newInstance(this);
            dialog.show();
        }else if(dialog!=null &&!dialog.isShowing()){
            dialog.show();
        }

        // The placeholder must not be uploaded; the failure branch of the upload observer puts it
        // back.
        if (mList.contains(localMedia))
            mList.remove(localMedia);

        if (null != mList && mList.size() > 0) {
            ArrayList<String> data = new ArrayList<>();
            //优先使用压缩后的路径
            for (int i = 0; i < mList.size(); i++) {
                // The compressed path is preferred when it is non-empty, and setGallery compares
                // against both paths, so either form matches the returned media path.
                data.add(TextUtils.isEmpty(mList.get(i).getCompressPath())?mList.get(i).getRealPath():
                        mList.get(i).getCompressPath());
            }
            //上传文件
            FileBurstUtils.uploadFile(data,this,"snapshot");

        } else {
            // With no media to upload, the dialog is closed and the add button restored before the
            // prompt, so the user can pick files and tap release again.
            if(dialog!=null)
                dialog.dismiss();

            if (!mList.contains(localMedia))
                mList.add(localMedia);

            Toast.makeText(this, "请上传图片或视频!",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog!=null)
            dialog.destoryDialog();
    }

    /**
     * 上传内容
     * @param imgArr 媒体信息的JSON数组
     */
    private void uploadMessages(String imgArr) {
        // setGallery returns "[]" for no results; that case is sent as an empty string.
        if("[]".equals(imgArr))
            imgArr = "";

        // The placeholder was removed before upload, so index 0 is a real media item; its kind
        // sets the post type with the same mapping that setGallery uses.
        String mimeType = mList.get(0).getMimeType();
        String mediaType = mimeType.substring(0,mimeType.indexOf("/"));

        String videoType = "";
        //判断类型
        if ("video".equals(mediaType)) {
            videoType = "Video";
        } else {
            if ("image".equals(mediaType)) {
                videoType = "Photo";
            } else {
                videoType = "Audio";
            }
        }
        viewModel.uploadPaikes(title,locationName,locationAddress,locationLat,locationLng,imgArr,videoType,content,cateId.toString());
    }

    /**
     * 有定位权限则开始定位，否则提示选择位置
     */
    private void toLoacation() {
        /** 判断是否有权限 **/
        int LocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Location starts only if fine location is already granted; no request is made here, and
        // otherwise the label shows the prompt to pick a place.
        if (LocationPermission == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.startLocation(this,this);
        }else {
            textLocation.setText("选择位置");
        }
    }

    @Override
    public void locationChange(AMapLocation location) {
        if (location != null) {
            // Error code 0 means a fix: latitude and longitude are stored as strings and the
            // address as city plus detail address, but the label shows only the city and
            // locationName stays as it was.
            if (location.getErrorCode() == 0) {
                String city = location.getCity(); // 城市
                Log.e("qwh","城市："+location.getCity());
                String province = location.getProvince();//省份
                locationLat = location.getLatitude()+"";//纬度
                locationLng = location.getLongitude()+"";//经度
                locationAddress = city+location.getAddress();//详细位置
                textLocation.setText(city);
            } else {
                // A failed fix keeps earlier location values and only resets the label to the
                // prompt.
                textLocation.setText("选择位置");
                Log.e("qwh", "定位错误:location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        } else {
            textLocation.setText("选择位置");
        }
    }
}
