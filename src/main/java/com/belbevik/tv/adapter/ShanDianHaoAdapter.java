/*
 * Binds a horizontal-list item with a round thumbnail and a name, sized from the screen width so
 * that about 5.8 items span the screen.
 */
package com.belbevik.tv.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ShanDianHaoEntity;

public class ShanDianHaoAdapter extends BaseQuickAdapter<ShanDianHaoEntity.Infos, BaseViewHolder> {
    /**
     * Read once when the adapter is created, so later width changes do not resize items until a
     * new adapter is made.
     */
    private int width = ScreenUtils.getScreenWidth();

    public ShanDianHaoAdapter() {
        super(R.layout.item_shandianhao);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShanDianHaoEntity.Infos item) {
        ImageView view = baseViewHolder.getView(R.id.img_icon);

        // On a 1080 px screen an item is (int)(1080 / 5.8) = 186 px wide and the icon is 1080 / 6
        // = 180 px square.
        ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams((int) (width/5.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        baseViewHolder.itemView.setLayoutParams(itemParams);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width/6, width/6);
        // Constraining both sides to the parent centres the icon horizontally inside the item.
        layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
        layoutParams.rightToRight = ConstraintSet.PARENT_ID;
        view.setLayoutParams(layoutParams);

        Glide.with(getContext())
                .load(item.getThumbnail())
                .error(R.drawable.placeholder_account)
                .placeholder(R.drawable.placeholder_account)
                .transform(new CircleCrop())
                .into(view);

        baseViewHolder.setText(R.id.txt_name, item.getCatename());
    }
}
