/*
 * Renders a card block: a header painted from the block's own colours, icon and title, and a
 * Banner whose pages are the block's CardBean items. convert runs the base convert first and then
 * attaches a new MyCardBanner on every bind. It turns off auto-looping and styles a centred
 * rectangle indicator. MyCardBanner inflates one card view per page, fills in the count, text and
 * subtitle, and opens the card's target on click.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

/**
 * 卡片积木块
 */
public class WidgetCardProvider extends BaseWidgetProvider<CommonListBean> {
    @Override
    public int getLayoutId() {
        return R.layout.core_widget_layout_card;
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_CARD;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean commonListBean) {

    }

    @Override
    public void convert(BaseViewHolder holder, CommonListBean commonListBean) {
        // Runs BaseWidgetProvider's own convert before the card parts are bound.
        super.convert(holder, commonListBean);
        List<CardBean> array = commonListBean.getItems(CardBean.class);

        Banner banner = holder.findView(R.id.card_banner);
        //设置适配器
        banner.setAdapter(new MyCardBanner(array, context, commonListBean));
        banner.isAutoLoop(false);
        banner.setIndicator(new RectangleIndicator(context));
        //指示器居中
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorNormalColor(ContextCompat.getColor(context, R.color.login_blue_1));
        banner.setIndicatorSelectedColor(ContextCompat.getColor(context, R.color.blue_123));
        String bg_top = commonListBean.getBg_top();
        String bg_title = commonListBean.getBg_title();
        String top_title = commonListBean.getTop_title();
        String top_icon = commonListBean.getTop_icon();
        RelativeLayout cardTitleBiglayout = holder.getView(R.id.card_title_biglayout);
        // Needs the header layout's background to be a GradientDrawable, or the cast throws. The
        // colour is set on that drawable object itself.
        GradientDrawable drawable = (GradientDrawable) cardTitleBiglayout.getBackground();
        // Color.parseColor throws on null or malformed text, so bg_top and bg_title must hold
        // valid colours.
        drawable.setColor(Color.parseColor(bg_top));
        LinearLayout cardTitle_smalllayout = holder.getView(R.id.card_title_smalllayout);
        GradientDrawable drawable1 = (GradientDrawable) cardTitle_smalllayout.getBackground();
        drawable1.setColor(Color.parseColor(bg_title));
        ImageView imageView = holder.getView(R.id.card_title_image);
        // The icon is rounded with a radius of 16. A failed load shows the placeholder image.
        Glide.with(context).load(top_icon).transform(new GlideRoundTransform(16)).error(R.drawable.img_loading_186x135).into(imageView);
        TextView textView = holder.getView(R.id.card_title_title);
        textView.setText(top_title);
    }

    /**
     * Makes one page per CardBean. The pages are built from the list passed to the constructor.
     */
    private class MyCardBanner extends BannerAdapter<CardBean, BaseViewHolder> {
        private Context mContext;
        private CommonListBean commonListBean;

        public MyCardBanner(List<CardBean> datas, Context context, CommonListBean commonListBean) {
            //设置数据
            super(datas);
            mContext = context;
            this.commonListBean = commonListBean;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.core_widget_layout_card_itme, parent, false);
            return new BaseViewHolder(inflate);
        }

        @Override
        public void onBindView(BaseViewHolder holder, CardBean data, int position, int size) {
            LinearLayout parentsLayout = holder.getView(R.id.card_layout);
            parentsLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.jumpTo(data);
                }
            });
            TextView commentNumber = holder.getView(R.id.card_comment_number);
            // The count view is shown only for a non-empty count. null or "" hides it, so the
            // space is not kept.
            String fanshu = data.getNum();
            if (!TextUtils.isEmpty(fanshu)) {
                commentNumber.setVisibility(View.VISIBLE);
                commentNumber.setText(fanshu);
            } else {
                commentNumber.setVisibility(View.GONE);
            }
            TextView commentComment = holder.getView(R.id.card_comment_comment);
            // The title and subtitle are set without a null check; TextView shows null text as
            // empty.
            commentComment.setText(data.getTitle());

            TextView commentDepart = holder.getView(R.id.card_comment_depart);
            commentDepart.setText(data.getSub_title());


        }
    }
}
