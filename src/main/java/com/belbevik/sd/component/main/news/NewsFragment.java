/*
 * Builds the home news screen: a header with logo, search box, up to two right-hand icons and a
 * background, above a tab strip bound to a ViewPager2 of channel pages. Remote config arrives
 * through NewsFgtModel.baseConfigData; setConfig caches it in MMKV and styles the header through
 * setNavigation and setIndicator, or falls back to setDefaultNav. The channel list from
 * mutableLiveData is merged into the Room ChannelDao by compareListNew, and the liked and locked
 * rows become mDataList for setChildFragment. Selecting a tab whose channel carries its own
 * NavconfigBean restyles the header. A stored gray-mode flag desaturates views, and location fixes
 * can swap the stored "city" channel through flushCity.
 */
package com.belbevik.sd.component.main.news;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.NavconfigBean;
import com.belbevik.core.bean.PopupBean;
import com.belbevik.core.bean.TagBarBean;
import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelDao;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.GradientView;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.view.NoPaddingTextView;
import com.belbevik.core.view.TitlePopup;
import com.belbevik.core.view.ViewPager2;
import com.belbevik.sd.R;
import com.belbevik.sd.component.city.CityBean;
import com.belbevik.sd.component.city.CityModel;
import com.belbevik.sd.component.city.ProvinceBean;
import com.belbevik.sd.component.main.MainAty;
import com.tencent.mmkv.MMKV;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-栏目切换，点击子栏目
 */
public class NewsFragment extends BaseFragment implements LocationUtils.LocationUtilsInterface {
    /**
     * Channels shown both as tab titles and as pager pages. Both adapters read it by index, so it
     * must be replaced or refilled before setChildFragment notifies them. compareListNew,
     * flushCity and the edit dialog's dismiss callback replace it.
     */
    List<ChannelData> mDataList = new ArrayList<>();
    /**
     * Page to select on the next setChildFragment. After use it is set to -20, which is outside
     * 0..size-1, so later rebuilds keep the current page unless compareListNew or channelEdit sets
     * it again.
     */
    int position = 1;//初始展示第二个栏目
    int cityPosi = 4;
    /**
     * How many leading channels are marked liked when rows are written with hasCount true.
     * compareListNew clamps it to the server list size and stores it under NAV_NUM for the next
     * comparison.
     */
    int displaynum = 20;//默认显示的栏目个数
    /**
     * Server navigation version. When navigaModel is 1, a value above the stored NAV_VER replaces
     * the whole channel table.
     */
    int navigaVersion = 0;
    int navigaModel;
    /**
     * Search hint text. It comes from keyWordLiveData or search_placeholder, with the string
     * resource as fallback, and is passed to the search screen as "hotword".
     */
    String keyWord = "";
    /**
     * Parsed from the channel response. The value 2 hides the tab row and shrinks the header to
     * the logo row.
     */
    int topshow = 1;
    /**
     * Read from config.fontSize in setConfig and persisted only when saveFontSize is called.
     */
    private int fontSize;
    /**
     * Server-chosen start tab. compareListNew copies it into position, and the channel callback
     * copies it into showPosition for gray mode.
     */
    int showIndex = 0;

    private MMKV mmkv;
    private CityModel cityModel;
    private LinearLayout layoutIcon;
    private ImageView iconRed;
    private CardView layoutSearch;
    UserEntity user;
    private UsersViewModel usersViewModel;
    private ImageView mTopIcon;
    View topView;
    /**
     * Global tab bar style taken from navconfig.configure.tagBar. It supplies the title margins,
     * colours, font sizes and underline of each tab.
     */
    TagBarBean tagBarBean;
    /**
     * Tab bar style from the selected channel's own config. While it is non-null, its title and
     * underline colours override tagBarBean's, and tagBarBean's layout margins are skipped when
     * title views are built.
     */
    TagBarBean tagBarBeanNav;
    private ImageView searchIv;
    /**
     * Shared by every gray-mode branch. Saturation 0 makes the colour filter grayscale and 1
     * restores colour; the filter is rebuilt from cm each time, so the order of setSaturation and
     * setColorFilter matters.
     */
    Paint paint = new Paint();
    ColorMatrix cm = new ColorMatrix();
    /**
     * Height in dp of the logo and search row above the tabs. It is used for the tab row's top
     * margin, the header height and the background's bottom margin.
     */
    int bgLlHeight = 40;
    /**
     * Allows the selected tab's onSelected to apply or undo a channel-level header config once per
     * page selection. onPageSelected sets it to true, and the first application clears it.
     */
    boolean fristRefresh = true;
    /**
     * Becomes true as soon as any channel carries a configure object. Nothing in this class sets
     * it back to false, and it switches the title views from onSelected styling to onEnter
     * styling.
     */
    boolean hasNavconfig = false;
    private NewsFgtModel viewModel;
    MagicIndicator newsIndicator;
    MagicIndicator newsTopIndicator;
    RelativeLayout newsHead;
    View viewLine;
    /**
     * Bound by ButterKnife. The header layout is inflated into it in initView.
     */
    @BindView(R.id.news_top)
    RelativeLayout newsTop;
    NewsFragmentAdapter newsFragmentAdapter;
    @BindView(R.id.news_viewpager)
    ViewPager2 newsViewpager;
    CommonNavigatorAdapter commonNavigatorAdapter;
    ImageView newsChannelEdit;
    GradientView gradientView;
    TextView search;
    private ImageView newsCenter;
    /**
     * Parsed global navigation config. It is kept so that setNavigation can restore it when a tab
     * without its own config is selected after one that had one.
     */
    NavconfigBean navconfigBean;
    /**
     * Background of the last applied config. The topshow == 2 branch reads it to decide whether
     * the gradient must reach down into the hidden tab row.
     */
    NavconfigBean.Background background;
    private String param = "";
    private LottieAnimationView animationView;
    /**
     * 通道编辑界面
     */
    ChannelEditDialog dialog;
    /**
     * Logo and search row. setMagin and setNavigation push it below the status bar.
     */
    LinearLayout bgLl;
    CommonNavigator commonNavigator;
    private List<ProvinceBean> mCityLists;
    ChannelDao channelDao;
    ImageView bgTopNav;
    LinearLayout layoutTop;
    LinearLayout newll;
    /**
     * Page index that gets desaturated in gray mode; it is taken from the server's showIndex.
     */
    int showPosition;
    /**
     * Whether each right-hand icon shows the unread-message dot. They are set from the config's
     * showMessage and checked by the unread observer and by onResume.
     */
    private boolean showMessage,showMessageTwo;
    /**
     * Status bar height in pixels. It is added to the header height and to top margins so content
     * starts below the bar.
     */
    int barHigh;
    LinearLayout newsIconLl;
    NoPaddingTextView newsIconJf;
    NoPaddingTextView newsIconJfTwo;
    ImageView newsIconIv,newsIconIvTwo;
    TextView newsIconNum,newsIconNumTwo;
    private ImageView mTopIconTwo;
    LinearLayout newsIconLlTwo;
    private LottieAnimationView animationViewTwo;
    private LinearLayout layoutIconTwo;
    private ImageView iconRedTwo;
    /**
     * MMKV keys that hold the last applied navigation version and displayed-channel count;
     * compareListNew reads and writes both.
     */
    public static final String NAV_VER = "NAV_VER";
    public static final String NAV_NUM = "NAV_NUM";
    private ImageView newsLogo;
    /**
     * Tint colours for the score-type right icons. They are used by setNoLoginState for the login
     * icon and text.
     */
    String color;
    String colorTwo;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news;
    }

    /**
     * Resolves the view-model, DAO and MMKV, binds every header view, applies gray mode to the
     * header, then wires the search, edit, unread, login and page-change listeners. The channel
     * adapter starts empty here and is filled later by setChildFragment.
     */
    @Override
    protected void initView() {
        viewModel = getAtyScopeVm(NewsFgtModel.class);
        channelDao = AppDatabase.getInstance().channelDao();
        mmkv = MMKV.defaultMMKV();
        barHigh = BarUtils.getStatusBarHeight();
        // With attachToRoot set to true, inflate returns newsTop itself, so topView is the header
        // container that holds every view looked up below.
        topView  = getLayoutInflater().inflate(R.layout.app_layout_news_sdxw, newsTop, true);
        newll = topView.findViewById(R.id.news_layout);
        bgTopNav = topView.findViewById(R.id.bg_top_nav);
        gradientView = topView.findViewById(R.id.bg_top_gradient);
        newsIndicator = topView.findViewById(R.id.news_indicator);
        newsChannelEdit = topView.findViewById(R.id.news_channel_edit);
        viewLine=topView.findViewById(R.id.news_top_line);
        layoutTop = topView.findViewById(R.id.news_rl);
        newsHead = topView.findViewById(R.id.news_head);
        newsIconLl = topView.findViewById(R.id.news_icon_ll);
        newsIconJf = topView.findViewById(R.id.news_icon_jf);
        newsIconIv = topView.findViewById(R.id.news_icon_iv);
        newsIconNum = topView.findViewById(R.id.news_icon_jfnum);
        newsIconLlTwo = topView.findViewById(R.id.news_icon_ll_two);
        newsIconJfTwo = topView.findViewById(R.id.news_icon_jf_two);
        newsIconIvTwo = topView.findViewById(R.id.news_icon_iv_two);
        newsIconNumTwo = topView.findViewById(R.id.news_icon_jfnum_two);
        // Gray mode is read from MMKV, so this uses whatever value setConfig stored earlier. The
        // header and tab area get a hardware layer whose paint carries the grayscale filter, and
        // the activity's bottom navigation is grayed too.
        if (MMKV.defaultMMKV().decodeInt("isGrayMode") == 1) {
            //埋点 开启变灰事件
            setPointBean();
            Log.e("GrayMode11111","1111111");
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            topView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            newsHead.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            if(getActivity() instanceof MainAty) {
                ((MainAty)getActivity()).setBottomNavGray();
            }
        }
        bgLl = topView.findViewById(R.id.bg_ll);
        newsLogo = topView.findViewById(R.id.news_logo);
        newsCenter = topView.findViewById(R.id.news_center);
        mTopIcon = topView.findViewById(R.id.news_icon);
        iconRed = topView.findViewById(R.id.news_icon_red);
        animationView = topView.findViewById(R.id.news_icon_json);
        layoutIcon = topView.findViewById(R.id.news_icon_layout);
        layoutSearch = topView.findViewById(R.id.layout_search);
        search = topView.findViewById(R.id.news_search);
        searchIv = topView.findViewById(R.id.news_search_icon);
        mTopIconTwo = topView.findViewById(R.id.news_icon_two);
        animationViewTwo = topView.findViewById(R.id.news_icon_json_two);
        layoutIconTwo = topView.findViewById(R.id.news_icon_layout_two);
        iconRedTwo = topView.findViewById(R.id.news_icon_red_two);
        // Must run after bgLl and layoutTop are bound, because it edits their layout params.
        setMagin();
        // Reports a search click event, then opens the search screen with the current hint word so
        // it can prefill the query.
        layoutSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                PointBean pointBean = new PointBean();
                pointBean.setPage_title(PointConstant.HOME);
                PointUtil.onEvent(PointConstant.SEARCH_CLICK, pointBean);
                ARouter.getInstance().build("/search/SearchAty").withString("hotword", keyWord).navigation(getActivity());
            }
        });
        newsChannelEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                channelEdit();
            }
        });
        newsFragmentAdapter = new NewsFragmentAdapter(this);
        newsViewpager.setAdapter(newsFragmentAdapter);
        commonNavigator = new CommonNavigator(getActivity());
        // Keeps one page on each side of the current page alive.
        newsViewpager.setOffscreenPageLimit(1);
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        // The red dot appears only on an icon that is currently visible and configured to show
        // messages. A null or zero count hides both dots.
        usersViewModel.readMyunReadMessage.observe(this, integer -> {
            if (integer != null && integer > 0) {
                if (layoutIcon.getVisibility() == View.VISIBLE && showMessage) {
                    iconRed.setVisibility(View.VISIBLE);
                }
                if (layoutIconTwo.getVisibility() == View.VISIBLE && showMessageTwo) {
                    iconRedTwo.setVisibility(View.VISIBLE);
                }
            } else {
                iconRed.setVisibility(View.GONE);
                iconRedTwo.setVisibility(View.GONE);
            }
        });

        // Each login emission refreshes the score text on whichever score layouts are visible.
        usersViewModel.loginLivedata.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                setScore(userEntity.getScore());
            }
        });
        newsViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (MMKV.defaultMMKV().decodeInt("isGrayMode") == 1) {
                    //埋点 开启变灰事件
                    setPointBean();
                    Log.e("GrayMode22222","1111111");
                    // Only the page at showPosition is drawn gray. For example, with showPosition
                    // 0, swiping to page 1 sets saturation back to 1 so that page shows in colour.
                    if (position == showPosition){
                        cm.setSaturation(0);
                        paint.setColorFilter(new ColorMatrixColorFilter(cm));
                        newsViewpager.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }else {
                        cm.setSaturation(1);
                        paint.setColorFilter(new ColorMatrixColorFilter(cm));
                        newsViewpager.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }
                }
                // Keeps the tab strip selection in step with the pager.
                commonNavigator.onPageSelected(position);
                // Re-arms the one-time channel-config check in the title view's onSelected for the
                // newly selected page.
                fristRefresh = true;
                PointBean pointBean = new PointBean();
                // Reports a tab event named after the selected channel. The pager index is used
                // directly as an index into mDataList.
                pointBean.setButton_name(mDataList.get(position).getCatename());
                pointBean.setPage_title(PointConstant.HOME);
                PointUtil.onEvent(PointConstant.NEWS_TOP_TAB, pointBean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Replaces the login prompt with the formatted score on each visible score layout. It switches
     * the number to 18 sp, against 12 sp in the logged-out state.
     */
    private void setScore(String scoreNum) {
        if (newsIconLl.getVisibility() == View.VISIBLE){
            newsIconJf.setVisibility(View.VISIBLE);
            newsIconIv.setVisibility(View.GONE);
            newsIconNum.setText(NumberUtil.formatScoreNum(scoreNum));
            newsIconNum.setTextSize(18);
            newsIconNum.postInvalidate();
        }
        if (newsIconLlTwo.getVisibility() == View.VISIBLE){
            newsIconJfTwo.setVisibility(View.VISIBLE);
            newsIconIvTwo.setVisibility(View.GONE);
            newsIconNumTwo.setText(NumberUtil.formatScoreNum(scoreNum));
            newsIconNumTwo.setTextSize(18);
            newsIconNumTwo.postInvalidate();
        }
    }


    /**
     * Reports the gray-mode event. If a cached base config exists, the whole config is sent as a
     * map; otherwise a bean with a fixed name and the empty title is sent.
     */
    private void setPointBean() {
        String baseConfigInfo = MMKV.defaultMMKV().decodeString("base_config_info");
        if(!TextUtils.isEmpty(baseConfigInfo)){
            Map<String,Object> map = GsonUtils.fromJson(baseConfigInfo,new TypeToken<Map<String,Object>>(){}.getType());
            PointUtil.onEvent(PointConstant.IS_GRAY_MODEL,map);
        }else {
            PointBean pointBean = new PointBean();
            pointBean.setName("IS_GRAY_MODE");
            pointBean.setTitle(baseConfigInfo);
            PointUtil.onEvent(PointConstant.IS_GRAY_MODEL,pointBean);
        }
    }

    /**
     * Builds the styled tab strip on the given indicator; setConfig chooses either the centre
     * indicator or the standard one. Each title view reads tagBarBean, tagBarBeanNav and
     * hasNavconfig when its callbacks run, so changing those fields and calling
     * notifyDataSetChanged restyles the tabs.
     */
    private void setIndicator(MagicIndicator magicIndicator) {
        if (!ObjectUtils.isEmpty(tagBarBean) && !ObjectUtils.isEmpty(tagBarBean.getBackgroundColor())) {
            magicIndicator.setBackgroundColor(ColorUtil.getColorArgb(tagBarBean.getBackgroundColor()));
        }
        commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Also detects whether any channel has its own config. That decides whether
                // styling happens in onSelected or in onEnter.
                if (!ObjectUtils.isEmpty(mDataList)) {
                    for (ChannelData bean : mDataList) {
                        if (ObjectUtils.isNotEmpty(bean.getConfigure())) {
                            hasNavconfig = true;
                            break;
                        }
                    }
                }
                Log.e("qwh", "getCount:");
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.top_pager_title_layout);
                ImageView top_img = commonPagerTitleView.findViewById(R.id.title_img);
                CardView top_line = commonPagerTitleView.findViewById(R.id.title_down_line);
                TextView title_text = commonPagerTitleView.findViewById(R.id.title_text);//文字
                title_text.setText(mDataList.get(index).getCatename());
                title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                SDTypeFaces.setTitleTabTypeface(title_text);
                // If the channel has an image, this hides the text and shows the image instead.
                setImageTitle(index, top_img, title_text);
                // 根据tagBarBean进行设置
                if (tagBarBean != null && tagBarBeanNav == null) {
                    // These margins apply only when no channel-level style is active. The first
                    // tab gets a fixed 13 dp left margin, and the others get half the spacing on
                    // each side; for example, tagSpacing 20 gives 10 dp left and right.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_text.getLayoutParams();
                    if (index == 0) {
                        layoutParams.leftMargin = ConvertUtils.dp2px(13);
                    } else {
                        layoutParams.leftMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                    }
                    layoutParams.rightMargin = ConvertUtils.dp2px(tagBarBean.getTagSpacing() >> 1);
                    title_text.setLayoutParams(layoutParams);
                    // 下划线
                    switch (tagBarBean.getFlagStyle()) {
                        // Flag style 0 hides the underline. Style 1 shows it in the flag colour,
                        // and any other value leaves the layout default.
                        case 0:
                            //隐藏
                            top_line.setVisibility(View.GONE);
                            break;
                        case 1:
                            top_line.setVisibility(View.VISIBLE);
                            top_line.setCardBackgroundColor(ColorUtil.getColorArgb(tagBarBean.getFlagColor()));
                            break;
                    }
                }
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // 根据tagBarBean 进行设置
                        if (tagBarBean != null && hasNavconfig == false) {
                            // Runs only when no channel has its own config. The server font size
                            // is halved; for example, fontSize 36 gives 18 sp, and the enlarged
                            // styles 1 and 3 give 19 sp, with styles 2 and 3 also bold.
                            title_text.setTextColor(ColorUtil.getColorArgb(tagBarBean.getTitleSelectColor()));
                            // 字体样式（0:默认，1:放大，2:加粗，3:加粗放大）
                            switch (tagBarBean.getSelectFontStyle()) {
                                case 0:
                                    title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                    break;
                                case 1:
                                    title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                    break;
                                case 2:
                                    title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                    SDTypeFaces.setTitleTabBold(title_text);
                                    break;
                                case 3:
                                    title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                    SDTypeFaces.setTitleTabBold(title_text);
                                    break;
                            }
                            // 下划线样式
                            if (tagBarBean.getFlagStyle() == 1) {
                                top_line.setVisibility(View.VISIBLE);
                            }
                        }
                        // 根据nav进行数据设置
                        if (!hasNavconfig) {
                            // The remaining code handles channel-level configs and only runs once
                            // some channel has one.
                            return;
                        }
                        NavconfigBean config = mDataList.get(index).getConfigure();
                        // The selected channel has a config with a background, so its header
                        // config is applied once. notifyDataSetChanged then rebuilds the titles so
                        // they pick up the new tagBarBeanNav colours.
                        if (commonNavigatorAdapter != null && !checkObjIsNull(config) && fristRefresh) {
                            fristRefresh = false;
                            setNavigationPart(mDataList.get(index).getConfigure());
                            commonNavigatorAdapter.notifyDataSetChanged();
                        } else if (commonNavigatorAdapter != null && checkObjIsNull(config) && fristRefresh && tagBarBeanNav != null) {
                            fristRefresh = false;
                            tagBarBeanNav = null;
                            setNavigation(navconfigBean);
                            commonNavigatorAdapter.notifyDataSetChanged();
                        }
                        Log.e("commonPagerTitleView", "onSelected:" + index);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Hides the underline and resets the text to the normal global style; a
                        // channel-level title colour, if present, overrides the colour.
                        top_line.setVisibility(View.GONE);//点击选择完成后隐藏下划线
                        if (tagBarBean != null) {
                            title_text.setTextColor(ColorUtil.getColorArgb(tagBarBean.getTitleColor()));
                            // Integer division by 2 gives the same size as the shift used in the
                            // selected state, so deselected and default-selected text match in
                            // size.
                            title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() / 2);
                            if (tagBarBean.getBoldFont() == 0) {
                                String path = AppUtils.getFontBoldPath();
                                if (TextUtils.isEmpty(path)) {
                                    title_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                }
                            } else {
                                SDTypeFaces.setTitleTabBold(title_text);
                            }
                        }
                        if (tagBarBeanNav != null) {
                            title_text.setTextColor(ColorUtil.getColorArgb(tagBarBeanNav.getTitleColor()));
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // 进入 百分比
                        if (tagBarBean != null && enterPercent >= 0.7 && hasNavconfig) {
                            // This path styles titles while a swipe is under way, once 70% of the
                            // incoming tab is visible. It is used only when channel configs exist,
                            // because onSelected skips global styling in that case.
                            if (tagBarBeanNav == null) {
                                title_text.setTextColor(ColorUtil.getColorArgb(tagBarBean.getTitleSelectColor()));
                            }
                            // 字体样式（0:默认，1:放大，2:加粗，3:加粗放大）
                            switch (tagBarBean.getSelectFontStyle()) {
                                case 0:
                                    title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                    break;
                                case 1:
                                    title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                    break;
                                case 2:
                                    title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagBarBean.getFontSize() >> 1);
                                    SDTypeFaces.setTitleTabBold(title_text);
                                    break;
                                case 3:
                                    title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tagBarBean.getFontSize() >> 1) + 1);
                                    SDTypeFaces.setTitleTabBold(title_text);
                                    break;
                            }
                            //下划线样式
                            if (tagBarBean.getFlagStyle() == 1) {
                                top_line.setVisibility(View.VISIBLE);
                            }
                        }
                        if (tagBarBeanNav != null && enterPercent >= 0.7 && hasNavconfig) {
                            // The channel-level selected colours override the global ones set just
                            // above.
                            top_line.setCardBackgroundColor(Color.TRANSPARENT);
                            title_text.setTextColor(Color.TRANSPARENT);
                            title_text.setTextColor(ColorUtil.getColorArgb(tagBarBeanNav.getTitleSelectColor()));
                            top_line.setCardBackgroundColor(ColorUtil.getColorArgb(tagBarBeanNav.getFlagColor()));
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        // Tapping an adjacent tab scrolls smoothly, while farther taps jump. For
                        // example, from page 2, tapping 3 animates, but tapping 6 switches
                        // instantly.
                        newsViewpager.setCurrentItem(index, Math.abs(newsViewpager.getCurrentItem() - index) <= 1);

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn, because the underline is the CardView inside each title
                // layout.
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling to the indicator's animation.
        CustomVPHelper.bind(magicIndicator, newsViewpager);
    }

    /**
     * Loads the image into a custom target and sets the drawable only when it is ready. The
     * cleared callback leaves the view untouched.
     */
    private void setImage(String imageUrl, ImageView imageView) {
        Log.e("qwhh", imageUrl);
        Glide.with(requireActivity()).load(imageUrl).into(new CustomTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Log.e("qwhh", "height:" + resource.getIntrinsicHeight() + ",width:" + resource.getIntrinsicWidth() + ",viewHeight:" + imageView.getHeight() + ",viewWidth:" + imageView.getWidth());
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    //动态nav中图片标题设置
    private void setImageTitle(int index, ImageView top_img, TextView top_text) {
        // An image URL replaces the text title. Its width is imageWidth in dp, and the height
        // comes from the layout.
        ChannelData data = mDataList.get(index);
        String url = data.getImage();
        if (!ObjectUtils.isEmpty(url)) {
            top_text.setVisibility(View.GONE);
            top_img.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_img.getLayoutParams();
            params.width = ConvertUtils.dp2px(data.getImageWidth());
            top_img.setLayoutParams(params);
            Glide.with(getActivity()).load(data.getImage())
                    .fitCenter()
                    .into(top_img);
        } else {
            top_text.setVisibility(View.VISIBLE);
            top_img.setVisibility(View.GONE);
        }
    }

    // 设置左右图标 标题 背景图
    private void setNavigationPart(NavconfigBean config) {
        // Applies one channel's own header config when its tab is selected. It changes icons,
        // centre content, status bar, background and tab bar style, but it does not set click
        // listeners, so the handlers set by setNavigation stay on those views.
        NavconfigBean.Left left = config.getLeft();
        if (left != null) {
            if ("none".equals(left.getType())) {
                newsLogo.setVisibility(View.GONE);
            } else {
                Glide.with(getActivity()).load(left.getIcon()).into(newsLogo);
            }
        }
        // 右按钮
        NavconfigBean.Right right = config.getRight();
        if (right != null) {
            // A config that turns on the unread dot also requests a fresh unread count, whose
            // observer then shows the dot.
            showMessage = right.getShowMessage();
            if (showMessage){
                usersViewModel.getMyunReadMessage();
            }
            if ((!TextUtils.isEmpty(right.getIcon()) && !TextUtils.isEmpty(right.getType())) && !("none".equals(right.getType()))) {
                setRight(right);
            }else {
                layoutIcon.setVisibility(View.GONE);
            }
        }
        // Called even when this config has no second icon, so a second icon left over from the
        // global config is hidden.
        setRight2nd(config);
        // 中间内容
        NavconfigBean.Center center = config.getCenter();
        if (center != null) {
            String type = center.getType();
            // "navTags" puts the tabs in the centre slot. Once newsTopIndicator is non-null, the
            // header height and topshow logic treat the separate tab row as absent.
            if ("navTags".equals(type)) {
                layoutSearch.setVisibility(View.GONE);
                newsTopIndicator = topView.findViewById(R.id.news_top_indicator);
                newsTopIndicator.setVisibility(View.VISIBLE);
            } else if ("image".equals(type)) {
                layoutSearch.setVisibility(View.GONE);
                newsCenter.setVisibility(View.VISIBLE);
                //scale 时居中裁剪展示
                if ("scale".equals(center.getContentMode())) {
                    Glide.with(getActivity()).load(center.getIcon()).centerCrop().into(newsCenter);
                } else {
                    Glide.with(getActivity()).load(center.getIcon()).into(newsCenter);
                }
            } else if ("search".equals(type)) {
                layoutSearch.setVisibility(View.VISIBLE);
            }
            if ("none".equals(type)) {
                layoutSearch.setVisibility(View.GONE);
            }
            // Search box and placeholder colours are applied for any centre type, including hidden
            // ones. The search icon drawable is wrapped and tinted to match the placeholder.
            if (center.getSearchColor() != null && !center.getSearchColor().isEmpty()) {
                layoutSearch.setCardBackgroundColor(ColorUtil.getColorArgb(center.getSearchColor()));
            }
            if (center.getPlaceholderColor() != null && !center.getPlaceholderColor().isEmpty()) {
                search.setTextColor(ColorUtil.getColorArgb(center.getPlaceholderColor()));
                Drawable mDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search));
                mDrawable.setTint(ColorUtil.getColorArgb(center.getPlaceholderColor()));
                searchIv.setImageDrawable(mDrawable);
            }
        }
        if ("dark".equals(config.getStatusBarStyle())) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(getActivity()).statusBarDarkFont(false, 0.2f).init();
        }
        //背景
        background = config.getBackground();
        if (background != null) {
            String type = background.getType();
            // The background is sized first, then any previous gradient is cleared, and then one
            // of image, colour or gradient is drawn.
            setScale(background.getScale(), gradientView);
            gradientView.setVisibility(View.VISIBLE);
            gradientView.clearColor();
            if ("image".equals(type)) {
                Glide.with(getActivity()).load(background.getUrl()).into(gradientView);
            } else if ("color".equals(type)) {
                gradientView.setBackgroundColor(ColorUtil.getColorArgb(background.getColor()));
            } else if ("gradient".equals(type)) {
                // The gradient runs from color to endColor with stops at location and 1. For
                // example, location 0.3 keeps the start colour's influence up to 30% of the
                // height.
                gradientView.setColor(ColorUtil.getColorArgb(background.getColor()), ColorUtil.getColorArgb(background.getEndColor()), new float[]{background.getLocation(), 1});
            }
        }
        // Setting this makes deselected and entering titles use the channel's colours. Clearing
        // the backgrounds first means a channel style without a background colour shows the layout
        // default.
        tagBarBeanNav = config.getTagBar();
        layoutTop.setBackgroundResource(0);
        newsIndicator.setBackgroundResource(0);
        if (tagBarBeanNav != null) {
            if (!TextUtils.isEmpty(tagBarBeanNav.getEditMenu())) {
                Glide.with(getActivity()).load(tagBarBeanNav.getEditMenu()).fitCenter().into(newsChannelEdit);
                newsChannelEdit.setVisibility(View.VISIBLE);
            } else {
                newsChannelEdit.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tagBarBeanNav.getBackgroundColor())) {
                // 背景色
                layoutTop.setBackgroundColor(ColorUtil.getColorArgb(tagBarBeanNav.getBackgroundColor()));
            }
        }
    }


    /**
     * Shows and fills the second right icon, or hides it when the config has none or its icon or
     * type is empty or "none". It also requests unread counts when that icon wants the dot.
     */
    private void setRight2nd(NavconfigBean config) {
        NavconfigBean.Right right2nd = config.getRight2nd();
        if (right2nd != null) {
            showMessageTwo = right2nd.getShowMessage();
            if (showMessageTwo){
                usersViewModel.getMyunReadMessage();
            }
            if ((!TextUtils.isEmpty(right2nd.getIcon()) && !TextUtils.isEmpty(right2nd.getType())) && !("none".equals(right2nd.getType()))) {
                setRightTwo(right2nd);
            }else {
                layoutIconTwo.setVisibility(View.GONE);
            }
        }else {
            layoutIconTwo.setVisibility(View.GONE);
        }
    }

    /**
     * 设置navigationConfig内容
     *
     * @param navconfigBean navigationBean
     */
    private void setNavigation(NavconfigBean navconfigBean) {
        // Applies the global navigation config from setConfig, and is also used to restore it.
        // Unlike setNavigationPart, it attaches the click handlers and sizes the header from
        // configure.tagBar.
        NavconfigBean.Left left = navconfigBean.getLeft();
        if (left != null) {
            if ("none".equals(left.getType())) {
                newsLogo.setVisibility(View.GONE);
            } else {
                Glide.with(getActivity()).load(left.getIcon()).into(newsLogo);
                newsLogo.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Opens the configured target of the logo through AtyIntent.
                        AtyIntent.to(left.getOpentype(), left.getParam());
                    }
                });
            }
        }
        // 右按钮
        NavconfigBean.Right right = navconfigBean.getRight();
        if (right != null) {
            showMessage = right.getShowMessage();
            if (showMessage){
                usersViewModel.getMyunReadMessage();
            }
            List<PopupBean> children = right.getChildren();
            if ((!TextUtils.isEmpty(right.getIcon()) && !TextUtils.isEmpty(right.getType())) && !("none".equals(right.getType()))) {
                setRight(right);
                layoutIcon.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // A non-empty opentype opens directly. Otherwise the children are shown in
                        // a popup, and showPopupView itself falls back to AtyIntent when there are
                        // no children.
                        if (!TextUtils.isEmpty(right.getOpentype())) {
                            AtyIntent.to(right.getOpentype(), right.getParam());
                        } else {
                            showPopupView(children, right.getOpentype(), right.getParam(), layoutIcon);
                        }
                    }
                });
            }else {
                layoutIcon.setVisibility(View.GONE);
            }
        }
        NavconfigBean.Right rightTwo = navconfigBean.getRight2nd();
        if (rightTwo != null) {
            if ((!TextUtils.isEmpty(rightTwo.getIcon()) && !TextUtils.isEmpty(rightTwo.getType())) && !("none".equals(rightTwo.getType()))) {
                // setRight2nd reads getRight2nd from the same bean again and draws the icon, while
                // the listener below makes it clickable.
                setRight2nd(navconfigBean);
                List<PopupBean> childrenTwo = rightTwo.getChildren();
                layoutIconTwo.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        if (!TextUtils.isEmpty(rightTwo.getOpentype())) {
                            AtyIntent.to(rightTwo.getOpentype(),rightTwo.getParam());
                        }else {
                            showPopupView(childrenTwo,rightTwo.getOpentype(),rightTwo.getParam(),layoutIconTwo);
                        }
                    }
                });
            }else {
                layoutIconTwo.setVisibility(View.GONE);
            }
        }
        // 中间内容
        NavconfigBean.Center center = navconfigBean.getCenter();
        if (center != null) {
            String type = center.getType();
            if ("navTags".equals(type)) {
                layoutSearch.setVisibility(View.GONE);
                newsTopIndicator = topView.findViewById(R.id.news_top_indicator);
                newsTopIndicator.setVisibility(View.VISIBLE);
            } else if ("image".equals(type)) {
                layoutSearch.setVisibility(View.GONE);
                newsCenter.setVisibility(View.VISIBLE);
                //scale 时居中裁剪展示
                if ("scale".equals(center.getContentMode())) {
                    Glide.with(getActivity()).load(center.getIcon()).centerCrop().into(newsCenter);
                } else {
                    Glide.with(getActivity()).load(center.getIcon()).into(newsCenter);
                }
                newsCenter.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        AtyIntent.to(center.getOpentype(),center.getParam());
                    }
                });
            } else if ("search".equals(type)) {
                layoutSearch.setVisibility(View.VISIBLE);
            }
            if ("none".equals(type)) {
                layoutSearch.setVisibility(View.GONE);
            }
            if (center.getSearchColor() != null && !center.getSearchColor().isEmpty()) {
                layoutSearch.setCardBackgroundColor(ColorUtil.getColorArgb(center.getSearchColor()));
            }
            if (center.getPlaceholderColor() != null && !center.getPlaceholderColor().isEmpty()) {
                search.setTextColor(ColorUtil.getColorArgb(center.getPlaceholderColor()));
                Drawable mDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search));
                mDrawable.setTint(ColorUtil.getColorArgb(center.getPlaceholderColor()));
                searchIv.setImageDrawable(mDrawable);
            }
        }
        NavconfigBean.Configure config = navconfigBean.getConfigure();
        if (config != null) {
            //状态栏
            if ("dark".equals(config.getStatusBarStyle())) {
                ImmersionBar.with(getActivity()).statusBarDarkFont(true, 0.2f).init();
            } else {
                ImmersionBar.with(getActivity()).statusBarDarkFont(false, 0.2f).init();
            }
            Log.e("qwh", "BarUtils.getStatusBarHeight()" + barHigh);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) bgLl.getLayoutParams();
            // Places the logo row below the status bar.
            layoutParams1.topMargin = barHigh;
            bgLl.setLayoutParams(layoutParams1);

            //tabBar
            tagBarBean = config.getTagBar();
            if (tagBarBean != null) {
                // When the tabs have their own row, the header height is the tab bar plus the 40
                // dp logo row plus the status bar. For example, a tab bar height of 44 gives
                // dp2px(84) + barHigh. With centre tabs, only the tab bar height is used.
                if (tagBarBean.getHeight() != 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsHead.getLayoutParams();
                    if (newsTopIndicator == null) {
                        layoutParams.height = ConvertUtils.dp2px(tagBarBean.getHeight()+bgLlHeight) + barHigh;
                    } else {
                        layoutParams.height = ConvertUtils.dp2px(tagBarBean.getHeight())+barHigh;
                    }
                    newsHead.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutTop.getLayoutParams();
                    layoutParams2.height = ConvertUtils.dp2px(tagBarBean.getHeight());
                    // The tab row sits directly under the status bar and the logo row.
                    layoutParams2.topMargin = ConvertUtils.dp2px(bgLlHeight) + barHigh;
                    layoutTop.setLayoutParams(layoutParams2);
                }

                // 背景色
                if (tagBarBean.getBackgroundColor() != null && !tagBarBean.getBackgroundColor().isEmpty()) {
                    layoutTop.setBackgroundColor(ColorUtil.getColorArgb(tagBarBean.getBackgroundColor()));
                }
                // 最后一个编辑入口
                if (!TextUtils.isEmpty(tagBarBean.getEditMenu())) {
                    Glide.with(getActivity()).load(tagBarBean.getEditMenu()).fitCenter().into(newsChannelEdit);
                    newsChannelEdit.setVisibility(View.VISIBLE);
                } else {
                    newsChannelEdit.setVisibility(View.GONE);
                }
                // 底部线
                viewLine.setVisibility(tagBarBean.getBottomLine()==1?View.VISIBLE:View.GONE);
            }
            //背景
            background = config.getBackground();
            if (background != null) {
                String type = background.getType();
                setScale(background.getScale(), gradientView);
                gradientView.setVisibility(View.VISIBLE);
                gradientView.clearColor();
                if ("image".equals(type)) {
                    Glide.with(getActivity()).load(background.getUrl()).into(gradientView);
                } else if ("color".equals(type)) {
                    gradientView.setBackgroundColor(ColorUtil.getColorArgb(background.getColor()));
                } else if ("gradient".equals(type)) {
                    gradientView.setColor(ColorUtil.getColorArgb(background.getColor()), ColorUtil.getColorArgb(background.getEndColor()), new float[]{background.getLocation(), 1});
                }
            }
        }
    }


    /**
     * Default tab strip used when there is no usable navconfig. It shows plain titles with the
     * stock pager indicator and the same tap-to-page behaviour.
     */
    private void setCommonIndicator() {
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                NavigationTitleView commonPagerTitleView = new NavigationTitleView(context);
                commonPagerTitleView.setText(mDataList.get(index).getCatename());
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newsViewpager.setCurrentItem(index, Math.abs(newsViewpager.getCurrentItem() - index) <= 1);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }
        });
        newsIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(newsIndicator, newsViewpager);
    }

    //获取城市列表
    private void getCiryList() {
        // Caches the province list only when it is non-empty. getNowCity needs it to turn a
        // location into a channel id.
        cityModel = getAppScopeVm(CityModel.class);
        cityModel.mutableLiveData.observe(this, new Observer<List<ProvinceBean>>() {
            @Override
            public void onChanged(List<ProvinceBean> cityLists) {
                if (cityLists != null && cityLists.size() > 0) {
                    mCityLists = cityLists;
                }
            }
        });
        cityModel.requestCityList();
    }

    //设置栏目fragment
    private void setChildFragment(boolean rebuildAdapter) {
        // Passing true, with an adapter that already holds data, installs a new adapter so
        // ViewPager2 recreates every page. Passing false reuses the adapter and only updates its
        // data.
        if (newsFragmentAdapter.mDataList != null && rebuildAdapter) {
            newsFragmentAdapter = new NewsFragmentAdapter(this);
            newsViewpager.setAdapter(newsFragmentAdapter);
        }
        newsFragmentAdapter.setData(mDataList);
        commonNavigator.notifyDataSetChanged();//刷新和数据页面同步
        if (mDataList != null && mDataList.size() > 0) {
            for (ChannelData bean : mDataList) {
                if (ObjectUtils.isNotEmpty(bean.getConfigure())) {
                    hasNavconfig = true;
                    break;
                }
            }
            // A pending position in range is selected without animation and then consumed.
            // Otherwise an out-of-range current item is pulled back; for example, current item 5
            // with 3 channels moves to page 1, or to 0 when only one channel remains.
            if (position >= 0 && mDataList.size() > position) {
                newsViewpager.setCurrentItem(position, false);
                if (MMKV.defaultMMKV().decodeInt("isGrayMode") == 1) {
                    //埋点 开启变灰事件
                    setPointBean();
                    Log.e("GrayMode33333","1111111");
                    cm.setSaturation(0);
                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    newsViewpager.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
                position = -20;
            } else {
                if (newsViewpager.getCurrentItem() >= mDataList.size()) {
                    if (mDataList.size() >= 2) {
                        newsViewpager.setCurrentItem(1, false);
                    } else {
                        newsViewpager.setCurrentItem(0, false);
                    }
                }
            }
        }
    }

    @Override
    protected void initViewModel() {
        // Starts the config request and subscribes to its results. Each config emission also
        // starts the channel request, whose result drives compareListNew.
        viewModel.requestConfig();
        viewModel.keyWordLiveData.observe(this, new Observer<String>() {
            @SuppressLint("ResourceType")
            @Override
            public void onChanged(String s) {
                if (s != null && s.length() > 0) {
                    keyWord = s;
                } else {
                    keyWord = getString(R.string.search_hint);
                }
                search.setText(keyWord);
            }
        });
        viewModel.baseConfigData.observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject o) {
                // The channel list is requested whether or not the config arrived.
                viewModel.request("");//获取导航
                if (o == null) {
                    // A null config falls back to the copy cached by setConfig, and to the default
                    // header when the cache is missing or is not valid JSON.
                    String base_config_info = MMKV.defaultMMKV().getString("base_config_info", "");
                    if (base_config_info.length() > 0) {
                        try {
                            setConfig(new JSONObject(base_config_info));//读取缓存
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setDefaultNav();
                        }
                    } else {
                        setDefaultNav();
                    }
                } else {
                    setConfig(o);
                }
            }
        });

        viewModel.mutableLiveData.observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse o) {
                // The response data is written back to JSON and read with org.json. A missing
                // displaynum, version or model makes getInt throw, and the catch then keeps
                // whatever channels were parsed so far.
                ArrayList<ChannelData> dataList = new ArrayList<>();
                if (o != null) {
                    Gson gson = new Gson();
                    String result = gson.toJson(o.getData());
                    try {
                        JSONObject rootObject = new JSONObject(result);
                        JSONArray array = JSONUtils.filterArray(rootObject, "infos");
                        displaynum = rootObject.getInt("displaynum");
                        navigaVersion = rootObject.getInt("version");
                        navigaModel = rootObject.getInt("model");
                        topshow = rootObject.optInt("topshow");
                        showIndex = rootObject.optInt("showIndex");
                        showPosition = showIndex;
                        // When topshow is 2 and the tabs are not in the centre, the header shrinks
                        // to the logo row. A background that is not "all" then drops its bottom
                        // margin so it still fills the shorter header.
                        if (topshow == 2) {
                            layoutTop.setVisibility(View.GONE);
                            if (newsTopIndicator == null) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsHead.getLayoutParams();
                                layoutParams.height = ConvertUtils.dp2px(bgLlHeight) + barHigh;
                                newsHead.setLayoutParams(layoutParams);
                                //设置部分显示单指针，背景需要到达tab 位置
                                if (background != null && !"all".equals(background.getScale())) {
                                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) gradientView.getLayoutParams();
                                    layoutParams2.bottomMargin = 0;
                                    gradientView.setLayoutParams(layoutParams2);
                                }
                            }
                        } else {
                            if (newsTopIndicator == null){
                                layoutTop.setVisibility(View.VISIBLE);
                            }
                        }
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                ChannelData channelData = gson.fromJson(array.get(i).toString(), ChannelData.class);
                                // Each channel records its index in the server list.
                                channelData.setPosition(i);
                                dataList.add(channelData);
                            }
                        }
                    } catch (JSONException e) {
                    }
                    mDataList = dataList;
                }
                // Runs even when the response is null, so the database merge then works on the
                // previous mDataList.
                compareListNew();
            }
        });

        // A province chosen elsewhere in the app also updates the city channel.
        getAppScopeVm(CityModel.class).provinceBeanData.observe(this, new Observer<ProvinceBean>() {
            @Override
            public void onChanged(ProvinceBean cityBean) {
                flushCity(cityBean);
            }
        });
    }

    private void setConfig(JSONObject res) {
        try {
            // The raw config is cached first, so a later null emission can rebuild the header from
            // it.
            MMKV.defaultMMKV().encode("base_config_info", res.toString());
            if (res.has("searchColor")) {
                String searchColor = res.getString("searchColor");
                if (!searchColor.isEmpty()) {
                    layoutSearch.setCardBackgroundColor(ColorUtil.getColorArgb(searchColor));
                }
            }
            if (res.has("search_placeholder")) {
                String search_placeholder = res.getString("search_placeholder");
                if (search_placeholder != null && search_placeholder.length() > 0) {
                    keyWord = search_placeholder;
                } else {
                    keyWord = getString(R.string.search_hint);
                }
                search.setText(keyWord);
            }
            if (res.has("liveConfig")) {
                // The live poster size is read from liveConfig.posterSize, defaulting to 1, and
                // stored for other screens.
                int posterSize = JSONUtils.filterInt(res.toString(), "liveConfig.posterSize", 1);
                mmkv.encode("live_posterSize", posterSize);
            }
            if (res.has("navconfig") && JSONUtils.isJSON(res.get("navconfig").toString())) {
                JSONObject navconfig = res.getJSONObject("navconfig");
                // 解析json
                navconfigBean = GsonUtils.fromJson(navconfig.toString(), new TypeToken<NavconfigBean>() {
                }.getType());
                // The global header is applied first. Tabs then go into the centre indicator if
                // setNavigation created it, in which case the separate tab row is hidden, or into
                // the standard row.
                setNavigation(navconfigBean);
                if (newsTopIndicator != null) {
                    setIndicator(newsTopIndicator);
                    layoutTop.setVisibility(View.GONE);
                } else {
                    setIndicator(newsIndicator);
                }
            } else {
                setDefaultNav();
            }
            if (res.has("buried") && res.getInt("buried") == 1) {
                // 初始化埋点上报
                if (BaseApp.isCanReport()) {
                    // Reporting is started only when the config asks for it and the app allows it.
                    BaseApp.initDzwReport();
                }
            }
            if (res.has("isGrayMode")) {
                // Gray mode is persisted for initView and the page callbacks to read, and a value
                // of 1 grays the activity's bottom navigation right away.
                mmkv.encode("isGrayMode", res.optInt("isGrayMode"));
                if (res.optInt("isGrayMode") == 1 && getActivity() instanceof MainAty){
                    //底部栏目变灰
                    ((MainAty) getActivity()).setBottomNavGray();
                }
            }
            if (res.has("allowLike")){
                mmkv.encode("allowLike", res.optInt("allowLike"));
            }
            int DefaultTabIndex = JSONUtils.filterInt(res.toString(), "config.DefaultTabIndex", 0);
            mmkv.encode("DefaultTabIndex", DefaultTabIndex);

//          隐私协议
            if (res.has("privacyVersion")){
                // Versions are compared as strings, with 1.0.0 as the default when nothing is
                // stored. For example, 1.1.0 against a stored 1.0.0 is greater, which resets the
                // user-agreement flag; the new version is stored in every case.
                String jsonPrivacyVersion = res.optString("privacyVersion");
                if (jsonPrivacyVersion.compareTo(mmkv.decodeString("privacyVersion", "1.0.0"))>0){
                    StorageUtil.setUserAgreementFalse();
                }
                mmkv.encode("privacyVersion",jsonPrivacyVersion);
            }
            // 默认字体
            this.fontSize = JSONUtils.filterInt(res.toString(), "config.fontSize", 0);
            //tv
            BaseApp.getInstance().setTvConfig(JSONUtils.filterObject(res,"tvRadioConfig"));
        } catch (Exception e) {
            // Any failure while applying the config falls back to the default header, even if part
            // of the config was already applied.
            e.printStackTrace();
            setDefaultNav();
        }
    }

    /**
     * Shows the first right icon as a static image, a Lottie animation loaded from a URL, or a
     * score badge. A score badge starts in the login state and switches to the score when a user
     * is already stored.
     */
    private void setRight(NavconfigBean.Right right) {
        layoutIcon.setVisibility(View.VISIBLE);
        if ("image".equals(right.getType())) {
            Glide.with(getActivity()).load(right.getIcon()).into(mTopIcon);
            animationView.setVisibility(View.GONE);
            newsIconLl.setVisibility(View.GONE);
            mTopIcon.setVisibility(View.VISIBLE);
        } else if ("json".equals(right.getType())) {
            animationView.setVisibility(View.VISIBLE);
            mTopIcon.setVisibility(View.GONE);
            newsIconLl.setVisibility(View.GONE);
            animationView.setAnimationFromUrl(right.getIcon());
        } else if ("score".equals(right.getType())){
            color = right.getColor();
            animationView.setVisibility(View.GONE);
            mTopIcon.setVisibility(View.GONE);
            newsIconLl.setVisibility(View.VISIBLE);
            setNoLoginState();
            if (ObjectUtils.isNotEmpty(BaseApp.getInstance().getUserEntity())){
               setScore(BaseApp.getInstance().getUserEntity().getScore());
            }
        }
    }

    /**
     * Shows the login icon and a 12 sp " 登录" label on each visible score badge, tinted with its
     * configured colour when one is set. The layout width becomes wrap_content so the text fits.
     */
    private void setNoLoginState() {
        if (newsIconLl.getVisibility() == View.VISIBLE){
            setLayoutParams(layoutIcon);
            animationView.setVisibility(View.GONE);
            mTopIcon.setVisibility(View.GONE);
            newsIconIv.setVisibility(View.VISIBLE);
            newsIconNum.setText(" 登录");
            newsIconNum.setVisibility(View.VISIBLE);
            newsIconNum.setTextSize(12);
            newsIconJf.setVisibility(View.GONE);
            if (ObjectUtils.isNotEmpty(color)){
                Drawable mDrawable1 = DrawableCompat.wrap(requireActivity().getResources().getDrawable(R.drawable.icon_login));
                mDrawable1.setTint(ColorUtil.getColorArgb(color));
                newsIconIv.setImageDrawable(mDrawable1);
                newsIconNum.setTextColor(ColorUtil.getColorArgb(color));
                newsIconJf.setTextColor(ColorUtil.getColorArgb(color));
            }
        }
        if(newsIconLlTwo.getVisibility() == View.VISIBLE){
            setLayoutParams(layoutIconTwo);
            animationViewTwo.setVisibility(View.GONE);
            mTopIconTwo.setVisibility(View.GONE);
            newsIconIvTwo.setVisibility(View.VISIBLE);
            newsIconNumTwo.setText(" 登录");
            newsIconNumTwo.setVisibility(View.VISIBLE);
            newsIconNumTwo.setTextSize(12);
            newsIconJfTwo.setVisibility(View.GONE);
            if (ObjectUtils.isNotEmpty(colorTwo)){
                Drawable mDrawable1 = DrawableCompat.wrap(requireActivity().getResources().getDrawable(R.drawable.icon_login));
                mDrawable1.setTint(ColorUtil.getColorArgb(colorTwo));
                newsIconIvTwo.setImageDrawable(mDrawable1);
                newsIconNumTwo.setTextColor(ColorUtil.getColorArgb(colorTwo));
                newsIconJfTwo.setTextColor(ColorUtil.getColorArgb(colorTwo));
            }
        }
    }

    /**
     * Lets the icon container size itself to the login text.
     */
    private void setLayoutParams(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same three icon types as setRight, applied to the second right-hand slot and its own colour.
     */
    private void setRightTwo(NavconfigBean.Right rightTwo) {
        layoutIconTwo.setVisibility(View.VISIBLE);
        if ("image".equals(rightTwo.getType())) {
            animationViewTwo.setVisibility(View.GONE);
            mTopIconTwo.setVisibility(View.VISIBLE);
            newsIconLlTwo.setVisibility(View.GONE);
            Glide.with(getActivity()).load(rightTwo.getIcon()).into(mTopIconTwo);
        } else if ("json".equals(rightTwo.getType())) {
            animationViewTwo.setVisibility(View.VISIBLE);
            mTopIconTwo.setVisibility(View.GONE);
            newsIconLlTwo.setVisibility(View.GONE);
            animationViewTwo.setAnimationFromUrl(rightTwo.getIcon());
        }else if ("score".equals(rightTwo.getType())){
            colorTwo = rightTwo.getColor();
            animationViewTwo.setVisibility(View.GONE);
            mTopIconTwo.setVisibility(View.GONE);
            newsIconLlTwo.setVisibility(View.VISIBLE);
            setNoLoginState();
            if (ObjectUtils.isNotEmpty(BaseApp.getInstance().getUserEntity())){
                setScore(BaseApp.getInstance().getUserEntity().getScore());
            }
        }
    }

    //设置默认导航
    private void setDefaultNav() {
        // Default header: bundled logo, search box and edit button, with the plain tab strip.
        Glide.with(getActivity()).load(R.drawable.news_top_logo).into(newsLogo);
        layoutSearch.setVisibility(View.VISIBLE);
        newsChannelEdit.setVisibility(View.VISIBLE);
        setCommonIndicator();
    }

    //设置顶部布局的上边距
    private void setMagin() {
        // Runs once in initView. It places the logo row under the status bar and the tab row under
        // both.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) bgLl.getLayoutParams();
        layoutParams1.topMargin = barHigh;
        bgLl.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutTop.getLayoutParams();
        layoutParams2.topMargin = ConvertUtils.dp2px(bgLlHeight) + barHigh;
        layoutTop.setLayoutParams(layoutParams2);
    }

    private void setScale(String type, View view) {
        // "all" stretches the background to the full header height. Any other value stops it above
        // the tab row through a bottom margin, for example 44 dp for a tab bar height of 44, or 40
        // dp when no height is configured.
        if ("all".equals(type)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = ((RelativeLayout.LayoutParams) newsHead.getLayoutParams()).height;
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParamsGradient = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (tagBarBean != null && tagBarBean.getHeight() != 0) {
                layoutParamsGradient.bottomMargin = ConvertUtils.dp2px(tagBarBean.getHeight());
            } else {
                layoutParamsGradient.bottomMargin = ConvertUtils.dp2px(bgLlHeight);
            }
            view.setLayoutParams(layoutParamsGradient);
        }
    }

    /**
     * Gives a view wrap_content width and either full height or 30 dp, with optional 15 dp side
     * margins and weight 1, centred vertically in a LinearLayout.
     */
    private void setCenterVertical(View view, boolean hasMagain, LinearLayout linearLayout, boolean eigth, boolean match) {
        LinearLayout.LayoutParams layoutParams;
        if (match) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(getContext(), 30));
        }
        if (hasMagain) {
            layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 15);
            layoutParams.rightMargin = AutoSizeUtils.dp2px(getContext(), 15);
        }
        if (eigth) {
            layoutParams.weight = 1;
        }
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(layoutParams);
    }

    //地理位置监听回调
    @Override
    public void locationChange(AMapLocation aMapLocation) {
        // Failed fixes are only logged. With a saved city, a dialog offers to switch: inside the
        // 山东省 province both province and city are compared, elsewhere only the province is. With
        // no saved city, the fix is applied at once.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                String mPrpvincecode = mmkv.getString("PROVINCE_CODE", "");
                String mCitycode = mmkv.getString("CITY_CODE", "");
                String prvince = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                CommonDialog commonDialog = new CommonDialog(getActivity());
                // The dialog is built on every fix but shown only when the place differs. Its
                // confirm button applies the new place through getNowCity.
                if (!TextUtils.isEmpty(mCitycode)){
                    if ("山东省".equals(prvince)) {
                        if (!prvince.equals(mPrpvincecode) || !city.equals(mCitycode)) {
                            commonDialog.setTitle("当前定位城市" + city + ",是否切换到当前城市");
                            commonDialog.show();
                        }
                    }else {
                        if (!prvince.equals(mPrpvincecode)) {
                            commonDialog.setTitle("当前定位省份" + prvince + ",是否切换到当前省份");
                            commonDialog.show();
                        }
                    }
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            getNowCity(prvince, city);
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onDialogDismiss() {
                            commonDialog.dismiss();
                        }
                    });
                }else {
                    getNowCity(prvince, city);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("qwh", "定位错误:location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Saves the raw names, then strips the trailing "市" or "省" to match list names. For example, a
     * city value "X市" is looked up as "X" under the province entry "山东". Without a match, the bean
     * keeps no id, and flushCity ignores it.
     */
    private void getNowCity(String prvince, String city) {
        ProvinceBean provinceBean = new ProvinceBean();
        mmkv.putString("PROVINCE_CODE", prvince);
        mmkv.putString("CITY_CODE", city);
        if ("山东省".equals(prvince)) {
            String title = city.substring(0, city.indexOf("市"));
            if (mCityLists != null) {
                for (int i = 0; i < mCityLists.size(); i++) {
                    if ("山东".equals(mCityLists.get(i).getCatename())) {
                        List<CityBean> cities = mCityLists.get(i).getChildren();
                        if (cities != null && cities.size() > 0) {
                            for (int j = 0; j < cities.size(); j++) {
                                if (title.equals(cities.get(j).getCatename())) {
                                    provinceBean.setId(cities.get(j).getId());
                                    provinceBean.setCatename(cities.get(j).getCatename());
                                }
                            }
                        }
                    }
                }
            }
        } else {
            String title = "";
            if (prvince.contains("省")) {
                title = prvince.substring(0, prvince.indexOf("省"));
            } else if (prvince.contains("市")) {
                title = prvince.substring(0, prvince.indexOf("市"));
            }
            if (mCityLists != null) {
                for (int i = 0; i < mCityLists.size(); i++) {
                    if (title.equals(mCityLists.get(i).getCatename())) {
                        provinceBean.setCatename(mCityLists.get(i).getCatename());
                        provinceBean.setId(mCityLists.get(i).getId());
                    }
                }
            }
        }
        flushCity(provinceBean);
    }

    private void flushCity(ProvinceBean provinceBean) {
        // The city channel is replaced rather than updated: the new row keeps the old position and
        // lock but takes the new name and id, and the liked list is reloaded. Passing false keeps
        // the current adapter.
        ChannelData data = channelDao.findChannelByType("city");
        // A place that names no city of the list (or a fix that comes before the list) has no id.
        if (data != null && provinceBean.getId() != null){
            if (!data.getCatename().equals(provinceBean.getCatename())) {
                ChannelData cityChannel = new ChannelData(data.getPosition(), provinceBean.getCatename());
                cityChannel.setLike(true);
                cityChannel.setType("city");
                cityChannel.setId(provinceBean.getId());
                cityChannel.setParam(provinceBean.getId());
                cityChannel.setLock(data.getLock());
                channelDao.delete(data);
                channelDao.insertAll(cityChannel);
                mDataList = channelDao.loadAllIsLike(true);
                setChildFragment(false);
            }

        }
    }

    /**
     * Shows a popup of the child actions anchored on the icon, or opens the icon's own target when
     * there are no children.
     */
    public void showPopupView(List<PopupBean> childList, String opentype, String param, View anchor) {
        if (childList != null && childList.size() > 0) {
            TitlePopup infoPopup = new TitlePopup(getActivity(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < childList.size(); i++) {
                PopupBean bean = childList.get(i);
                infoPopup.addAction(bean);
            }
            infoPopup.show(anchor);
        } else {
            AtyIntent.to(opentype, param);
        }
    }

    /**
     * Merges the server channel list into the database, then rebuilds mDataList from it. Model 1
     * replaces the table only when the server version is newer. Other models merge with upDateDao,
     * or seed an empty table, where the first displaynum channels are liked.
     */
    private void compareListNew() {
        List<ChannelData> storedChannels = channelDao.getAll();
        int localNavVersion = mmkv.getInt(NAV_VER, 0);
        int localNavDisplayNum = mmkv.getInt(NAV_NUM, 0);
        if (navigaModel == 1) {
            //跟随版本号更新
            if (navigaVersion > localNavVersion) {
                // 更新数据库，同时更新mmkv
                if (storedChannels != null && storedChannels.size() > 0) {
                    // deleteChannelData also empties storedChannels.
                    deleteChannelData(storedChannels);
                }
                addChannelData(mDataList, true);
                mmkv.putInt(NAV_VER, navigaVersion);
            }
        } else {
            if (storedChannels != null && storedChannels.size() > 0) {
                // Caps the liked count at the number of server channels; for example, displaynum
                // 20 with 8 channels becomes 8.
                if (displaynum > mDataList.size()) {
                    displaynum = mDataList.size();
                }
                boolean sameDisplayNum = (localNavDisplayNum == displaynum);
                upDateDao(storedChannels, sameDisplayNum);
            } else {
                if (mDataList != null) {
                    addChannelData(mDataList, true);
                }
            }
        }
        // Locked channels come first, followed by liked channels not already present; contains
        // uses ChannelData.equals. The result is the tab order.
        List<ChannelData> beansLock = channelDao.loadAllIsLock(true);
        List<ChannelData> beansLike = channelDao.loadAllIsLike(true);
        for (int i = 0; i < beansLike.size(); i++) {
            if (!beansLock.contains(beansLike.get(i))) {
                beansLock.add(beansLike.get(i));
            }
        }
        position = showIndex;
        if (!ListUtil.isNullOrEmpty(mDataList)) {//有数据
            // A non-empty list is refilled in place, while an empty or null one is replaced by the
            // database list. Either way the adapter is rebuilt.
            mDataList.clear();
            mDataList.addAll(beansLock);
            setChildFragment(true);
        } else {
            mDataList = beansLock;
            setChildFragment(true);
        }
        mmkv.putInt(NAV_NUM, displaynum);

        // Location starts only when the city channel is liked and fine location is already
        // granted; no permission is requested here.
        ChannelData city = channelDao.findChannelByType("city");
        if (city != null && city.isLike()){
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                getCiryList();
                LocationUtils.startLocation(getActivity(), this);
            }
        }
    }

    /**
     * Keeps the stored order and drops stored channels the server no longer sends. The city row
     * keeps its local name and id but takes the server lock. Other rows take the server fields by
     * id, and new server channels are appended. For example, stored A, B, C with server B, C, D
     * gives B, C, D.
     */
    private void upDateDao(List<ChannelData> storedChannels, boolean sameDisplayNum) {
        if (ListUtil.isNullOrEmpty(mDataList)) {
            return;
        }
        List<ChannelData> beans = new ArrayList<ChannelData>();//新的数据库数据
        for (int i = 0; i < storedChannels.size(); i++) {//遍历数据库
            ChannelData channelData = storedChannels.get(i);
            String id = channelData.getId();
            String type = channelData.getType();
            if ("city".equals(type)){
                for (int j = 0; j < mDataList.size(); j++) {//遍历最新
                    if (mDataList.get(j).getType().equals(type)) {
                        ChannelData data = new ChannelData(channelData.getPosition(), channelData.getCatename());
                        data.setId(channelData.getId());
                        data.setType("city");
                        data.setParam(channelData.getParam());
                        data.setLock(mDataList.get(j).getLock());
                        data.setPosition(channelData.getPosition());
                        data.setLike(channelData.isLike());
                        data.setConfigure(channelData.getConfigure());
                        data.setImageWidth(channelData.getImageWidth());
                        data.setImage(channelData.getImage());
                        beans.add(data);
                    }
                }
            } else {
                for (int j = 0; j < mDataList.size(); j++) {//遍历最新
                    if (mDataList.get(j).getId().equals(id)) {
                        channelData.setCatename(mDataList.get(j).getCatename());
                        channelData.setType(mDataList.get(j).getType());
                        channelData.setLock(mDataList.get(j).getLock());
                        channelData.setParam(mDataList.get(j).getParam());
                        channelData.setChildren(mDataList.get(j).getChildren());
                        channelData.setConfigure(mDataList.get(j).getConfigure());
                        channelData.setImageWidth(mDataList.get(j).getImageWidth());
                        channelData.setImage(mDataList.get(j).getImage());
                        beans.add(channelData);
                    }
                }
            }
        }
        //检查新添加的
        if (beans.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                ChannelData channelData = mDataList.get(i);
                // Server city entries are skipped because the local city row already stands in for
                // them.
                if (!beans.contains(channelData) && !"city".equals(channelData.getType())) {//新数据不包含数据库数据添加新添加的数据
                    beans.add(channelData);
                }
            }
            deleteChannelData(storedChannels);
            // If the liked count is unchanged, rows keep their stored like flags. Otherwise the
            // first displaynum rows are marked liked again.
            if (sameDisplayNum) {//是上次请求的数据原样添加
                addChannelData(beans, false);
            } else {
                addChannelData(beans, true);
            }
        } else {
            // When nothing stored matches the server list, the table is reseeded from the server
            // list.
            deleteChannelData(storedChannels);
            addChannelData(mDataList, true);
        }
    }

    /**
     * With hasCount true, rows whose index is below displaynum are marked liked before insertion;
     * for example, displaynum 5 over 8 rows likes indices 0 to 4. Like flags are only ever set
     * here, never cleared.
     */
    private void addChannelData(List<ChannelData> beans, boolean hasCount) {
        if (beans == null) {
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            ChannelData bean = beans.get(i);
            if (hasCount && i < displaynum) {
                bean.setLike(true);
            }
            channelDao.insertAll(bean);
        }
    }

    /**
     * Deletes each row and then clears the given list, so the caller's list is empty afterwards.
     */
    private void deleteChannelData(List<ChannelData> beans) {
        for (ChannelData bean : beans) {
            channelDao.delete(bean);
        }
        beans.clear();
    }

    // 栏目编辑
    private void channelEdit() {
        // Opens the channel editor on the current page. When it closes, a list with a different
        // length, or any element that is not equal, replaces mDataList and rebuilds the pager. An
        // identical list only moves to the returned page.
        dialog = new ChannelEditDialog(getContext());
        ImmersionBar.with(getActivity(), dialog).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        position = newsViewpager.getCurrentItem();
        dialog.show();
        dialog.posit = position;
        dialog.setOnDissmissInterface(new ChannelEditDialog.OnDissmissInterface() {
            @Override
            public void onDissmiss(List<ChannelData> navcationList, int posit) {
                position = posit;
                if (navcationList != null && navcationList.size() > 0) {
                    if (mDataList.size() != navcationList.size()) {
                        mDataList = navcationList;
                        setChildFragment(true);
                    } else {
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (!mDataList.get(i).equals(navcationList.get(i))) {
                                mDataList = navcationList;
                                setChildFragment(true);
                                break;
                            } else {
                                if (i == mDataList.size() - 1) {
                                    if (position >= 0 && mDataList.size() > position) {
                                        newsViewpager.setCurrentItem(position);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes unread counts for icons that show the dot. A stored user refreshes the login
        // state for visible score badges, and no user shows the login prompt.
        if (showMessage || showMessageTwo){
            usersViewModel.getMyunReadMessage();
        }
        if (ObjectUtils.isNotEmpty(BaseApp.getInstance().getUserEntity())){
            if (newsIconLl.getVisibility() == View.VISIBLE||newsIconLlTwo.getVisibility() == View.VISIBLE){
                usersViewModel.isLogin();
            }
        }else {
            setNoLoginState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Closes the floating window while hidden, and reopens it for the current channel's id
        // when shown again with channels loaded.
        if (hidden) {
            FloatWindowView.newInstance(getActivity()).close();
        } else {
            if (!ListUtil.isNullOrEmpty(mDataList)) {
                FloatWindowView.newInstance(getActivity()).showCus("home", mDataList.get(newsViewpager.getCurrentItem()).getId());
            }
        }
    }

    /**
     * Persists the font size read from the last config under the "fontSize" key.
     */
    public void saveFontSize() {
        Log.i(TAG, "saveFontSize: " + fontSize);
        mmkv.encode("fontSize", fontSize);
    }


    /**
     * Allowed values for setImageScaleType's scale argument, checked at compile time only.
     */
    @StringDef({ImgScaleType.TYPE_CONTAIN, ImgScaleType.TYPE_COVER, ImgScaleType.TYPE_STRETCH})
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ImgScaleType {
        String TYPE_CONTAIN = "contain";
        String TYPE_COVER = "cover";
        String TYPE_STRETCH = "stretch";
    }

    /**
     * Maps a scale name to an ImageView scale type. "stretch" fills the view and adds 5 px right
     * padding, "cover" centres without scaling, and null or any other value centre-crops.
     */
    protected void setImageScaleType(@ImgScaleType String scale, ImageView imageView) {
        if (scale == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            switch (scale) {
                case "contain":
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case "stretch":
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setPadding(0, 0, 5, 0);
                    break;
                case "cover":
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                default:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
            }
        }
    }

    /**
     * Loads the liked channels from the database and shows them, reusing the current adapter, only
     * when at least one exists.
     */
    private void loadChannelData() {
        mDataList = AppDatabase.getInstance().channelDao().loadAllIsLike(true);
        if (mDataList != null && mDataList.size()>0){
            setChildFragment(false);
        }
    }

    /**
     * A config without a background counts as absent, so such a channel config never restyles the
     * header.
     */
    private boolean checkObjIsNull(NavconfigBean config) {
        if (config == null) {
            return true;
        }
        return config.getBackground() == null;
    }
}
