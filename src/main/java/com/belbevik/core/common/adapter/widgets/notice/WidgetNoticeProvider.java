/*
 * Binds a bulletin row: a notice icon, followed by the notice items scrolling either sideways or
 * one after another. When direction is "row", a horizontal looping list with a marquee adapter is
 * polled automatically. Any other value, null included, fills a ViewFlipper with one inflated text
 * view per item and flips between them at the interval given by the data's time. In both modes a
 * tap on an item opens it through AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.marqueenrecycle.AutoPollRecyclerView;
import com.belbevik.core.view.marqueenrecycle.LooperLayoutManager2;
import com.belbevik.core.view.marqueenrecycle.MarqueeAdapter;

import java.util.List;

public class WidgetNoticeProvider extends BaseItemProvider<WidgetNoticeList> implements AutoPollRecyclerView.AutoPollListener {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_BULLETIN;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_notice;
    }

    @Override
    public void convert(BaseViewHolder helper, WidgetNoticeList data) {
        //特定机型下固定图标高度
        ImageView ivNotice = helper.getView(R.id.img_notice);
        // Only devices whose model appears in CoreStringType.deviceModel get a fixed 27dp icon
        // height with a wrapped width.
        if ((CoreStringType.deviceModel).contains(Build.MODEL)) {
            ViewGroup.LayoutParams vp = ivNotice.getLayoutParams();
            vp.height = SizeUtils.dp2px(27);
            vp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivNotice.setLayoutParams(vp);
        }
        // A failed icon load falls back to the default news drawable; CenterInside keeps the whole
        // icon visible.
        Glide.with(getContext()).load(data.getIcon()).error(R.drawable.ic_news).transform(new CenterInside()).into(ivNotice);

        //动画 默认为每行显示
        final String direction = data.getDirection();
        final List<WidgetNoticeBean> items = data.getItems(WidgetNoticeBean.class);
        final AutoPollRecyclerView recycleView = helper.getView(R.id.widget_notice_recycle);
        ViewFlipper flipper = helper.getView(R.id.view_flipper);
        Log.i("direction", "convert: "+direction);
        // Comparing from the constant means a null direction takes the ViewFlipper branch instead
        // of throwing.
        if ("row".equals(direction)) {
            flipper.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are built on every bind, so a reused row never
            // keeps a previous item list.
            LooperLayoutManager2 layoutManager = new LooperLayoutManager2(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            // Looping lets the horizontal list keep scrolling past its last item back to its
            // first.
            layoutManager.setLooperEnable(true);
            recycleView.setLayoutManager(layoutManager);
            MarqueeAdapter mAdapter = new MarqueeAdapter(data.getFontsize(), data.getBold());
            mAdapter.setNewInstance(items);
            recycleView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    AtyIntent.jumpTo(items.get(position));
                }
            });
            // The provider registers itself as the poll listener; its callback below does nothing.
            recycleView.start(this);
        } else {
            recycleView.setVisibility(View.GONE);
            flipper.setVisibility(View.VISIBLE);
            // The left and right arrow images are hidden in vertical mode.
            helper.setGone(R.id.img_left, true);
            helper.setGone(R.id.img_right, true);

            flipper.setInAnimation(getContext(), R.anim.notice_in);
            flipper.setOutAnimation(getContext(), R.anim.notice_out);
            // The time string is parsed as milliseconds, so "3000" flips every three seconds; a
            // null or non-numeric value makes parseInt throw.
            flipper.setFlipInterval(Integer.parseInt(data.getTime()));
            // Old item views are cleared so rebinding a reused row does not pile new items onto
            // old ones.
            flipper.removeAllViews();

            for (final WidgetNoticeBean item : items) {
                // Inflating with a null parent returns the item view itself, which addView then
                // attaches to the flipper.
                View vItem = LayoutInflater.from(getContext()).inflate(R.layout.core_marquee_item_vertical, null);
                TextView textView = vItem.findViewById(R.id.txt_content);
                if (data.getFontsize() > 0) {
                    // The size from the data is halved by a right shift, so 32 becomes 16sp and 31
                    // becomes 15sp; zero or below falls back to 15sp.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.getFontsize() >> 1);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                // The title typeface is applied only when the bold flag is exactly 1.
                if (1 == data.getBold()) {
                    SDTypeFaces.setTitleTypeface(textView);
                }
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333));
                textView.setText(item.getTitle());
                flipper.addView(vItem);
                // Text is cut with an ellipsis only when show_ellipsis is 1.
                if (data.getShow_ellipsis() == 1) {
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                textView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.jumpTo(item);
                    }
                });
            }
            // Flipping starts after every item view has been added.
            flipper.startFlipping();
        }
    }

    /**
     * Poll events from the horizontal list need no action here.
     */
    @Override
    public void autoPollListener() {

    }

}
