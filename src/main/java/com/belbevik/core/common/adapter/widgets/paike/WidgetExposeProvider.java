/*
 * Binds a QuanziBean post into a feed card: author, circle, time, rich body text, like and comment
 * counts, and an image area that switches between a single picture, a two-column grid and a
 * three-column grid. convert drives the binding, calling commonText, which passes the body text to
 * setClickSpan, and then addPicRecyclerview for the media. The comment count arrives later through
 * a per-post view model held at application scope. The views that show the count or the content
 * carry the bound bean as a tag, and asynchronous callbacks write only while that tag still
 * matches. Tapping the card opens a detail page by route, while taps on highlighted text spans
 * call PointUtil.toLogin.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class WidgetExposeProvider extends BaseWidgetProvider<QuanziBean> {
    @Override
    public int getLayoutId() {
        // The card layout whose ids (baoliao_layout, quanzi_*, baoliao_pinglun) every bind below
        // looks up.
        return R.layout.core_layout_widget_break_news;
    }

    /**
     * Left empty; all binding for this card happens in convert.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, QuanziBean bean) {

    }

    @Override
    public void convert(BaseViewHolder holder, QuanziBean bean) {
        // The provider uses the application as its store and keys the model by the post's dynamic
        // id, so each post gets one CommonBaseViewModel that outlives view recycling and is shared
        // by every later bind of the same post. The cast requires the application object to be a
        // BaseApp.
        CommonBaseViewModel model = new ViewModelProvider((BaseApp) Utils.getApp(), ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(bean.getDynamicId(), CommonBaseViewModel.class);
        // Requests the comment count for this post; the result is read from mapData in the
        // observer registered below.
        model.getCommentNumber("breaking", bean.getDynamicId());
        holder.getView(R.id.baoliao_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Opens the detail route with the post id, converted to a string, as the extra
                // named ID.
                ARouter.getInstance()
                        .build("/otherstopic/ExposeDetailAty")
                        .withString("ID", bean.getId() + "")
                        .navigation();
            }
        });

        commonText(holder, bean);

        holder.setText(R.id.quanzi_dianzan, bean.getDynamicLikeCount());

        addPicRecyclerview(holder, bean);

        // Tags the comment-count view with this bean; the observer compares against this tag, so a
        // recycled view now bound to another post ignores late results.
        holder.getView(R.id.baoliao_pinglun).setTag(R.id.baoliao_pinglun, bean);
        // Observers from earlier binds of the same post are removed first, so rebinding does not
        // stack observers on this shared model. getContext() must be a LifecycleOwner, such as an
        // activity, or the cast fails.
        model.mapData.removeObservers((LifecycleOwner) getContext());
        model.mapData.observe((LifecycleOwner) getContext(), map -> {
            if (map == null) {
                return;
            }
            // mapData holds nested maps keyed by dynamic id; only this post's entry, and only
            // while the view still shows this bean, updates the text. The entry must contain a
            // totalCount value, whose toString becomes the displayed count.
            for (String key : map.keySet()) {
                if (key.equals(bean.getDynamicId()) && holder.getView(R.id.baoliao_pinglun).getTag(R.id.baoliao_pinglun) == bean) {
                    String totalCount = map.get(key).get("totalCount").toString();
                    holder.setText(R.id.baoliao_pinglun, totalCount);
                }
            }
        });
    }


    // 公用文本信息
    private void commonText(BaseViewHolder holder, QuanziBean quanziBean) {
        holder.setText(R.id.quanzi_name, quanziBean.getUserName());
        TextView quanziText = holder.getView(R.id.quanzi_quanzi);
        quanziText.setText(quanziBean.getCircleName());
        quanziText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
            }
        });
        holder.setText(R.id.quanzi_time, quanziBean.getCreateTime());
        // Body text and its highlight spans are set in setClickSpan.
        setClickSpan(quanziBean, holder.getView(R.id.quanzi_content));

        // 头像
        ImageView headimage = holder.getView(R.id.quanzi_image);
        // The avatar is cropped to a circle, falling back to R.drawable.avatar when loading fails.
        Glide.with(getContext())
                .load(quanziBean.getAvatar())
                .error(R.drawable.avatar)
                .transform(new CircleCrop())
                .into(headimage);
    }

    //显示图片
    private void addPicRecyclerview(BaseViewHolder holder, QuanziBean quanziBean) {
        int screenWidth = getScreenWidth();
        List<QuanziImageBean> imgs = new ArrayList<>();
        List<QuanziImageBean> dynamicImage = quanziBean.getDynamicImage();
        String videoUrl = "";
        if (dynamicImage != null && dynamicImage.size() > 0) {
            // Video entries are kept out of imgs, and any later non-video entry resets videoUrl.
            // videoUrl therefore stays non-empty only when the last entry is a video. Example:
            // [image, video] shows one image with the play icon, while [video, image] shows one
            // image without it.
            for (int i = 0; i < dynamicImage.size(); i++) {
                QuanziImageBean imageBean = dynamicImage.get(i);
                String type = imageBean.getType();
                if ("video".equals(type)) {
                    videoUrl = imageBean.getUrl();
                } else {
                    videoUrl = "";
                    imgs.add(imageBean);
                }
            }
        }

        RecyclerView pictureRecyclerview = holder.getView(R.id.quanzi_image_recyclerview);
        RelativeLayout onePicLayout = holder.getView(R.id.quanzi_oneimagelayout);
        ImageView onePicImage = holder.getView(R.id.quanzi_oneimage_image);
        ImageView videoIcon = holder.findView(R.id.quanzi_oneimage_video);

        // Branches on the count of non-video images: 1 uses the single-image layout, 4 a
        // two-column grid, and any other positive count a three-column grid. With none, both views
        // are hidden.
        if (imgs.size() > 0) {
            if (imgs.size() == 1) {
                onePicLayout.setVisibility(View.VISIBLE);
                pictureRecyclerview.setVisibility(View.GONE);

                QuanziImageBean imageBean = imgs.get(0);
                String poster = imageBean.getPoster();
                String url;
                // The poster, when present, is shown instead of the url.
                if (TextUtils.isEmpty(poster)) {
                    url = imageBean.getUrl();
                } else {
                    url = poster;
                }
                Glide.with(getContext())
                        .load(url)
                        .transform(new CenterCrop(), new GlideRoundTransform(3))
                        .into(onePicImage);

                // The play icon appears only when videoUrl survived the loop above, i.e. the last
                // entry was a video.
                if (!TextUtils.isEmpty(videoUrl)) {
                    videoIcon.setVisibility(View.VISIBLE);
                } else {
                    videoIcon.setVisibility(View.GONE);
                }
            } else if (imgs.size() == 4) {
                onePicLayout.setVisibility(View.GONE);
                pictureRecyclerview.setVisibility(View.VISIBLE);

                // The recycler view's original layout params are stored in a tag once, before they
                // are replaced. The three-column branch can then restore them when this view is
                // reused for a different image count.
                if (pictureRecyclerview.getTag(R.id.quanzi_image_recyclerview) == null) {
                    pictureRecyclerview.setTag(R.id.quanzi_image_recyclerview, pictureRecyclerview.getLayoutParams());
                }
                // Example: a screen width of 1080 becomes 1050, giving a grid width of 700, so the
                // 2x2 grid takes two thirds of the width left after subtracting 30.
                screenWidth -= 30;
                int recyclerViewWidth = screenWidth * 2 / 3;
                // This params type assumes the recycler view's parent is a LinearLayout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(recyclerViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                pictureRecyclerview.setLayoutParams(layoutParams);

                PictureAdapter adapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, imgs);
                pictureRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
                pictureRecyclerview.setAdapter(adapter);
            } else {
                onePicLayout.setVisibility(View.GONE);
                pictureRecyclerview.setVisibility(View.VISIBLE);

                // The saved params are restored only if a four-image bind has stored them;
                // otherwise the view still has the params it was inflated with.
                Object defaultParams = pictureRecyclerview.getTag(R.id.quanzi_image_recyclerview);
                if (defaultParams != null) {
                    pictureRecyclerview.setLayoutParams((ViewGroup.LayoutParams) defaultParams);
                }
                // A new adapter and layout manager are created on every bind, holding the list
                // built above.
                PictureAdapter adapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, imgs);
                pictureRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
                pictureRecyclerview.setAdapter(adapter);
            }
        } else {
            pictureRecyclerview.setVisibility(View.GONE);
            onePicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each grid cell, preferring the poster over the url, with a placeholder while loading
     * and an error image on failure.
     */
    private class PictureAdapter extends BaseQuickAdapter<QuanziImageBean, BaseViewHolder> {
        private List<QuanziImageBean> pics;

        public PictureAdapter(int layoutResId, @Nullable List<QuanziImageBean> data) {
            super(layoutResId, data);
            pics = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, QuanziImageBean bean) {
            ImageView picture = holder.getView(R.id.quanzi_item_image);

            String poster = bean.getPoster();
            String url;
            if (TextUtils.isEmpty(poster)) {
                url = bean.getUrl();
            } else {
                url = poster;
            }
            Glide.with(getContext())
                    .load(url)
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .into(picture);
        }
    }

    /**
     * With a non-empty reply name, builds the two-character reply prefix, the name, a colon and
     * the content; otherwise it returns just the content. Example: the name "Li" gives grey over
     * 0–2 for the prefix and blue over 2–4 for the name. The name span is also clickable and opens
     * login.
     */
    private SpannableStringBuilder getSpannableString(String replyName, String replyContent) {
        String name = replyName;
        String finalString;
        if (!TextUtils.isEmpty(name)) {
            finalString = "回复" + replyName + ":" + replyContent;
        } else {
            finalString = replyContent;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalString);
        if (!TextUtils.isEmpty(name)) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_999)), 0, "回复".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_shense)), "回复".length(), "回复".length() + replyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    PointUtil.toLogin(PointConstant.TOPIC_FROM);
                }
            }, "回复".length(), "回复".length() + replyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    // 点击文字span
    private void setClickSpan(QuanziBean quanziBean, TextView content) {
        // LinkMovementMethod is what lets ClickableSpan receive taps; the transparent highlight
        // hides the press background on a tapped span.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT); //背景色
        // Tags the TextView with the bean so the async icon callback below can tell whether the
        // view has been rebound.
        content.setTag(R.id.quanzi_content, quanziBean);
        // Plain content is set first; the branches below may replace it with a spanned version.
        content.setText(quanziBean.getDynamicContent());

        int revert = quanziBean.getDynamicRevert();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PointUtil.toLogin(PointConstant.TOPIC_FROM);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); //是否显示下划线
            }
        };

        // The icon arrives asynchronously, so its text replaces the content only after the bitmap
        // is ready. It is only loaded when there is no theme text set below, and there is content
        // for it to cover.
        if (revert == 1 && TextUtils.isEmpty(quanziBean.getThemeName()) && !TextUtils.isEmpty(quanziBean.getDynamicContent())) {
            //加入建议图标
            Glide.with(getContext())
                    .asBitmap()
                    .load(getContext().getResources().getDrawable(R.drawable.img_jianyi, null))
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Drops the bitmap if the view was rebound to another bean while it
                            // loaded.
                            if (content.getTag(R.id.quanzi_content) != quanziBean) {
                                return;
                            }
                            ImageSpan imageSpan = new ImageSpan(getContext(), resource);
                            SpannableString span = new SpannableString(quanziBean.getDynamicContent());
                            // The icon is drawn in place of the first character of the content;
                            // characters from 1 to the end are blue and clickable. For
                            // one-character content these two spans are empty.
                            span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_shense)), 1, quanziBean.getDynamicContent().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            span.setSpan(clickableSpan, 1, quanziBean.getDynamicContent().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            content.setText(span);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        //加入话题的话题
        if (!TextUtils.isEmpty(quanziBean.getThemeName())) {
            // Example: theme "abc" and content "xy" give "#abc#xy". The color covers 0–5, that is
            // "#abc#", and the click span covers 0–4, "#abc", without the closing '#'.
            SpannableString spannableString = new SpannableString("#" + quanziBean.getThemeName() + "#" + quanziBean.getDynamicContent());
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_shense)), 0, quanziBean.getThemeName().length() + "##".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan, 0, quanziBean.getThemeName().length() + "##".length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
        }
    }

    @Override
    public int getItemViewType() {
        // The view type under which this provider's cards are bound.
        return CommonNewsType.TYPE_EXPOSE;
    }
}
