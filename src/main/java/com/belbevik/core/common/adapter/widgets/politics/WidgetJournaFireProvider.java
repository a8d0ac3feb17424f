/*
 * Builds a widget list. It styles the RecyclerView, folds the bean's flat child list into
 * JournaFireBean pairs of two titles per row, and shows them through JournaTopAdapter below a
 * header with the category name and icon. All of this happens in initWidgetRecycleView after the
 * base class setup, and initWidget binds nothing.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaFireBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaTopBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaTopChildBean;

import java.util.ArrayList;
import java.util.List;

public class WidgetJournaFireProvider extends BaseWidgetProvider<JournaTopBean> {
    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView mTitleTv, TextView mPopmoreTv, JournaTopBean bean) {
        super.initWidgetRecycleView(recyclerView, mTitleTv, mPopmoreTv, bean);
        // setPadding takes raw pixels, so these insets do not scale with screen density.
        recyclerView.setPadding(12, 16, 12, 20);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<JournaTopChildBean> children = bean.getItems(JournaTopChildBean.class);
        List<JournaFireBean> datas = new ArrayList<>();
        if(children != null && children.size() > 0) {
            // Each even index opens a new pair holding the A fields, and each odd index fills the
            // B fields of the pair just added. Five children give three rows, and the last row
            // holds only A, which JournaTopAdapter then shows alone.
            for (int i = 0; i < children.size(); i++) {
                JournaTopChildBean data = children.get(i);
                if (i%2 == 0) {
                    JournaFireBean bi = new JournaFireBean();
                    bi.setHeatedTalkA(data.getTitle());
                    bi.setHeatedTalktypeA(data.getOpentype());
                    bi.setHeatedTalkShareA(data.getSaveShareUrl());
                    bi.setHeatedTalkParamA(data.getParam());
                    datas.add(bi);
                } else {
                    // An odd index always follows an even one, so datas already holds at least one
                    // pair here.
                    JournaFireBean bi = datas.get(datas.size() - 1);
                    if (bi != null) {
                        bi.setHeatedTalkB(data.getTitle());
                        bi.setHeatedTalktypeB(data.getOpentype());
                        bi.setHeatedTalkShareB(data.getSaveShareUrl());
                        bi.setHeatedTalkParamB(data.getParam());
                    }
                }
            }
        }
        // The adapter is attached before the header and data are added. setNewInstance then
        // replaces the adapter's list with the paired rows.
        JournaTopAdapter fireTopAdapter = new JournaTopAdapter(getContext(), R.layout.adapter_heated_talk);
        recyclerView.setAdapter(fireTopAdapter);
        // 设置头部显示logo
        FireHeadLayout fireHeadLayout = new FireHeadLayout(getContext(), bean);
        fireTopAdapter.addHeaderView(fireHeadLayout, 0);
        fireTopAdapter.setNewInstance(datas);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_JOURNA_FIRE;
    }

    /**
     * Header view that inflates journa_head_fire into itself. It shows the bean's category name as
     * the title and loads its icon URL into the logo with Glide.
     */
    private class FireHeadLayout extends LinearLayout {
        private JournaTopBean topBean;

        public FireHeadLayout(Context context, JournaTopBean bean) {
            super(context);
            this.topBean = bean;
            initView();
        }

        private void initView() {
            // Inflating without attaching and then calling addView lets the layout's own
            // parameters apply inside this LinearLayout.
            View view = LayoutInflater.from(WidgetJournaFireProvider.this.context).inflate(R.layout.journa_head_fire, this, false);
            ImageView iv_logo = view.findViewById(R.id.journa_head_fire_logo);
            TextView tv_title = view.findViewById(R.id.journa_head_fire_title);
            String title = topBean.getCatename();
            tv_title.setText(title);
            String imgUrl = topBean.getIcon();
            Glide.with(getContext()).load(imgUrl).into(iv_logo);
            addView(view);
        }
    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, JournaTopBean journaTopBean) { }
}
