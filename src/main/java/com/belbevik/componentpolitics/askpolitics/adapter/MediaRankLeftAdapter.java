/*
 * Shows a list of names as single-choice RadioButtons and reports which row the user picks. The
 * `position` field holds the chosen index and is shared by every row's click listener. A click
 * stores the new index, passes it to the `TextClick` callback, then rebinds all rows so that
 * `convert` checks only the row at that index.
 */
package com.belbevik.componentpolitics.askpolitics.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.bean.MediaRankLeftBean;
import com.belbevik.core.util.NoDoubleClickListener;

public class MediaRankLeftAdapter extends BaseQuickAdapter<MediaRankLeftBean, BaseViewHolder> {

    private TextClick mTextClick;
    /**
     * Index of the checked row. Starting at 0 makes the first item show as checked before any
     * click.
     */
    private int position = 0;

    public MediaRankLeftAdapter(int layoutRecId, TextClick mTextClick ) {
        super(layoutRecId);
        this.mTextClick = mTextClick;

    }

    @Override
    protected void convert(BaseViewHolder helper, MediaRankLeftBean cateBean) {
        helper.setText(R.id.media_rank_leftitem_text, cateBean.getName());
        RadioButton radioButton = helper.getView(R.id.media_rank_leftitem_text);
        // Rows are recycled, so each bind attaches a new listener bound to the current bean.
        radioButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The index is looked up from the bean at click time rather than captured at bind
                // time, so it matches the data as it is now. `notifyDataSetChanged` then rebinds
                // every row, which unchecks the old one.
                position = getItemPosition(cateBean);
                mTextClick.textClick(position);
                notifyDataSetChanged();
            }
        });
        // Both branches set the state, because a recycled RadioButton keeps whatever state its
        // previous row left.
        if (position == getItemPosition(cateBean)) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }

    //自定义item点击事件
    public interface TextClick {
        public void textClick(int position);
    }


}
