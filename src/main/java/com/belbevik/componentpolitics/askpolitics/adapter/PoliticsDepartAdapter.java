/*
 * Binds department beans into rows with the department name and an avatar image. A tap on the row
 * layout passes that bean to the `AdapterOnitemClick` callback. The stored Context serves only as
 * the Glide load scope.
 */
package com.belbevik.componentpolitics.askpolitics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentpolitics.R;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

public class PoliticsDepartAdapter extends BaseQuickAdapter<PoliticsDeaprtNewBean, BaseViewHolder> {
    private Context mContext;
    private AdapterOnitemClick click;
    public PoliticsDepartAdapter(int layoutRecId,Context mContext, AdapterOnitemClick click) {
        super(layoutRecId);
        this.mContext = mContext;
        this.click=click;
    }
    @Override
    protected void convert(BaseViewHolder helper, PoliticsDeaprtNewBean bean) {
        helper.setText(R.id.politics_depart_item_title, bean.getDepartment());
        // Loads the avatar URL with `GlideRoundTransform(3)`, falling back to `R.drawable.avatar`
        // when the load fails.
        Glide.with(mContext)
                .load(bean.getAvatar())
                .transform(new GlideRoundTransform(3))
                .error(R.drawable.avatar)
                .into((ImageView) helper.getView(R.id.politics_depart_item_logo));
        // The listener is reattached on every bind, so a recycled row reports its current bean.
        helper.getView(R.id.politics_depart_item_lay).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                click.adapterOnitemClick(bean);
            }
        });
    }

    //自定义item点击事件
    public interface  AdapterOnitemClick{
        public void  adapterOnitemClick(PoliticsDeaprtNewBean bean);
    }
}
