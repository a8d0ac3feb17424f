/*
 * Runs the launch screen: an intro stage, then the user-agreement dialog or a launcher ad
 * carousel, and finally the main screen. initView picks the intro stage. When the gray-mode flag
 * is set, that stage is skipped. Otherwise startType 0 plays a bundled video through a MediaPlayer
 * on a surface, and any other value shows a static image for about three seconds. When the intro
 * ends, checkPremission shows the agreement dialog or loads ads. A guide pager is laid over the
 * screen on the first launch of each app version. State shared across launches lives in mmkv under
 * keys such as localVersion, isGrayMode and the per-permission results.
 */
package com.belbevik.sd.component.start;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.Constant;
import com.belbevik.core.util.AppCallUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.sd.App;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsFgtModel;
import com.belbevik.sd.util.MyLinearLayoutManager;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.sd.view.StartVideoView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class StartActivity extends BaseAty {
    @BindView(R.id.start_iv)
    ImageView startIv;
    @BindView(R.id.start_video)
    StartVideoView startVideo;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.start_ll)
    RelativeLayout startLl;
    @BindView(R.id.start_btn)
    TextView startBtn;
    @BindView(R.id.start_bottom)
    ImageView startBottom;
    /**
     * Countdown that drives the ad carousel; created by setAdImagNew and cancelled in onDestroy so
     * its onFinish cannot navigate after the screen is gone.
     */
    CountDownTimer timer;


    /**
     * Countdown for the static-image intro stage; cancelled in onDestroy like timer.
     */
    CountDownTimer ivTimer;
    @BindView(R.id.videoSurface)
    StartVideoView videoSurface;
    @BindView(R.id.img_enter)
    ImageView imgEnter;

    /**
     * mmkv key for the counter kept by addNotAskNum; it is removed at the start of every
     * permission result, so it counts only within one result.
     */
    public static final String PERMISSION_REFUSED = "permission_refused";// 禁止询问的次数

    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    /**
     * Guide pages are picked by position modulo the array length, so an imageCount of 5 shows
     * guide_0, 1, 2, 0, 1.
     */
    private int[] images = {R.drawable.guide_0, R.drawable.guide_1, R.drawable.guide_2};
    /**
     * Both come from manifest meta-data; startType 0 selects the video intro, any other value the
     * static image.
     */
    private int imageCount, startType;
    private SharedPreferences sharedPreferences;
    CommonDialog dialog;
    CommonDialog commonDialog;
    /**
     * The ad whose link jump2Ad opens; the carousel adapter overwrites it on every bind and on
     * every tap.
     */
    AdvertBean.AdvertVoListBean launcherBean;
    /**
     * Set once an ad link has been opened, so the carousel countdown does not also go to the main
     * screen; onActivityResult then goes there on return.
     */
    private boolean adIsJump;

    /**
     * Seconds for the current countdown: 3 for the image stage, then replaced by three seconds per
     * ad in setAdImagNew.
     */
    int time = 3;
    /**
     * jump2Main does nothing while time equals this value.
     */
    int timetTag=-1;
    private IWXAPI api;
    /**
     * HTML text explaining the phone, storage and location permissions, one heading and one
     * description each.
     */
    String permissionText = " <p><big><font color=\"#505050\">1、手机/电话权限 </font></big></p>\n" +
            "<p><font color=\"#666666\">为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全</font></p>\n" +
            "<p><big><font color=\"#505050\">2、存储权限 </font></big></p>\n" +
            "<p><font color=\"#666666\">实现图片或视频的缓存和取用，降低流量消耗，满足图片上传等需求</font></p>\n" +
            "<p><big><font color=\"#505050\">3、位置信息 </font></big></p>\n" +
            "<p><font color=\"#666666\">开启定位为您提供本地化内容</font></p>";

    public static final String LOCATIONY_CODE = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PHONE_CODE = Manifest.permission.READ_PHONE_STATE;
    /**
     * mmkv keys for the fallback province and city written when location access is denied.
     */
    public static final String PROVINCE_CODE = "PROVINCE_CODE";
    public static final String CITY_CODE = "CITY_CODE";
    public static final String WRITE_CODE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String READ_CODE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Used as both key and value; checkPremission writes it each time the intro stage ends.
     */
    public static final String FRIST_TIME = "frist";


    private StartModel viewModel;


    final String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE

    };
    private AdvertViewModel advertViewModel;

    /**
     * Backing list for the ad carousel; the adapter is given this same list, and the ad observer
     * clears and refills it.
     */
    List<AdvertBean.AdvertVoListBean> launcherBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because ButterKnife binds views from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        initView();

        // WeChat registration waits for consent; until then afterAgreePrivacy performs it.
        if (StorageUtil.getUserAgreement()) {
            regToWx();
        }
    }

    private void regToWx() {
        // Registers the app with WeChat, then registers it again each time WeChat broadcasts its
        // refresh action, so the registration is renewed whenever WeChat asks.
        Log.i("wwwwwww", "regToWx: ----------------");
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(StartActivity.this, AppCallUtil.WX_APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(AppCallUtil.WX_APP_ID);
        //动态监听微信启动广播进行注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(AppCallUtil.WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void initView() {
        // Binding comes first because every later step touches the bound views.
        bind = ButterKnife.bind(this);
        ImmersionBar.with(this).reset().fitsSystemWindows(false).navigationBarEnable(false).init();
        viewModel = getAppScopeVm(StartModel.class);
        imageCount = AppUtils.getMetaData("GuideImageCount");
        startType = AppUtils.getMetaData("startType");
        // A missing mmkv reads as 0, which selects the normal intro path.
        int grayMode = mmkv != null ? mmkv.decodeInt("isGrayMode") : 0;
        // In gray mode the video and image stages are skipped and the agreement and ad flow starts
        // at once, with the guide laid over it as those stages would.
        if (grayMode == 1) {
            layout.setVisibility(View.VISIBLE);
            checkPremission();
            if (imageCount > 0) {
                if (hasGuide()) {
                    setGuideInfo();
                }
            }
        } else {
            layout.setVisibility(View.GONE);
            // The surface-based player is used for video; the static image stands in for every
            // other startType.
            if (startType == 0) {
                initVideoPlayer();
            } else {
                initImage();
            }
        }
        // The snap helper stops the horizontal ad list on one full page at a time; the adapter
        // itself is attached only once ads arrive.
        SnapHelper snapHelper = new PagerSnapHelper();
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setSpeedSlow();
        recyclerView.setLayoutManager(linearLayoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        application = (App) getApplication();

        saveVolunteerConfigMsg();

    }

    /**
     * Runs only after consent and only when BaseApp.isVolun is set. It requests the base config
     * and caches the JSON under base_config_info. It copies isGrayMode into mmkv, where initView
     * reads it on the next launch, because this launch has already chosen its path.
     */
    private void saveVolunteerConfigMsg() {
        if (StorageUtil.getUserAgreement() && BaseApp.isVolun) {
            Log.e("qwh", "saveVolunteerConfigMsg");
            NewsFgtModel atyScopeVm = getAtyScopeVm(NewsFgtModel.class);
            atyScopeVm.requestConfig();
            atyScopeVm.baseConfigData.observe(this, new Observer<JSONObject>() {
                @Override
                public void onChanged(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        MMKV.defaultMMKV().encode("base_config_info", jsonObject.toString());
                        if (jsonObject.has("isGrayMode")) {
                            mmkv.encode("isGrayMode", jsonObject.optInt("isGrayMode"));
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests no permissions itself: before consent it shows the agreement dialog, and after
     * consent it goes straight to the ads.
     */
    private void checkPremission() {
        if (!StorageUtil.getUserAgreement()) {
            initDialog();
        } else {
            getAd();
        }
        if (mmkv != null) {
            mmkv.putString(FRIST_TIME, FRIST_TIME);
        }
    }

    private void initDialog() {
        // The null check keeps repeated calls from stacking dialogs. The dialog cannot be
        // cancelled, so the user must pick one of its buttons.
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setMessage(BaseApp.isVolun ? R.string.user_agreement_notice_dialg_voll : R.string.user_agreement_notice_dialg)
                    .setTitleInt(R.string.user_agreement_notice_dialg_title)
                    .setCancle(false)
                    .setNegtive("不同意")
                    .setPositive("同意")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            afterAgreePrivacy();
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            // Refusing opens a second dialog. Accepting there completes the same
                            // consent path as the first dialog, and declining ends the whole
                            // process with System.exit(0).
                            CommonDialog da = new CommonDialog(StartActivity.this);
                            da.setTitle("不同意将无法使用我们的产品和服务，并会退出APP")
                                    .setPositive("同意并使用")
                                    .setNegtive("退出应用")
                                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            afterAgreePrivacy();
                                            dialog.dismiss();
                                            da.dismiss();
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                            System.exit(0);
                                        }

                                        @Override
                                        public void onDialogDismiss() {

                                        }
                                    }).show();

                        }

                        @Override
                        public void onDialogDismiss() {
                        }
                    }).show();
        }


    }

    /**
     * saveVolunteerConfigMsg checks the stored agreement, so it must run after saveUserAgreement
     * or it would skip the config request. Mob initialisation and WeChat registration are also
     * held back until this point.
     */
    void afterAgreePrivacy() {
        getAd();
        StorageUtil.saveUserAgreement();
        application.initMob();
        saveVolunteerConfigMsg();
        regToWx();
    }

    private void setAdImagNew() {
        // The carousel scrolls from the first ad again each time it is rebuilt.
        start = 0;
        if (launcherBeans == null) {
            jump2Main();
            return;
        }
        startLl.setVisibility(View.VISIBLE);

        recyclerView.setAdapter(new AdImgAdapter(R.layout.core_adimg_layout, launcherBeans));
        startBtn.setText("跳过");
        // The bottom image appears only in isSd builds.
        if (BaseApp.isSd) {
            startBottom.setVisibility(View.VISIBLE);
        }
        // Each ad gets three seconds. With 2 ads, time is 6, the countdown lasts 6000 ms, and it
        // ticks every 3000 ms starting at once. It scrolls to position 0, then 1, and finishes at
        // about 6 s by going to main unless an ad was opened.
        time = launcherBeans.size() * 3;
        startBtn.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(time * 1000, 3000) {
            @Override
            public void onTick(long l) {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(start);
                    start++;
                }
            }

            @Override
            public void onFinish() {
                if (!adIsJump) {
                    jump2Main();
                }

            }
        };
        timer.start();
    }

    /**
     * Binds one launcher ad per page, loading its image with Glide and opening its link on tap.
     */
    private class AdImgAdapter extends BaseQuickAdapter<AdvertBean.AdvertVoListBean, BaseViewHolder> {

        public AdImgAdapter(int layoutResId, List<AdvertBean.AdvertVoListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, AdvertBean.AdvertVoListBean imgList) {
            // launcherBean is overwritten with whichever item was bound last. A tap sets it to the
            // tapped item first, so jump2Ad opens that item's link.
            launcherBean = imgList;
            final ImageView imageView = baseViewHolder.findView(R.id.ad_start_image);
            final AdvertBean.AdvertVoListBean.AdvertUrlObjBean advertUrlObj = imgList.getAdvertUrlObj();
            if (advertUrlObj != null) {
                //手机屏幕信息
                DisplayMetrics dm = new DisplayMetrics();
                //取得窗口属性
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                //窗口的宽度
                int screenWidth = dm.widthPixels;
                // Screens narrower than 1024 px load the small image and wider ones the big; a
                // 1080 px wide phone gets the big one.
                if (screenWidth < 1024) {
                    Glide.with(StartActivity.this)
                            .load(advertUrlObj.getSmall())
                            .into(imageView);
                } else {
                    Glide.with(StartActivity.this)
                            .load(advertUrlObj.getBig())
                            .into(imageView);
                }
            }


            // The tap handler guards against double clicks, so a quick second tap does not open
            // the ad link twice.
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    launcherBean = imgList;
                    jump2Ad();
                }
            });


        }
    }

    /**
     * Next adapter position the carousel timer scrolls to; each tick uses it and then increments
     * it.
     */
    int start = 0;

    /**
     * Plays the bundled raw/launch video through StartVideoView and runs the same post-intro steps
     * as the other stages when playback completes.
     */
    private void initVideo() {
        String url = "android.resource://" + getPackageName() + "/raw/launch";
        Uri uri = Uri.parse(url);
        startVideo.setVideoURI(uri);
        startVideo.requestFocus();
        startVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //画面拉伸
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            //解决第一帧黑屏的问题
                            //第一帧数据加载完毕后，去掉背景色
                            startVideo.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // This listener reports every info event as handled, not only the
                        // first-frame event.
                        return true;
                    }
                });
            }
        });
        startVideo.start();
        startVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The same three post-intro steps appear in every intro stage: run the agreement
                // or ad step, then lay the guide over it when one is due.
                checkPremission();
                if (imageCount > 0) {
                    if (hasGuide()) {
                        setGuideInfo();
                    }
                }
            }
        });
    }

    private void initImage() {
        startVideo.setVisibility(View.GONE);
        videoSurface.setVisibility(View.GONE);
        startIv.setVisibility(View.VISIBLE);
        startIv.setImageResource(R.drawable.live_money_a);
        // time is still 3 here, so the image shows for 3000 ms; onTick does nothing, so the 2000
        // ms interval has no visible effect.
        ivTimer = new CountDownTimer(time * 1000, 2000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                checkPremission();
                if (imageCount > 0) {
                    if (hasGuide()) {
                        setGuideInfo();
                    }
                }
            }
        };
        ivTimer.start();

    }

    /**
     * Shows imageCount guide pages. The enter button appears only on the last page, so the user
     * must swipe through the guide before leaving it.
     */
    private void setGuideInfo() {
        viewPager2.setVisibility(View.VISIBLE);
        viewPager2.setAdapter(new GuideImageAdapter());
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                imgEnter.setVisibility(position == imageCount - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // With a single page, that page is also the last, so the button is shown at once.
        if (imageCount == 1) {
            imgEnter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The guide is due when no version has been stored, or when the stored version differs from
     * the current version name. imgEnter stores that version, so the guide shows once per
     * installed version.
     */
    private boolean hasGuide() {
        String localVersion = mmkv.decodeString("localVersion");
        if (TextUtils.isEmpty(localVersion)) {
            return true;
        }
        return !localVersion.equals(com.blankj.utilcode.util.AppUtils.getAppVersionName());
    }

    class GuideImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @NotNull
        @Override
        public ImageHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false);
            return new ImageHolder(view);
        }


        @Override
        public void onBindViewHolder(@NotNull ImageHolder imageHolder, int position) {
            imageHolder.imgGuide.setImageResource(images[position % images.length]);
        }

        @Override
        public int getItemCount() {
            return imageCount;
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imgGuide;

        public ImageHolder(View itemView) {
            super(itemView);
            imgGuide = itemView.findViewById(R.id.img_guide);

        }
    }

    /**
     * No ads are loaded while the guide is due; on that launch the guide's enter button leads to
     * the main screen instead.
     */
    private void getAd() {
        if (imageCount > 0) {
            if (hasGuide()) {
                return;
            }
        }
        // The weight of the last ad from the previous response is sent with the next request,
        // defaulting to "0" on the first run.
        sharedPreferences = getSharedPreferences("lastWeight", MODE_PRIVATE);
        advertViewModel = getAtyScopeVm(AdvertViewModel.class);

        advertViewModel.mainAdvertData.observe(this, new Observer<List<AdvertBean.AdvertVoListBean>>() {
            @Override
            public void onChanged(List<AdvertBean.AdvertVoListBean> advertVoListBeans) {
                // A null or empty list skips the carousel and goes straight to the main screen.
                if (advertVoListBeans != null && advertVoListBeans.size() > 0) {
                    launcherBeans.clear();
                    // commit writes synchronously, so the weight is stored before the carousel
                    // starts.
                    sharedPreferences.edit().putString("lastWeight", advertVoListBeans.get(advertVoListBeans.size() - 1).getWeight() + "").commit();
                    launcherBeans.addAll(advertVoListBeans);
                    setAdImagNew();
                } else {
                    jump2Main();
                }
            }
        });
        String idString = sharedPreferences.getString("lastWeight", "0");
        advertViewModel.getDiagramAdvert(BaseApp.orgid, idString);
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Clearing the counter first means addNotAskNum counts only the permanently refused
        // permissions in this result.
        mmkv.remove(PERMISSION_REFUSED);

        //解析权限申请返回的结果
        for (int i = 0; i < grantResults.length; i++) {
            String key = permissions[i];
            Log.e("www", "onRequestPermissionsResult: " + grantResults[i] + "=" + key);
            // Read before the result is checked. After a denial, false means the system will no
            // longer show a prompt for this permission, which is stored as NOT_REQUEST.
            boolean isDenyBySelf = ActivityCompat.shouldShowRequestPermissionRationale(this, key);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                //权限被允许
                mmkv.putInt(key, PermissionEnum.GRANTED.ordinal());
            } else {
                //权限被拒绝
                if (LOCATIONY_CODE.equals(key)) {
                    //定位被拒绝时，默认设定省市
                    mmkv.putString(PROVINCE_CODE, "山东省");
                    // Denied location falls back to a fixed province and city, so later code still
                    // finds both keys set.
                    mmkv.putString(CITY_CODE, "济南");
                }
                if (!isDenyBySelf) {
                    //权限被禁止
                    addNotAskNum();
                    // Results are stored as enum ordinals: GRANTED 0, DENIED 1, NOT_REQUEST 2.
                    mmkv.putInt(key, PermissionEnum.NOT_REQUEST.ordinal());
                } else {
                    //权限被拒绝
                    mmkv.putInt(key, PermissionEnum.DENIED.ordinal());

                }

            }
        }
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (null != commonDialog) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }


        // Whatever the permission outcome, the launch continues to the ads.
        getAd();

    }

    /**
     * Only the ordinals are persisted, so reordering these constants would change the meaning of
     * values already stored in mmkv.
     */
    enum PermissionEnum {
        GRANTED,
        DENIED,
        NOT_REQUEST;
    }


    /**
     * Builds a sentence naming each permission whose stored state is 1, the DENIED ordinal; a
     * missing key reads as 5 and never matches. "和" joins storage only after location, and "，"
     * precedes the phone entry after any earlier entry. With location and phone denied, the result
     * reads "…申请位置信息，手机/电话权限".
     */
    void showWhy(PermissionRequest request) {
        StringBuffer text = new StringBuffer();
        text.append(DeviceUtil.getAppName() + "申请");
        int index = 0;
        if (1 == mmkv.getInt(Manifest.permission.ACCESS_FINE_LOCATION, 5)) {
            index++;
            text.append("位置信息");
        }
        if (1 == mmkv.getInt(Manifest.permission.READ_EXTERNAL_STORAGE, 5)) {
            if (index == 1) {
                text.append("和");
            }
            index++;
            text.append("存储权限");
        }
        if (1 == mmkv.getInt(Manifest.permission.READ_PHONE_STATE, 5)) {
            if (index >= 1) {
                text.append("，");
            }
            index++;
            text.append("手机/电话权限");
        }
        // When nothing is recorded as denied, a generic phrase is used instead.
        if (index == 0) {
            text.append("必要权限");
        }

    }

    /**
     * 记录禁止询问的次数，超过3次后重置
     */
    private void addNotAskNum() {
        // Counts 1, 2, 3; a fourth call finds 3 and writes 0 instead of 4.
        int num = mmkv.getInt(PERMISSION_REFUSED, 0);
        if (num < 3) {
            num++;
            Log.e("qwh", "禁止询问" + num);
            mmkv.putInt(PERMISSION_REFUSED, num);
        } else {
            mmkv.putInt(PERMISSION_REFUSED, 0);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.start_btn)
    public void jump2Main() {
        // Leaving is blocked only while time holds the timetTag value.
        if (time == timetTag){
            return;
        }
        Intent intent = new Intent(this, MainAty.class);
        // The launch intent's extras and data URI are forwarded, so anything the app was opened
        // with reaches MainAty; finish keeps Back from returning here.
        intent.putExtras(getIntent());
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    public void jump2Ad() {
        // Only an ad with a non-empty link parameter is opened. It starts with the AD_JUMP request
        // code, so onActivityResult can send the user on to the main screen afterwards.
        if (launcherBean != null && launcherBean.getLinkAddressObj() != null && !TextUtils.isEmpty(launcherBean.getLinkAddressObj().getParam())) {
            AtyIntent.to(launcherBean.getLinkAddressObj().getOpentype(), launcherBean.getLinkAddressObj().getParam(), this, Constant.AD_JUMP);
            adIsJump = true;
        }
    }

    @OnClick(R.id.img_enter)
    void imgEnter() {
        // Storing the current version makes hasGuide false until the app version changes.
        mmkv.encode("localVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        jump2Main();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.AD_JUMP) {
            // Returning from an opened ad link goes to main, because the countdown's onFinish
            // skipped it.
            if (adIsJump) {
                jump2Main();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped and the player released so the media resources are freed; release
        // errors are ignored so that the timers below are still cancelled.
        if (startVideo != null) {
            startVideo.stopPlayback();
        }
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (ivTimer != null) {
            ivTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the StartVideoView playback when the user comes back to this screen.
        if (startVideo != null) {
            startVideo.start();
        }
    }

    /**
     * Drives the surface player. surfaceCreated prepares the video synchronously, and the prepared
     * listener then starts it at the saved position. surfaceDestroyed saves the position and stops
     * the player, so a recreated surface resumes where it left off. player is assigned by
     * initVideoPlayer during onCreate, before the surface can exist.
     */
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            Log.i("===", "surfaceCreated: ");
            try {
                player.setDisplay(surfaceHolder);
                if (!player.isPlaying()) {
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/launch");
                    // reset returns the player to idle; setDataSource and prepare fail outside
                    // that state.
                    player.reset();
                    player.setDataSource(StartActivity.this, uri);
                    player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    player.prepare();
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            try {
                if (player != null && player.isPlaying()) {
                    // Saves the playback position in milliseconds for the next onPrepared to seek
                    // to.
                    position = player.getCurrentPosition();
                    player.stop();
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }

        }
    };
    private MediaPlayer player;
    /**
     * Resume point for the surface player in milliseconds; 0 until the surface is destroyed during
     * playback.
     */
    private int position;
    private App application;

    private void initVideoPlayer() {
        SurfaceHolder holder = videoSurface.getHolder();
        // surfaceHolder加入回调接口
        holder.addCallback(callback);
        // 保持一直亮屏
        holder.setKeepScreenOn(true);
        // Places the video surface above other surface views in the window while keeping it below
        // the window itself.
        videoSurface.setZOrderMediaOverlay(true);
        // 为该SurfaceHolder设置类型。
        holder.setFormat(PixelFormat.UNKNOWN);
        //创建player
        player = new MediaPlayer();
        //视频流类型，这里我们设置为音乐类型
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //设置一个监听，进行准备播放视频
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.i("++++", "onPrepared: " + mediaPlayer.toString());
                try {
                    // Playback starts first and then seeks back to the position saved when the
                    // surface was destroyed; a fresh start seeks to 0.
                    if (!player.isPlaying()) {
                        player.start();
                        player.seekTo(position);
                    }
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }

            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                checkPremission();
                if (imageCount > 0) {
                    if (hasGuide()) {
                        setGuideInfo();
                    }
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Only the first-frame event is claimed; the background colour is cleared then, so
                // no blank frame shows before the video.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    //解决第一帧黑屏的问题
                    //第一帧数据加载完毕后，去掉背景色
                    videoSurface.setBackgroundColor(Color.TRANSPARENT);
                    return true;
                }
                return false;
            }
        });
    }

}
