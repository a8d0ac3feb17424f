/*
 * Fills a list of `CityBean` rows, each showing only the bean's title in the layout given to the
 * constructor.
 */
package com.belbevik.componentpolitics.askpolitics.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.bean.CityBean;

import java.util.List;

public class PoliticsCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    private List<CityBean> mList;
    private Context mContext;

    public PoliticsCityAdapter(int layoutRecId,Context mContext) {
        super(layoutRecId);
        this.mContext = mContext;
    }
    @Override
    protected void convert(BaseViewHolder helper, CityBean bean) {
        // `convert` runs for every row as it is bound, so reused views always get the title of
        // their current bean.
        helper.setText(R.id.iv_politics_name,bean.getTitle());

    }

}
