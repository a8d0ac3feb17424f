/*
 * Binds comments into item_comment rows: the user name, time, content in a CommentTextView, a
 * circle-cropped avatar with a default image on error, and the title of the program commented on.
 * Tapping that title opens the program. A partial refresh with a CommentEntity payload updates
 * only the title text and leaves the rest of the row.
 */
package com.belbevik.component_users.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.CommentEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommentTextView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (ListUtil.isNullOrEmpty(payloads)) {
            // A null or empty payload list takes the full bind path, which ends in convert.
            onBindViewHolder(holder, position);
        } else {
            CommentEntity entity = (CommentEntity) payloads.get(0);
            if (TextUtils.isEmpty(entity.getProgramName())) {
                holder.setText(R.id.txt_article, R.string.no_title);
            } else {
                holder.setText(R.id.txt_article, entity.getProgramName());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity commentEntity) {
        CommentTextView txtContent = helper.getView(R.id.txt_content);

        //用户名
        helper.setText(R.id.txt_name, commentEntity.getLoginName());
        //评论时间
        helper.setText(R.id.txt_time, commentEntity.getCreateTime());
        //评论内容
        txtContent.setContent(commentEntity.getCommentContent());

        //文章名
        if (TextUtils.isEmpty(commentEntity.getProgramName())) {
            helper.setText(R.id.txt_article, R.string.no_title);
        } else {
            helper.setText(R.id.txt_article, commentEntity.getProgramName());
        }

        //头像
        Glide.with(getContext())
                .load(commentEntity.getHeadImg())
                .circleCrop()
                .error(R.drawable.icon_livesdk_comment_user_default)
                .into((ImageView) helper.getView(R.id.img_header));

        //直接到文章
        helper.getView(R.id.txt_article).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(commentEntity.getClassifyKey(), commentEntity.getProgramId());
            }
        });

    }
}
