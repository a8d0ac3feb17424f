/*
 * Binds a govask list row of questions with their replies. The base provider handles the common
 * head and list; initWidgetRecycleView then makes the list vertical and fills it with an
 * AskAdapter built over the items read as WidgetAskPoliticalBean. AskAdapter writes body, reply,
 * department and reply time into each item view and opens that question on tap, and initWidget is
 * left empty.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.askpolitical.WidgetAskPoliticalBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 问政列表，问答两行（widget_govask_two），view type 71: questions listed top to bottom, each
 * with its reply, the replying department and the reply time.
 */
public class WidgetPoliticsTwoProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public void convert(BaseViewHolder holder, CommonListBean item) {
        super.convert(holder, item);
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonListBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonListBean item) {
        // Set before super.initWidgetRecycleView, so the base's list set-up already runs with the
        // flag set to false.
        setRecycleScrollByList(false);
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetAskPoliticalBean> asks = item.getItems(WidgetAskPoliticalBean.class);
        // Set after super, so this vertical manager is the one the list ends up with, and the
        // questions stack top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A new adapter on each bind replaces the previous row's questions rather than adding to
        // them.
        AskAdapter adapter = new AskAdapter(R.layout.core_layout_widget_ask_political_adapter);
        adapter.setNewInstance(asks);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_GOVASK_TWO;
    }

    private class AskAdapter extends BaseWidgetChildAdapter<WidgetAskPoliticalBean, BaseViewHolder> {

        AskAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetAskPoliticalBean item) {
            // All four texts are written on every bind, so a recycled item keeps no old text; a
            // null field shows as empty.
            holder.setText(R.id.tv_ask, item.getBody());
            holder.setText(R.id.tv_answer, item.getReply());
            holder.setText(R.id.tv_name, item.getDepartment());
            holder.setText(R.id.tv_data, item.getReply_at());
            // The listener captures this item, so a recycled view opens the question it now shows.
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
        }
    }
}
