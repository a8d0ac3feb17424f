/*
 * Shows department categories as single-choice RadioButtons. The `position` field holds the
 * selected index and is shared by all row listeners. A click records the index, reports it through
 * `TextClick`, and calls `notifyDataSetChanged` so that `convert` redraws each row's checked state
 * from `position`.
 */
package com.belbevik.componentpolitics.askpolitics.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentpolitics.R;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDepartCateBean;
import com.belbevik.core.util.NoDoubleClickListener;

public class PoliticsClassAdapter extends BaseQuickAdapter<PoliticsDepartCateBean, BaseViewHolder> {
    private TextClick mtextClick;
    /**
     * Selected row index. It defaults to 0, so the first category appears selected until the user
     * picks another.
     */
    private int position = 0;

    public PoliticsClassAdapter(int layoutRecId, TextClick mtextClick) {
        super(layoutRecId);
        this.mtextClick = mtextClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoliticsDepartCateBean cateBean) {
        helper.setText(R.id.politics_depart_class_text, cateBean.getName());
        RadioButton radioButton = helper.getView(R.id.politics_depart_class_text);
        radioButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // `getItemPosition` finds the bean in the current data at click time. Rebinding
                // every row afterwards makes sure exactly the new row ends up checked.
                position = getItemPosition(cateBean);
                mtextClick.textClick(position);
                notifyDataSetChanged();
            }
        });
        // Checked and unchecked are both set explicitly, because views are reused between rows.
        if(position == getItemPosition(cateBean)){
            radioButton.setChecked(true);
        }else {
            radioButton.setChecked(false);
        }
    }

    //自定义item点击事件
    public interface TextClick {
        public void textClick(int position);
    }


}
