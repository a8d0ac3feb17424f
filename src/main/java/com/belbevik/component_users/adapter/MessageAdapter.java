/*
 * Shows notices in a row whose views are built in code, not inflated. onCreateDefViewHolder builds
 * one view tree per holder. The full convert fills it with icon, category title, time, body and
 * link for each notice. The payload form of convert only restyles the title. Both convert paths
 * share setReadState, so a full bind and a partial refresh style read and unread notices the same
 * way.
 */
package com.belbevik.component_users.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.Constant;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.MessageIcon;
import com.belbevik.component_users.entity.NoticeEntity;

import java.util.List;

/**
 * 消息列表. The row (icon, title, time, content, link and "查看详情") is built in code with the ids
 * the message screens use, since the app ships no item layout for it. MessageFragment registers
 * txt_link_content and txt_detail as click targets.
 */
public class MessageAdapter extends BaseQuickAdapter<NoticeEntity, BaseViewHolder> {

    /**
     * No layout id is needed, because the overridden onCreateDefViewHolder below builds the row
     * itself.
     */
    public MessageAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder gets its own freshly built tree. The ids set in createItemView are what
        // the getView and setText calls by id in convert rely on.
        return createBaseViewHolder(createItemView(parent.getContext()));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NoticeEntity item) {
        // The icon code picks image and title at the same index, as in MessageDetailAty.
        helper.setImageResource(R.id.imgIcon, MessageIcon.imgs[item.getIcon() % MessageIcon.imgs.length]);
        // Both lookups take the code modulo their own array's length. With four entries, code 5
        // gives index 1, the comment icon and 评论消息. The two arrays must stay the same length for
        // the image and the title to keep matching.
        helper.setText(R.id.txtTitle, MessageIcon.iconTitle[item.getIcon() % MessageIcon.iconTitle.length]);
        // createAt is in seconds
        helper.setText(R.id.txtTime, TimeUtils.millis2String(item.getCreateAt() * 1000L, Constant.TIME_FORMAT_MDHM));
        helper.setText(R.id.txtContent, item.getBody());
        // The link row shows only for notices with a url.
        helper.setText(R.id.txt_link_content, item.getUrl());
        // setGone is true for a null or empty url. It is set on every bind because holders are
        // recycled, and otherwise a row could keep the link visibility of an earlier notice.
        helper.setGone(R.id.txt_link_content, TextUtils.isEmpty(item.getUrl()));
        setReadState(helper, item);
    }

    /**
     * Partial refresh after a notice was read elsewhere: only the read state is redrawn.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, NoticeEntity item, @NonNull List<?> payloads) {
        // Any payload value leads here, whatever its content. Icon, time, body and link keep what
        // the last full bind set.
        setReadState(helper, item);
    }

    /**
     * Unread notices (read == 0) have a bold dark title, read ones a regular grey title.
     */
    private void setReadState(BaseViewHolder helper, NoticeEntity item) {
        TextView title = helper.getView(R.id.txtTitle);
        boolean unread = item.getRead() == 0;
        // Typeface and colour are both set in each branch, since a recycled title may still carry
        // the other read state.
        title.setTypeface(unread ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        helper.setTextColorRes(R.id.txtTitle, unread ? R.color.black_333 : R.color.black_999);
    }

    /**
     * Builds a vertical row. Its top is a horizontal line with a 24dp icon, the title and the
     * time. Below come the content, the link and 查看详情, each placed 8dp under the view before it by
     * topMarginParams. All sizes go through dp2px, so they scale with screen density.
     */
    private LinearLayout createItemView(Context context) {
        int padding = SizeUtils.dp2px(15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);

        ImageView icon = new ImageView(context);
        icon.setId(R.id.imgIcon);
        int iconSize = SizeUtils.dp2px(24);
        head.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView title = new TextView(context);
        title.setId(R.id.txtTitle);
        title.setTextSize(16);
        // A width of 0 with weight 1 lets the title take all the space the icon and the time leave
        // free, which pushes the time to the row's right edge.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleParams.leftMargin = SizeUtils.dp2px(8);
        head.addView(title, titleParams);

        TextView time = new TextView(context);
        time.setId(R.id.txtTime);
        time.setTextSize(12);
        time.setTextColor(ContextCompat.getColor(context, R.color.black_999));
        head.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(head);

        TextView content = new TextView(context);
        content.setId(R.id.txtContent);
        content.setTextSize(14);
        content.setTextColor(ContextCompat.getColor(context, R.color.black_555));
        // A long body is cut at three lines and ends with an ellipsis, which keeps row heights
        // bounded.
        content.setMaxLines(3);
        content.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(content, topMarginParams(context));

        TextView link = new TextView(context);
        link.setId(R.id.txt_link_content);
        link.setTextSize(14);
        link.setTextColor(ContextCompat.getColor(context, R.color.primary));
        // The url stays on a single line and is truncated at its end.
        link.setSingleLine(true);
        link.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(link, topMarginParams(context));

        TextView detail = new TextView(context);
        detail.setId(R.id.txt_detail);
        detail.setText("查看详情");
        detail.setTextSize(14);
        detail.setTextColor(ContextCompat.getColor(context, R.color.black_999));
        root.addView(detail, topMarginParams(context));
        return root;
    }

    /**
     * Returns a new params object on each call, because every child added to the root needs its
     * own LayoutParams instance.
     */
    private LinearLayout.LayoutParams topMarginParams(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = SizeUtils.dp2px(8);
        return params;
    }
}
