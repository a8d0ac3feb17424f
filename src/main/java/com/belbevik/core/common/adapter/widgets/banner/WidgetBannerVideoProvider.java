/*
 * Binds a full-width banner whose pages are either videos or images, backed by two app-scoped view
 * models. convert starts downloading any uncached video files, configures the Banner with looping
 * off, a depth-style page transformer and a MagicIndicator line bar, and fixes the height at a 3:4
 * ratio of the screen width. VideoAdapter advances the pages itself when "auto" play is set: on
 * video completion, or after a 5 s timer on image pages. A forever observer on VideoModel's
 * changeBannerStateData mutes the visible video, and each bind replaces the previous observer.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.view.Top4SImgView;
import com.belbevik.core.view.VideoView;
import com.belbevik.core.vm.DownloadViewModel;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.io.File;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

public class WidgetBannerVideoProvider extends BaseWidgetProvider<VideoBean> {
    /**
     * Points to the banner from the latest bind; the state observer and the VideoAdapter callbacks
     * all read this field.
     */
    private Banner<WidgetBannerBean, VideoAdapter> mView;
    int height;
    private VideoModel videoModel;
    private DownloadViewModel downloadViewModel;
    /**
     * Set on each bind and read by VideoAdapter to decide whether to move to the next page.
     */
    private boolean isAutoPlay;
    /**
     * Counts the downloads started over the provider's lifetime; it is only written to the log.
     */
    int downloadCount = 0;
    /**
     * Kept so the previous observer can be removed before a new one is registered, since
     * observeForever is not tied to any lifecycle.
     */
    private Observer<Integer> bannerStateObserver;

    @Override
    public int getLayoutId() {
        // convert and downVideos use both view models, so these fields are only non-null once
        // getLayoutId has run.
        downloadViewModel = BaseVMProvider.getAppVM(DownloadViewModel.class);
        videoModel = BaseVMProvider.getAppVM(VideoModel.class);
        return R.layout.core_layout_widget_banner_video;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, VideoBean commonNewsBean) {
        initWidgetSize(holder, commonNewsBean.getHeight());
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        super.convert(helper, item);
        List<WidgetBannerBean> listBeans = item.getItems(WidgetBannerBean.class);
        //获取列表
        if (listBeans == null) {
            helper.getView(R.id.parent).setVisibility(View.GONE);
            return;
        }
        // 1、视频下载首页播放
        downVideos(listBeans);

        mView = helper.getView(R.id.view_pager);
        // Both branches turn the Banner's own looping off; "auto" only sets isAutoPlay, and
        // VideoAdapter uses that flag to advance pages itself.
        if ("auto".equals(item.getPlay())) {
            mView.isAutoLoop(false);
            isAutoPlay = true;
        } else {
            mView.isAutoLoop(false);
            isAutoPlay = false;
        }

        // The context must be a LifecycleOwner or this cast throws ClassCastException.
        mView.addBannerLifecycleObserver((LifecycleOwner) getContext());
        mView.setPageTransformer(new DepthPageTransformer());
        MagicIndicator magicIndicator = helper.getView(R.id.indicator);
        setIndicator(listBeans, mView, magicIndicator);
        for (WidgetBannerBean bean : listBeans) {
            bean.setPlay(item.getPlay());
            bean.setShow_title(item.getShow_title());
        }
        // Runs after the loop above, so a single page never autoplays even when the item's play
        // value is "auto".
        if (listBeans.size() == 1)
            listBeans.get(0).setPlay("false"); // 一个item时Vedio不自动播放
        // 适配器
        VideoAdapter videoAdapter = new VideoAdapter(listBeans, mView);
        mView.setAdapter(videoAdapter);
        ConstraintLayout parent = helper.getView(R.id.parent);
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        height = item.getHeight();
        // Overwrites the item height with width / 3 * 4 + 6 using integer division, e.g. 1081 / 3
        // = 360, times 4 is 1440, plus 6 gives 1446 px.
        height = ScreenUtils.getScreenWidth() / 3 * 4 + 6;
        layoutParams.height = height;
        parent.setLayoutParams(layoutParams);
        // Without this removal every bind would leave another observer registered forever on the
        // shared view model.
        if (bannerStateObserver != null) {
            videoModel.changeBannerStateData.removeObserver(bannerStateObserver);
        }
        bannerStateObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                // Searches the subtree of the pager's first child and mutes the first video_view
                // it finds.
                View childAt = mView.getViewPager2().getChildAt(0);
                if (childAt!=null){
                    View viewById = childAt.findViewById(R.id.video_view);
                    if (viewById instanceof VideoView){
                        VideoView videoView = (VideoView) viewById;
                        videoView.setMuteVolume();
                    }
                }

            }
        };
        videoModel.changeBannerStateData.observeForever(bannerStateObserver);
    }

    private void setIndicator(List<WidgetBannerBean> listBeans, Banner<WidgetBannerBean, VideoAdapter> videoViewPager2, MagicIndicator indicator) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the indicator cells across the full width; the count falls back to 0
        // when the list is null.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return listBeans == null ? 0 : listBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                // Dummy title views render nothing, so only the line indicator is visible.
                return new DummyPagerTitleView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line spans the full cell of the current page, in the primary color, 5 px
                // high with corners rounded by 3 px.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(ContextCompat.getColor(context, R.color.primary));
                indicator.setRoundRadius(3);
                indicator.setLineHeight(5);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // 绑定ViewPager2
        CustomVPHelper.bind(indicator, videoViewPager2);
    }

    private void downVideos(List<WidgetBannerBean> videoBbeans) {
        //文件下载成功的回调
        downloadViewModel.responseLiveData.observe((LifecycleOwner) context, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                //下载成功
                Log.e("qwh", "file:" + file.toString());
                Log.e("qwh", "file:" + file.length());
            }
        });
        for (WidgetBannerBean videoBbean : videoBbeans) {
            // Entries without a video URL are skipped.
            if (TextUtils.isEmpty(videoBbean.getVideo())) continue;
            File videoFile = new File(videoBbean.getVideo());
            // The cache path is the video directory plus the last path segment of the URL, so two
            // URLs ending in the same file name map to one cached file.
            String path = CacheUtils.getVideoDir(context) + videoFile.getName();
            Log.e("qwh", "path=========:" + path);
            Log.e("qwh", "downVideos: " + FileUtils.isFileExists(path));
            //判断下载路径下是否有该文件
            if (!FileUtils.isFileExists(path)) {
                //没有的话直接去下载
                downloadViewModel.downloadFile(videoBbean.getVideo(), path);
                downloadCount++;
                Log.e("qwh", "下载了:" + downloadCount + "次," + videoBbean.getTitle());
            }
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SLIDE_VIDEO;
    }

    private static class DepthPageTransformer implements ViewPager2.PageTransformer {
        /**
         * Kept across calls, so a page that matches neither branch below reuses the last title
         * found.
         */
        View mTopTitle;

        /**
         * Fraction of the page width by which the page content scrolls as it moves away from the
         * center.
         */
        double weight = 0.75;

        @Override
        public void transformPage(View page, float position) {

            int pageWidth = page.getWidth();
            // The video title is used when the video view is visible; otherwise the image view's
            // title is used.
            if (page.findViewById(R.id.video_view) instanceof VideoView
                    && page.findViewById(R.id.video_view).getVisibility() == View.VISIBLE) {
                mTopTitle = ((VideoView) page.findViewById(R.id.video_view)).getVideoTitle();
            } else if (page.findViewById(R.id.video_image) instanceof Top4SImgView) {
                mTopTitle = ((Top4SImgView) page.findViewById(R.id.video_image)).getVideoTitle();
            }
            if (mTopTitle == null) return;
            mTopTitle.setScaleX(0.999f);
            // Pages beyond one width to the left sit at alpha 0.2 with their content scrolled
            // back, e.g. -750 px on a 1000 px page.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                mTopTitle.setAlpha(0.2f);
                page.setScrollX((int) ((pageWidth * weight) * -1));
            } else if (position <= 1) { // [-1,1]
                // Inside one page width, scroll and fade follow the offset: at -0.5 on a 1000 px
                // page the scroll is -375 px and the alpha is 0.2 + 0.5 * 0.8 = 0.6, reaching 1.0
                // at the center.
                if (position < 0) { // [-1,0)
                    page.setScrollX((int) ((pageWidth * weight) * position));
                    mTopTitle.setAlpha(0.2f + (position + 1) * 0.8f);
                } else {
                    page.setScrollX((int) ((pageWidth * weight) * position));
                    mTopTitle.setAlpha(0.2f + (1 - position) * 0.8f);
                }
            } else {  // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setScrollX((int) ((pageWidth * weight)));
                mTopTitle.setAlpha(0.2f);
            }
        }
    }

    public class VideoAdapter extends BannerAdapter<WidgetBannerBean, VideoAdapter.PagerHolder> {
        Banner mBanner;
        /**
         * One timer is shared by all pages of this adapter, so starting a new countdown cancels
         * the pending one.
         */
        CountDownTimer timer;

        public VideoAdapter(List<WidgetBannerBean> stringList, Banner<WidgetBannerBean, VideoAdapter> viewPager2) {
            super(stringList);
            mBanner = viewPager2;
        }

        @Override
        public PagerHolder onCreateHolder(ViewGroup parent, int viewType) {
            // The view is inflated without a parent, so MATCH_PARENT params are set explicitly;
            // ViewPager2 requires its pages to fill the pager.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.core_layout_widget_vedioview, null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PagerHolder(itemView);
        }

        @Override
        public void onBindView(PagerHolder holder, WidgetBannerBean data, int position, int size) {
            // Only the exact media type "Video" uses the video view; any other value shows the
            // image view.
            if ("Video".equals(data.getMedia_type())) {
                holder.videoView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.videoView.setBannerBean(data);
                holder.videoView.getVideoTextureView().setVisibility(View.VISIBLE);
                holder.videoView.setOnPlayerCompletionListener(new VideoView.OnPlayerCompletionListener() {
                    @Override
                    public void onComplete() {
                        // A finished video cancels any pending image countdown, then moves to the
                        // next page when auto play is on.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        int currentItem = mView.getCurrentItem();
                        int realCount = mView.getRealCount();
                        if (isAutoPlay) {
                            Log.i("=========", "onComplete: " + position + "====" + currentItem);
                            mView.setCurrentItem(currentItem + 1);
                        }
                    }
                });
            } else {
                holder.videoView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setTag(position);
                holder.imageView.setData(data);
                // Image pages in auto play restart the shared 5 s countdown; the 1 s ticks are
                // ignored.
                if (isAutoPlay) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            mView.setCurrentItem(mView.getCurrentItem() + 1);
                            // The index wraps with the item count, e.g. with 5 items and current
                            // item 4, (4 + 1) % 5 refreshes item 0.
                            notifyItemChanged((mView.getCurrentItem() + 1) % getItemCount());
                        }
                    }.start();
                }
            }
        }

        /**
         * Holds both page views; each bind makes exactly one of them visible.
         */
        class PagerHolder extends RecyclerView.ViewHolder {
            private final VideoView videoView;
            private final Top4SImgView imageView;

            public PagerHolder(@NonNull View itemView) {
                super(itemView);
                videoView = itemView.findViewById(R.id.video_view);
                imageView = itemView.findViewById(R.id.video_image);
            }
        }
    }
}
