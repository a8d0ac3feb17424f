/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday and signature,
 * with entries for password change, phone change, logout and account removal. Text edits stay in
 * the text views until the save action sends all four as one JSON body. The avatar is uploaded on
 * its own as soon as a picture is picked. Results come back through UsersViewModel LiveData
 * observers registered in init. Each observer dismisses the shared progress dialog and, on
 * success, writes the user into BaseApp, the local user database and the app-scoped
 * AppUserViewModel. init must run before any click handler, because it builds the date picker and
 * the view models those handlers use.
 */
package com.belbevik.component_users.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.belbevik.component_users.FileUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bigdata.BigDataUtils;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.AppUserViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @FileName: com.belbevik.component_users.ui.UserInfoAty
 * @Description: 个人信息
 */
public class UserInfoAty extends BaseAty  {

    /**
     * Passed as both the width and the height argument to FileUtils.compressImage before every
     * avatar upload.
     */
    public static final int COMPRESS_IMAGE_WIDTH_HEIGHT = 256;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.img_header)
    ImageView imgHeader;
    @BindView(R2.id.txt_nickname)
    TextView txtNickname;
    @BindView(R2.id.txt_sex)
    TextView txtSex;
    @BindView(R2.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R2.id.txt_sign)
    TextView txtSign;

    /**
     * Obtained with activity scope; its three LiveData, observed in init, carry the results of
     * save, avatar upload and logout.
     */
    private UsersViewModel usersViewModel;
    private TimePickerView timePickerView;

    /**
     * Taken from BaseApp in init and may be null when no user is set; success observers copy
     * accepted values into it and store it back in BaseApp and the database.
     */
    private UserEntity userEntity;
    /**
     * Shared by avatar upload, save and logout, and dismissed by each result observer; upload and
     * save always replace it with a new instance, while the logout paths create one only when none
     * exists yet.
     */
    private EpProgressDialog progressDialog;
    private AppUserViewModel appUserViewModel;

    @Override
    protected int getContentViewId() {
        // Status bar setup runs here as a side effect whenever the base class asks for the layout
        // id.
        initStatusBar();
        return R.layout.aty_user_info;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void init() {
        super.init();

        titleBar.setMiddleTitle(getString(R.string.account_manage));
        titleBar.setRightText(getString(R.string.save));

        userEntity = BaseApp.getInstance().getUserEntity();
        // With no user, the fields keep their layout defaults and the signature and birthday hints
        // are not set.
        if (userEntity != null) {
            txtNickname.setText(userEntity.getNickname());
            // A failed or missing avatar load shows placeholder_account, cropped to a circle like
            // a real one.
            Glide.with(this).load(userEntity.getAvatar()).circleCrop().error(R.drawable.placeholder_account).into(imgHeader);
            txtSex.setText(userEntity.getSex());
            if(TextUtils.isEmpty(userEntity.getSignature())){
                txtSign.setHint(getString(R.string.introduce_self));
            }else{
                txtSign.setText(userEntity.getSignature());
            }
            // An empty birthday leaves the text blank and shows a prompt string as a hint.
            if(TextUtils.isEmpty(userEntity.getBirthday())){
                txtBirthday.setHint(R.string.select_birthday);
            }else{
                txtBirthday.setText(userEntity.getBirthday());
            }
        }

        // The app-scoped model is shared beyond this screen: posting to it tells other parts about
        // profile changes, and its finishLiveData is how this screen is told to close.
        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        usersViewModel = getAtyScopeVm(UsersViewModel.class);

        //时间选择器
        Calendar currentDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero based, so 0 is January and 11 is December: the range runs from
        // January 1, fifty years before the current year, to December 31, a hundred years after
        // it, and the picker opens on today.
        startDate.set(year - 50, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year + 100, 11, 31);
        // Picking a date only writes text into the birthday view; nothing is sent until save. For
        // example, day 5 of March in year Y is shown as Y-03-05.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                txtBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
            }
        })
                .setTitleText(getString(R.string.select_date))
                .setTitleSize(16)
                .setTitleColor(ContextCompat.getColor(this, R.color.text))
                .setSubCalSize(15)
                .setCancelColor(ContextCompat.getColor(this, R.color.primary))
                .setSubmitColor(ContextCompat.getColor(this, R.color.primary))
                .setDate(currentDate)
                .setRangDate(startDate, endDate)
                .build();

        usersViewModel.editUserLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity entity) {
                // Dismissing comes first so the dialog closes even when the result is null, which
                // ends the callback with no message.
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                if (entity == null) return;
                // When the server holds the edit for review, its message is shown and all four
                // fields are reset to the values it returned, discarding the local edits.
                if(entity.isEditNeedAudit()){
                    ToastUtils.showLong(entity.getNeedAuditMsg());
                    txtNickname.setText(entity.getNickname());
                    txtSex.setText(entity.getSex());
                    txtBirthday.setText(entity.getBirthday());
                    txtSign.setText(entity.getSignature());
                }else{
                    ToastUtils.showShort(R.string.save_success);
                    //修改个人信息
                    userEntity.setNickname(txtNickname.getText().toString());
                    userEntity.setSex(txtSex.getText().toString());
                    userEntity.setBirthday(txtBirthday.getText().toString());
                    userEntity.setSignature(txtSign.getText().toString());
                    BaseApp.getInstance().setUserEntity(userEntity);
                    UserDatabase.getInstance().getUserDao().updateUser(userEntity);
                    appUserViewModel.updateUserLiveData.postValue(userEntity);
                }
            }
        });
        // Avatar upload result; a null entity is reported as failure, and a non-null one is either
        // held for review or accepted.
        usersViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity entity) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                if (entity != null) {
                    if(entity.isEditNeedAudit()){
                        ToastUtils.showLong(entity.getNeedAuditMsg());
                        // Under review, the avatar still held in userEntity is reloaded, replacing
                        // the preview shown at pick time; the error drawable here is avatar rather
                        // than placeholder_account.
                        Glide.with(UserInfoAty.this).load(userEntity.getAvatar()).circleCrop().error(R.drawable.avatar).into(imgHeader);
                    }else{
                        ToastUtils.showShort(R.string.update_success);
                        // Only the avatar is copied from the response; pending text edits are not
                        // applied by this path.
                        userEntity.setAvatar(entity.getAvatar());
                        BaseApp.getInstance().setUserEntity(userEntity);
                        UserDatabase.getInstance().getUserDao().updateUser(userEntity);
                        appUserViewModel.updateUserLiveData.postValue(userEntity);
                    }
                } else {
                    ToastUtils.showShort(R.string.update_fail);
                }
            }
        });

        usersViewModel.logoutLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                // A non-empty string is the success message; null or empty is ignored, which
                // includes the null posted in onDestroy.
                if(!TextUtils.isEmpty(string)){
                    //清除cookie
                    ((CookieJarImpl)BaseApi.COOKIE_JAR).getCookieStore().removeAllCookie();
                    CookieManager.getInstance().removeAllCookies(null);
                    ToastUtils.showShort(string);
                    ((LoginProvider) ARouter.getInstance().build("/login/provider").navigation()).deleteUser();
                    appUserViewModel.userLiveData.postValue(null);
                    BaseApp.getInstance().setUserEntity(null);
                    mmkv.remove("my_menu_config");
                    finish();
                }
            }
        });

        // Any value posted to finishLiveData closes this screen; the value itself is not read.
        appUserViewModel.finishLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                UserInfoAty.this.finish();
            }
        });


    }

    void uploadAvatar(String filePath){
        //开始上传
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();

        File file = new File(filePath);
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/*"));
        // MultipartBody.Part，partName 为 file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        usersViewModel.uploadAvatar(body);
    }

    @OnClick(R2.id.txt_right)
    void txtRight(){
        //开始上传
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();

        // Values are read from the views at click time: sex is the chosen button's label, and
        // birthday is yyyy-MM-dd text or an empty string if never set.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nickname", txtNickname.getText().toString());
        jsonObject.addProperty("sex", txtSex.getText().toString());
        jsonObject.addProperty("birthday", txtBirthday.getText().toString());
        jsonObject.addProperty("signature", txtSign.getText().toString());
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), okhttp3.MediaType.parse("application/json"));
        usersViewModel.editUserInfo(requestBody);
    }

    @OnClick(R2.id.layout_header)
    void layoutHeader(){
        // Each choice in this sheet dismisses it after starting its permission check; cancel only
        // dismisses.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_layout_choose_picture);
        TextView tvCamera = bottomSheetDialog.findViewById(R.id.tv_camera);
        TextView tvPicture = bottomSheetDialog.findViewById(R.id.tv_picture);
        TextView tvCancel = bottomSheetDialog.findViewById(R.id.tv_cancel);
        bottomSheetDialog.show();
        tvCamera.setOnClickListener(v1 -> {
            requestPermission();
            bottomSheetDialog.dismiss();
        });
        tvPicture.setOnClickListener(v1 -> {
            requestStoragePermission();
            bottomSheetDialog.dismiss();
        });
        tvCancel.setOnClickListener(v1 -> bottomSheetDialog.dismiss());
    }

    private void requestPermission() {
        // Request code 5 with an empty message; the camera opens only from havePermission, and
        // dismissing the permission dialog does nothing.
        MyPermissionDialogUtils.checkPermission(this, 5, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                openCamera();
            }

            @Override
            public void dialogDismiss() {
            }
        });
    }

    private void requestStoragePermission() {
        // Same flow as requestPermission with request code 1, opening the gallery instead of the
        // camera.
        MyPermissionDialogUtils.checkPermission(this, 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                openGallery();
            }

            @Override
            public void dialogDismiss() {
            }
        });
    }

    void openCamera(){
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .isCamera(true)
                .isCompress(true)
                .isWeChatStyle(true)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the first result is used: the original file is shown at once as a circular
                // preview, before the server answers, while a 256 by 256 compressed copy is
                // uploaded.
                if(result != null && result.size()>0){
                    LocalMedia media = result.get(0);
                    Glide.with(UserInfoAty.this).load(new File(media.getRealPath()))
                            .transform(new CenterCrop(), new CircleCrop()).into(imgHeader);
                    uploadAvatar(FileUtils.compressImage(UserInfoAty.this, media, COMPRESS_IMAGE_WIDTH_HEIGHT, COMPRESS_IMAGE_WIDTH_HEIGHT));
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void openGallery() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.select_picture_style)// 主题样式设置
                .maxSelectNum(1)
                .isCompress(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if(result != null && result.size()>0){
                            LocalMedia media = result.get(0);
                            Glide.with(UserInfoAty.this).load(new File(media.getRealPath()))
                                    .transform(new CenterCrop(), new CircleCrop()).into(imgHeader);
                            uploadAvatar(FileUtils.compressImage(UserInfoAty.this, media, COMPRESS_IMAGE_WIDTH_HEIGHT, COMPRESS_IMAGE_WIDTH_HEIGHT));
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    private void showDialog() {
        // Already granted opens the gallery directly; otherwise the choice depends on whether a
        // denial was recorded earlier.
        if (PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            openGallery();
        } else {
            // The "STORAGE" marker in mmkv is written only by onDenied below; once set, the dialog
            // points to the app's settings page instead of asking again.
            if(!TextUtils.isEmpty(mmkv.decodeString("STORAGE"))){
                final CommonDialog dialog = new CommonDialog(this);
                String permissionRequestStr = "您可在设置-应用-" + AppUtils.getAppName() + "-权限中开启存储空间权限";
                dialog.setTitle("权限申请").setMessage(permissionRequestStr).setNegtive("取消").setPositive("去设置").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        PermissionUtils.launchAppDetailsSettings();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                }).show();
            }else{
                final CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setTitle("读写存储空间权限说明")
                        .setMessage("用于上传或存储图片、音视频等内容以及更新APP等场景。").setNegtive("取消").setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // The system request starts only after the explanation is
                                // accepted: granting opens the gallery, denying stores the marker
                                // checked above.
                                PermissionUtils.permissionGroup("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        openGallery();
                                    }

                                    @Override
                                    public void onDenied() {
                                        mmkv.encode("STORAGE", "storage");
                                    }
                                }).request();
                                commonDialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {
                                commonDialog.dismiss();
                            }

                            @Override
                            public void onDialogDismiss() {

                            }
                        }).show();
            }

        }
    }

    @OnClick(R2.id.txt_nickname)
    void txtNickname(){
        InputTextFragment inputTextFragment = new InputTextFragment();
        // The fragment is shown before its title, content and hint are set; input is limited to 16
        // characters.
        inputTextFragment.show(getSupportFragmentManager(), "input");
        inputTextFragment.setTitle(getString(R.string.nickname));
        if(userEntity!=null)
        inputTextFragment.setContent(userEntity.getNickname());
        inputTextFragment.setContentHint(getString(R.string.please_input_nickname));
        inputTextFragment.setContentLength(16);
        inputTextFragment.setOnTextListener(new InputTextFragment.OnTextListener() {
            @Override
            public void setText(String text) {
                txtNickname.setText(text);
                // The nickname is written into userEntity at once, before any save succeeds; the
                // signature callback below changes only the view.
                userEntity.setNickname(text);
            }
        });
    }

    @OnClick(R2.id.txt_sex)
    void txtSex() {
        // Sex is set from the tapped button's label text, and that label is what save sends;
        // cancel leaves it unchanged.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_dialog_sex);
        Button btMale = dialog.findViewById(R.id.bt_male);
        Button btFemale = dialog.findViewById(R.id.bt_female);
        Button btSecret = dialog.findViewById(R.id.bt_secret);
        Button btCancel = dialog.findViewById(R.id.bt_cancel);
        btMale.setOnClickListener(view -> {
            txtSex.setText(btMale.getText());
            dialog.cancel();
        });
        btFemale.setOnClickListener(view -> {
            txtSex.setText(btFemale.getText());
            dialog.cancel();
        });
        btSecret.setOnClickListener(view -> {
            txtSex.setText(btSecret.getText());
            dialog.cancel();
        });
        btCancel.setOnClickListener(view -> {
            dialog.cancel();
        });
        dialog.show();
    }

    @OnClick(R2.id.txt_birthday)
    void txtBirthday() {
        // The picker was built in init and writes back through its own select listener.
        timePickerView.show();
    }

    @OnClick(R2.id.txt_sign)
    void txtSign(){
        InputTextFragment inputTextFragment = new InputTextFragment();
        inputTextFragment.show(getSupportFragmentManager(), "input");
        inputTextFragment.setTitle(getString(R.string.self_sign));
        inputTextFragment.setContentHint(getString(R.string.please_input_sign));
        if(userEntity!=null)
            inputTextFragment.setContent(userEntity.getSignature());
        inputTextFragment.setOnTextListener(new InputTextFragment.OnTextListener() {
            @Override
            public void setText(String text) {
                txtSign.setText(text);
            }
        });
    }

    @OnClick(R2.id.tv_change_passwd)
    void tvChangePasswd(){
        // Records a "psw_change" analytics event carrying the button label before moving to the
        // password screen.
        PointBean changePsw = new PointBean();
        changePsw.setButton_name(getString(R.string.change_passwd));
        PointUtil.onEvent("psw_change",changePsw);
        AtyIntent.to("change_passwd");
    }

    @OnClick(R2.id.bt_logout)
    void btLogout(){
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.ensure_exit));
        dialog.show();
        // Confirm closes the dialog, shows progress if none exists, then asks the view model to
        // log out and calls BigDataUtils.logout; the outcome is handled by the logoutLiveData
        // observer in init.
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if(progressDialog==null){
                    progressDialog = EpProgressDialog.createDialog(UserInfoAty.this);
                    progressDialog.show();
                }
                usersViewModel.logout();
                BigDataUtils.logout();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    @OnClick(R2.id.txt_forever_logout)
    void txtForeverLogout(){
        showExit();
    }

    private void showExit(){
        // 使用 BottomSheetBehavior
        View view = LayoutInflater.from(this).inflate(R.layout.layout_logout, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(view);

        // After setContentView the view's parent is the dialog's bottom sheet container; forcing
        // it expanded and not draggable keeps the whole sheet open and stops swipe-to-close.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);
        dialog.show();

        Button btExit = view.findViewById(R.id.bt_exit);
        Button btDeleteAccount = view.findViewById(R.id.bt_delete_account);
        // Runs the same logout steps as the confirm button in btLogout, without a confirmation
        // dialog.
        btExit.setOnClickListener(v -> {
            if(progressDialog==null){
                progressDialog = EpProgressDialog.createDialog(UserInfoAty.this);
                progressDialog.show();
            }
            usersViewModel.logout();
            BigDataUtils.logout();
            dialog.dismiss();
        });
        btDeleteAccount.setOnClickListener(v -> {
            // Account deletion only navigates to the "/login/logout" route; nothing is cleared on
            // this screen.
            AtyIntent.toAty("/login/logout");
            dialog.dismiss();
        });
    }

    @OnClick(R2.id.change_phone)
    void changePhone(){
        // Opens the phone change page inside the "webapp" screen; the address carries a query flag
        // in its parameters.
        AtyIntent.to("webapp", "https://app.example/service2/modify-phone/index.html?__SHARE_DISABLE__=1#/");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears logoutLiveData so that an observer attached later, which LiveData hands its
        // latest value, finds it empty and skips the logout steps.
        usersViewModel.logoutLiveData.postValue(null);
    }
}
