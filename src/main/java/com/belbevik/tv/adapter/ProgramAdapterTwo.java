/*
 * Binds a program schedule row that puts the start time and the name in one title, three spaces
 * apart, and styles it by the isplay state.
 */
package com.belbevik.tv.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ProgramEntity;

public class ProgramAdapterTwo extends BaseQuickAdapter<ProgramEntity.BodyEntity, BaseViewHolder> {

    public ProgramAdapterTwo() {
        super(R.layout.item_program_two);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProgramEntity.BodyEntity programEntity) {
        TextView txtTitle = baseViewHolder.getView(R.id.txt_title);
        baseViewHolder.setText(R.id.txt_title, programEntity.getStart_time() + "   " + programEntity.getName());
        ImageView imageView = baseViewHolder.getView(R.id.iv_loading);
        // 0 gives dark grey normal text, 1 gives blue bold text with the playing image loaded
        // through Glide and made visible, and 2 gives lighter grey normal text. Each case sets
        // colour, image visibility and typeface, so a recycled row drops its previous styling;
        // other values set none of them.
        switch (programEntity.getIsplay()) {
            case 0:
                baseViewHolder.setTextColorRes(R.id.txt_title, R.color.black_333);
                imageView.setVisibility(View.GONE);
                txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                baseViewHolder.setTextColorRes(R.id.txt_title, R.color.radio_blue);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.playing).into(imageView);
                txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                baseViewHolder.setTextColorRes(R.id.txt_title, R.color.black_999);
                imageView.setVisibility(View.GONE);
                txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }
}
