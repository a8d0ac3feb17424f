/*
 * Renders the sideways channel strip of the TV/radio page from a list of ChannelEntity. The layout
 * is reshaped once per view holder in onItemViewHolderCreated, before any binding. After that,
 * convert fills in the icon and name on every bind and styles the row by the entity's selected
 * flag. To move the highlight, a caller changes setSelected on the entities and asks the adapter
 * to rebind.
 */
package com.belbevik.tv.adapter;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ChannelEntity;

/**
 * 横向频道条 of the TV/radio page: round icon over the name, the selected channel in bold blue.
 */
public class ChannelAdaperTwo extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

    public ChannelAdaperTwo() {
        // Reuses item_shandianhao; its width, padding and icon size are overridden per holder
        // below.
        super(R.layout.item_shandianhao);
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        // The strip scrolls sideways, so each item is only as wide as its content, with a fixed
        // icon size.
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        // Overriding the layout's width lets each item size to its icon and name inside the
        // horizontal strip.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.itemView.setLayoutParams(params);
        int padding = ConvertUtils.dp2px(8);
        // setPadding replaces all four sides, so any vertical padding the layout declared becomes
        // zero.
        viewHolder.itemView.setPadding(padding, 0, padding, 0);
        ImageView icon = viewHolder.getView(R.id.img_icon);
        ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
        // The icon is forced to a 48dp square whatever the layout says, so every icon is the same
        // size.
        iconParams.width = ConvertUtils.dp2px(48);
        iconParams.height = ConvertUtils.dp2px(48);
        icon.setLayoutParams(iconParams);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChannelEntity item) {
        // The placeholder shows while loading and again when the load fails; CircleCrop makes the
        // icon round.
        Glide.with(getContext()).load(item.getIcon())
                .placeholder(R.drawable.placeholder_account)
                .error(R.drawable.placeholder_account)
                .transform(new CircleCrop())
                .into((ImageView) baseViewHolder.getView(R.id.img_icon));
        baseViewHolder.setText(R.id.txt_name, item.getName());

        TextView txtName = baseViewHolder.getView(R.id.txt_name);
        // Both branches set the colour and the typeface because holders are recycled; a reused row
        // would otherwise keep the bold blue of an earlier selected channel.
        if (item.isSelected()) {
            baseViewHolder.setTextColorRes(R.id.txt_name, R.color.radio_blue);
            txtName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            baseViewHolder.setTextColorRes(R.id.txt_name, R.color.black_333);
            txtName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
