/*
 * Lists `CityBean` titles in a row layout that also carries a logo view. The logo is hidden, so
 * each row shows only text.
 */
package com.belbevik.componentpolitics.askpolitics.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.bean.CityBean;

import java.util.List;

public class PoliticsLocationAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    private Context mContext;
    private List<CityBean> mList;

    public PoliticsLocationAdapter(int layoutRecId, Context mContext ) {
        super(layoutRecId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean bean) {
        // The layout uses the department item ids. Hiding the logo view on every bind keeps a
        // recycled row from showing an image.
        helper.setGone(R.id.politics_depart_item_logo, true);
        helper.setText(R.id.politics_depart_item_title, bean.getTitle());
    }

}
