/*
 * Runs a camera QR scanner screen that routes each decoded string by its content. An "lxh:" code
 * starts a login through ZxingViewModel. Otherwise a caller that passed a "param" extra gets the
 * raw text back, encoded or whitelisted links open an in-app page, coupon and payment codes are
 * handed off, and anything else goes to a confirmation dialog. init wires the views, both
 * view-model observers and the whitelist. onStart checks the camera permission and either scans or
 * explains first; ZxingAtyPermissionsDispatcher routes the request result to scan, refuseCamera or
 * askAgain. When a "param" was passed, onDestroy posts the outcome to the QrcodeViewModel.
 */
package com.belbevik.core.zxing;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.PaymentLoginApi;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.net.gson.ResultException;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.QrCodeVerifyProvider;
import com.belbevik.core.util.WhiteListUtils;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.QrcodeViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二维码
 */
@RuntimePermissions
public class ZxingAty extends BaseAty implements QRCodeView.Delegate {

    /**
     * Flips on each flash tap and starts false, so it records what imgFlash last asked for, not
     * the actual torch state.
     */
    private boolean flashFlag;

    /**
     * Its qrcodeLiveData feeds the message dialog in init, and its qrcodeResultData receives the
     * scan outcome in onDestroy.
     */
    private QrcodeViewModel qrcodeViewModel;

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.qrcode_view)
    ZXingView qrcodeView;
    @BindView(R2.id.img_album)
    ImageView imgAlbum;

    /**
     * Filled by ARouter.inject in init. Any non-empty value makes a non-login scan finish with the
     * raw text, and the exact value "closeAlbums" also hides the album button.
     */
    @Autowired(name = "param")
    String fromWeb;

    /**
     * Set only on the fromWeb branch of onScanQRCodeSuccess and read in onDestroy. It stays null
     * if the user leaves without scanning.
     */
    String result;

    private ClipboardManager manager;

    /**
     * Set when the user copies the text, so the dialog's dismiss callback does not restart
     * scanning on a screen that is about to finish.
     */
    private boolean isExit;

    /**
     * Loaded once in init; checkWhiteList reads it, so URL checks depend on init having run.
     */
    List<String> whiteList;

    ZxingViewModel zxingViewModel;

    /**
     * Created lazily on the first payment scan and reused after that.
     */
    private EpProgressDialog progressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_zxing;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("扫一扫");
        // Must run before the fromWeb check at the end of init. Before this call, fromWeb still
        // holds its field default.
        ARouter.getInstance().inject(this);
        manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        whiteList = WhiteListUtils.getWhiteList(this);
        qrcodeView.setDelegate(this);
        // Widens the scan frame to the full screen width.
        qrcodeView.getScanBoxView().setRectWidth(ScreenUtils.getScreenWidth());
        qrcodeViewModel = getAppScopeVm(QrcodeViewModel.class);
        // Each string posted here stops scanning and is shown as the title of a single-button
        // dialog. Confirming restarts scanning and closes the dialog.
        qrcodeViewModel.qrcodeLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                qrcodeView.stopSpotAndHiddenRect();
                final CommonDialog dialog = new CommonDialog(ZxingAty.this);
                dialog.setTitle(s)
                        .setSingle(true)
                        .setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                qrcodeView.startSpotAndShowRect();
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogDismiss() {

                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        })
                        .show();
            }
        });

        zxingViewModel = getAppScopeVm(ZxingViewModel.class);
        // An empty or null value is the failure signal, so scanning resumes. Any non-empty value
        // counts as a successful login and closes the screen.
        zxingViewModel.loginLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (ObjectUtils.isEmpty(s)) {
                    if (qrcodeView != null) {
                        qrcodeView.startSpotAndShowRect();
                    }
                } else {
                    ToastUtils.showShort("登录成功");
                    ZxingAty.this.finish();
                }
            }
        });

        // Only the exact string "closeAlbums" hides the album picker; other non-empty values leave
        // it visible.
        if (ObjectUtils.isNotEmpty(fromWeb) && "closeAlbums".equals(fromWeb)) {
            imgAlbum.setVisibility(View.GONE);
        }

    }

    /**
     * Called with each decoded string, including strings decoded from gallery images. The branches
     * are tried in a fixed order, so an "lxh:" code is treated as a login even when fromWeb is
     * set, and a web caller gets every other code unparsed. An empty result is ignored.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("TAG", "onScanQRCodeSuccess: " + result);
        vibrate();
        if (!TextUtils.isEmpty(result)) {
            // A login code needs a logged-in user. Without one, the user is sent to the login page
            // instead, and either way no further branch runs.
            if (result.startsWith("lxh:")) {
                if (ObjectUtils.isEmpty(BaseApp.getInstance().getUserEntity())) {
                    ToastUtils.showShort("请先登录");
                    PointUtil.toLogin("扫码");
                } else {
                    zxingViewModel.zxingLogin(result);
                }
                return;
            }
            // With a web caller, the text is stored for onDestroy and the screen closes without
            // opening anything.
            if (!TextUtils.isEmpty(fromWeb)) {
                this.result = result;
                finish();
                return;
            }
            if (URLUtil.isNetworkUrl(result) && result.contains("qrcode?param=")) {
                JSONObject object;
                try {
                    // Undecodable input and malformed JSON both land in the catch below.
                    object = new JSONObject(new String(EncodeUtils.base64Decode(result.substring(result.indexOf("param=") + 6))));
                    // A missing key becomes null; a null opentype matches none of the web types
                    // and falls to the generic AtyIntent.to branch.
                    String opentype = object.has("opentype") ? object.get("opentype").toString() : null;
                    String param = object.has("param") ? object.get("param").toString() : null;
                    // For the four web types, a whitelisted network URL opens directly. Any other
                    // param, including a missing one, goes to the confirmation dialog.
                    if ("webapp".equals(opentype) || "ad".equals(opentype) || "url".equals(opentype) || "web".equals(opentype)) {
                        if (URLUtil.isNetworkUrl(param) && checkWhiteList(param)) {
                            AtyIntent.to("web", param);
                            finish();
                        } else {
                            showDialog(param);
                        }
                    } else {
                        // Any other opentype is passed straight to AtyIntent.to as the
                        // destination, with param as its argument.
                        AtyIntent.to(opentype, param);
                        finish();
                    }
                } catch (JSONException | IllegalArgumentException e) {
                    // On a bad payload, the user sees a toast and scanning resumes.
                    e.printStackTrace();
                    ToastUtils.showShort("无法识别的二维码");
                    qrcodeView.startSpotAndShowRect();
                }
            } else if (URLUtil.isNetworkUrl(result) && checkWhiteList(result)) {
                AtyIntent.to("web", result);
                finish();
            } else if (result.startsWith("coupon://")) {
                //这里是优惠券二维码扫码结果处理入口
                ((QrCodeVerifyProvider)ARouter.getInstance().build("/ticket/qrcode_verify").navigation()).verify(result);

            } else if (result.startsWith("payment:")) {
                // Payment codes end the screen once the server answers.
                paymentLogin(result);
            } else {
                // Catch-all: unknown text and non-whitelisted URLs are shown for the user to
                // decide.
                showDialog(result);
            }
        }
    }

    /**
     * Shows a progress dialog and sends the code with Retrofit's asynchronous enqueue. Every
     * outcome toasts a message, dismisses the dialog and finishes, so a payment scan never returns
     * to scanning.
     */
    private void paymentLogin(String code) {
        if (progressDialog == null) {
            progressDialog = EpProgressDialog.createDialog(this);
        }
        progressDialog.show();
        PaymentLoginApi.getNetServer().paymentLogin(code).enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                // The status field is checked only when the HTTP call succeeded with a body. A
                // null body or an HTTP error toasts the HTTP status message instead.
                if (response.isSuccessful()) {
                    ApiResponse<Object> apiResponse = response.body();
                    if (apiResponse != null) {
                        if (apiResponse.getStatus() == ResponseCode.SUCCESS) {
                            ToastUtils.showShort("扫码成功");
                        } else {
                            ToastUtils.showShort(apiResponse.getMsg());
                        }
                    } else {
                        ToastUtils.showShort(response.message());
                    }

                } else {
                    ToastUtils.showShort(response.message());
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                t.printStackTrace();
                // ResultException carries the server's error text in getErrmsg; other throwables
                // show their own message.
                if (t instanceof ResultException) {
                    ToastUtils.showShort(((ResultException) t).getErrmsg());
                } else {
                    ToastUtils.showShort(t.getMessage());
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                finish();
            }
        });
    }

    /**
     * Pauses scanning and lets the user choose. The negative button opens the text in the web page
     * without any whitelist check; the positive button copies the text and closes the screen.
     */
    private void showDialog(final String result) {
        qrcodeView.stopSpotAndHiddenRect();
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("将要访问")
                .setMessage(result)
                .setNegtive("继续访问")
                .setPositive("复制链接")
                .setPositiveColor(R.color.red_hint)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        ClipData clipData = ClipData.newPlainText("qrcode", result);
                        manager.setPrimaryClip(clipData);
                        ToastUtils.showShort("已复制剪贴板");
                        // Set before dismiss so that, if dismissing triggers onDialogDismiss,
                        // scanning is not restarted.
                        isExit = true;
                        dialog.dismiss();
                        // Finishes only once the dialog reports it is no longer showing.
                        if (!dialog.isShowing()) {
                            finish();
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        AtyIntent.to("web", result);
                        finish();
                    }

                    @Override
                    public void onDialogDismiss() {
                        // Any dismissal other than the copy path resumes scanning.
                        if (!isExit) {
                            qrcodeView.startSpotAndShowRect();
                        }
                    }
                }).show();
    }

    /**
     * Delegates to WhiteListUtils using the list loaded in init.
     */
    public boolean checkWhiteList(String urlStr) {
        return WhiteListUtils.isWhiteListed(urlStr, whiteList);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    /**
     * Runs on every start, so coming back from the settings screen checks the permission again. If
     * the permission is missing, the mmkv "camera" entry picks the dialog. An empty entry shows
     * the explanation that leads to the runtime request; a non-empty one offers the system
     * settings page.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            if (TextUtils.isEmpty(mmkv.decodeString("camera"))) {
                final CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("申请相机权限说明")
                        .setMessage("您可以使用[扫一扫]识别二维码,您还可以在其他场景中访问摄像头拍摄照片和视频。")
                        .setNegtive("取消")
                        .setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // Scans at once if the permission is already held; otherwise it
                                // raises the system prompt, whose answer returns through
                                // onRequestPermissionsResult.
                                ZxingAtyPermissionsDispatcher.scanWithPermissionCheck(ZxingAty.this);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {
                                // Declining the explanation closes the scanner.
                                finish();
                            }

                            @Override
                            public void onDialogDismiss() {

                            }
                        })
                        .show();
            } else {
                final CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("您已拒绝相机权限,是否从手机设置里面开启")
                        .setNegtive("取消")
                        .setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // Opens this app's system settings page; onStart checks the
                                // permission again on return.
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
                        })
                        .show();
            }
        }
    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the screen is hidden; onStart restarts it through scan when
        // the permission is held.
        qrcodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only for a web caller: posts the scanned text, or null when no scan completed, as the
        // single outcome of this launch.
        if (fromWeb != null) {
            if (result != null) {
                qrcodeViewModel.qrcodeResultData.postValue(result);
            } else {
                qrcodeViewModel.qrcodeResultData.postValue(null);
            }
        }
        // Frees the scanner's resources before the activity is torn down.
        qrcodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms pulse confirms each decode.
        vibrator.vibrate(200);
    }

    @OnClick(R2.id.img_flash)
    void imgFlash() {
        if (flashFlag) {
            //关闭闪光灯
            qrcodeView.closeFlashlight();
        } else {
            //打开闪光灯
            qrcodeView.openFlashlight();
        }
        // Toggled after the call, so the next tap does the opposite.
        flashFlag = !flashFlag;

    }

    @OnClick(R2.id.img_album)
    void imgAlbum() {
        // Opens the gallery for one image and decodes it with the scanner view. The decoded text
        // arrives through onScanQRCodeSuccess like a camera scan.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .theme(R.style.select_picture_style)
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (!ListUtil.isNullOrEmpty(result)){
                            String realPath = result.get(0).getRealPath();
                            // Falls back to getPath when the selected item has no real path.
                            if (TextUtils.isEmpty(realPath)){
                                realPath = result.get(0).getPath();
                            }
                            qrcodeView.decodeQRCode(realPath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Shows the camera view, starts the camera and begins scanning with the frame visible. The
     * annotation lets the dispatcher call this once the camera permission is held.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void scan() {
        qrcodeView.setVisibility(View.VISIBLE);
        qrcodeView.startCamera();
        qrcodeView.startSpotAndShowRect();
    }

    /**
     * Called by the dispatcher after a denial where a rationale can still be shown; it simply
     * closes the scanner.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    public void refuseCamera() {
        finish();
    }

    /**
     * Called after a denial with no rationale available, and offers the app settings page instead
     * of asking again.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void askAgain() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("您已拒绝相机权限，并不再询问,是否从手机设置里面开启")
                .setNegtive("取消")
                .setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        AppUtils.gotoAppSettings(ZxingAty.this);
                    }

                    @Override
                    public void onNegativeClick() {
                        finish();
                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the dispatcher, which ignores request codes other than its own.
        ZxingAtyPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
