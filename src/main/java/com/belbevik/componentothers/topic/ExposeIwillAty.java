/*
 * A screen for composing a post with a title, content, topic, anonymity flag, optional location
 * and up to nine images or one video. onCreate injects themeMessage, builds the views around mList
 * (picked media plus a placeholder "add" tile), and then applies the topic's required-gallery and
 * required-location flags. Release checks the fields, strips the tile, and uploads file paths
 * through FileBurstUtils. Its shared LiveData result is turned by setGallery into a JSON gallery
 * string and submitted with the form fields through TopicViewModel. The view model's success
 * message closes the screen. Topic, location, description and media pickers report back through
 * onActivityResult, keyed by request code.
 */
package com.belbevik.componentothers.topic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.adapter.ExposeIwillAdapter;
import com.belbevik.componentothers.bean.MyLocalMedia;
import com.belbevik.componentpolitics.askpolitics.view.ActionSheetDialog;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.entity.UserEntity;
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
 * iwill
 */
public class ExposeIwillAty extends BaseAty implements ExposeIwillAdapter.ImageDelete, LocationUtils.LocationUtilsInterface {

    private TopicViewModel viewModel;
    /**
     * Package-private so that the generated injector can assign it. It holds the topic JSON parsed
     * in initView.
     */
    String themeMessage = "";  //接收的话题JSON
    private String title = "";
    private String content = "";
    private TextView textCancle, textRelease, textTheme, textAnonymousText, textAnonymous, textLocation;
    private LinearLayout layoutTheme, layoutLocation, layoutAnonymous;
    private RecyclerView recyclerView;
    private EditText textTitle, textContent;
    /**
     * Backs the grid adapter directly. Besides picked media it may hold localMedia, the add tile.
     * In this class the tile is only ever appended at the end, so when present it is the last
     * entry.
     */
    private List<MyLocalMedia> mList = new ArrayList<>();
    private MyLocalMedia localMedia, videoMedia;
    private ExposeIwillAdapter mAdapter;
    /**
     * Request codes matched in onActivityResult. PictureConfig.CHOOSE_REQUEST is the fourth code
     * handled there.
     */
    private final int themeCode = 1, locationCode = 2, picCode = 3;
    /**
     * Index in mList whose description is replaced by a picCode result; it starts at 0.
     */
    private int mPosition = 0;
    private View line;
    private String locationName = "", locationAddress = "", locationLat = "", locationLng = "",
            cateId = "";
    private TopicThemeBean mThemeBean;
    private UserEntity userEntity; //用户对象
    /**
     * Used as 0/1 flags. isAnonymous is sent as "0" or "1". mustGallery and mustLocation come from
     * the topic config, and 1 means required.
     */
    private int isAnonymous = 0, mustGallery = 0, mustLocation = 0;
    private EpProgressDialog dialog;  //进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expose_iwill_aty);
        // Must run before initView, which parses themeMessage into mThemeBean. themeLayoutSetting
        // then reads that bean, and initData attaches the submit observer.
        ARouter.getInstance().inject(this);
        initView();
        themeLayoutSetting();
        initData();
    }

    private void initView() {
        // A non-null list means every file was uploaded, so the gallery JSON is built and the post
        // submitted. Null means the upload failed: the dialog closes and the tile returns under
        // the same rule the picker uses. For example, three images with the tile removed get the
        // tile back, making four entries.
        FileBurstUtils.upLoadFileResultData.observe(this, upLoadMediaBodies -> {
            if (upLoadMediaBodies != null) {
                uploadMessages(setGallery(upLoadMediaBodies));
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Adds the tile back only when the list is empty, or when it starts with a
                // non-video and holds fewer than 9 items; a list led by a video never gets it.
                if (!mList.contains(localMedia) && (mList.isEmpty()
                        || (!mList.get(0).getMimeType().startsWith("video") && mList.size() < 9))) {
                    mList.add(localMedia);
                }
                mAdapter.notifyDataSetChanged();
                ToastUtils.showShort("上传失败，请检查网络");
            }
        });
        userEntity = BaseApp.getInstance().getUserEntity();
        line = findViewById(R.id.baoliao_iwill_line1);
        //添加显示视频还是图片的占位图
        localMedia = new MyLocalMedia();
        // The tile's path is this resource URI. previewMedia skips any path containing
        // "android.resource", so the tile is never shown as a picture.
        Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.politics_select_pic);
        String realPath = uri + "";
        localMedia.setRealPath(realPath);
        mList.add(localMedia);


        textCancle = findViewById(R.id.baoliao_iwill_cancle);
        textRelease = findViewById(R.id.baoliao_iwill_release);
        textTheme = findViewById(R.id.baoliao_iwill_theme_name);
        textLocation = findViewById(R.id.baoliao_iwill_location_name);
        textTitle = findViewById(R.id.baoliao_iwill_title);
        textContent = findViewById(R.id.baoliao_iwill_content);
        textAnonymousText = findViewById(R.id.baoliao_iwill_anonymous_text); //是否匿名文字和红色星号
        textAnonymous = findViewById(R.id.baoliao_iwill_anonymous_name);  //是否匿名
        layoutTheme = findViewById(R.id.baoliao_iwill_theme);
        layoutLocation = findViewById(R.id.baoliao_iwill_location);
        layoutAnonymous = findViewById(R.id.baoliao_iwill_anonymous);

        // Every hint starts with "*", which getSpannableString colours red to mark a required
        // field.
        textTitle.setHint(getSpannableString("*请输入您的标题"));
        textTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text length is checked; afterTextChanged trims anything past 30
                // characters.
                if (s.length() > 30) {
                    ToastUtils.showShort("标题最多30个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 35 characters deletes indexes 30 to 34, leaving exactly 30.
                if (s.length() > 30) {
                    s.delete(30, s.length());
                }
            }
        });
        textContent.setHint(getSpannableString("*请输入您的内容"));
        textAnonymousText.setHint(getSpannableString("*是否匿名"));
        // If parsing fails, mThemeBean stays null and cateId empty, so release will ask for a
        // topic and no fields become required.
        if (!TextUtils.isEmpty(themeMessage)) {
            try {
                mThemeBean = GsonUtils.fromJson(themeMessage, TopicThemeBean.class);
                cateId = mThemeBean.getId();
                textTheme.setText(mThemeBean.getCatename());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //取消
        textCancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        //发布
        textRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                uploadVideoOrPics();
            }
        });

        //所在位置
        layoutLocation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // 判断是否是必填，如果不是可重新获取。否则不能获取
                if (mustLocation != 1) {
                    // Auto-location starts here only if fine-location permission is already
                    // granted.
                    toLoacation();
                }
                // This runs whether or not location is required. Once permission is granted it
                // opens the location picker, whose result returns under locationCode.
                showPermissionDialog();

            }
        });
        //所属话题
        layoutTheme.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The chosen topic comes back under themeCode as a parcelable "BEAN" extra.
                AtyIntent.to("konck_cate_list", "IWILL",ExposeIwillAty.this, themeCode);
            }
        });

        //是否匿名
        layoutAnonymous.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showIfAnonyDialog();
            }
        });


        //相关图片
        recyclerView = findViewById(R.id.baoliao_iwill_pic_recyclerview);
        // Three columns, so nine images plus the tile fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(ExposeIwillAty.this, 3));
        mAdapter = new ExposeIwillAdapter(R.layout.expose_iwill_item, ExposeIwillAty.this, this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LocalMedia media = mList.get(position);
                // This compares references, so only the placeholder tile opens the permission
                // check and then the picker; every real item is previewed.
                if (media == localMedia) {
                    MyPermissionDialogUtils.checkPermission(ExposeIwillAty.this, 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                        @Override
                        public void havePermission() {
                            jumpToPics();
                        }

                        @Override
                        public void dialogDismiss() {

                        }
                    });
                } else {
                    previewMedia(position, media);
                }
            }
        });
        // The adapter receives mList itself, so later edits to mList need a notify or
        // setNewInstance call to show up.
        mAdapter.setNewInstance(mList);
        recyclerView.setAdapter(mAdapter);


    }

    /**
     * mPosition here is the tapped grid index, not the field. Because the tile is always last,
     * that index equals the image's index in the filtered list. For example, [img, img, tile]
     * tapped at 1 opens the gallery at the second image.
     */
    private void previewMedia(int mPosition, LocalMedia media) {
        String mimeType = media.getMimeType();
        // The part of the MIME type before "/" picks the branch: "video/mp4" gives "video". A type
        // without "/" throws here.
        String mediaType = mimeType.substring(0, mimeType.indexOf("/"));
        if (mediaType.equals("video")) {
            String path = media.getRealPath();
            AtyIntent.to("videopre", path);
        } else {
            ArrayList<GalleryImage> imageList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                String path = mList.get(i).getRealPath();
                if (!path.contains("android.resource")) {
                    GalleryImage image = new GalleryImage(path);
                    imageList.add(image);
                }
            }
            AtyIntent.to(mPosition, imageList);
        }
    }

    private void initData() {
        this.viewModel = getAtyScopeVm(TopicViewModel.class);

        this.viewModel.mCommentDataTheme.observe(this, s -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            //成功返回
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            finish();
        });

    }

    /**
     * Builds one JSON object per uploaded body by matching its mediaPath against each item's real
     * or compressed path, the same strings uploadVideoOrPics sent. Type and poster follow the MIME
     * prefix: images use the online URL, video uses the preview image URL, and anything else is
     * tagged Audio. A null or empty list returns "[]", which uploadMessages sends as an empty
     * string. Any exception ends the loop and returns what was built so far.
     */
    private String setGallery(List<UpLoadMediaBody> bodyList) {
        JSONArray jaGallery = new JSONArray();
        try {
            if (bodyList != null && bodyList.size() > 0) {
                for (int i = 0; i < bodyList.size(); i++) {
                    UpLoadMediaBody mediaBody = bodyList.get(i);
                    String mediaId = mediaBody.getMediaPath();
                    JSONObject joGallery = new JSONObject();
                    //筛选服务器返回图片
                    for (int j = 0; j < mList.size(); j++) {
                        MyLocalMedia media = mList.get(j);
                        String realPath = media.getRealPath();//原图
                        String compressPath = media.getCompressPath();  //压缩地址
                        // If no item matches, the object stays empty but is still added to the
                        // array.
                        if (mediaId.equals(realPath) || mediaId.equals(compressPath)) {
                            String mimeType = media.getMimeType();
                            int postion = mimeType.indexOf("/");
                            String mediaType = mimeType.substring(0, postion);
                            if ("image".equals(mediaType)) {   //图片
                                joGallery.put("type", "Photo");
                                joGallery.put("poster", mediaBody.getMediaOnlineUrl());//图片实际地址
                            } else if ("video".equals(mediaType)) {   //视频
                                joGallery.put("type", "Video");
                                joGallery.put("poster", mediaBody.getVideoImgPreUrl());  //视频预览地址

                            } else {  //音频
                                joGallery.put("type", "Audio");
                                joGallery.put("poster", mediaBody.getMediaOnlineUrl());  //音频默认预览地址
                            }
                            joGallery.put("url", mediaBody.getMediaOnlineUrl());//媒体实际地址
                            joGallery.put("width", media.getWidth());
                            joGallery.put("height", media.getHeight());
                            joGallery.put("from", "app");
                            joGallery.put("duration", media.getDuration() + "");
                            joGallery.put("desc", media.getDescription());
                            joGallery.put("business", "newsclue");
                            joGallery.put("attachId", mediaBody.getAttachId());
                        }
                    }
                    jaGallery.put(joGallery);
                }
            }

        } catch (Exception exception) {
        }
        return jaGallery.toString();
    }
    /**
     * 图片、视频选择界面入口
     * 图片可多选或单选
     *
     */
    private void jumpToPics() {
        // A size above 1 means at least one picked item plus the tile. The picker then allows only
        // images, up to 10 minus the size. For example, three images plus the tile give 4, leaving
        // 6 more picks for a total of nine.
        if (mList != null && mList.size() > 1) {
           PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .theme(R.style.select_picture_style)//风格
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(10 - mList.size())// 最大图片选择数量 int
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(60)// 图片压缩后输出质量 0~ 100
                .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            // With only the tile, any media type is allowed: up to nine images or a single video
            // of at most 300 seconds.
            PictureSelector.create(this).openGallery(PictureMimeType.ofAll())
                .theme(R.style.select_picture_style)//风格
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)// 最大选择图片数量 int
                .maxVideoSelectNum(1)
                .videoMaxSecond(300)
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(60)// 图片压缩后输出质量 0~ 100
                .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing; every branch below needs RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case themeCode: {//话题返回
                    if (data != null) {
                        mThemeBean = data.getParcelableExtra("BEAN");
                        cateId = mThemeBean.getId();
                        String cateName = mThemeBean.getCatename();
                        textTheme.setText(cateName);
                    }

                }
                break;
                case locationCode: {  //定位返回
                    if (data != null) {
                        PointUtil.pointToLocation("爆料");
                        // The location picker returns a "LOCATION" bundle; a non-empty ADDRESS
                        // satisfies the required-location check in uploadVideoOrPics.
                        Bundle bundle = data.getBundleExtra("LOCATION");
                        locationName = bundle.getString("NAME");
                        locationAddress = bundle.getString("ADDRESS");
                        locationLat = bundle.getString("LAT");
                        locationLng = bundle.getString("LNG");
                        textLocation.setText(locationName);
                    }

                }
                break;
                case picCode: {  //描述
                    if (data != null) {
                        String descrip = data.getStringExtra("DES");
                        mList.get(mPosition).setDescription(descrip);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
                // The tile is removed first so the new items follow the existing ones. It is then
                // re-added at the end only when the first item is not a video and there are fewer
                // than 9 items. For example, two existing images and five new ones give 7, so the
                // tile is added. An empty result always restores the tile.
                case PictureConfig.CHOOSE_REQUEST: {  //图片、视频

                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    if (mList.contains(localMedia)) {
                        mList.remove(localMedia);
                    }
                    //转化为自己的集合
                    if (mediaList != null && mediaList.size() > 0) {
                        MyLocalMedia myBean;
                        for (int i = 0; i < mediaList.size(); i++) {
                            myBean = new MyLocalMedia();
                            LocalMedia bean = mediaList.get(i);
                            myBean.setMyLocalMedia(myBean, bean);
                            mList.add(myBean);
                        }

                        // The first item decides the mode. A video means the list holds only that
                        // video, so no tile is offered.
                        String mimeType = mList.get(0).getMimeType();
                        int postion = mimeType.indexOf("/");
                        String mediaType = mimeType.substring(0, postion);
                        if (!"video".equals(mediaType)) {
                            if (mList.size() < 9) {
                                mList.add(localMedia);
                            }
                        }

                    } else {
                        mList.add(localMedia);
                    }

                    mAdapter.setNewInstance(mList);
                    mAdapter.notifyDataSetChanged();
                }
                break;

                default:
                    break;
            }
        }
    }

    //是否匿名
    private void showIfAnonyDialog() {
        ActionSheetDialog dializIfAnony = new ActionSheetDialog(ExposeIwillAty.this, new String[]{getResources().getString(R.string.YES), getResources().getString(R.string.NO)}, null);
        dializIfAnony.title(getResources().getString(R.string.anonymous));
        dializIfAnony.setCanceledOnTouchOutside(true);
        dializIfAnony.setOnOperItemClickL((parent, view, position, id) -> {
            textAnonymous.setText((position == 0) ? R.string.YES : R.string.NO);
            isAnonymous = (position == 0) ? 1 : 0;
            dializIfAnony.dismiss();
        });
        dializIfAnony.show();
    }

    @Override
    public void deleteImagePosition(int position) {
        if (position == 0) {
            mList.clear();
            mList.add(localMedia);
        } else if (position == 8) {
            if (!mList.contains(localMedia)) {
                mList.add(localMedia);
            }
        }
        mAdapter.setNewInstance(mList);
    }

    /**
     * 上传视频或图片
     */
    private void uploadVideoOrPics() {
        title = textTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_LONG).show();
            return;
        }

        content = textContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(cateId)) {
            Toast.makeText(this, "请选择相关话题!", Toast.LENGTH_LONG).show();
            return;
        }
        if (mustLocation == 1) {
            if (TextUtils.isEmpty(locationAddress)) {
                Toast.makeText(this, "请选择地点!", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The dialog stays up until upload failure, a required-media error, or the success
        // observer dismisses it.
        if (dialog == null) {
            dialog = EpProgressDialog.newInstance(ExposeIwillAty.this);
            dialog.show();
        } else if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        // The tile is removed so its resource URI is never uploaded. It is restored on the
        // required-media error path below and when the upload fails; after a successful submit
        // the screen finishes.
        if (mList.contains(localMedia)) {
            mList.remove(localMedia);
        }
        if (mList != null && mList.size() > 0) {
            ArrayList<String> paths = new ArrayList<>();

            for (int i = 0; i < mList.size(); i++) {
                String sendPath = "";
                // The compressed path is preferred when present. setGallery matches the server's
                // mediaPath against either path, so both sides agree on which item an upload
                // belongs to.
                if (TextUtils.isEmpty(mList.get(i).getCompressPath())) {
                    sendPath = mList.get(i).getRealPath();
                } else {
                    sendPath = mList.get(i).getCompressPath();
                }
                paths.add(sendPath);
            }
            // "newsclue" is the business tag, also written into each gallery entry by setGallery.
            FileBurstUtils.uploadFile(paths, ExposeIwillAty.this, "newsclue");
        } else {
            if (mustGallery == 1) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!mList.contains(localMedia)) {
                    mList.add(localMedia);
                }
                Toast.makeText(this, "请上传图片或视频!", Toast.LENGTH_LONG).show();
                return;
            } else {
                // With no media and none required, the post is sent with an empty gallery.
                uploadMessages("");
            }
        }

    }

    private void uploadMessages(String s) {
        // "[]" is what setGallery returns when there is nothing to add, so it is sent as an empty
        // string.
        if ("[]".equals(s)) {
            s="";
        }
        String cateName=null;
        if (mThemeBean!=null){
            cateName=mThemeBean.getCatename();
        }
        // userEntity, read once in initView, must be non-null here for the nickname and phone.
        viewModel.uploadExposes(title, cateId, content, userEntity.getNickname(), userEntity.getPhone(), isAnonymous + "", locationName, locationAddress, locationLat, locationLng, s, cateName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.destoryDialog();
        }
    }

    private SpannableString getSpannableString(String hint) {
        SpannableString ss = new SpannableString(hint);//定义hint的值
        // Only the first character, the leading "*", is coloured, so hint must not be empty.
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this,com.belbevik.core.R.color.red_num));
        ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Runs after initView, so mThemeBean is set only if themeMessage parsed. A required location
     * starts auto-location at once; otherwise location stays optional and is never fetched here.
     */
    private void themeLayoutSetting() {
        //设置是否必填
        if (mThemeBean != null) {
            TopicThemeBean.ConfigBean config = mThemeBean.getConfig();
            if (config != null) {
                mustGallery = config.getRequire_gallery();
                mustLocation = config.getRequire_location();
            }
        }

        if (mustLocation == 1) {
            toLoacation();
        }
    }

    private void toLoacation() {
        // Permission is only checked, never requested, here; showPermissionDialog handles
        // requesting. Without a grant, the field shows the "select location" prompt instead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.startLocation(this, this);
        } else {
            textLocation.setText("选择位置");
        }
    }

    @Override
    public void locationChange(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 is success. The address kept for submission is the city followed
            // by the full address string, while only the city is shown. locationName is not set on
            // this path.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析aMapLocation获取相应内容。
                Log.e("qwh", "城市：" + aMapLocation.getCity());
                String province = aMapLocation.getProvince();  //省
                String city = aMapLocation.getCity();  //市
                locationLat = aMapLocation.getLatitude() + "";
                locationLng = aMapLocation.getLongitude() + "";
                String address = aMapLocation.getAddress();  //字符串类型的完整地址
                locationAddress = city + address;
                textLocation.setText(city);

            } else {
                // On failure or a null result only the label resets; any coordinates or address
                // from an earlier fix are kept.
                textLocation.setText("选择位置");
                //定位失败
                Log.e("qwh", "定位错误:" + "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        } else {
            textLocation.setText("选择位置");
        }
    }

    //申请定位权限
    private void showPermissionDialog() {
        // Permission type 3 with an explanation text; once granted it goes on to the location
        // picker.
        MyPermissionDialogUtils.checkPermission(this, 3, "你可以在发表爆料时添加你的所在位置", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                //跳转定位选择界面
                toPaikeLocation();
            }

            @Override
            public void dialogDismiss() {

            }
        });

    }

    private void toPaikeLocation() {
        // Launched for a result so the pick arrives in onActivityResult under locationCode.
        AtyIntent.to("/otherslocation/PaikeLocationAty", ExposeIwillAty.this, locationCode);
    }
}
