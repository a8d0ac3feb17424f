/*
 * Shows the bean's question-and-reply entries in a nested RecyclerView. initWidget does nothing
 * here; the rows are built in initWidgetRecycleView, which creates an AskAdapter over the items,
 * attaches it, and hides the list when it is empty. AskAdapter fills the question, reply,
 * department and reply date of each row and opens the entry when the row is tapped.
 */
package com.belbevik.core.common.adapter.widgets.askpolitical;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class WidgetAskPoliticalProvider extends BaseWidgetProvider<CommonListBean> {

    /**
     * Replaced with a new adapter on every initWidgetRecycleView call, so it only refers to the
     * most recently bound item.
     */
    AskAdapter adapter;

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean commonNewsBean) {

    }

    @Override
    public void convert(BaseViewHolder helper, CommonListBean item) {
        super.convert(helper, item);
    }

    @Override
    protected void initWidgetRecycleView(RecyclerView rv, TextView titleView, TextView subTitleView, CommonListBean commonNewsBean) {
        super.initWidgetRecycleView(rv, titleView, subTitleView, commonNewsBean);
        // The list is dereferenced by size() below, so this relies on getItems returning a
        // non-null list.
        List<WidgetAskPoliticalBean> listBeans = commonNewsBean.getItems(WidgetAskPoliticalBean.class);
        adapter = new AskAdapter(R.layout.core_layout_widget_ask_political_adapter);
        adapter.setNewInstance(listBeans);
        rv.setAdapter(adapter);
        // Visibility is set in both branches because a recycled RecyclerView may have been hidden
        // by an earlier empty bind.
        if (listBeans.size() == 0) {
            rv.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_OSPS_GOVASK;
    }

    private class AskAdapter extends BaseWidgetChildAdapter<WidgetAskPoliticalBean, BaseViewHolder> {

        AskAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WidgetAskPoliticalBean item) {
            // The body goes to tv_ask, the reply to tv_answer, the department to tv_name and
            // reply_at to tv_data.
            baseViewHolder.setText(R.id.tv_ask, item.getBody());
            baseViewHolder.setText(R.id.tv_answer, item.getReply());
            baseViewHolder.setText(R.id.tv_name, item.getDepartment());
            baseViewHolder.setText(R.id.tv_data, item.getReply_at());
            baseViewHolder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Only the row whose item sits at index 0 of the data list gets the extra left space.
            if (getItemPosition(item) == 0) {
                setLeftSpace(baseViewHolder.getView(R.id.parent));
            }
        }
    }
}
