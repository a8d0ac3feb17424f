/*
 * Binds topic theme beans into fixed-width cells of the item_topic layout, loading each thumbnail
 * through Glide with a centre crop and rounded corners. convert sizes each cell by the bean's
 * position, wires a tap that hands the bean's open type and parameter to AtyIntent, and fills the
 * title and post count. addTopicData appends a batch and redraws every row.
 */
package com.belbevik.componentothers.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class TopicHeaderAdapter extends BaseQuickAdapter<TopicThemeBean, BaseViewHolder> {

    private Context context;

    /**
     * The context is kept for the Glide thumbnail loads; the layout resource is fixed.
     */
    public TopicHeaderAdapter(Context context) {
        super(R.layout.item_topic);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicThemeBean bean) {
        ConstraintLayout itemLayout = holder.getView(R.id.item_topic_layout);
        // Half the screen width minus 30 px, and even positions take another 20 px off, so on a
        // 1080 px screen even cells are 490 px wide and odd cells 510 px. getItemPosition looks
        // the bean up in the data list, so the parity follows its index there.
        int width = (ScreenUtils.getScreenWidth() / 2) - 30;
        int itemwidth = 0;
        int currentPosition = getItemPosition(bean);
        if (currentPosition % 2 == 0) {
            itemwidth = width - 20;
        } else {
            itemwidth = width;
        }
        itemLayout.setLayoutParams(new ConstraintLayout.LayoutParams(itemwidth, ConstraintLayout.LayoutParams.WRAP_CONTENT));

        ImageView imageView = holder.getView(R.id.img_icon);
        holder.getView(R.id.item_topic_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(bean.getOpentype(), bean.getParam());
            }
        });

        // An empty or null thumbnail URL loads the bundled loading drawable instead, with the same
        // crop and rounding.
        String url = bean.getThumb();
        //ICON
        if (!TextUtils.isEmpty(url)){
            Glide.with(context)
                    .load(url)
                    .transform(new CenterCrop(), new GlideRoundTransform(5))
                    .into(imageView);
        }else {
            Glide.with(context)
                    .load(getContext().getResources().getDrawable(R.drawable.img_loading_169, null))
                    .transform(new CenterCrop(), new GlideRoundTransform(5))
                    .into(imageView);
        }
        //title
        String title = bean.getCatename();
        // Titles over six characters are cut to six plus an ellipsis, so "ABCDEFGHI" shows as
        // "ABCDEF...".
        if (title.length() > 6) {
            title = title.substring(0, 6) + "...";
        }
        holder.setText(R.id.txt_title, title);

        holder.setText(R.id.txt_state, bean.getNum() + "动态");
    }

    /**
     * Appends to the existing data and refreshes the whole list rather than notifying only the
     * inserted range.
     */
    void addTopicData(List<TopicThemeBean> data) {
        getData().addAll(data);
        notifyDataSetChanged();
    }
}
