/*
 * Shows a subscription account's detail page. The account id comes from the "param" extra,
 * SubsModel loads the detail, and its observer fills the header, the count rows, the subscribe
 * buttons and then either a tabbed pager or a single list. The app bar switches between the full
 * profile block and a compact top bar as the avatar scrolls out of view. Subscribing goes through
 * CommonBaseViewModel, whose addSubData result restyles both subscribe buttons. Sharing, the
 * politics release button and avatar taps all read the loaded detail kept in subsDetailBean.
 */
package com.belbevik.componentsubscibe.subsdetails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.R2;
import com.belbevik.componentsubscibe.SubsDetailNew;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.fgm.FragmentPagerAdapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.CommentTextView;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.core.vm.ScrollViewModel;
import com.belbevik.core.vm.ToolbarPageTopViewModel;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SubsDetailsNewAty extends BaseAty {

	@BindView(R2.id.subs_detail_appbar)
	AppBarLayout subsDetailAppbar;
	@BindView(R2.id.subs_detail_coordinatorLayout)
	CoordinatorLayout subsDetailCoordinatorLayout;
	@BindView(R2.id.subs_detail_rv)
	RelativeLayout subsDetailRv;
	@BindView(R2.id.subs_indicator)
	MagicIndicator subsIndicator;
	@BindView(R2.id.subs_vp)
	ViewPager2 subsVp;
	@BindView(R2.id.politics_release)
	LinearLayout politicsRelease;

	@BindView(R2.id.img_back)
	ImageView imgBack;
	@BindView(R2.id.img_share)
	ImageView imgShare;
	@BindView(R2.id.img_left)
	ImageView imgLeft;
	@BindView(R2.id.img_right)
	ImageView imgRight;
	@BindView(R2.id.tv_subscribe)
	TextView tvSubscribe;
	@BindView(R2.id.iv_avatar)
	ImageView ivAvatar;
	@BindView(R2.id.ll_top)
	RelativeLayout llTop;
	@BindView(R2.id.tv_name)
	TextView tvName;

	/**
	 * Used both as the share type and as the report type handed to the share dialog.
	 */
	private static final String OS_PS = "osps";
	@BindView(R2.id.subs_avatar)
	ImageView subsAvatar;

	@BindView(R2.id.subs_authentication)
	CommentTextView subsAuthentication;
	@BindView(R2.id.subs_introduce)
	CommentTextView subsIntroduce;
	@BindView(R2.id.subs_fance)
	TextView subsFance;
	@BindView(R2.id.subs_ask)
	TextView subsAsk;
	@BindView(R2.id.subs_live)
	TextView subsLive;
	@BindView(R2.id.subs_action)
	TextView subsAction;
	@BindView(R2.id.subs_evaluate)
	TextView subsEvaluate;
	@BindView(R2.id.bottom_rv)
	ViewPager2 bottomRv;
	@BindView(R2.id.middle_rv)
	ViewPager2 middleRv;

	@BindView(R2.id.subs_ip)
	CommentTextView subsIp;
	@BindView(R2.id.subs_subscribe)
	TextView subsSubscribe;
	@BindView(R2.id.subs_name)
	TextView subsName;


	/**
	 * Built from the loaded header and passed as the "BEAN" parcelable when the release button
	 * opens the politics screen without a tab URL.
	 */
	PoliticsDeaprtNewBean departBean;

	private CommonNewsAdapter commonNewsAdapter;

	/**
	 * Label prefixes for the certification, IP location and introduction rows; MESSAGE_ZK is the
	 * expand label for the two-line introduction, and MESSAGE_FS is the caption under the fan
	 * count.
	 */
	private static final String MESSAGE_RZ = "认证：";
	private static final String MESSAGE_IP = "IP属地：";
	private static final String MESSAGE_JJ = "简介：";
	private static final String MESSAGE_ZK = "展开";
	private static final String MESSAGE_FS = "粉丝";

	private EpProgressDialog epProgressDialog;

	/**
	 * Null means not logged in, which sends subscribe and release taps to the login flow.
	 */
	private UserEntity userEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.component_subscibe_new_aty);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reread on every resume, so a login finished on another screen takes effect once this
		// page is back in front.
		userEntity = BaseApp.getInstance().getUserEntity();
	}

	FragmentPagerAdapter subsFragmentAdapter;
	private ScrollViewModel scrollViewModel;


	private void initView() {
		// Views must be bound before any step below touches them, including the observers
		// registered in initViewModel.
		bind = ButterKnife.bind(this);
		initStatusBar();
		epProgressDialog = EpProgressDialog.getInstance(this);
		// Fills id from the "param" extra. This has to run before initViewModel, because the
		// detail request made there sends id.
		ARouter.getInstance().inject(this);
		Log.e("qwh", "id----" + id);

		initViewModel();

		subsFragmentAdapter = new FragmentPagerAdapter(this);
		subsVp.setAdapter(subsFragmentAdapter);
		scrollViewModel = getAppScopeVm(ScrollViewModel.class);
		// Expands or collapses the app bar only while the window is visible, so emissions meant
		// for another screen do not move this one.
		scrollViewModel.scrollLiveData.observe(this, expanded -> {
			if (getWindow().getDecorView().getVisibility() == View.VISIBLE) {
				subsDetailAppbar.setExpanded(expanded, true);
			}
		});

		ToolbarPageTopViewModel toolbarPageTopViewModel = getAppScopeVm(ToolbarPageTopViewModel.class);
		// Any emission collapses the app bar, whatever its value.
		toolbarPageTopViewModel.pageTop.observe(this,
		                                        aBoolean -> subsDetailAppbar.setExpanded(false));

		commonNavigator = new CommonNavigator(this);

		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				// mDataList stays null until the detail arrives, so the navigator shows no titles
				// until notifyDataSetChanged runs in the detail observer.
				return mDataList == null ? 0 : mDataList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				NavigationTitleView titleView = new NavigationTitleView(context);
				titleView.setPadding(50, 0, 50, 0);
				titleView.setText(mDataList.get(index).getTitle());
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Besides switching the page, a tap stores the tapped tab's URL for the
						// release button, shows that button only for government-ask tab types, and
						// logs a tab click.
						subsVp.setCurrentItem(index);

						String cate_type = mDataList.get(index).getCate_type();
						politicsUrl = mDataList.get(index).getUrl();
						setReleaseVisGone(cate_type);
						String title = mDataList.get(index).getTitle();
						PointBean pointBean = new PointBean();
						pointBean.setTab_type(cate_type);
						pointBean.setTab_name(title);
						PointUtil.onEvent(PointConstant.TAB_CLICK, pointBean);

					}
				});
				return titleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				return new CommonPagerIndicator(context);
			}
		});

		subsIndicator.setNavigator(commonNavigator);
		CustomVPHelper.bind(subsIndicator, subsVp);
	}

	/**
	 * Only "govask_sub" and "govask_sub_new" show the release button; any other value, null
	 * included, hides it.
	 */
	private void setReleaseVisGone(String cateType) {
		if (!"govask_sub".equals(cateType) && !"govask_sub_new".equals(cateType)) {
			politicsRelease.setVisibility(View.GONE);

		} else {
			politicsRelease.setVisibility(View.VISIBLE);

		}
	}

	private void setScrollListener() {
		// A single Rect is reused across every offset callback, and getLocalVisibleRect overwrites
		// it each time.
		Rect localRect = new Rect();
		subsDetailAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				if (subsAvatar == null) {
					return;
				}
				// A visible-rect bottom of 0 or less means the avatar has fully scrolled out. At
				// offset 0, with the bar fully expanded, neither branch runs and the bars keep
				// their last state.
				subsAvatar.getLocalVisibleRect(localRect);
				// 头像已滚出可见区域
				if (verticalOffset < 0 && localRect.bottom <= 0) {
					upOperation();
				}
				// 头像仍然可见
				if (verticalOffset < 0 && localRect.bottom > 0) {
					downOperation();
				}

			}
		});
	}

	/**
	 * Restores the full profile header: llTop is shown and the compact back, share, name,
	 * subscribe and avatar views are hidden. Each change runs only when the current visibility
	 * differs.
	 */
	private void downOperation() {
		if (llTop.getVisibility() == View.GONE) {
			llTop.setVisibility(View.VISIBLE);
		}
		if (imgBack.getVisibility() == View.VISIBLE) {
			imgBack.setVisibility(View.GONE);
		}
		if (imgShare.getVisibility() == View.VISIBLE) {
			imgShare.setVisibility(View.GONE);
		}
		if (tvName.getVisibility() == View.VISIBLE) {
			tvName.setVisibility(View.GONE);
		}
		if (tvSubscribe.getVisibility() == View.VISIBLE) {
			tvSubscribe.setVisibility(View.GONE);
		}
		if (ivAvatar.getVisibility() == View.VISIBLE) {
			ivAvatar.setVisibility(View.GONE);
		}

	}

	/**
	 * 滚动到顶部
	 */
	private void upOperation() {
		// The mirror of downOperation: the compact bar's views are shown and llTop is hidden. This
		// is also the fixed state when the header says not to show info.
		if (tvName.getVisibility() == View.GONE) {
			tvName.setVisibility(View.VISIBLE);
		}
		if (tvSubscribe.getVisibility() == View.GONE) {
			tvSubscribe.setVisibility(View.VISIBLE);
		}
		if (ivAvatar.getVisibility() == View.GONE) {
			ivAvatar.setVisibility(View.VISIBLE);
		}
		if (imgBack.getVisibility() == View.GONE) {
			imgBack.setVisibility(View.VISIBLE);
		}
		if (imgShare.getVisibility() == View.GONE) {
			imgShare.setVisibility(View.VISIBLE);
		}
		if (llTop.getVisibility() == View.VISIBLE) {
			llTop.setVisibility(View.GONE);
		}

	}

	/**
	 * Filled by router injection; it stays null when the intent carries no extras.
	 */
	@Autowired(name = "param")
	String id;

	CommonNavigator commonNavigator;
	SubsDetailNew subsDetailBean;
	/**
	 * Footer tabs, shared by the navigator adapter, the tab click handler and the setup loop
	 * below.
	 */
	List<FrgBean> mDataList;
	CommonBaseViewModel commonBaseViewModel;

	protected void initViewModel() {
		SubsModel subsModel = getAtyScopeVm(SubsModel.class);
		commonBaseViewModel = getAppScopeVm(CommonBaseViewModel.class);
		subsModel.subsDetailNewData.observe(this, subsDetailBean -> {
			// A null detail only shows an error toast and leaves the page unchanged.
			if (subsDetailBean == null) {
				ToastUtils.showShort("数据有误");
				return;
			}
			this.subsDetailBean = subsDetailBean;
			departBean = new PoliticsDeaprtNewBean();
			// The header id is parsed to an int only when it is non-empty; otherwise departBean
			// keeps its default id.
			if(!TextUtils.isEmpty(this.subsDetailBean.getHeader().getId())) {
				departBean.setId(Integer.parseInt(this.subsDetailBean.getHeader().getId()));
			}
			departBean.setAvatar(this.subsDetailBean.getHeader().getAvatar());
			departBean.setVerify(this.subsDetailBean.getHeader().getVerify());
			departBean.setDepartment(this.subsDetailBean.getHeader().getDepartment());

			// The same avatar is loaded twice, large into the profile block and small into the
			// compact bar, with the default avatar shown on failure.
			Glide.with(this)
			     .load(this.subsDetailBean.getHeader().getAvatar())
			     .transform(new GlideCircleTransform())
			     .error(R.drawable.avatar)
			     .into(subsAvatar);

			Glide.with(this)
			     .load(this.subsDetailBean.getHeader().getAvatar())
			     .transform(new GlideCircleTransform())
			     .error(R.drawable.avatar)
			     .into(ivAvatar);
			// ImageView.setForeground needs API 23. When is_v is "1", a badge is drawn at the
			// bottom right of both avatars.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
			    && "1".equals(subsDetailBean.getHeader().getIs_v())) {
				subsAvatar.setForeground(ResourcesCompat.getDrawable(getResources(), com.belbevik.componentsubscibe.R.drawable.icon_vip, null));
				subsAvatar.setForegroundGravity(Gravity.BOTTOM|Gravity.RIGHT);

				ivAvatar.setForeground(ResourcesCompat.getDrawable(getResources(), com.belbevik.componentsubscibe.R.drawable.vip_small, null));
				ivAvatar.setForegroundGravity(Gravity.BOTTOM|Gravity.RIGHT);

			}
			subsName.setText(this.subsDetailBean.getHeader().getDepartment());
			setTitleTypeface(subsName);

			tvName.setText(this.subsDetailBean.getHeader().getDepartment());
			// Each delivered detail logs a media click with the department name.
			PointBean pointBean = new PointBean();
			pointBean.setMedia_name(subsDetailBean.getHeader().getDepartment());
			PointUtil.onEvent(PointConstant.MEDIA_CLICK, pointBean);
			// 认证
			if (!TextUtils.isEmpty(this.subsDetailBean.getHeader().getVerify())) {
				subsAuthentication.setText(MESSAGE_RZ + this.subsDetailBean.getHeader().getVerify());
			} else {
				subsAuthentication.setText(MESSAGE_RZ);
			}
			// ip属地
			if (!TextUtils.isEmpty(this.subsDetailBean.getHeader().getAttribution())) {
				subsIp.setVisibility(View.VISIBLE);
				subsIp.setText(MESSAGE_IP + this.subsDetailBean.getHeader().getAttribution());
			}
			// 简介
			if (!this.subsDetailBean.getHeader().getSummary().isEmpty() && this.subsDetailBean.getHeader().getSummary().length() > 0) {
				// A non-empty summary is collapsed to two lines with the expand label; an empty
				// one shows the label prefix alone.
				subsIntroduce.setMaxLine(2, MESSAGE_ZK);
				subsIntroduce.setContent(MESSAGE_JJ + this.subsDetailBean.getHeader().getSummary());
			} else {
				subsIntroduce.setText(MESSAGE_JJ);
			}
			// 是否订阅
			upDataState(this.subsDetailBean.getHeader().getIs_follow());
			// 粉丝数量
			showDetailSubsInfo(NumberUtil.formatClickNum(this.subsDetailBean.getHeader()
			                                                                .getFans_num()), MESSAGE_FS, subsFance);

			//判断是否显示详情
			if(subsDetailBean.getHeader().isShow_info()){
				setScrollListener();
				subsDetailRv.setVisibility(View.VISIBLE);
			}else{
				subsDetailRv.setVisibility(View.GONE);
				upOperation();
			}

			// With tabs, the pager gets the tab list and the header id. The first tab is logged as
			// clicked because it appears without a tap, the navigator rebuilds its titles, and the
			// lists go into middleRv. Without tabs, the indicator and pager are hidden and removed
			// from their parents, and the lists go into bottomRv.
			mDataList = this.subsDetailBean.getFooter().getTab();

			if (this.subsDetailBean.getFooter().getShow_tab()) {
				subsFragmentAdapter.setItems(mDataList, this.subsDetailBean.getHeader()
				                                                           .getId());
				String title = mDataList.get(0).getTitle();
				String cate_type = mDataList.get(0).getCate_type();
				PointBean pointBean1 = new PointBean();
				pointBean1.setTab_type(cate_type);
				pointBean1.setTab_name(title);
				PointUtil.onEvent(PointConstant.TAB_CLICK, pointBean1);
				commonNavigator.notifyDataSetChanged();
				setRecycle(middleRv);
			} else {
				subsIndicator.setVisibility(View.GONE);
				subsVp.setVisibility(View.GONE);
				subsDetailAppbar.removeView(subsIndicator);
				subsDetailCoordinatorLayout.removeView(subsVp);
				bottomRv.setVisibility(View.VISIBLE);
				middleRv.setVisibility(View.GONE);
				// bottomRv is a ViewPager2, so this call resolves to the ViewPager2 overload, just
				// as the tab branch does.
				setRecycle(bottomRv);
			}

			// With no tabs the count rows stay as they were laid out.
			if (mDataList == null || mDataList.size() == 0) {
				return;
			}

			// Each known tab type fills its own data; tabs with an empty or unmatched cate_type
			// are skipped.
			for (FrgBean mData : mDataList) {
				String cateType = mData.getCate_type();
				if (TextUtils.isEmpty(cateType)) {
					continue;
				}
				switch (cateType) {
					case "html":
						mData.setId(this.subsDetailBean.getHeader().getId());
						// Stores the tab's param in mmkv under the header id; onDestroy removes
						// that key.
						mmkv.encode(this.subsDetailBean.getHeader().getId(), mData.getParam());
						break;

					case "govask_sub_new":
					case "govask_sub":
						// 点击跳转新政务
						setReleaseVisGone(mDataList.get(0).getCate_type());
						if (TextUtils.isEmpty(politicsUrl)) {
							politicsUrl = mData.getUrl();
						}

						// The ask count is turned into a string, so 0 shows as "0" above its
						// caption.
						showDetailSubsInfo(this.subsDetailBean.getHeader()
										 .getGovask_num() + "", "问答", subsAsk);
						// These tab beans are the same objects already handed to the pager adapter
						// above, so they now also carry the header's id, mold and
						// is_open_policits.
						mData.setId(this.subsDetailBean.getHeader().getId());
						mData.setMold(this.subsDetailBean.getHeader().getMold());
						mData.setIs_open_policits(this.subsDetailBean.getHeader().getIs_open_policits());
						break;
					case "live_sub":
						showDetailSubsInfo(this.subsDetailBean.getHeader()
										 .getLive_num() + "", mData.getTitle(), subsLive);
						break;
					case "article_sub":
						showDetailSubsInfo(this.subsDetailBean.getHeader()
						                                      .getArticle_num(), mData.getTitle(), subsAction);
						break;
				}
			}
		});
		subsModel.requestDetailNew(id);

		// Answers requestAddSub. It first dismisses the progress dialog shown by addSub; a
		// non-null state then restyles both buttons, and state 1 also logs a follow event.
		commonBaseViewModel.addSubData.observe(this, state -> {
			if (epProgressDialog.isShowing()) {
				epProgressDialog.dismiss();
			}
			if (state != null) {
				upDataState(state);
				if (state == 1) {
					PointBean pointBean = new PointBean();
					pointBean.setAccount_name(subsDetailBean.getHeader()
					                                        .getDepartment());
					PointUtil.onEvent(PointConstant.ATTENTION_MEDIA, pointBean);
				}
			}
		});
	}

	private void setRecycle(RecyclerView bottomRv) {
		List<CommonNewsBean> lists = subsDetailBean.getLists();
		bottomRv.setLayoutManager(new LinearLayoutManager(this));
		commonNewsAdapter = new CommonNewsAdapter();
		commonNewsAdapter.getLoadMoreModule()
		                 .setEnableLoadMoreIfNotFullPage(true);
		bottomRv.setAdapter(commonNewsAdapter);
		commonNewsAdapter.setNewInstance(lists);
		commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
	}

	private void setRecycle(ViewPager2 middleRv) {

		// Builds a new SubFragmentPagerAdapter on every call. This local adapter shadows the
		// subsFragmentAdapter field and is separate from the tab pager's adapter.
		List<CommonNewsBean> lists = subsDetailBean.getLists();
		SubFragmentPagerAdapter subsFragmentAdapter = new SubFragmentPagerAdapter(this);
		middleRv.setAdapter(subsFragmentAdapter);
		subsFragmentAdapter.setItems(lists);
	}

	private void upDataState(int state) {
		// The profile-block button and the compact-bar button always get the same style. State 0
		// gives the blue background with the primary text colour; any other value gives the gray
		// background and the subscribed text.
		subsSubscribe.setVisibility(View.VISIBLE);
		if (state == 0) {
			subsSubscribe.setBackgroundResource(R.drawable.sub_btn_blue_back);
			subsSubscribe.setTextColor(ContextCompat.getColor(this, R.color.primary));
			subsSubscribe.setText("订阅");
			tvSubscribe.setBackgroundResource(R.drawable.sub_btn_blue_back);
			tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.primary));
			tvSubscribe.setText("订阅");
		} else {
			subsSubscribe.setBackgroundResource(R.drawable.sub_btn_gray_back);
			subsSubscribe.setTextColor(ContextCompat.getColor(this, R.color.colorAdapterBack));
			subsSubscribe.setText("已订阅");
			tvSubscribe.setBackgroundResource(R.drawable.sub_btn_gray_back);
			tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.colorAdapterBack));
			tvSubscribe.setText("已订阅");
		}
	}

	private void showDetailSubsInfo(String num, String title, TextView textView) {
		textView.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
		// Each count row takes a quarter of its parent's measured width, so four rows share one
		// line; for example, a 1080 px parent gives 270 px rows.
		layoutParams.width = ((View) textView.getParent()).getMeasuredWidth() / 4;
		textView.setLayoutParams(layoutParams);
		// A null or empty count is shown as "0".
		if (num == null || num.isEmpty()) {
			num = "0";
		}
		// Only the number is styled, in bold at 1.2 times size and in the subscib_title colour.
		// The caption after the newline keeps the view's own style, so "35" with a fans caption
		// renders as a large "35" over the caption.
		SpannableString s = new SpannableString(num);
		s.setSpan(new StyleSpan(Typeface.BOLD),
		          0,
		          s.length(),
		          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new RelativeSizeSpan(1.2f),
		          0,
		          s.length(),
		          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.subscib_title)),
		          0,
		          s.length(),
		          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString typeSpannableString = new SpannableString(title);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(s);
		ssb.append("\n" + typeSpannableString);
		textView.setText(ssb);
	}

	private PopupWindow popupWindow;

	@OnClick({ R2.id.subs_subscribe, R2.id.tv_subscribe })
	public void addSub() {
		// Repeated taps are ignored. A logged-out user goes to login, and a logged-in user sends
		// the request with the header id and 0. The progress dialog stays up until addSubData
		// answers.
		if (NoDoubleClickUtils.isDoubleClick()) {
			return;
		}
		if (userEntity == null) {
			PointUtil.toLogin(PointConstant.SUB_FROM);
			return;
		}
		commonBaseViewModel.requestAddSub(subsDetailBean.getHeader().getId(), 0);
		if (!epProgressDialog.isShowing()) {
			epProgressDialog.show();
		}
	}

	@OnClick({R2.id.img_back, R2.id.img_right})
	public void toFinish() {
		finish();
	}

	@OnClick({R2.id.img_share, R2.id.img_left})
	public void share() {
		if (NoDoubleClickUtils.isDoubleClick()) {
			return;
		}

		// Sharing needs the header's share data, so a tap before the detail loads, or on a detail
		// without share info, does nothing.
		if (this.subsDetailBean == null || this.subsDetailBean.getHeader() == null
		    || this.subsDetailBean.getHeader().getShare() == null) {
			return;
		}
		ShareDialog shareDialog = new ShareDialog();
		shareDialog.setAddToHome(true);
		shareDialog.show(getSupportFragmentManager(), "share");
		ShareParam shareParam = new ShareParam();
		shareParam.setUrl(this.subsDetailBean.getHeader()
		                                     .getShare()
		                                     .getUrl());
		shareParam.setImage(this.subsDetailBean.getHeader()
		                                       .getShare()
		                                       .getImage());
		shareParam.setTitle(this.subsDetailBean.getHeader()
		                                       .getShare()
		                                       .getTitle());
		shareParam.setTitleUrl(this.subsDetailBean.getHeader()
		                                          .getShare()
		                                          .getUrl());
		shareParam.setContent(this.subsDetailBean.getHeader()
		                                         .getShare()
		                                         .getDesc());
		// The account's header id is used as the article id, and the department name as the report
		// title.
		shareParam.setArticleId(this.subsDetailBean.getHeader()
		                                           .getId());
		shareParam.setType(OS_PS);
		shareDialog.setReportParam(this.subsDetailBean.getHeader()
		                                              .getDepartment(), OS_PS, this.subsDetailBean
				                           .getHeader()
				                           .getId());
		shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
			@Override
			public void onItemClick(ShareEntity item) {
				// Item id 6 takes the shortcut path: the dialog closes and a home-screen shortcut
				// is built for this account.
				if (item.getId() == 6) {
					shareDialog.dismiss();
					// put shortcut
					String icon = subsDetailBean.getFooter().getIcon();
					Glide.with(SubsDetailsNewAty.this)
					     .asBitmap()
					     .load(TextUtils.isEmpty(icon) ? subsDetailBean.getHeader().getAvatar() : icon)
					     .addListener(new RequestListener<Bitmap>() {
						     @Override
						     public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
							     addShortCut(SubsDetailsNewAty.this,
							                 "ospsdetail",
							                 subsDetailBean.getHeader().getId(),
							                 subsDetailBean.getHeader().getDepartment(),
							                 ImageUtils.getBitmap(R.drawable.ic_logo));
							     // Returning false lets Glide carry on to the target. The shortcut
							     // is already added in these listener callbacks, so the empty
							     // CustomTarget only gives the request somewhere to deliver.
							     return false;
						     }

						     @Override
						     public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
							     addShortCut(SubsDetailsNewAty.this,
							                 "ospsdetail",
							                 subsDetailBean.getHeader().getId(),
							                 subsDetailBean.getHeader().getDepartment(),
							                 resource);
							     return false;
						     }
					     })
					     .into(new CustomTarget<Bitmap>() {
						     @Override
						     public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						     }

						     @Override
						     public void onLoadCleared(@Nullable Drawable placeholder) {

						     }


					     });
				}
			}
		});
		// Share parameters are attached after show is called on the dialog.
		shareDialog.setShareParam(shareParam);
	}

	/**
	 * Empty until a tab tap or the detail loop sets it; a non-empty value makes the release button
	 * open this URL directly.
	 */
	private String politicsUrl = "";

	@OnClick(R2.id.politics_release)
	public void toPoliticsIwill() {
		// Logged-out users go to login. Without a tab URL, the mold picks the screen type: "3" or
		// "4" gives "jourAsk", while anything else, such as "1" or null, gives "govAsk".
		if (userEntity != null) {
			if (!TextUtils.isEmpty(politicsUrl)) {
				AtyIntent.to("url", politicsUrl);

			} else {
				String mold = subsDetailBean.getHeader()
				                            .getMold();
				String url = "3".equals(mold) || "4".equals(mold) ? "jourAsk" : "govAsk";
				ARouter.getInstance()
				       .build("/askpoliticsiwill/PoliticsIWillAty")
				       .withString("MOLD", mold)
				       .withString("TYPE",
				                   url)
				       .withParcelable("BEAN", departBean)
				       .navigation();

			}
		} else {
			PointUtil.toLogin(PointConstant.SUB_FROM);
		}
	}

	@OnClick(R2.id.subs_avatar)
	public void toOpenType() {
		if (subsDetailBean == null) {
			return;
		}
		// The header's opentype and param decide what an avatar tap opens; a tap is ignored until
		// the detail has loaded.
		AtyIntent.to(subsDetailBean.getHeader()
		                           .getOpentype(), subsDetailBean.getHeader().getParam());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (epProgressDialog != null) {
			epProgressDialog.destoryDialog();
		}

		// Removes the mmkv entry written for "html" tabs, so the stored param is dropped when the
		// page is destroyed.
		if (ObjectUtils.isNotEmpty(subsDetailBean) && ObjectUtils.isNotEmpty(subsDetailBean.getHeader()
		                                                                                    .getId())) {
			mmkv.remove(subsDetailBean.getHeader()
			                          .getId());
		}

	}
}
