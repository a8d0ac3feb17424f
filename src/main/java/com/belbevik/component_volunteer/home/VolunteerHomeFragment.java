/*
 * Drives the volunteer home screen and keeps a local web bundle current. initView wires the
 * clicks, fills the fixed shortcut grids and placeholder banners, and works out the cached bundle
 * version. initViewModel then observes the view model's live data and fires the requests whose
 * answers refill the city strip, the banners and the volunteer counters. The version-check answer
 * flows into downZip, which downloads the archive and feeds progress into an optional dialog, then
 * into unZip, which extracts it and records the index page and version in preferences.
 * initViewModel relies on the adapters, mmkv and zipVersion that initView sets up, so it must run
 * after it.
 */
package com.belbevik.component_volunteer.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.ScanAty;
import com.belbevik.component_volunteer.home.adapter.CityAdapter;
import com.belbevik.component_volunteer.home.adapter.EightAdapter;
import com.belbevik.component_volunteer.home.adapter.HomeBannerAdapter;
import com.belbevik.component_volunteer.home.adapter.ImageAdapter;
import com.belbevik.component_volunteer.home.bean.BannerBean;
import com.belbevik.component_volunteer.home.bean.EightBean;
import com.belbevik.component_volunteer.home.bean.VolunteerNumberBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.component_volunteer.view.NavigationTitleView2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.SPUtils;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.core.view.FloatWindowBigView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.xtjs_android.file.JsZipUtils;
import com.belbevik.xtjs_android.sync.ProgressJSListener;
import com.belbevik.xtjs_android.sync.SyncUtil;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import permissions.dispatcher.PermissionUtils;

/**
 * Acts as its own click listener: initView registers it on five views, and onClick routes each tap
 * by view id.
 */
public class VolunteerHomeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(5333)
    RelativeLayout rlLayout;

    @BindView(4931)
    TextView locationName;
    @BindView(4930)
    ImageView imageLocation;
    @BindView(4932)
    ImageView imageScan;
    @BindView(4706)
    Banner banner;

    @BindView(5829)
    Banner classBanner;

    @BindView(5838)
    RecyclerView recyclerViewThree;
    @BindView(5839)
    RecyclerView recyclerViewTwo;

    /**
     * Replaced wholesale by the config observer when the server sends a banner section; until then
     * it holds the single entry from setBannerData.
     */
    private HomeBannerAdapter topBannerAdapter;
    private HomeBannerAdapter bannerAdapter;

    @BindView(4707)
    CardView cardView;

    @BindView(5828)
    RecyclerView recyclerViewCity;

    @BindView(5830)
    RecyclerView recyclerViewEight;

    /**
     * Filled once by setNewBeans before being handed to the four-column grid adapter; insertion
     * order is tile order.
     */
    private final List<EightBean> eightIcons = new ArrayList<>();
    /**
     * Three entries, shown in a three-column grid, so they fill exactly one row.
     */
    private final List<EightBean> threeIcons = new ArrayList<>();
    /**
     * Two entries for the two-column grid, again one full row.
     */
    private final List<EightBean> twoIcons = new ArrayList<>();
    private CityAdapter cityAdapter;

    /**
     * Drives both the indicator's title count and the pager's page count, so index 0 and 1 here
     * must match createFragment's positions 0 and 1.
     */
    private final  List<String> titles = new ArrayList<>();

    @BindView(5831)
    MagicIndicator magicIndicator;
    @BindView(5840)
    ViewPager2 viewPager2;
    @BindView(5835)
    LinearLayout volunteerNum;
    @BindView(5837)
    LinearLayout volunteerService;
    @BindView(5832)
    LinearLayout layoutVolunteer;

    private VolunteerViewModel volunteerViewModel;
    UserEntity userEntity;
    MMKV mmkv;
    /**
     * Set true for a forced update or a first install and never set back to false in this class;
     * when true the progress dialog is shown and unZip also applies the new home URL to the
     * running app.
     */
    boolean isShowDialog = false;
    /**
     * Guards against parallel downloads: set when a download starts and cleared only in onFail, so
     * after a successful download no further download starts for this fragment instance.
     */
    boolean downZip = false;
    /**
     * Sent with zipVersion on every version check.
     */
    String version = "3.0.0";
    Dialog dialog;
    /**
     * "0.0.0" marks "no bundle installed"; downZip treats it as a reason to show the dialog, and
     * delectOtherFile keeps only zip entries whose path contains this string.
     */
    String zipVersion;
    ProgressBar dialogPb;
    TextView dialogTv;
    /**
     * Any value posted here, null included, triggers a fresh version check unless a download has
     * already begun.
     */
    public final UnPeekLiveData<String> hasPermission = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_volunteer_home;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        imageScan.setOnClickListener(this);
        cardView.setOnClickListener(this);
        locationName.setOnClickListener(this);
        imageLocation.setOnClickListener(this);
        layoutVolunteer.setOnClickListener(this);
        //获取缓存版本号
        mmkv = MMKV.defaultMMKV();
        // On the first run the cover_install flag is absent, so zipVersion is forced to "0.0.0"
        // whatever the preferences say, and the flag is written so later runs read the stored
        // zip_version instead.
        if(!mmkv.decodeBool("cover_install",false)){
            zipVersion = "0.0.0";
            mmkv.encode("cover_install",true);
        }else {
            zipVersion = SPUtils.getValue(BaseApp.getAppContext(),"zip_version","0.0.0").toString();
        }
        // Must come after zipVersion is known, because it keeps only the zip folders whose path
        // contains that version.
        delectOtherFile();

        EightAdapter eightAdapter = new EightAdapter(R.layout.eightadapter_item);
        ImageAdapter imageAdapter3= new ImageAdapter(R.layout.imageadapter_item,3);
        ImageAdapter imageAdapter2= new ImageAdapter(R.layout.imageadapter_item,2);
        // Fills the three icon lists before the adapters receive them below.
        setNewBeans();
        // Span counts 4, 3 and 2 match list sizes 8, 3 and 2, so the eight shortcuts take two full
        // rows and the other groups one row each.
        recyclerViewEight.setLayoutManager(new GridLayoutManager(getActivity(),4));
        recyclerViewEight.setAdapter(eightAdapter);
        eightAdapter.setNewInstance(eightIcons);

        recyclerViewThree.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recyclerViewThree.setAdapter(imageAdapter3);
        imageAdapter3.setNewInstance(threeIcons);

        recyclerViewTwo.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerViewTwo.setAdapter(imageAdapter2);
        imageAdapter2.setNewInstance(twoIcons);

        cityAdapter = new CityAdapter(R.layout.cityadapter_item);
        recyclerViewCity.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewCity.setAdapter(cityAdapter);

        // Added before initIndicator, because both the navigator adapter and the pager adapter
        // read the size of this list.
        titles.add(getString(R.string.volunteer_activity));
        titles.add(getString(R.string.volunteer_news));
        initIndicator();
        setBannerData();

        // 灰色模式
        if (MMKV.defaultMMKV().decodeInt("isGrayMode") == 1) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // A saturation of 0 maps every color to its grey value; putting the filter on the
            // hardware layer paint of the root layout greys it and all of its children at once.
            cm.setSaturation(0);
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(cmcf);
            rlLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    /**
     * Seeds both banners with one entry each so they show something before the config response
     * arrives; the configBeanData observer later swaps in the server lists.
     */
    private void setBannerData() {
        List<BannerBean> list = new ArrayList<>();
        list.add(new BannerBean("https://img.example/banner/top.png","",""));
        topBannerAdapter = new HomeBannerAdapter(list,getActivity());
        banner.setAdapter(topBannerAdapter);
        banner.isAutoLoop(true);
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorNormalColor(ContextCompat.getColor(requireActivity(),R.color.gray));
        banner.setIndicatorSelectedColor(ContextCompat.getColor(requireActivity(),R.color.gray_99));
        ViewGroup.LayoutParams itemLayoutParams = banner.getLayoutParams();
        itemLayoutParams.width = ScreenUtils.getScreenWidth();
        // Height scales with screen width at a fixed ratio: on a 1080 px wide screen, 1080/360 =
        // 3, so the height is three times TOP_BANNER_HEIGHT.
        itemLayoutParams.height = (ScreenUtils.getScreenWidth()*VolunteerConstant.TOP_BANNER_HEIGHT)/360;
        banner.setLayoutParams(itemLayoutParams);

        ViewGroup.LayoutParams classLayoutParams = classBanner.getLayoutParams();
        classLayoutParams.width = ScreenUtils.getScreenWidth();
        // Same width-based sizing as the top banner, using CLASS_BANNER_HEIGHT as the ratio
        // numerator.
        classLayoutParams.height = (ScreenUtils.getScreenWidth()*VolunteerConstant.CLASS_BANNER_HEIGHT)/360;
        classBanner.setLayoutParams(classLayoutParams);

        List<BannerBean> classList = new ArrayList<>();
        classList.add(new BannerBean("https://img.example/banner/class.jpg","wmsj_web",NetPath.VOLUNTER_CLASS_URL));
        bannerAdapter = new HomeBannerAdapter(classList,getActivity());
        classBanner.setAdapter(bannerAdapter);
        classBanner.setIndicator(new CircleIndicator(getActivity()));
        classBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        classBanner.setIndicatorNormalColor(ContextCompat.getColor(requireActivity(),R.color.gray));
        classBanner.setIndicatorSelectedColor(ContextCompat.getColor(requireActivity(),R.color.gray_99));
        classBanner.isAutoLoop(true);
    }

    @Override
    protected void initViewModel() {
        //组件数据源
        volunteerViewModel = getFragmentScopeVm(VolunteerViewModel.class);
        // Re-runs the version check once permission is signalled, but only while no download has
        // started, so a grant that arrives after downloading does not trigger a second one.
        hasPermission.observe(this, s -> {
            if (!downZip){
                Log.e("qwh","权限获取到了下载");
                volunteerViewModel.getZipVersion(zipVersion,version);
            }else {
                Log.e("qwh","权限获取到了不下载");
            }
        });
        // An empty or null city list is ignored, so the strip keeps its current items rather than
        // being cleared.
        volunteerViewModel.mCommentData.observe(this, baseResponse -> {
            if (baseResponse != null) {
                if (baseResponse.size()>0){
                    cityAdapter.setNewInstance(baseResponse);
                }
            }
        });
        // Fires on every counter refresh, which onResume requests each time, so setVolunteerNumber
        // must clear the old digits first.
        volunteerViewModel.mVolunteerNumberData.observe(this, baseResponse -> {
            if (baseResponse != null) {
                setVolunteerNumber(baseResponse); //设置注册志愿者人数
            }
        });
        // The top banner and the ad banner are updated independently; a missing section or a null
        // data list leaves that banner's current entries in place.
        volunteerViewModel.configBeanData.observe(this, baseResponse -> {
            if (baseResponse != null) {
                if(baseResponse.getBanner()!=null){
                    if(baseResponse.getBanner().getData()!=null){
                        topBannerAdapter.setDatas(baseResponse.getBanner().getData());
                        topBannerAdapter.notifyDataSetChanged();
                    }
                }
                if(baseResponse.getAds()!=null){
                    if(baseResponse.getAds().getData()!=null){
                        bannerAdapter.setDatas(baseResponse.getAds().getData());
                        bannerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // 获取志愿者城市
        volunteerViewModel.getCitys();
        // 获取轮播图的图片数据
        volunteerViewModel.getBannerConfig();

        //个人用户信息接口
        userEntity = BaseApp.getInstance().getUserEntity();
        // Member info is requested only when a user entity exists and a non-empty memberId is
        // cached; its result is not observed in this class.
        if (ObjectUtils.isNotEmpty(userEntity)) {
            String userId = mmkv.decodeString("memberId","");
            if(!ObjectUtils.isEmpty(userId)){
                volunteerViewModel.getMemberUserInfo(userId);
            }
        }

        //获取主页zip,并解压
        volunteerViewModel.getZipVersion(zipVersion,version);
        volunteerViewModel.zipVersionLiveData.observe(this, updateBean -> {
            if (updateBean != null) {
                downZip(updateBean);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so returning to the screen redraws the counters.
        volunteerViewModel.getVolunteerNumber();
        // The small floating window is shown on each resume and closed in onPause, so it only
        // appears while this screen is in front.
        FloatWindowView.newInstance(getActivity()).showCus("volunteer");
        // 检查是否是首次进来
        if (FloatWindowBigView.newInstance(getActivity()).isFirst()) {
            FloatWindowBigView.newInstance(getActivity()).showCus("root");
        }
        FloatWindowBigView.newInstance(getActivity()).setFirst(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        FloatWindowView.newInstance(getActivity()).close();
    }

    /**
     * Links the title strip and the pager both ways: tapping a title moves the pager, and the
     * page-change callback forwards every scroll and selection event back to the indicator so its
     * state follows swipes.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView2 simplePagerTitleView = new NavigationTitleView2(context);
                simplePagerTitleView.setText(titles.get(index)); // 文本
                simplePagerTitleView.setOnClickListener(v -> viewPager2.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves only the title views, with no indicator bar drawn under
                // them.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        PagerAdapter adapter = new PagerAdapter(this);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(adapter);
        // 默认预加载的页面数
        viewPager2.setOffscreenPageLimit(2);
        // 联动关系
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped here before any navigation happens.
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        int id = view.getId();
         if (id == R.id.location_name ||
                id == R.id.location_image) {
             AtyIntent.to("wmsj_web", NetPath.LOCATION_URL);
        } else if (id == R.id.location_scan) { // 扫一扫
            // The user is read again on each tap, since login state may have changed since
            // initViewModel; without a user the tap opens the login route instead of the scanner.
            userEntity = BaseApp.getInstance().getUserEntity();
            if (userEntity == null) {
                AtyIntent.to("login");
            } else {
                startActivity(new Intent(getActivity(), ScanAty.class));
            }

        }

        else if (id == R.id.home_search) { // 搜索
            AtyIntent.to("wmsj_web", NetPath.SEARCH_URL);
        }

        else if(id == R.id.volunteer_layout1){
            AtyIntent.to("wmsj_web",NetPath.VOLUNTEER_NUMBER_URL);
        }


    }

    /**
     * 主页模块
     */
    private void setNewBeans(){
        // The call order sets the tile order in the four-column grid: the first four calls make
        // the top row and the next four the second row.
        setEightBean(R.string.volunteer_join_act,NetPath.JOIN_ACT_URL,"join_act");
        setEightBean(R.string.volunteer_act_sign,NetPath.ACT_SIGN_URL,"act_sign");
        setEightBean(R.string.volunteer_join_org,NetPath.JOIN_ORG_URL,"join_org");
        setEightBean(R.string.volunteer_project,NetPath.VOLUNTER_PROJECT_URL_NEW,"volter_project");
        setEightBean(R.string.volunteer_sub,NetPath.VOLUNTER_SUB_URL,"volter_sub");
        setEightBean(R.string.volunteer_org_sub,NetPath.ORG_SUB_URL,"org_sub");
        // This tile passes a literal path rather than a NetPath constant; it still goes through
        // the same web route as the others.
        setEightBean(R.string.volunteer_act_release,"/pages/act-pages/activity-apply/activity-apply?type=clear","act_release");
        setEightBean(R.string.volunteer_manage_team,NetPath.VOLUNTER_MANAGE_TEAM_URL_NEW,"manage_team");
        setFiveNew();
    }
    private void setFiveNew(){
        // These tiles carry no title text, only a URL, route and tag.
        EightBean eightBean = new EightBean(null,NetPath.FOR_OLD_URL_NEW,"wmsj_web","for_old");
        EightBean eightBean2 = new EightBean(null,NetPath.FOR_CHILD_URL_NEW,"wmsj_web","for_child");
        EightBean eightBean3 = new EightBean(null,NetPath.FOR_CLASS_URL_NEW,"wmsj_web","for_class");
        threeIcons.add(eightBean);
        threeIcons.add(eightBean2);
        threeIcons.add(eightBean3);

        EightBean eightBean4 = new EightBean(null,NetPath.FOR_HEART_URL_NEW,"wmsj_web","for_heartclass");
        EightBean eightBean5 = new EightBean(null,NetPath.FOR_PUBLIC_URL_NEW,"wmsj_web","for_publicclass");
        twoIcons.add(eightBean4);
        twoIcons.add(eightBean5);
    }
    /**
     * Every tile gets the same "wmsj_web" route; the URL and the tag tell them apart.
     */
    private void setEightBean(@StringRes int stringId,String urls,String tags) {
        EightBean eightBean = new EightBean(getString(stringId),urls,"wmsj_web",tags);
        eightIcons.add(eightBean);
    }


    /**
     * 设置志愿者人数
     */
    private void setVolunteerNumber(VolunteerNumberBean baseResponse){
        // Clears the digits from the previous refresh so repeated calls do not append a second
        // copy.
        if(volunteerNum.getChildCount()>0){
            volunteerNum.removeAllViews();
        }
        if(volunteerService.getChildCount()>0){
            volunteerService.removeAllViews();
        }
        String activityNumText = baseResponse.getActivityNum();
        String volunteerNumText = baseResponse.getVolunteerNum();
        // Each character becomes its own boxed TextView in red; commas get no background, so
        // "12,345" gives five boxed digits with a bare comma between them.
        for (int i = 0; i < volunteerNumText.length(); i++) {
            String s = String.valueOf(volunteerNumText.charAt(i));
            TextView textView = new TextView(getActivity());
            textView.setPadding(1,2,1,2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(3, 0, 3, 0);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(ContextCompat.getColor(requireActivity(),R.color.red_number));
            textView.setText(s);
            if(!",".equals(s)){
                textView.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.whiteback_cor1));
            }
            volunteerNum.addView(textView);
        }

        // Same per-character layout for the activity count, in blue.
        for (int i = 0; i < activityNumText.length(); i++) {
            String s = String.valueOf(activityNumText.charAt(i));
            TextView textView = new TextView(getActivity());
            textView.setPadding(1,2,1,2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(3, 0, 3, 0);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(ContextCompat.getColor(requireActivity(),R.color.blue_big));
            textView.setText(s);
            if(!",".equals(s)){
                textView.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.whiteback_cor1));
            }
            volunteerService.addView(textView);
        }

    }

    /**
     * Builds a new VolunteerNewsFragment for each page: position 0 gets "ACT" and position 1 gets
     * "NEWS". Any other position leaves fragment null and makes requireNonNull throw, so
     * getItemCount must stay tied to the two titles.
     */
    class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new VolunteerNewsFragment("ACT");
                    break;
                case 1:
                    fragment = new VolunteerNewsFragment("NEWS");
                    break;

            }
            return Objects.requireNonNull(fragment);
        }

        @Override
        public int getItemCount() {
            // An empty titles list gives zero pages, so createFragment is never called.
            if(titles!=null&&titles.size()>0){
                return titles.size();
            }else {
                return 0;
            }

        }
    }

    /**
     * 解压zip包
     */
    private void unZip(String fileName,UpdateBean updateBean){
        // The archive path is recorded before extraction starts, so it is saved even if extraction
        // fails.
        mmkv.encode("zipPath", fileName);
        Log.e("qwh","path:"+fileName);
        File file = null;
        try {
            //要解压的文件夹名称
            file = new File(getActivity().getFilesDir() + "/zip/" + updateBean.getVersion());
            // A version string that resolves outside the zip folder, such as one containing "..",
            // stops the method before any folder is created.
            if (!isInsideFolder(new File(getActivity().getFilesDir(), "zip"), file)) {
                return;
            }
            // An existing folder is reused; if it is missing and cannot be created, the method
            // returns without extracting.
            if (!file.exists() && !file.mkdirs()) {
                return;
            }
            //需要解压的文件

            List<File> files = JsZipUtils.unzipFile(fileName, file.getAbsolutePath());
            // A null result means extraction failed; the archive is then left on disk and
            // preferences are not touched.
            if (null != files) {
                FileUtils.delete(fileName);
            } else {
                return;
            }

            for (int i = 0; i < files.size(); i++) {
                Log.e("qwh","files"+files.get(i).getAbsolutePath());
                if (files.get(i).getAbsolutePath().contains("index.html")) {
                    SPUtils.putValue(BaseApp.getAppContext(), "home_url", "file://" + files.get(i).getAbsolutePath() + "#");
                    SPUtils.putValue(BaseApp.getAppContext(), "zip_version", updateBean.getVersion());
                    // In the dialog path the running app switches to the new page at once;
                    // otherwise only the stored home_url changes.
                    if (isShowDialog) {
                        BaseApp.getInstance().setHomeUrl("file://" + files.get(i).getAbsolutePath() + "#");
                        dismissDialog();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            dismissDialog();
        } finally {
            dismissDialog();
        }
    }


    /**
     * Canonical paths resolve ".." segments and links before the comparison. The base itself or
     * anything under base plus a separator passes: with base /files/zip, /files/zip/1.0 passes,
     * while /files/zipx fails because the separator is required.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    private void dismissDialog() {
        // dialog stays null when no forced or first-install download has happened, and the
        // emptiness check covers that case.
        if (ObjectUtils.isNotEmpty(dialog) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //删除不需要的文件 --zip
    private void delectOtherFile(){
        // The match is a substring test on the whole path: with zipVersion "1.0", a folder named
        // 1.0.1 is also kept. On first install ("0.0.0") every entry is removed unless its path
        // contains that string.
        List<File> files = FileUtils.listFilesInDir(getActivity().getFilesDir() + "/zip/");
        for (int i = 0; i < files.size(); i++) {
            Log.e("qwh","缓存files"+files.get(i).getAbsolutePath());
            if(!files.get(i).getAbsolutePath().contains(zipVersion)){
                FileUtils.delete(files.get(i));
            }
            if(StorageUtil.getUserAgreement()){
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    StorageUtil.saveUserAgreement();
                }
            }
        }
    }
    /**
     * 下载并解压主页zip
     */
    private void downZip(UpdateBean updateBean) {
        // Both storage permissions are required; without them nothing happens here, and a later
        // value on hasPermission re-runs the version check.
        if(PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)){
            if (!downZip){
                Log.e("qwh","有权限开始下载");
                downZip = true;

                // The dialog appears when the server marks the update as forced or when no bundle
                // has been installed yet.
                if (updateBean.getIsForce() == 1) {
                    isShowDialog = true;
                }
                if("0.0.0".equals(zipVersion)){
                    isShowDialog = true;
                }
                if (isShowDialog) {
                    progressDialog();
                }
                SyncUtil.download(requireActivity(), updateBean.getUrl(), new ProgressJSListener() {
                    @Override
                    public void onProgress(long progress) {
                        // Progress is posted to the UI thread before the dialog views are touched;
                        // the value is cast to int and also shown as a percentage.
                        ViewUtils.runOnUiThread(() -> {
                            try {
                                // These views exist only when progressDialog ran, so silent
                                // downloads skip the UI update.
                                if (ObjectUtils.isNotEmpty(dialogPb)) {
                                    dialogPb.setProgress((int) progress);
                                }
                                if (ObjectUtils.isNotEmpty(dialogTv)) {
                                    dialogTv.setText(progress + "%");
                                }
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        });
                    }

                    @Override
                    public void onFinish(String fileName) {
                        // Extraction starts only once the download has finished, using the file
                        // name the download reports.
                        unZip(fileName,updateBean);
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.e("qwh","error:"+msg);
                        // Clearing the flag lets a later version check start the download again.
                        downZip = false;
                        dismissDialog();
                    }
                });


            }
        }

    }





    /**
     * Builds the progress dialog and keeps its bar and label in fields so the download listener
     * can update them; touches outside do not close it, so it stays until dismissDialog runs.
     */
    private void progressDialog() {
        dialog = new Dialog(requireActivity(), R.style.dialog_custom);
        View inflate = LayoutInflater.from(requireActivity()).inflate(R.layout.core_dialog_loading_layout, null);
        dialog.setContentView(inflate);
        dialogPb = inflate.findViewById(R.id.dialog_pb);
        dialogTv = inflate.findViewById(R.id.dialog_tv);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }




}
