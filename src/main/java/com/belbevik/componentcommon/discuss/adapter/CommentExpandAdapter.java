/*
 * Feeds a two-level list of comments and their replies to an ExpandableListView. Top-level
 * comments become group rows and their replies become child rows. Both row kinds are filled from a
 * CommentDetailBean, and long text is folded after four estimated lines behind a clickable span.
 * Each bean's open flag sets whether only the first three replies are counted or all of them, and
 * a "more" row toggles that flag. Likes are flipped locally on the bean and reported to the host
 * through DiscussTextViewOnclick, which also receives reply, avatar, name and three-dot clicks as
 * positions, with -1 as the child position of a top-level comment.
 */
package com.belbevik.componentcommon.discuss.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.componentcommon.R;
import com.belbevik.componentcommon.discuss.CommonUtils;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups are indexed by position in commentBeanList, and a group's children by position in that
 * bean's getChildren list. Most methods assume the list is non-null.
 */
public class CommentExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CommentDetailBean> commentBeanList;
    private UserEntity userEntity;
    /**
     * Line limit for comment text: content estimated at more than four lines gets the clickable
     * span on its tail.
     */
    int lineNum = 4;
    /**
     * Characters per line for top-level comments; getGroupView recomputes it on each bind, so this
     * starting value is overwritten before use.
     */
    int numParent = 23;
    /**
     * Characters per line for replies; getChildView recomputes it on each bind.
     */
    int numChild = 16;

    /**
     * Host callbacks; the adapter itself sends no network requests.
     */
    private DiscussTextViewOnclick discussTextViewOnclick;

    public CommentExpandAdapter(Context context, List<CommentDetailBean> commentBeanList, DiscussTextViewOnclick discussTextViewOnclick, UserEntity userEntity) {
        this.context = context;
        this.commentBeanList = commentBeanList;
        this.discussTextViewOnclick = discussTextViewOnclick;
        this.userEntity = userEntity;
    }

    /**
     * Replaces the list and redraws, so group and child counts are queried again from the new
     * data.
     */
    public void setCommentBeanList(List<CommentDetailBean> commentBeanList) {
        this.commentBeanList = commentBeanList;
        notifyDataSetChanged();
    }

    /**
     * Gives callers an empty list instead of null, without storing that empty list in the adapter.
     */
    public List<CommentDetailBean> getCommentBeanList() {
        return commentBeanList == null ? new ArrayList<>() : commentBeanList;
    }

    /**
     * Only stored. The like handlers read it when clicked, so a later login takes effect without
     * rebinding; null means logged out.
     */
    public void updateUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    private int isParise = 0;

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: a bean with 5 children reports 3 while isOpen() is true and 5 while it is
        // false. With 2 children it reports 2 either way, and with none or a null list it reports
        // 0.
        CommentDetailBean commentBean = commentBeanList.get(groupPosition);
        List<CommentDetailBean> childList = commentBean.getChildren();
        if (childList != null && childList.size() > 0) {
            int size = childList.size();
            int minSize = Math.min(size, 3);
            // Because minSize never exceeds size, maxSize always equals the full child count.
            int maxSize = Math.max(size, minSize);
            if (commentBean.isOpen()) {
                return minSize;
            } else {
                return maxSize;
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CommentDetailBean group = commentBeanList.get(groupPosition);
        List<CommentDetailBean> childList = group.getChildren();
        // Indexes the unfiltered child list, so positions match those used by getChildrenCount,
        // which counts from its start.
        return childList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child ids into one long, which keeps it apart from the group ids in
        // the same list.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // Recycled group rows carry their GroupHolder as the view tag, so the findViewById lookups
        // run once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // With no data or a stale position, the row is returned without being filled, so a
        // recycled view can keep its old content.
        if (commentBeanList == null || commentBeanList.size() == 0) {
            return convertView;
        }
        if (groupPosition >= commentBeanList.size()) {
            return convertView;
        }
        CommentDetailBean detailBean = commentBeanList.get(groupPosition);

        String imgUrl = detailBean.getHeadImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Avatars are drawn as circles; a failed URL load falls back to the default avatar,
            // and an empty URL loads that avatar directly.
            Glide.with(context).load(imgUrl).transform(new CircleCrop()).error(R.drawable.avatar).into(groupHolder.logo);
        } else {
            Glide.with(context).load(R.drawable.avatar).transform(new CircleCrop()).into(groupHolder.logo);
        }
        groupHolder.tvName.setText(detailBean.getLoginName());
        String attribution = detailBean.getAttribution();
        if (!TextUtils.isEmpty(attribution)) {
            // Timestamp and attribution are joined with a middle dot, for example "10:30·X";
            // without an attribution only the timestamp shows.
            groupHolder.tvTime.setText(detailBean.getCreateTimeStamp() + "·" + attribution);
        } else {
            groupHolder.tvTime.setText(detailBean.getCreateTimeStamp());
        }
        // Sets the like icon from the bean's praise state on every bind, since a recycled row may
        // show another comment's state.
        imageLikeClick(detailBean.getIsPraise(), groupHolder.ivLike);

        String commentContent = detailBean.getCommentContent();
        // Estimates how many characters fit on one line: the screen width, less 67.5dp of
        // horizontal chrome, divided by the text size in pixels. Example: 1080px width, about
        // 203px chrome and 45px text give 877/45 = 19.49, cast down to 19.
        numParent = (int) (((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(67.5f)) / groupHolder.collapsedTextView.getTextSize()));
        // A link movement method is needed for the ClickableSpan added below to receive taps.
        groupHolder.collapsedTextView.setMovementMethod(CommonUtils.MyLinkedMovementMethod.getInstance());
        int lines = CommonUtils.countLines(commentContent, numParent);
        SpannableStringBuilder completCommentContent = CommonUtils.spanTextMessage(context, "", commentContent, numParent);
        // Only content estimated at more than lineNum (4) lines gets the click span.
        if (lines > lineNum) {
            ClickableSpan click = CommonUtils.setClickSpan(context, "", commentContent, completCommentContent, groupHolder.collapsedTextView, numParent, 16);
            // The click span and the primary color cover only the last four characters of the
            // built text, so only that tail is tappable.
            completCommentContent.setSpan(click, completCommentContent.length() - 4, completCommentContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            completCommentContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.belbevik.core.R.color.primary)), completCommentContent.length() - 4, completCommentContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        groupHolder.collapsedTextView.setText(completCommentContent);
        groupHolder.tvLikeNum.setText(detailBean.getPraiseNum());

        // Listeners are set again on every bind, so they capture this row's bean and position and
        // not those of the row the view was recycled from.
        groupViewClick(groupHolder, detailBean, groupPosition);
        return convertView;
    }

    private void groupViewClick(GroupHolder groupHolder, CommentDetailBean detailBean, int groupPosition) {
        //评论点赞
        groupHolder.ivLike.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A null userEntity means no logged-in user: the tap opens login instead of
                // liking.
                if (userEntity != null) {
                    // The host receives the praise state before the toggle; imageLikePraise flips
                    // it next, so this order matters.
                    discussTextViewOnclick.parise(detailBean.getIsPraise(), detailBean.getCommentKey());
                    imageLikePraise(groupPosition, -1, detailBean, groupHolder.ivLike);
                } else {
                    PointUtil.toLogin(PointConstant.DISCUSS_FROM);
                }
            }
        });

        //回复点击
        groupHolder.linearLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // -1 as the child position tells the host the reply targets the top-level comment.
                discussTextViewOnclick.huiFuClick(groupPosition, -1);
            }
        });
        groupHolder.tvHuiFu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.huiFuClick(groupPosition, -1);
            }
        });
        groupHolder.linearLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.huiFuClick(groupPosition, -1);
            }
        });

        //点点3个点
        groupHolder.tvDianDian.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The host gets the comment key and author id so it can offer per-comment actions
                // for this row.
                discussTextViewOnclick.dianDianClick(groupPosition, detailBean.getCommentKey(), detailBean.getLoginId());
            }
        });

        //点击头像
        groupHolder.logo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.userIcon(groupPosition, -1);
            }
        });

        //点击用户名
        groupHolder.tvName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.userIcon(groupPosition, -1);
            }
        });

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Reply rows use no holder: every bind repeats the findViewById lookups on the recycled
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
        }
        CommentDetailBean commentBean = commentBeanList.get(groupPosition);
        List<CommentDetailBean> cList = commentBean.getChildren();
        CommentDetailBean detailBean = cList.get(childPosition);

        String loginName = detailBean.getLoginName();
        String commentContent = detailBean.getCommentContent();

        TextView userName = convertView.findViewById(R.id.reply_item_userName);
        ImageView logo = convertView.findViewById(R.id.reply_item_logo);
        String imgUrl = detailBean.getHeadImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(imgUrl).transform(new CircleCrop()).error(R.drawable.avatar).into(logo);
        } else {
            Glide.with(context).load(R.drawable.avatar).transform(new CircleCrop()).into(logo);
        }
        LinearLayout replyLayout = convertView.findViewById(R.id.reply_item_layout);
        LinearLayout replyItem = convertView.findViewById(R.id.reply_item);
        TextView huiFu = convertView.findViewById(R.id.reply_item_huifu);
        TextView more = convertView.findViewById(R.id.reply_item_more);
        TextView content = convertView.findViewById(R.id.reply_item_content);
        TextView likeNum = convertView.findViewById(R.id.reply_item_likenumber);
        TextView time = convertView.findViewById(R.id.reply_item_time);
        TextView floor = convertView.findViewById(R.id.reply_item_floor);
        View view = convertView.findViewById(R.id.reply_item_fengexian);
        ImageView like = convertView.findViewById(R.id.reply_item_like);
        ImageView dianDian = convertView.findViewById(R.id.reply_item_diandian);
        imageLikeClick(detailBean.getIsPraise(), like);

        userName.setText(loginName);
        String attribution = detailBean.getAttribution();
        if (!TextUtils.isEmpty(attribution)) {
            time.setText(detailBean.getCreateTimeStamp() + "·" + attribution);
        } else {
            time.setText(detailBean.getCreateTimeStamp());
        }
        floor.setText(detailBean.getFloorNum() + "楼");
        likeNum.setText(detailBean.getPraiseNum());
        // Same per-line estimate as numParent, but with 107.5dp of chrome, which gives fewer
        // characters per line to the indented replies.
        numChild = (int) (((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(107.5f)) / content.getTextSize()));
        content.setMovementMethod(CommonUtils.MyLinkedMovementMethod.getInstance());
        String atLoginName = detailBean.getAtLoginName();
        String allContent = "";
        // The reply prefix is added only if the content does not already start with it, so it
        // never shows twice.
        if (!TextUtils.isEmpty(atLoginName)) {
            if (commentContent.startsWith("回复" + atLoginName + ":")) {
                //显示全部文字
                allContent = commentContent;
            } else {
                allContent = "回复" + atLoginName + ":" + commentContent;
            }
        } else {
            allContent = commentContent;
        }
        // Lines are counted on the raw content, without the reply prefix built above.
        int lines = CommonUtils.countLines(commentContent, numChild);
        // Here the span text is built from atLoginName and the raw content, while the click span
        // below gets the author name and the prefixed allContent.
        SpannableStringBuilder completCommentContent = CommonUtils.spanTextMessage(context, atLoginName, commentContent, numChild);
        if (lines > lineNum) {
            ClickableSpan click = CommonUtils.setClickSpan(context, loginName, allContent, completCommentContent, content, numChild, 15);
            completCommentContent.setSpan(click, completCommentContent.length() - 4, completCommentContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            completCommentContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.belbevik.core.R.color.primary)), completCommentContent.length() - 4, completCommentContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        content.setText(completCommentContent);
//  绘制回复相关
        if (isLastChild) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        //点击更多
        if (isLastChild && cList.size() > 3) {
            view.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
        // While open is true only three replies are shown, so the text offers to expand; otherwise
        // it offers to collapse.
        if (commentBean.isOpen()) {
            more.setText("展开更多评论 ＞");
        } else {
            more.setText("收起更多");
        }
        more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Flipping the flag and calling notifyDataSetChanged makes getChildrenCount switch
                // between three replies and all of them.
                boolean isShow = !commentBean.isOpen();
                commentBean.setOpen(isShow);  //返回收起-打开状态
                notifyDataSetChanged();
            }
        });

        //回复点赞
        like.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same login check and callback-before-toggle order as the top-level like, but
                // with the reply's own child position.
                if (userEntity != null) {
                    discussTextViewOnclick.parise(detailBean.getIsPraise(), detailBean.getCommentKey());
                    imageLikePraise(groupPosition, childPosition, detailBean, like);
                } else {
                    PointUtil.toLogin(PointConstant.DISCUSS_FROM);
                }
            }
        });

        //设置点击监听
        replyItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The reply row, the reply button and the outer layout all send the same positions
                // to the host.
                discussTextViewOnclick.huiFuClick(groupPosition, childPosition);
            }
        });
        huiFu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.huiFuClick(groupPosition, childPosition);
            }
        });
        //回复点击
        replyLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.huiFuClick(groupPosition, childPosition);
            }
        });
        //点击头像
        logo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Avatar and user-name taps both report this reply's positions to the host.
                discussTextViewOnclick.userIcon(groupPosition, childPosition);
            }
        });

        //点击用户名
        userName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                discussTextViewOnclick.userIcon(groupPosition, childPosition);
            }
        });
        //点点3个点
        dianDian.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Reply rows use a separate callback that also carries the child position.
                discussTextViewOnclick.childDianDianClick(groupPosition, childPosition, detailBean.getCommentKey(), detailBean.getLoginId());
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches one group row's views so recycled rows skip the lookups.
     */
    private class GroupHolder {
        private LinearLayout layout;
        private LinearLayout linearLayout;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvFloor;
        private TextView tvLikeNum;
        private TextView tvHuiFu;
        private TextView collapsedTextView;
        private ImageView logo;
        private ImageView ivLike;
        private ImageView tvDianDian;

        public GroupHolder(View view) {
            layout = view.findViewById(R.id.comment_item);
            linearLayout = view.findViewById(R.id.comment_item_layout);
            logo = view.findViewById(R.id.comment_item_logo);
            collapsedTextView = view.findViewById(R.id.comment_item_content);
            tvName = view.findViewById(R.id.comment_item_userName);
            tvLikeNum = view.findViewById(R.id.comment_item_likenumber);
            tvTime = view.findViewById(R.id.comment_item_time);
            ivLike = view.findViewById(R.id.comment_item_like);
            tvHuiFu = view.findViewById(R.id.comment_item_huifu);
            tvDianDian = view.findViewById(R.id.comment_item_diandian);
        }
    }

    /**
     * 点赞
     *
     * @param isLikePraise 0未点赞,1已点赞
     */
    private void imageLikeClick(int isLikePraise, ImageView ivImag) {
        // 0 shows the plain like icon, and any other value shows the liked icon.
        if (isLikePraise == 0) {
            ivImag.setImageResource(R.drawable.icon_comment_like);
        } else {
            ivImag.setImageResource(R.drawable.icon_comment_like1);
        }
    }


    /**
     * @param childPosition -1,表示父容器点赞,大于等于0,表示子容器点赞
     */
    private void imageLikePraise(int groupPosition, int childPosition, CommentDetailBean commentBean, ImageView imageView) {

        // The praise count must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException.
        int pariseNum = Integer.parseInt(commentBean.getPraiseNum());
        // Toggles the like on the bean. Example: praise 0 with count "12" becomes praise 1 with
        // "13", and praise 1 with "12" becomes praise 0 with "11".
        if (commentBean.getIsPraise() == 0) {
            commentBean.setIsPraise(1);
            pariseNum++;
            commentBean.setPraiseNum(pariseNum + "");
            imageView.setImageResource(R.drawable.icon_comment_like1);
        } else {
            commentBean.setIsPraise(0);
            pariseNum--;
            commentBean.setPraiseNum(pariseNum + "");
            imageView.setImageResource(R.drawable.icon_comment_like);
        }
        // A child position of 0 or more stores the bean in its group's reply list; -1 stores it at
        // the group slot.
        if (childPosition >= 0) {
            //子容器
            commentBeanList.get(groupPosition).getChildren().set(childPosition, commentBean);
        } else {
            //父容器
            commentBeanList.set(groupPosition, commentBean);
        }
        // Redraws the rows so the like count text shows the bean's new value.
        notifyDataSetChanged();
    }

    /**
     * Host side of the adapter. In each method a child position of -1 stands for a top-level
     * comment.
     */
    public interface DiscussTextViewOnclick {
        void huiFuClick(int groupPosition, int childPosition);

        void showMore(int groupPosition);

        /**
         * isPraise is the state before the tap: 0 when the comment was not yet liked, 1 when it
         * was.
         */
        void parise(int isPraise, String commentKey);

        void userIcon(int groupPosition, int childPosition);

        void dianDianClick(int groupPosition, String commentKey, String loginId);

        /**
         * Like dianDianClick, but for a reply, identified by both group and child position.
         */
        void childDianDianClick(int groupPosition, int childPosition, String commentKey, String loginId);//回复列表3个点点

    }

}
