/*
 * Screen for writing and publishing a question to a government department or a journalist, with
 * picked images or a video and an optional recorded audio clip. onCreate takes the routed extras
 * and reads publishing options stored in MMKV under politicsSet. Those options decide which rows
 * show and seed the privacy and anonymity flags, and onCreate also fills the media grid with
 * placeholder tiles. mList backs that grid and mixes real media with the placeholders, so picking,
 * recording, deleting and uploading each add or strip them. On release the text is checked, the
 * files go through FileBurstUtils, and the result is turned into gallery JSON and posted through
 * the view model.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.adapter.PoliticsImWillAdapter;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsIwillViewModel;
import com.belbevik.componentpolitics.askpolitics.view.ActionSheetDialog;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.JsViewModel;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.sync.UpLoadMediaBody;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.politics.AudioDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoliticsImWillAty extends BaseAty implements View.OnClickListener, PoliticsImWillAdapter.ImageDelete, AudioDialog.SendAudioMessage, LocationUtils.LocationUtilsInterface {
    private TextView textDingWei, textTiShi, headTitle;
    private ImageView imageLogo;
    private TextView textCancle, textRelease, textDepartment, textWork, textType, textLocation;
    private TextView textSecret, textAnonymous;
    private RelativeLayout layoutDepartment;
    private LinearLayout layoutType, layoutLocation, layoutDingWei, layoutSecret, layoutAnonymous, layoutGongKai;
    private RadioButton btnGongKai, btnBaoMi;
    private EditText textTitle, textContent;
    private RecyclerView recyclerView;
    /**
     * Backing list of the media grid. It holds the real picked items, the picture placeholder
     * localMedia and, when audio is allowed, either the audio placeholder localMedia2 or the
     * recorded audioMedia at index 0.
     */
    private List<LocalMedia> mList = new ArrayList<>();

    /**
     * Set by the ARouter injector from the BEAN extra, and replaced by the result of the
     * department or journalist picker.
     */
    PoliticsDeaprtNewBean politicsDepartBean;
    /**
     * Recorded clip, created in layoutSetting only when allow_video is non-zero. An empty real
     * path means nothing is recorded.
     */
    LocalMedia audioMedia;
    /**
     * Placeholder tiles: localMedia opens the picker and localMedia2 opens the recorder. Grid taps
     * and list edits compare against them by reference.
     */
    private LocalMedia localMedia, localMedia2;
    /**
     * Only the images or videos picked so far, with no placeholders; its size limits how many more
     * can be picked.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();
    private MediaPlayer audioPlayer;
    private PoliticsImWillAdapter mAdapter;
    private PoliticsIwillViewModel viewModel;
    private UserEntity userEntity;
    private EpProgressDialog dialog;
    private String title = "", content = "", departmentId = "";
    private String cityId = "3713";
    /**
     * politicsType is the 1-based index chosen in the type sheet. isPrivate and isAnonymous are
     * 0/1 flags sent as privateStatus and anonymousStatus.
     */
    private int politicsType = 1, isPrivate = 0, isAnonymous = 0;
    /**
     * Request codes for the screens started for a result; onActivityResult dispatches on them.
     */
    private final int mLoRqCode = 1, mDeRqCode = 2, mJourRqCode = 3, mDwCode = 4;


    //接收传递的
    String mold, cateId;
    /**
     * Filled by the injector. An empty value becomes govAsk in onCreate.
     */
    String type = "";
    String questId = "";
    String questTitle = "";
    String zhiku = "", param = "";

    /**
     * The first pick allows up to 3 items with at most 1 video; later picks are images only, up to
     * 3 in total.
     */
    private int maxSelectNumber = 3;
    private int maxSelectNumberVideo = 1;
    private JsViewModel jsViewModel;
    /**
     * allowAudio mirrors allow_video and decides whether the audio placeholder is put back after a
     * pick.
     */
    private boolean allowAudio = false, allowSecret = false;
    /**
     * Filled either by locationChange or by the PaikeLocationAty result.
     */
    private String mLocation = "", mLon = "", mLat = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_i_will);
        // Injection must run before initView, because initDepartLayout inside it reads
        // politicsDepartBean and questTitle from the extras.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                statusBarColor(com.belbevik.core.R.color.white).
                statusBarDarkFont(true, 0.2f).
                init();
        initView();
        // The result is ignored here. Without a user the login screen opens but this screen stays,
        // and release checks again.
        checkLogin();
        // Defaulted before layoutSetting, which branches on "govAsk" or "journaAsk". Callers
        // asking a journalist send "jourAsk" (CoreStringType.JOURASK).
        if (TextUtils.isEmpty(type)) {
            type = "govAsk";
        } else if ("jourAsk".equals(type)) {
            type = "journaAsk";
        }
        // layoutSetting needs the normalized type, and it adds the placeholder tiles to mList.
        layoutSetting();
        if (!TextUtils.isEmpty(zhiku)) {
            // Runs after layoutSetting so it can override the visibilities and flags set there and
            // remove the audio placeholder added there.
            zhikuSetting();
        }
        // The observers are registered last, once the views and placeholders exist.
        initData();
    }

    private void initView() {
        textDingWei = findViewById(R.id.politics_iwill_dingwei_name);
        textTiShi = findViewById(R.id.politics_iwill_tishi);
        headTitle = findViewById(R.id.politics_iwill_head);
        imageLogo = findViewById(R.id.politics_iwill_department_logo);

        textCancle = findViewById(R.id.politics_iwill_cancle);
        textRelease = findViewById(R.id.politics_iwill_release);
        textDepartment = findViewById(R.id.politics_iwill_department_name);
        textWork = findViewById(R.id.politics_iwill_department_work);
        textType = findViewById(R.id.politics_iwill_type_name);
        TextView textTypeTitle = findViewById(R.id.politics_iwill_type_title);
        textTypeTitle.setText("类型");
        textLocation = findViewById(R.id.politics_iwill_location_name);
        textSecret = findViewById(R.id.politics_iwill_secret_name);
        textAnonymous = findViewById(R.id.politics_iwill_anonymous_name);

        layoutDepartment = findViewById(R.id.politics_iwill_department);
        layoutType = findViewById(R.id.politics_iwill_type);
        layoutLocation = findViewById(R.id.politics_iwill_location);
        layoutDingWei = findViewById(R.id.politics_iwill_dingwei);
        layoutSecret = findViewById(R.id.politics_iwill_secret);
        layoutAnonymous = findViewById(R.id.politics_iwill_anonymous);
        layoutGongKai = findViewById(R.id.politics_iwill_gongkai);

        btnGongKai = findViewById(R.id.politics_iwill_btn_gongkai);
        btnBaoMi = findViewById(R.id.politics_iwill_btn_baomi);

        textTitle = findViewById(R.id.politics_iwill_title);
        textContent = findViewById(R.id.politics_iwill_content);

        recyclerView = findViewById(R.id.politics_iwill_pic_recyclerview);
        // Three-column grid, so three picked images plus a placeholder wrap onto a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PoliticsImWillAdapter(R.layout.politics_iwill_item, this, this);
        // Taps are told apart by reference against the placeholder objects. The audio placeholder
        // opens the recorder after permission check 6, the picture placeholder asks for storage
        // and opens the picker, and any other item is previewed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LocalMedia localMedia = mList.get(position);
            if (localMedia == localMedia2) {
                MyPermissionDialogUtils.checkPermission(PoliticsImWillAty.this, 6, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {
                        // audioMedia's path is empty until something is recorded. The dialog's
                        // result comes back through audioMessage.
                        String uri = audioMedia.getRealPath();
                        //录音
                        new AudioDialog(PoliticsImWillAty.this, uri, PoliticsImWillAty.this, 300).show();
                    }

                    @Override
                    public void dialogDismiss() {

                    }
                });

            } else if (localMedia == PoliticsImWillAty.this.localMedia) {
                //存储权限
                PoliticsImWillAty.this.requestStorageDialog();
            } else {
                previewMedia(position, localMedia);
            }
        });
        recyclerView.setAdapter(mAdapter);

        textCancle.setOnClickListener(this);
        textRelease.setOnClickListener(this);
        layoutDepartment.setOnClickListener(this);
        layoutType.setOnClickListener(this);
        layoutLocation.setOnClickListener(this);
        layoutDingWei.setOnClickListener(this);
        layoutSecret.setOnClickListener(this);
        layoutAnonymous.setOnClickListener(this);
        btnGongKai.setOnClickListener(this);
        btnBaoMi.setOnClickListener(this);

        // Fills the department row from the injected bean before any picker result arrives.
        initDepartLayout();
    }

    /**
     * Does nothing when politicsDepartBean is null. It runs again after a picker result, so
     * departmentId, which is sent on release, follows the latest choice.
     */
    private void initDepartLayout() {
        if (politicsDepartBean != null) {
            departmentId = "" + politicsDepartBean.getId();
            if (!TextUtils.isEmpty(questTitle)) {
                // The passed question title prefills the title input only when a department bean
                // was also passed.
                textTitle.setText(questTitle);
            }
            Glide.with(this).load(politicsDepartBean.getAvatar()).
                    transform(new GlideCircleTransform()).
                    error(getResources().getDrawable(R.drawable.img_loading_169, null)).
                    into(imageLogo);
            textDepartment.setText(politicsDepartBean.getDepartment());
            String strUser = politicsDepartBean.getVerify();
            // The verify line is hidden when its text is empty, so no blank row is left.
            if (!TextUtils.isEmpty(strUser)) {
                textWork.setVisibility(View.VISIBLE);
                textWork.setText(strUser);
            } else {
                textWork.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        // The view model is scoped to this activity. JsViewModel is app-scoped, so its LiveData
        // reaches the web layer outside this screen.
        viewModel = getAtyScopeVm(PoliticsIwillViewModel.class);
        jsViewModel = getAppScopeVm(JsViewModel.class);
        // Success path of the release request. It closes the progress dialog, shows the returned
        // message, posts a GovaskPublishSuccess event with empty params to the web layer, then
        // closes the screen.
        viewModel.mCommentData.observe(this, msg -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(PoliticsImWillAty.this, msg, Toast.LENGTH_SHORT).show();

            Map<String,String> stringStringMap = new HashMap<>();
            stringStringMap.put("name", "GovaskPublishSuccess");
            stringStringMap.put("params", "{}");

            jsViewModel.jsLiveData.postValue(stringStringMap);

            PoliticsImWillAty.this.finish();
        });

        // Result of the upload started in uploadVideoOrPics. A non-null list is turned into
        // gallery JSON and the form is posted; null means the upload failed, so the dialog closes
        // and a network hint is shown.
        FileBurstUtils.upLoadFileResultData.observe(this, upLoadStart -> {
            if (upLoadStart != null) {
                uploadMessages(setGallery(upLoadStart));
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showShort("上传失败，请检查网络");
            }
        });
    }

    /**
     * Chooses by the MIME prefix before the slash; for example, "video/mp4" gives "video". Videos
     * open the videopre route, audio toggles the player, and anything else opens the image
     * gallery.
     */
    public void previewMedia(int position, LocalMedia media) {
        String type = media.getMimeType();
        String mediaType = type.substring(0, type.indexOf("/"));
        if (mediaType.equals("video")) {
            AtyIntent.to("videopre", media.getRealPath());
        } else if (mediaType.equals("audio")) {
            // One player is created lazily and reused for every audio tap, then released in
            // onDestroy.
            if (audioPlayer == null) {
                audioPlayer = new MediaPlayer();
                // Playback starts only after the asynchronous preparation finishes.
                audioPlayer.setOnPreparedListener(mediaPlayer -> mediaPlayer.start());
                audioPlayer.setOnCompletionListener(mediaPlayer -> {
                });
            }
            // A tap while playing stops and resets the player. Otherwise it is reset first,
            // because MediaPlayer accepts a new data source only in its idle state.
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
                audioPlayer.reset();
            } else {
                try {
                    audioPlayer.reset();
                    audioPlayer.setDataSource(media.getRealPath());
                    audioPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ArrayList<GalleryImage> strings = new ArrayList<>();
            // Placeholder tiles (android.resource URIs) and the recorded audio are left out of the
            // gallery.
            int index = 0;
            // Index of the tapped item among the shown images. For example, with mList [audio,
            // imgA, imgB, placeholder] and position 2, only imgA counts before it, so the gallery
            // [imgA, imgB] opens at index 1.
            for (int i = 0; i < mList.size(); i++) {
                String uri = mList.get(i).getRealPath();
                if (!uri.contains("android.resource") && mList.get(i) != audioMedia) {
                    if (i < position) {
                        index++;
                    }
                    strings.add(new GalleryImage(uri));
                }
            }
            AtyIntent.to(index, strings);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 1. The recorder opens only when both requested permissions are
        // granted.
        if (requestCode == 1) {
            // Request 1 asks for two permissions; an interrupted request returns no results.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //录音
                new AudioDialog(PoliticsImWillAty.this, audioMedia.getRealPath(), PoliticsImWillAty.this, 300).show();
            } else {
                ToastUtils.showShort("录音需要录制权限，请打开录制权限");
            }
        }
    }

    /**
     * Reads the current user into userEntity, which uploadMessages later reads for memberId and
     * phone. With no user it shows a hint, logs a login analytics point, opens the login route and
     * returns false.
     */
    private boolean checkLogin() {
        userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity == null) {
            ToastUtils.showShort("发布问政需要登陆");
            PointUtil.toLogin(PointConstant.POLITICS_FROM);
            AtyIntent.to("login");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.politics_iwill_cancle) {
            finish();
        } else if (id == R.id.politics_iwill_release) {
            // Login is checked again because the first check in onCreate does not stop the screen.
            boolean isContinue = checkLogin();
            if (isContinue) {
                uploadVideoOrPics();
            }
        } else if (id == R.id.politics_iwill_department) {
            //选择问政部门
            if ("govAsk".equals(type)) {
                ARouter.getInstance().build("/askpoliticsdepart/PoliticsDepartmentAty").withBoolean("Come", true).withString("param",mold).navigation(this, mDeRqCode);
            } else if ("journaAsk".equals(type)) {
                ARouter.getInstance().build("/askJourna/JournaPersonsActivity").withBoolean("Come", true).withString("param",mold).navigation(this, mJourRqCode);
            }
        } else if (id == R.id.politics_iwill_type) {
            showPoliticsTypeDialog();
        } else if (id == R.id.politics_iwill_location) {
            AtyIntent.to("/askpoliticslocation/PoliticsLocationAty", this, mLoRqCode);
        } else if (id == R.id.politics_iwill_secret) {
            showIfSecretDialog();
        } else if (id == R.id.politics_iwill_anonymous) {
            showIfAnonyDialog();
        } else if (id == R.id.politics_iwill_dingwei) {
            //跳转到定位
            AtyIntent.to("/otherslocation" + "/PaikeLocationAty", this, mDwCode);
        } else if (id == R.id.politics_iwill_btn_gongkai) {
            // The public and secret buttons set isPrivate directly: public (0) shows the tip text,
            // secret (1) hides it.
            isPrivate = 0;
            textTiShi.setVisibility(View.VISIBLE);
        } else if (id == R.id.politics_iwill_btn_baomi) {
            isPrivate = 1;
            textTiShi.setVisibility(View.GONE);
        }

    }

    /**
     * 进行存储权限请求
     */
    private void requestStorageDialog() {
        // Request code 1 with a purpose text; the picker opens only once permission is granted.
        MyPermissionDialogUtils.checkPermission(this, 1, "用于上传或存储图片、音视频等内容以及更新APP等场景。", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                jumpToPics();
            }

            @Override
            public void dialogDismiss() {

            }
        });
    }

    /**
     * 跳转到选择多媒体页面
     */
    private void jumpToPics() {
        // Once items are picked, further picks are images only, capped at the remaining count:
        // with 1 item already picked, at most 2 more. The first pick allows all types, with videos
        // of 300 seconds or less.
        if (localMedias != null && localMedias.size() > 0) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(maxSelectNumber - localMedias.size())
                    .isCompress(true)// 是否压缩
                    .compressQuality(60)// 图片压缩后输出质量 0~ 100
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            PictureSelector.create(PoliticsImWillAty.this)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(R.style.select_picture_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(maxSelectNumber)
                    .maxVideoSelectNum(maxSelectNumberVideo)
                    .videoMaxSecond(300)// 查询多少秒以内的视频
                    .recordVideoSecond(300)// 录制视频秒数
                    .isCompress(true)// 是否压缩
                    .compressQuality(60)// 图片压缩后输出质量 0~ 100
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * Builds the gallery JSON array by pairing each uploaded body with the mList item whose real
     * or compressed path equals its upload path. The item's MIME prefix picks the type: image
     * gives Photo with the online URL as poster, video gives Video with the preview image URL, and
     * anything else gives Audio.
     */
    private String setGallery(List<UpLoadMediaBody> upLoadMedia) {
        JSONArray json = new JSONArray();
        try {
            if (upLoadMedia != null && upLoadMedia.size() > 0) {
                for (int i = 0; i < upLoadMedia.size(); i++) {
                    UpLoadMediaBody uploadBean = upLoadMedia.get(i);
                    String uploadPath = uploadBean.getMediaPath();
                    JSONObject jsonObject = new JSONObject();
                    // Runs against mList; placeholder paths never match an uploaded path.
                    for (int j = 0; j < mList.size(); j++) {
                        LocalMedia localMedia = mList.get(j);
                        String realPath = localMedia.getRealPath();
                        String compressPath = localMedia.getCompressPath();
                        // Both paths are compared because the upload list used the compressed path
                        // whenever one was set.
                        if (uploadPath.equals(realPath) || uploadPath.equals(compressPath)) {
//                            img/jpeg,  video/mp4, audio/mp3
                            String mimeType = localMedia.getMimeType();
                            String type = mimeType.substring(0, mimeType.indexOf("/"));
                            if ("image".equals(type)) {
                                jsonObject.put("type", "Photo");
                                jsonObject.put("poster", uploadBean.getMediaOnlineUrl());
                            } else if ("video".equals(type)) {
                                jsonObject.put("type", "Video");
                                jsonObject.put("poster", uploadBean.getVideoImgPreUrl());
                            } else {
                                jsonObject.put("type", "Audio");
                                jsonObject.put("poster", uploadBean.getMediaOnlineUrl());
                            }
                            jsonObject.put("url", uploadBean.getMediaOnlineUrl());
                            //宽高
                            jsonObject.put("width", localMedia.getWidth());
                            jsonObject.put("height", localMedia.getHeight());
                            jsonObject.put("from", "app");
                            jsonObject.put("duration", localMedia.getDuration() + "");
                            jsonObject.put("business", "politics");
                            jsonObject.put("attachId", uploadBean.getAttachId());
                        }
                    }
                    // Added even when no item matched, which leaves an empty object in the array.
                    json.put(jsonObject);
                }
            }
        } catch (Exception e) {

        }
        // An exception stops the loop, and the entries added so far are returned. An empty or null
        // input gives "[]".
        return json.toString();
    }

    /**
     * 上传视频或者图片
     */
    private void uploadVideoOrPics() {

        // Playback is stopped first so a preview does not keep playing during the upload.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioPlayer.reset();
        }
        // The title is checked before the content; the first empty one stops the release with a
        // toast, before any dialog shows.
        title = textTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(PoliticsImWillAty.this, "请输入标题", Toast.LENGTH_LONG).show();
            return;
        }
        content = textContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(PoliticsImWillAty.this, "请输入内容", Toast.LENGTH_LONG).show();
            return;
        }
        // A single progress dialog is created once and shown again on later releases. It closes on
        // success or on upload failure.
        if (dialog == null) {
            dialog = EpProgressDialog.newInstance(this);
            dialog.show();
        } else if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        // Placeholders must be left out of the upload list before the paths are collected, or
        // their resource URIs would be uploaded.
        List<LocalMedia> uploadList = new ArrayList<>(mList);
        if (uploadList.contains(localMedia)) {
            uploadList.remove(localMedia);
        }
        if (uploadList.contains(localMedia2)) {
            uploadList.remove(localMedia2);
        }
        // With no real media left, the form is posted at once with an empty gallery and no file
        // upload.
        if (uploadList == null || uploadList.size() <= 0) {
            uploadMessages("");
        } else {
            ArrayList<String> pathList = new ArrayList<>();
            for (int i = 0; i < uploadList.size(); i++) {
                // The compressed path is preferred when set, so compressed images are uploaded
                // instead of the originals.
                String path = TextUtils.isEmpty(uploadList.get(i).getCompressPath()) ? uploadList.get(i).getRealPath() : uploadList.get(i).getCompressPath();
                pathList.add(path);
            }
            // Asynchronous; the result arrives through upLoadFileResultData, which is observed in
            // initData.
            FileBurstUtils.uploadFile(pathList,this,"politics");
        }
    }

    /**
     * 上传信息
     */
    private void uploadMessages(String url) {
        try {
            // An empty gallery array from setGallery is sent as an empty string, the same as the
            // no-media path.
            if ("[]".equals(url)) {
                url = "";
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("orgId", BaseApp.orgid);
            jsonObject.addProperty("memberId", userEntity.getId());
            jsonObject.addProperty("departmentId", departmentId);
            jsonObject.addProperty("type", politicsType);
            jsonObject.addProperty("privateStatus", isPrivate);
            jsonObject.addProperty("body", content);
            jsonObject.addProperty("gallery", url);
            jsonObject.addProperty("title", title);
            jsonObject.addProperty("cityId", cityId);
            // A missing category is sent as "0".
            jsonObject.addProperty("cateId", !TextUtils.isEmpty(cateId) ? cateId : "0");
            jsonObject.addProperty("anonymousStatus", isAnonymous);
            jsonObject.addProperty("phone", userEntity.getPhone());
            jsonObject.addProperty("mold", mold);
            // The reply arrives through mCommentData, which is observed in initData.
            viewModel.releasePoliticsIwillNew(jsonObject);
            // The analytics event is logged as soon as the request is sent, not on success.
            pointToUpload(url);
        } catch (Exception e) {
            Log.e("111", e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens are ignored, so earlier picks and choices stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null && result.size() > 0) {
                        // New picks are added to the earlier ones, and mList is rebuilt from them.
                        // The picture placeholder is put back only when the first new item is not
                        // a video and fewer than 3 are picked; for example, 2 images give [img1,
                        // img2, placeholder].
                        localMedias.addAll(result);
                        mList.clear();
                        mList.addAll(localMedias);
                        String media = result.get(0).getMimeType();
                        String type = media.substring(0, media.indexOf("/"));
                        if (!("video".equals(type)) && localMedias.size() < maxSelectNumber) {
                            mList.add(localMedia);
                        }
                    }
                    // Runs on every picker result, even an empty one. A recording goes in front;
                    // otherwise the audio placeholder is appended, except on the zhiku screen.
                    if (audioMedia != null && !TextUtils.isEmpty(audioMedia.getRealPath())) {
                        mList.add(0, audioMedia);
                    } else if (allowAudio && TextUtils.isEmpty(zhiku)) {
                        mList.add(localMedia2);
                    }
                    mAdapter.setNewInstance(mList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case mLoRqCode:
                    if (data != null) {
                        // This local shadows the field, so the name only updates the label; cityId
                        // carries the choice to the request.
                        String mLocation = data.getStringExtra("name");
                        cityId = data.getStringExtra("id");
                        textLocation.setText(mLocation);
                    }
                    break;
                case mDeRqCode:
                case mJourRqCode:
                    if (data != null) {
                        // Both picker results replace the bean and the type, then the department
                        // row is redrawn.
                        politicsDepartBean = data.getParcelableExtra("BEAN");
                        type = data.getStringExtra("TYPE");
                        initDepartLayout();
                    }
                    break;
                case mDwCode:
                    if (data != null) {
                        PointUtil.pointToLocation("问答");
                        // The LOCATION bundle gives the name and address, which are joined into
                        // mLocation, plus the latitude and longitude strings.
                        Bundle pointBundle = data.getBundleExtra("LOCATION");
                        String pointName = pointBundle.getString("NAME");
                        String pointAdd = pointBundle.getString("ADDRESS");
                        mLocation = pointName + pointAdd;
                        mLat = pointBundle.getString("LAT");
                        mLon = pointBundle.getString("LNG");
                        textDingWei.setText(pointName);
                    }
                    break;
            }
        }
    }

    private void showPoliticsTypeDialog() {
        String[] typeArray = {getResources().getString(R.string.politics_type_recommend),
                getResources().getString(R.string.politics_type_complain),
                getResources().getString(R.string.politics_type_zixun),
                getResources().getString(R.string.politics_type_qiuzhu),
                getResources().getString(R.string.politics_type_ganxie),
                getResources().getString(R.string.politics_type_other)};
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(PoliticsImWillAty.this, typeArray, null);
        actionSheetDialog.title("类型");
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.setOnOperItemClickL((parent, view, position, id) -> {
            textType.setText(typeArray[position]);
            // Option position maps to a 1-based type; for example, the third option (position 2)
            // gives politicsType 3.
            politicsType = position + 1;
            actionSheetDialog.dismiss();
        });
        actionSheetDialog.show();
    }

    private void showIfSecretDialog() {
        String[] typeArray = {getResources().getString(R.string.YES), getResources().getString(R.string.NO)};
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, typeArray, null);
        actionSheetDialog.isTitleShow(false);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.setOnOperItemClickL((parent, view, position, id) -> {
            textSecret.setText(position == 0 ? R.string.YES : R.string.NO);
            // "Yes" (position 0) makes the question private (1) and shows the tip text; "No" makes
            // it public (0) and hides the tip.
            isPrivate = position == 0 ? 1 : 0;
            textTiShi.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            actionSheetDialog.dismiss();
        });
        actionSheetDialog.show();
    }

    private void showIfAnonyDialog() {
        String[] typeArray = {getResources().getString(R.string.YES), getResources().getString(R.string.NO)};
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, typeArray, null);
        actionSheetDialog.title(getResources().getString(R.string.anonymous));
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.setOnOperItemClickL((parent, view, position, id) -> {
            textAnonymous.setText(position == 0 ? R.string.YES : R.string.NO);
            // "Yes" (position 0) sets isAnonymous to 1 and "No" sets it to 0.
            isAnonymous = position == 0 ? 1 : 0;
            actionSheetDialog.dismiss();
        });
        actionSheetDialog.show();
    }

    @Override
    public void deleteImagePosition(LocalMedia media, String type) {
        if ("image".equals(type) || "video".equals(type)) {
            localMedias.remove(media);
            if (!mList.contains(localMedia)) {
                if (mList.contains(localMedia2)) {
                    int index = mList.indexOf(localMedia2);
                    // The picture placeholder is inserted before the audio placeholder so the
                    // audio tile stays last.
                    mList.add(index, localMedia);
                } else {
                    mList.add(localMedia);
                }
            }
        } else {
            // An empty path makes the next picker result append the audio placeholder instead of
            // the recording.
            audioMedia.setRealPath("");
            mList.add(localMedia2);
        }
        mAdapter.setNewInstance(mList);
    }

    @Override
    public void audioMessage(String string, long time) {
        // An empty path from the recorder changes nothing. Otherwise the audio placeholder gives
        // way to the recording at index 0, whose "audio/mp3" type sends taps to the player and
        // marks it as Audio in the gallery JSON.
        if (!TextUtils.isEmpty(string)) {
            if (mList.contains(localMedia2)) {
                mList.remove(localMedia2);
            }
            audioMedia.setRealPath(string);
            audioMedia.setDuration(time);
            audioMedia.setMimeType("audio/mp3");
            mList.add(0, audioMedia);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the stored politicsSet options. For govAsk it starts location lookup when fine
     * location is granted and sets the type, anonymity and privacy rows. For journaAsk it hides
     * the type and city rows and forces a public, non-anonymous question.
     */
    private void layoutSetting() {
        MMKV mkv = MMKV.defaultMMKV();
        String json = mkv.decodeString("politicsSet");
        PoliticsSettingBean politicsSettingBean = GsonUtils.fromJson(json, new TypeToken<PoliticsSettingBean>() {
        }.getType());
        // Both settings use the same codes: 0 turns the option off and hides its row, 1 forces it
        // on and hides its row, 2 shows the row so the user chooses.
        int anonymous = politicsSettingBean.getSafe();
        int secrecy = politicsSettingBean.getPrivate_config();
        if ("govAsk".equals(type)) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.startLocation(this, this);
            } else {
                textDingWei.setText("选择位置");
            }
            //0是开启，1是关闭
            if (politicsSettingBean.getForm().getDisableCate() == 0) {
                layoutType.setVisibility(View.VISIBLE);
            } else {
                layoutType.setVisibility(View.GONE);
            }
            //上传页面是否显示
            if (anonymous == 0) {
                isAnonymous = 0;
                allowSecret = false;
                textTiShi.setVisibility(View.GONE);
                layoutAnonymous.setVisibility(View.GONE);
            } else if (anonymous == 1) {
                isAnonymous = 1;
                allowSecret = false;
                textTiShi.setVisibility(View.GONE);
                layoutAnonymous.setVisibility(View.GONE);
            } else if (anonymous == 2) {
                allowSecret = true;
                layoutAnonymous.setVisibility(View.VISIBLE);
                textTiShi.setVisibility(View.VISIBLE);
            }
            // The secrecy branch runs second, so it sets allowSecret last; for example, safe 2
            // with private_config 0 leaves allowSecret false.
            if (secrecy == 0) {
                isPrivate = 0;
                allowSecret = false;
                layoutSecret.setVisibility(View.GONE);
                layoutGongKai.setVisibility(View.GONE);
            } else if (secrecy == 1) {
                isPrivate = 1;
                allowSecret = false;
                layoutSecret.setVisibility(View.GONE);
                layoutGongKai.setVisibility(View.GONE);
            } else if (secrecy == 2) {
                allowSecret = true;
                layoutGongKai.setVisibility(View.GONE);
                layoutSecret.setVisibility(View.VISIBLE);
            }
        } else if ("journaAsk".equals(type)) {
            layoutType.setVisibility(View.GONE);
            layoutLocation.setVisibility(View.GONE);
            isPrivate = 0;
            isAnonymous = 0;
            allowSecret = false;
            textTiShi.setVisibility(View.GONE);
            layoutAnonymous.setVisibility(View.GONE);
            layoutSecret.setVisibility(View.GONE);
        }
        // The picture placeholder is an android.resource URI to a drawable. previewMedia skips
        // such paths, and uploadVideoOrPics removes the placeholder by reference.
        localMedia = new LocalMedia();
        Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() +
                "/" + R.drawable.politics_select_pic);
        localMedia.setRealPath("" + uri);
        mList.add(localMedia);
        // When allow_video is 0 no audio tile is added and audioMedia stays null.
        if (politicsSettingBean.getAllow_video() == 0) {
            allowAudio = false;
        } else {
            allowAudio = true;
            audioMedia = new LocalMedia();
            localMedia2 = new LocalMedia();
            Uri audioUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() +
                    "/" + R.drawable.politics_select_audio);
            localMedia2.setRealPath("" + audioUri);
            mList.add(localMedia2);
        }
        mAdapter.setNewInstance(mList);

        PoliticsSettingBean.FormBean form = politicsSettingBean.getForm();
        //需要隐藏部门
        if (form.getDisableDepartment() == 1) {
            layoutDepartment.setVisibility(View.GONE);
        } else {
            layoutDepartment.setVisibility(View.VISIBLE);
        }
        //隐藏城市
        if (form.getDisableCity() == 1) {
            layoutLocation.setVisibility(View.GONE);
        } else {
            layoutLocation.setVisibility(View.VISIBLE);
        }
        //隐藏定位
        if (form.getDisableLocation() == 1) {
            layoutDingWei.setVisibility(View.GONE);
        } else {
            layoutDingWei.setVisibility(View.VISIBLE);
        }
        String title = form.getTitle();
        String placeHolder = form.getPlaceHolder();

        // An empty configured placeholder falls back to a default title hint.
        if (!TextUtils.isEmpty(placeHolder)) {
            textTitle.setHint(placeHolder);
        } else {
            textTitle.setHint("请输入标题");
        }
        headTitle.setText(title);

        politicsSettingBean.getShowappraise();
    }

    /**
     * Reduces the form for the zhiku screen. It hides the title input, type and city rows, forces
     * a public, non-anonymous question and drops the audio placeholder; onActivityResult does not
     * add it back while zhiku is set.
     */
    private void zhikuSetting() {
        textTitle.setVisibility(View.GONE);
        layoutType.setVisibility(View.GONE);
        layoutLocation.setVisibility(View.GONE);
        isPrivate = 0;
        isAnonymous = 0;
        allowSecret = false;
        textTiShi.setVisibility(View.GONE);
        layoutSecret.setVisibility(View.GONE);
        if (mList.contains(localMedia2)) {
            mList.remove(localMedia2);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the dialog and the media player; audioPlayer is nulled so a late tap would build a
        // new one.
        if (dialog != null) {
            dialog.destoryDialog();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void locationChange(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success. The coordinates are kept as strings, mLocation joins the
            // city and address, and the label shows the city; a failure or null result falls back
            // to the choose-location label.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                Log.e("qwh", "城市：" + amapLocation.getCity());
                amapLocation.getProvince();
                String city = amapLocation.getCity();
                mLat = amapLocation.getLatitude() + "";
                mLon = amapLocation.getLongitude() + "";
                mLocation = city + amapLocation.getAddress();
                textDingWei.setText(city);
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                textDingWei.setText("选择位置");
                Log.e("qwh", "定位错误:location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        } else {
            textDingWei.setText("选择位置");
        }
    }

    /**
     * Logs the publish analytics event with the title, gallery string and content. isPrivate 0 is
     * logged as open, and the type is taken from the type label's text rather than politicsType.
     */
    private void pointToUpload(String url){
        //问政发布
        PointBean pointBean = new PointBean();
        pointBean.setPolitics_title(title);
        pointBean.setPolitics_upload_content(url);
        pointBean.setPolitics_content(content);
        if (isPrivate==0){
            pointBean.setIs_open(PointConstant.isTrue);
        }else {
            pointBean.setIs_open(PointConstant.isFalse);
        }
        pointBean.setPolitics_type(textType.getText().toString());
        PointUtil.onEvent(PointConstant.POLITICS_PUBLISH,pointBean);
    }
}
