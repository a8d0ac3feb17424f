/*
 * Renders each post of a topic list as a card: author name, date and circular avatar, a body text
 * that opens with a clickable "#topic#" prefix and is cut to three lines after layout, like and
 * view counts, a comment count fetched per post, and a media area showing one large image or a
 * grid of 2 or 3 columns. convert runs the steps in order, calling commonText (which leads to
 * setClickSpan and then textViewSetSpan) and addPicRecyclerview (which builds a PictureAdapter per
 * bind). The comment count arrives later through LiveData, so the row's post id is kept as a view
 * tag and checked before writing.
 */
package com.belbevik.componentothers.topic;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder> {
    /**
     * Fixed at construction; true sends a tap on the topic prefix to the post detail, false to the
     * topic's theme detail page.
     */
    private boolean isTheme;
    private int count;
    private Layout layout_2;


    public TopicListAdapter(int layoutResId, boolean isTheme) {
        super(layoutResId);
        this.isTheme = isTheme;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicListBean item) {
        // The ViewModel comes from the application's store keyed by the post id, so every bind of
        // the same post reuses one instance and its comment-count LiveData, and a fresh count
        // request goes out on each bind.
        CommonBaseViewModel viewModel = new ViewModelProvider((BaseApp) Utils.getApp(), ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(
                item.getId(), CommonBaseViewModel.class);
        // 获取评论数
        viewModel.getCommentNumber("newsclue", item.getId());
        // Tapping anywhere on the card opens the post detail route with the id passed as a string.
        holder.getView(R.id.baoliao_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ARouter.getInstance()
                        .build("/otherstopic/ExposeDetailAty")
                        .withString("ID", item.getId() + "")
                        .navigation();
            }
        });
        MMKV mmkv = MMKV.defaultMMKV();
        // When the stored "newsclub_interaction" value is "0" the interaction row is hidden. Any
        // other or missing value leaves its visibility as it is.
        String interaction = mmkv.decodeString("newsclub_interaction");
        if (!TextUtils.isEmpty(interaction) && "0".equals(interaction)) {
            holder.setGone(R.id.baoliao_interaction, true);
        }
        // 常用控件赋值
        commonText(holder, item);
        // 点赞、浏览数
        holder.setText(R.id.baoliao_dianzan, item.getLikenum());
        holder.setText(R.id.baoliao_liulan, item.getPv());
        // 图片
        this.addPicRecyclerview(holder, item);

        // The tag marks which post this recycled row shows now. The observer below writes the
        // count only while the tag still matches, so a late count for a post that scrolled away
        // can't land in another post's row.
        holder.itemView.setTag(R.id.baoliao_pinglun, item.getId());
        // Observers this LiveData holds for the hosting context are dropped before one is added,
        // so repeated binds of the same post don't stack handlers. The context must implement
        // LifecycleOwner or the cast fails.
        viewModel.mCommentNumber.removeObservers((LifecycleOwner) getContext());
        viewModel.mCommentNumber.observe((LifecycleOwner) getContext(), count -> {
            if (item.getId().equals(holder.itemView.getTag(R.id.baoliao_pinglun))) {
                holder.setText(R.id.baoliao_pinglun, count);
            }
        });
    }

    /**
     * Fills the author, date, body text and avatar. The member info must be non-null, since its
     * fields are read directly.
     */
    private void commonText(BaseViewHolder holder, TopicListBean item) {
        TopicListBean.UserInfo baobaoliaomemberInfo = item.getMemberInfo();
        holder.setText(R.id.baoliao_name, baobaoliaomemberInfo.getNickname());
        holder.setText(R.id.baoliao_time, item.getDate());
        // 设置文字
        TextView yourTextView = holder.getView(R.id.baoliao_content);
        setClickSpan(item, yourTextView);

        // 全网
        item.getIssecret();
        //头像
        ImageView headImage = holder.getView(R.id.baoliao_image);
        // The avatar loads circle-cropped and falls back to the default avatar drawable on error.
        Glide.with(getContext())
                .load(baobaoliaomemberInfo.getAvatar())
                .error(R.drawable.avatar)
                .transform(new CircleCrop())
                .into(headImage);
    }

    /**
     * Written by both grid branches of addPicRecyclerview and overwritten on every bind that has
     * two or more images.
     */
    private int picWidth;

    /**
     * 图片列表单独处理
     */
    private void addPicRecyclerview(BaseViewHolder holder, TopicListBean item) {
        int screenWidth = ScreenUtils.getScreenWidth();// 全部
        int oneWidth = (int) (screenWidth * 0.7);
        List<TopicListBean.Poster> picList = new ArrayList<>();
        List<TopicListBean.Poster> getgallery = item.getGallery();
        String urlAudio = "";
        // Every gallery entry is copied into picList, but urlAudio is overwritten on each pass. It
        // ends up holding a URL only when the last entry's type is "video" or "Video"; for [video,
        // image] it is empty.
        if (getgallery != null && getgallery.size() > 0) {
            for (int i = 0; i < getgallery.size(); i++) {
                TopicListBean.Poster baobaoliaogallery = getgallery.get(i);
                String type = baobaoliaogallery.getType();

                if ("video".equals(type) || "Video".equals(type)) {
                    urlAudio = baobaoliaogallery.getUrl();
                } else {
                    urlAudio = "";
                }
                picList.add(baobaoliaogallery);
            }
        }
        RecyclerView picRecyclerview = holder.getView(R.id.baoliao_image_recyclerview);
        // 处理一张图片的时候
        RelativeLayout oneImageLayout = holder.getView(R.id.baoliao_oneimagelayout);
        ImageView oneImage = holder.getView(R.id.baoliao_oneimage_image);
        ImageView oneVideo = holder.findView(R.id.baoliao_oneimage_video);

        PictureAdapter pictureAdapter = null;
        // The number of entries picks the layout: one uses the single large image, two or four a
        // 2-column grid, any other count a 3-column grid, and none hides both.
        if (picList.size() > 0) {
            switch (picList.size()) {
                case 1:
                    oneImageLayout.setVisibility(View.VISIBLE);
                    // The single image is 70% of the screen wide and 70% of that tall: 756 by 529
                    // px on a 1080 px screen.
                    oneImage.setLayoutParams(new RelativeLayout.LayoutParams(oneWidth, (int) (oneWidth * 0.7)));
                    picRecyclerview.setVisibility(View.GONE);
                    TopicListBean.Poster baoliaogallery = picList.get(0);
                    // Whichever path runs, url ends up holding the entry's getUrl() value.
                    String posterUrl = baoliaogallery.getUrl();
                    String url = baoliaogallery.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = baoliaogallery.getUrl();
                    }
                    url = posterUrl;
                    Glide.with(getContext())
                            .load(url)
                            .transform(new CenterCrop(), new GlideRoundTransform(3))
                            .into(oneImage);
                    // The play badge shows when urlAudio is set, which for a single entry means
                    // that entry is a video.
                    if (!TextUtils.isEmpty(urlAudio)) {
                        oneVideo.setVisibility(View.VISIBLE);
                    } else {
                        oneVideo.setVisibility(View.GONE);
                    }
                    String finalUrlAudio1 = urlAudio;
                    oneImage.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // A video opens the "videopre" target with its URL; otherwise the
                            // single image opens in the image viewer at index 0.
                            if (!TextUtils.isEmpty(finalUrlAudio1)) {
                                AtyIntent.to("videopre", finalUrlAudio1);
                            } else {
                                ArrayList<GalleryImage> imageArrayList = new ArrayList<>();
                                GalleryImage galleryImage = new GalleryImage(baoliaogallery.getUrl());
                                imageArrayList.add(galleryImage);
                                AtyIntent.to(0, imageArrayList);
                            }
                        }
                    });

                    break;
                case 2:
                case 4:
                    oneImageLayout.setVisibility(View.GONE);
                    picRecyclerview.setVisibility(View.VISIBLE);
                    // For two or four images the grid is 70% of the screen wide, with two columns.
                    // On a 1080 px screen the grid is 756 px and each cell is 378 px wide and 264
                    // px tall.
                    int picWidth0 = (int) (ScreenUtils.getScreenWidth() * 0.7);
                    // Each PictureAdapter keeps its own copy of this width for binding cells.
                    picWidth = picWidth0 / 2;
                    LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(picWidth0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are raw pixel values, the same in both grid branches.
                    params0.leftMargin = 28;
                    params0.topMargin = 18;
                    params0.rightMargin = 28;
                    picRecyclerview.setLayoutParams(params0);
                    pictureAdapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, picList);
                    pictureAdapter.picWidth = picWidth0 / 2;
                    GridLayoutManager layoutManager0 = new GridLayoutManager(getContext(), 2);
                    picRecyclerview.setLayoutManager(layoutManager0);
                    picRecyclerview.setAdapter(pictureAdapter);
                    break;
                default:
                    oneImageLayout.setVisibility(View.GONE);
                    picRecyclerview.setVisibility(View.VISIBLE);
                    // This local shadows the field. The grid takes the screen width minus 60, and
                    // the field stores a third of it: 1020 and 340 px on a 1080 px screen.
                    int picWidth = screenWidth - 60;// 两边边距
                    this.picWidth = picWidth / 3; // 计算单个宽度
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 28;
                    params.topMargin = 18;
                    params.rightMargin = 28;
                    picRecyclerview.setLayoutParams(params);
                    pictureAdapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, picList);
                    pictureAdapter.picWidth = this.picWidth;
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                    picRecyclerview.setLayoutManager(layoutManager);
                    picRecyclerview.setAdapter(pictureAdapter);
                    break;
            }
        } else {
            picRecyclerview.setVisibility(View.GONE);
            oneImageLayout.setVisibility(View.GONE);
        }
        // Only the grid branches create an adapter, so taps on grid cells are handled here, while
        // the single image keeps its own listener above.
        if (pictureAdapter != null) {
            pictureAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    List<TopicListBean.Poster> getgallery = item.getGallery();
                    // picList is refilled from the post's current gallery, every URL becomes a
                    // GalleryImage, and the viewer opens at the tapped cell's position.
                    picList.clear();
                    picList.addAll(getgallery);
                    ArrayList<GalleryImage> imageArrayList = new ArrayList<>();
                    for (int i = 0; i < picList.size(); i++) {
                        GalleryImage galleryImage = new GalleryImage(picList.get(i).getUrl());
                        imageArrayList.add(galleryImage);
                    }
                    AtyIntent.to(position, imageArrayList);
                }
            });
        }
    }

    /**
     * Builds the body text, adding a "#topic#" prefix when the post has a category name, and hands
     * it with both spans to textViewSetSpan.
     */
    private void setClickSpan(TopicListBean item, TextView yourTextView) {
        //可点击的话题
        yourTextView.setMovementMethod(LinkMovementMethod.getInstance());
        yourTextView.setHighlightColor(Color.TRANSPARENT);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if (!isTheme) {
                    AtyIntent.to("expose_themedetail", item.getCateid());
                } else {
                    ARouter.getInstance()
                            .build("/otherstopic/ExposeDetailAty")
                            .withString("ID", item.getId() + "")
                            .navigation();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Both spans drop the default underline; the link colour comes only from the
                // ForegroundColorSpan added later.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan contentClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                ARouter.getInstance()
                        .build("/otherstopic/ExposeDetailAty")
                        .withString("ID", item.getId() + "")
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        String huaTi = item.getCatename();
        String body = item.getBody();
        if (!TextUtils.isEmpty(huaTi)) {
            // With category "News" and body "Hi" the text is "#News#Hi". It is set plainly first
            // so the view can lay it out before the spans are applied.
            huaTi = new String("#" + huaTi + "#" + body);
            yourTextView.setText(huaTi);
            textViewSetSpan(yourTextView, huaTi, clickableSpan, contentClickableSpan, item.getCatename(), item);
        } else {
            yourTextView.setText(body);
            textViewSetSpan(yourTextView, body, clickableSpan, contentClickableSpan, "", item);
        }
    }

    /**
     * Waits for the next global layout, when the line count is known, then rebuilds the text with
     * spans and removes its own listener, so it runs once per call.
     */
    private void textViewSetSpan(TextView textContent, String spannableString, ClickableSpan clickableSpan, ClickableSpan contentClickableSpan, String huaTi, TopicListBean item) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        textContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                spannableStringBuilder.clear();
                // Past three lines, the text up to the end of line three is copied line by line,
                // skipping any line end beyond the string's length. Its last three characters are
                // then replaced by "...".
                if (textContent.getLineCount() > 3) {
                    int activeLine = 0;
                    for (int i = 0; i < 3; i++) {
                        int indexLine = textContent.getLayout().getLineEnd(i);
                        if (indexLine <= spannableString.length()) {
                            String lineStr = spannableString.substring(activeLine, indexLine);
                            spannableStringBuilder.append(lineStr);
                        }
                        activeLine = indexLine;
                    }
                    if (spannableStringBuilder.length() > 3) {
                        spannableStringBuilder.replace(spannableStringBuilder.length() - 3, spannableStringBuilder.length(), "...");
                    }
                    if (spannableStringBuilder.length() <= 0) return;
                    if (!TextUtils.isEmpty(huaTi)) {
                        // With a category of length n, the topic span covers [0, n+1), which is
                        // "#News" for "News". The colour covers [0, n+2), including the closing
                        // "#", and the body span runs from n+1 to the end.
                        spannableStringBuilder.setSpan(clickableSpan, 0, huaTi.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_shense)), 0, huaTi.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //剩余部分触发的内容
                        spannableStringBuilder.setSpan(contentClickableSpan, huaTi.length() + 1, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // 其它完全
                        spannableStringBuilder.setSpan(contentClickableSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textContent.setText(spannableStringBuilder);
                } else {
                    if (!TextUtils.isEmpty(huaTi)) {
                        // For three lines or fewer the full text is used, and the body span covers
                        // the whole range, overlapping the topic span.
                        spannableStringBuilder.append(spannableString).setSpan(clickableSpan, 0, huaTi.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_shense)), 0, huaTi.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(contentClickableSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (!TextUtils.isEmpty(spannableString)) {
                        spannableStringBuilder.append(spannableString);
                        spannableStringBuilder.setSpan(contentClickableSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textContent.setText(spannableStringBuilder);
                }
                // Removing the listener after the first pass keeps later layouts from reapplying
                // spans to text that has already been replaced.
                removeGlobalOnLayoutListener(textContent.getViewTreeObserver(), this);
            }
        });
    }

    void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // A null observer is ignored.
        if (observer == null) return;
        observer.removeOnGlobalLayoutListener(listener);
    }


    /**
     * Grid cell adapter. Cell height is 70% of this adapter's own picWidth value.
     */
    private class PictureAdapter extends BaseQuickAdapter<TopicListBean.Poster, BaseViewHolder> {
        private List<TopicListBean.Poster> pics;
        /**
         * Set by the outer adapter right after construction and before the adapter is attached;
         * convert reads it for every cell's height.
         */
        private int picWidth;

        public PictureAdapter(int layoutResId, @Nullable List<TopicListBean.Poster> data) {
            super(layoutResId, data);
            this.pics = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicListBean.Poster itemData) {
            ImageView picView = helper.getView(R.id.quanzi_item_image);
            picView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (picWidth * 0.7)));
            String picUrl = itemData.getUrl();
            // Falls back to the same getUrl() value, so this line leaves picUrl unchanged.
            picUrl = TextUtils.isEmpty(picUrl) ? itemData.getUrl() : picUrl;
            // Cells show the loading drawable while fetching and the avatar drawable if loading
            // fails.
            Glide.with(getContext())
                    .load(picUrl)
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(new CenterCrop(), new RoundedCorners(20))
                    .into(picView);
        }
    }

}
