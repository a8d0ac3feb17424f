/*
 * Binds a program schedule row that shows the name and, depending on the isplay state, either a
 * fixed playing label or the start time, with matching colours.
 */
package com.belbevik.tv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.util.ThemeUtil;
import com.belbevik.tv.R;
import com.belbevik.tv.entity.ProgramEntity;

public class ProgramAdapter extends BaseQuickAdapter<ProgramEntity.BodyEntity, BaseViewHolder> {

    public ProgramAdapter() {
        super(R.layout.item_program);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProgramEntity.BodyEntity programEntity) {
        baseViewHolder.setText(R.id.txt_title, programEntity.getName());
        // isplay 1 shows the label with both texts in blue; 0 and 2 show the start time in black
        // with the theme's title colour. Any other value leaves text and colours as the recycled
        // view last had them.
        switch (programEntity.getIsplay()) {
            case 1:
                baseViewHolder.setText(R.id.txt_time, "播放中");
                baseViewHolder.setTextColorRes(R.id.txt_title, R.color.blue);
                baseViewHolder.setTextColorRes(R.id.txt_time, R.color.blue);
                break;
            case 0:
            case 2:
                baseViewHolder.setText(R.id.txt_time, programEntity.getStart_time());
                baseViewHolder.setTextColorRes(R.id.txt_time, R.color.black);
                baseViewHolder.setTextColor(R.id.txt_title, ThemeUtil.getCommonTitleColor(getContext()));
                break;
        }
    }
}
