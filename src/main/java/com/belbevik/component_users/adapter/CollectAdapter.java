/*
 * Binds collected entries into item_my_collect rows, showing each title and its creation day
 * formatted as yyyy-MM-dd.
 */
package com.belbevik.component_users.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.CollectEntity;

public class CollectAdapter extends BaseQuickAdapter<CollectEntity, BaseViewHolder> {

    public CollectAdapter() {
        super(R.layout.item_my_collect);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectEntity item) {
        String name = item.getTitle();
        helper.setText(R.id.txt_title, name);
        // create_at is in seconds. Casting to long before multiplying by 1000 keeps the
        // millisecond value from overflowing int.
        String date = TimeUtils.millis2String((long) item.getCreate_at() * 1000, "yyyy-MM-dd");
        helper.setText(R.id.txt_date, date);
    }
}
