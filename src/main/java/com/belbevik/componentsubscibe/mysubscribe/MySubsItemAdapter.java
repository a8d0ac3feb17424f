/*
 * Binds each RankTitle to an item in a horizontal row that shows a round-cropped avatar above a
 * one-line name. The item layout is an empty vertical LinearLayout. onCreateDefViewHolder
 * therefore makes each new holder's root wrap its width and builds the avatar and name views into
 * it once. convert then fills those views by id each time a holder is bound, so recycled holders
 * reuse the built views.
 */
package com.belbevik.componentsubscibe.mysubscribe;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentsubscibe.R;
import com.belbevik.componentsubscibe.rank.RankTitle;

/**
 * 我的订阅顶部横排：每个订阅号显示头像和名称。
 * The item layout ships as an empty vertical LinearLayout, so the avatar (img_icon) and the name
 * (txt_name) are added to it in code.
 */
public class MySubsItemAdapter extends BaseQuickAdapter<RankTitle, BaseViewHolder> {

    public MySubsItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // The cast relies on the inflated root being a ViewGroup, as the empty LinearLayout is.
        ViewGroup root = (ViewGroup) holder.itemView;
        // The row scrolls horizontally, so each item is as wide as its content.
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            root.setLayoutParams(params);
        }
        // Views are built per holder, not per bind, and this check keeps them from being added
        // twice if the root already holds img_icon.
        if (root.findViewById(R.id.img_icon) == null) {
            addItemViews(root);
        }
        return holder;
    }

    private void addItemViews(ViewGroup root) {
        Context context = root.getContext();
        int padding = SizeUtils.dp2px(8);
        root.setPadding(padding, padding, padding, padding);
        // Gravity is set only for a LinearLayout root, and the children below also get
        // LinearLayout params.
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // Worked width: the item is the wider of the 44 dp avatar and the name (at most 64 dp),
        // plus 8 dp padding on each side, so between 60 and 80 dp.
        int size = SizeUtils.dp2px(44);
        ImageView avatar = new ImageView(context);
        avatar.setId(R.id.img_icon);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));

        TextView name = new TextView(context);
        name.setId(R.id.txt_name);
        name.setTextSize(12);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        // A name longer than 64 dp is cut to one line ending in an ellipsis.
        name.setMaxWidth(SizeUtils.dp2px(64));
        name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = SizeUtils.dp2px(4);
        root.addView(name, nameParams);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RankTitle item) {
        // The views are looked up by the ids assigned in addItemViews, so those ids must match
        // here.
        holder.setText(R.id.txt_name, item.getName());
        // An entry without an avatar, such as the leading "全部", shows the default avatar.
        Glide.with(getContext())
                .load(item.getAvatar())
                .transform(new CircleCrop())
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .into((ImageView) holder.getView(R.id.img_icon));
    }
}
