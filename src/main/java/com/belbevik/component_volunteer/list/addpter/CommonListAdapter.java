/*
 * Feeds one RecyclerView with organization, activity and position rows. Each item's
 * CommonNewsDelegate type picks the registered provider whose getItemViewType matches, and list
 * updates go through a DiffUtil callback keyed on the item id. Load-more support comes from the
 * LoadMoreModule interface.
 */
package com.belbevik.component_volunteer.list.addpter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.belbevik.component_volunteer.list.bean.ListBean;
import com.belbevik.core.common.adapter.CommonNewsDelegate;

import java.util.List;

public class CommonListAdapter extends BaseProviderMultiAdapter implements LoadMoreModule {

    final DiffUtil.ItemCallback<ListBean> itemCallback = new DiffUtil.ItemCallback<ListBean>() {
        @Override
        public boolean areItemsTheSame(@NonNull ListBean oldItem, @NonNull ListBean newItem) {
            // The old item's id must be non-null, since equals is called on it; two items count as
            // the same entry when their ids are equal.
            return oldItem.getCommonNewsItemId().equals(newItem.getCommonNewsItemId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull ListBean oldItem, @NonNull ListBean newItem) {
            // Contents are compared with equals, which the beans do not override, so an item of
            // a new list is always rebound through the diff.
            return oldItem.equals(newItem);
        }
    };

    public CommonListAdapter() {
        super();
        setDiffCallback(itemCallback);
        // Registration order does not decide routing; each provider is chosen by the type id it
        // returns.
        addItemProvider(new OrganizeProvider());
        addItemProvider(new ActivityProvider());
        addItemProvider(new PositionProvider());
    }

    @Override
    protected int getItemType(List list, int i) {
        // Every list element must implement CommonNewsDelegate, or this cast throws.
        CommonNewsDelegate delegate = (CommonNewsDelegate) list.get(i);
        return delegate.getCommonNewsItemType();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the adapter position, so an item's id changes when rows shift.
        return i;
    }
}
