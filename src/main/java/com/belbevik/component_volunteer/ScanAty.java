/*
 * Turns one QR code decoded by the camera or from an album image into a volunteer sign-in through
 * two requests: checkSignCode first, then unionSign after the user confirms. signCode works as a
 * lock shared by the scanner callback, album picker, dialog and observers, so only one code is in
 * flight at a time. signing tells the dialog's dismiss handler not to resume scanning. The camera
 * follows onStart and onStop, and permission is requested when missing.
 */
package com.belbevik.component_volunteer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * 志愿活动扫码签到：扫到的内容先交给服务端校验（checkSignCode），
 * 校验通过后弹出服务端给的提示，用户确认后再签到（unionSign），签到结果提示后关闭页面。
 * 校验不通过（服务端已提示原因）或用户取消时继续扫码。也可以从相册选二维码图片。
 */
public class ScanAty extends BaseAty implements QRCodeView.Delegate {

    private TitleBar titleBar;
    private ZXingView qrcodeView;

    private VolunteerViewModel volunteerViewModel;

    /**
     * 正在校验或等待确认的签到码；为 null 时才识别新的二维码
     */
    private String signCode;
    /**
     * 已确认签到，对话框关闭时不再继续扫码
     */
    private boolean signing;
    /**
     * Reset to false in onStop, so the first tap after returning opens the light again.
     */
    private boolean flashOn;

    /**
     * Registered as a field initializer so it exists before the activity starts, as
     * registerForActivityResult requires; a denial shows a toast and closes the screen.
     */
    private final ActivityResultLauncher<String> cameraPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    startScan();
                } else {
                    ToastUtils.showShort("需要相机权限才能扫码签到");
                    finish();
                }
            });

    @Override
    protected int getContentViewId() {
        return R.layout.aty_zxing;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar = findViewById(R.id.titleBar);
        qrcodeView = findViewById(R.id.qrcode_view);
        ImageView imgAlbum = findViewById(R.id.img_album);
        View imgFlash = findViewById(R.id.img_flash);

        titleBar.setMiddleTitle("扫码签到");
        qrcodeView.setDelegate(this);
        imgAlbum.setOnClickListener(v -> chooseAlbum());
        imgFlash.setOnClickListener(v -> {
            if (flashOn) {
                qrcodeView.closeFlashlight();
            } else {
                qrcodeView.openFlashlight();
            }
            flashOn = !flashOn;
        });

        volunteerViewModel = getAtyScopeVm(VolunteerViewModel.class);
        // 校验结果：null 表示签到码无效或请求失败（已提示），否则是签到前要确认的提示
        volunteerViewModel.mStringData.observe(this, alert -> {
            // Clearing signCode before resumeSpot lets onScanQRCodeSuccess accept the next code.
            if (alert == null) {
                signCode = null;
                resumeSpot();
            } else {
                showSignDialog(alert);
            }
        });
        // 签到结果：服务端消息、"失败" 或网络错误，提示后结束
        volunteerViewModel.mSignData.observe(this, message -> {
            // Every result ends the screen, so a failed sign-in needs a new visit to retry.
            ToastUtils.showShort(message);
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every onStart, so returning from the background restarts the camera, and a
        // revoked permission is requested again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the activity leaves the screen; signCode is kept, so a
        // pending check or dialog survives.
        qrcodeView.stopCamera();
        flashOn = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Lets the scanner view release its resources before the activity is torn down.
        qrcodeView.onDestroy();
        super.onDestroy();
    }

    private void startScan() {
        qrcodeView.startCamera();
        // 有待确认的签到码时只打开预览，不识别新码
        if (signCode == null) {
            qrcodeView.startSpotAndShowRect();
        }
    }

    /**
     * Skipped while finishing, because finish may already have been called.
     */
    private void resumeSpot() {
        if (!isFinishing()) {
            qrcodeView.startSpotAndShowRect();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            // 相册图片里没有二维码
            ToastUtils.showShort("未识别到二维码");
            resumeSpot();
            return;
        }
        // A second decode while a code is being checked or confirmed is dropped, since the camera
        // may still report codes until spotting stops.
        if (signCode != null) {
            return;
        }
        // Spotting stops before the request, so the same code is not sent twice while
        // checkSignCode is pending.
        qrcodeView.stopSpotAndHiddenRect();
        signCode = result;
        volunteerViewModel.checkSignCode(result);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort("打开相机失败");
    }

    private void showSignDialog(String alert) {
        // Reset for each dialog, so only a confirm made in this dialog stops the scan from
        // resuming.
        signing = false;
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(alert)
                .setNegtive("取消")
                .setPositive("签到")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Set before dismiss: if onDialogDismiss ran with signing false, it would
                        // null signCode before unionSign reads it two lines down.
                        signing = true;
                        dialog.dismiss();
                        volunteerViewModel.unionSign(signCode);
                    }

                    @Override
                    public void onNegativeClick() {
                        // Cancel only dismisses; resuming the scan is left to onDialogDismiss.
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogDismiss() {
                        // 取消或按返回键关闭时继续扫码
                        if (!signing) {
                            signCode = null;
                            resumeSpot();
                        }
                    }
                })
                .show();
    }

    private void chooseAlbum() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Ignored while a code is pending, so an album pick cannot start a second
                        // check.
                        if (!ListUtil.isNullOrEmpty(result) && signCode == null) {
                            // Prefers the real file path and falls back to getPath when it is
                            // empty.
                            String path = result.get(0).getRealPath();
                            if (TextUtils.isEmpty(path)) {
                                path = result.get(0).getPath();
                            }
                            // The decoded text comes back through onScanQRCodeSuccess, the same
                            // route as camera scans, and its empty-result branch handles an image
                            // without a code.
                            qrcodeView.decodeQRCode(path);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
