/*
 * Multi-type adapter for news items. It delegates row creation to registered providers, picking
 * each row's provider by the item's type value. The diff callback lets list updates animate only
 * changed rows. Items are matched by their id, and contents count as equal only when types match
 * and the beans are equal. The constructor registers one provider, `WidgetPoliticsNetProvider`.
 */
package com.belbevik.componentpolitics.askpolitics.adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsDelegate;
import com.belbevik.core.common.adapter.widgets.politics.WidgetPoliticsNetProvider;

import java.util.List;

public class PoliticsNetProvider extends BaseProviderMultiAdapter {

    /**
     * Used by the base adapter when new data is diffed against the old list.
     */
    final DiffUtil.ItemCallback<CommonNewsBean> itemCallback = new DiffUtil.ItemCallback<CommonNewsBean>() {
        @Override
        public boolean areItemsTheSame(CommonNewsBean oldItem, CommonNewsBean newItem) {
            // Two beans are treated as the same row when their ids are equal. The old item's id
            // must not be null, since `equals` is called on it.
            return oldItem.getCommonNewsItemId().equals(newItem.getCommonNewsItemId());
        }

        @Override
        public boolean areContentsTheSame(CommonNewsBean oldItem, CommonNewsBean newItem) {
            // Contents count as unchanged only when the item type matches and the beans are
            // equal, so other field changes trigger a rebind.
            return oldItem.getCommonNewsItemType() == newItem.getCommonNewsItemType() && oldItem.equals(newItem);
        }
    };

    public PoliticsNetProvider() {
        // The diff callback is set before any data arrives, so later list updates go through it.
        setDiffCallback(itemCallback);
        addItemProvider(new WidgetPoliticsNetProvider());
    }

    @Override
    protected int getItemType(List list, int position) {
        // Every element in the list must implement `CommonNewsDelegate`, because it is cast
        // without a check. The type value it returns decides which registered provider draws the
        // row.
        CommonNewsDelegate news = (CommonNewsDelegate) list.get(position);
        return news.getCommonNewsItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
