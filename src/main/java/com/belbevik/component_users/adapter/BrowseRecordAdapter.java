package com.belbevik.component_users.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.core.entity.BrowseRecordEntity;

/**
 * 浏览记录: title and browse time of each locally stored record. The row has the same title and
 * date shape as a favourite, so it uses item_my_collect, without its 取消收藏 button.
 */
public class BrowseRecordAdapter extends BaseQuickAdapter<BrowseRecordEntity, BaseViewHolder> {

    public BrowseRecordAdapter() {
        super(R.layout.item_my_collect);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BrowseRecordEntity item) {
        helper.setText(R.id.txt_title, item.getTitle());
        helper.setGone(R.id.txt_cancel, true);
        // browse_time is in seconds
        helper.setText(R.id.txt_date, TimeUtils.millis2String(item.getBrowse_time() * 1000L, "yyyy-MM-dd HH:mm"));
    }
}
