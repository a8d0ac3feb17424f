/*
 * Binds a single-image news card. It shows the title text, a thumbnail sized by one of two rules,
 * the footer of tips, a tap that opens the item, and a per-item background color. When
 * getThumbSize is true, the image, title and footer get fixed dp sizes. Otherwise, only device
 * models found in CoreStringType.deviceModel get sizes taken from the screen width. The layout's
 * first background is saved in a view tag, so an item without bg_color can restore it after a
 * recycled view showed a colored item.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 一张图
 */
public class WidgetNewsOneImageProvider extends BaseWidgetProvider<NewsBean> {


    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_oneimage;
    }


    @Override
    public void convert(BaseViewHolder helper, final NewsBean newsBean) {
        String shortTitle = newsBean.getShort_title();
        TextView textTitle = helper.getView(R.id.txt_title);
        // The short title is used when non-empty; otherwise the full title is shown.
        if (!TextUtils.isEmpty(shortTitle)) {
            textTitle.setText(shortTitle);
        } else {
            textTitle.setText(newsBean.getTitle());
        }

        ImageView image = helper.getView(R.id.big_image);
        //调整图片尺寸
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // The image is a fixed 113 by 85 dp, turned into pixels by AutoSizeUtils. The title gets a
        // 53 dp minimum height, and the footer gets 15 dp top and 8 dp bottom margins.
        if (getThumbSize()) {
            params.width = AutoSizeUtils.dp2px(getContext(), 113);
            params.height = AutoSizeUtils.dp2px(getContext(), 85);
            image.setLayoutParams(params);

            TextView title = helper.getView(R.id.txt_title);
            title.setMinHeight(AutoSizeUtils.dp2px(getContext(), 53));

            LinearLayout layout = helper.getView(R.id.layout_ll);
            // The cast needs layout_ll to sit inside a LinearLayout; any other parent type makes
            // it throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            lp.topMargin = AutoSizeUtils.dp2px(getContext(), 15);
            lp.bottomMargin = AutoSizeUtils.dp2px(getContext(), 8);

            layout.setLayoutParams(lp);
        } else {
            //特定机型按屏幕宽度调整
            if (CoreStringType.deviceModel.contains(Build.MODEL)) {
                // Here sizes follow the screen width. On a 1080 px screen the image becomes 345 by
                // 248 px (1080 times 0.32 and 0.23, cut to int), and ll gets the same 248 px
                // height as the image. Models not in the list skip this and keep their current
                // params.
                params.width = (int) (ScreenUtils.getScreenWidth() * 0.32);
                params.height = (int) (ScreenUtils.getScreenWidth() * 0.23);
                image.setLayoutParams(params);

                LinearLayout layout = helper.getView(R.id.ll);
                // The cast needs ll to sit inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.23);
                layout.setLayoutParams(layoutParams);
            }
        }

        //设置时间轴线条
        helper.setGone(R.id.line, "article-timeline-0".equals(newsBean.getParentType()));

        // The thumbnail is used first; the full image URL is the fallback when the thumbnail is
        // null or empty.
        String image_url = newsBean.getThumbnail();
        if (TextUtils.isEmpty(image_url)) {
            image_url = newsBean.getImage();
        }

        Glide.with(getContext()).load(image_url)
                .transform(new CenterCrop(), new GlideRoundTransform(3))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_loading_186x135)
                .into((ImageView)helper.getView(R.id.big_image));

        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(newsBean);
            }
        });

        // The footer is drawn only for a non-empty tips list; otherwise it is set GONE.
        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null
                && newsBean.getTips().getItems().size() > 0) {
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean, helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.getView(R.id.layout_ll).setVisibility(View.GONE);
        }

        // bg_color must be a string Color.parseColor accepts. An empty value restores the layout's
        // original background.
        View parentView = helper.getView(R.id.parent);
        // The tag under R.id.parent is null only on this view's first bind. It then stores the
        // background's ConstantState, or Boolean.FALSE when there is none, so later binds can tell
        // "saved, no background" from "not saved yet".
        if (parentView.getTag(R.id.parent) == null) {
            Drawable bg = parentView.getBackground();
            Object bgState = bg != null ? bg.getConstantState() : null;
            parentView.setTag(R.id.parent, bgState != null ? bgState : Boolean.FALSE);
        }
        // setBackgroundColor replaces the current background, so the earlier one can only come
        // back from the saved state.
        if (!TextUtils.isEmpty(newsBean.getBg_color())) {
            helper.getView(R.id.parent).setBackgroundColor(Color.parseColor(newsBean.getBg_color()));
        } else {
            // newDrawable builds a fresh drawable from the saved state. Boolean.FALSE leads to
            // null, which leaves the view with no background, as it had at first.
            Object bgState = parentView.getTag(R.id.parent);
            parentView.setBackground(bgState instanceof Drawable.ConstantState
                    ? ((Drawable.ConstantState) bgState).newDrawable() : null);
        }
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean item) {

    }


    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_ONE_IAMGE_NEWS;
    }
}
