package com.belbevik.component_users.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.entity.UserTaskEntity;

/**
 * 新手任务: each task is shown by its icon image only. The row is a single ImageView built in
 * code, since the app ships no item layout for it.
 */
public class UserTaskAdapter extends BaseQuickAdapter<UserTaskEntity, BaseViewHolder> {

    public UserTaskAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setAdjustViewBounds(true);
        int padding = SizeUtils.dp2px(10);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(imageView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserTaskEntity item) {
        ((ImageView) helper.itemView).setImageResource(item.getIcon());
    }
}
