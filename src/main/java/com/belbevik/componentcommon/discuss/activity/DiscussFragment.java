/*
 * Shows a paged, expandable list of comments and replies for one program, with actions to post,
 * reply, like, copy, block, report and delete. initView injects the route arguments, sets up the
 * header and comment-bar visibility, and wires refresh and load-more; initViewModel registers
 * observers on CommentViewModel and CommonBaseViewModel LiveData, then requests the first page and
 * the comment count. Every list request reads the shared offset, pageSize, programId, classifyKey
 * and columnKey fields, and the mCommentData observer either rebuilds or extends mList depending
 * on offset. Adapter callbacks store group and child indexes into mList in position and
 * childposition, which showCommentDialog and SaveContent read afterwards.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.componentcommon.R;
import com.belbevik.componentcommon.discuss.adapter.CommentExpandAdapter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.vm.CommentParamViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiscussFragment extends BaseFragment implements CommentExpandAdapter.DiscussTextViewOnclick, View.OnClickListener {

    /**
     * Index into mList of the group comment being replied to, or -1 for a new top-level comment.
     */
    private int position;
    /**
     * Index of the reply within that group's children, or a negative value when the target is the
     * group comment itself.
     */
    private int childposition;
    /**
     * Created on the first showCommentDialog call and reused afterwards, so its LiveData observer
     * is registered only once.
     */
    private CommentDialog dialog;
    @BindView(4445)
    RelativeLayout layoutHead;
    @BindView(4447)
    TextView textNumber;
    @BindView(5599)
    TextView tvTitle;
    @BindView(4640)
    ImageView imageLeft;
    @BindView(4652)
    ImageView imageRight;
    @BindView(4446)
    LinearLayout headPingLun;
    @BindView(4451)
    LinearLayout bottomPingLun;
    @BindView(4449)
    TextView editText;
    @BindView(4443)
    ImageView imageClose;
    @BindView(4450)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(4444)
    RelativeLayout layoutCommon;
    @BindView(4442)
    ExpandableListView commentExpandableListView;


    /**
     * These routed fields are filled by ARouter injection in initView, and the commentParam
     * observer can replace programId, classifyKey and columnKey later.
     */
    @Autowired(name = "/comm/ac/DiscussFragment/ID")   //节目ID
    String programId;
    @Autowired(name = "/comm/ac/DiscussFragment/TITLE")    //节目标题
    String programTitle;
    @Autowired(name = "/comm/ac/DiscussFragment/CLASSKEY")
    String classifyKey;   //节目类型

    @Autowired(name = "/comm/ac/DiscussFragment/COLUMNKEY")
    String columnKey;   // 节目栏目
    @Autowired(name = "/comm/ac/DiscussFragment/HEAD")
    String headShow = "0";  //1显示头部布局，2都隐藏，其他显示原布局
    @Autowired(name = "/comm/ac/DiscussFragment/DIS")
    String showPingLun = "0"; //评论条位置


    /**
     * Taken from BaseApp.orgid in initView and sent with list and report requests.
     */
    private String orgKey;
    CommentExpandAdapter commentExpandAdapter;
    private CommentViewModel commentViewModel;
    private CommonBaseViewModel commonBaseViewModel;
    private EpProgressDialog progressDialog;
    /**
     * Backing list handed to the adapter; the group and child indexes that adapter callbacks pass
     * in are indexes into this list.
     */
    private List<CommentDetailBean> mList = new ArrayList<>();
    private String platformKey = "YOUR_PLATFORM_KEY";
    /**
     * Ten items are requested per page; the scroll position after load-more also assumes ten per
     * group page.
     */
    int pageSize = 10;
    /**
     * A 1-based page number, not an item offset. Refresh resets it to 1 and load-more increments
     * it; the list observer replaces the list on 1 and appends on any higher value.
     */
    int offset = 1;
    /**
     * The mCommentData_praise observer reloads page 1 only while this is true. SaveContent sets it
     * true and parise sets it false.
     */
    private boolean isRefrush = false; //是否刷新

    /**
     * Comment chosen from the block menu. It is kept until the blackCommentData result removes it
     * from the lists, then reset to null.
     */
    public CommentDetailBean commentDetailItem;
    /**
     * Reloaded from BaseApp on every onResume. Null means no logged-in user, and the click
     * handlers then go to login instead.
     */
    private UserEntity userEntity;
    private LoadService loadService;
    private CommentParamViewModel commentParamViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.discuss_fragment_layout;
    }

    @Override
    protected void initView() {
        // Must run before the headShow and showPingLun checks below, because it overwrites those
        // fields.
        ARouter.getInstance().inject(this);
        // Wraps the refresh layout so the observers can later swap it for the empty state or the
        // content.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);
        imageRight.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getActivity().finish();
            }
        });

        // Read once here; later changes to BaseApp.orgid do not reach this screen.
        orgKey = BaseApp.orgid;
        editText.setOnClickListener(this);  //添加评论
        headPingLun.setOnClickListener(this);

        // headShow "1" shows only layoutHead, "2" hides both headers, and any other value, null
        // included, shows only layoutCommon. showPingLun follows the same scheme below for the top
        // and bottom comment bars.
        if ("1".equals(headShow)) {  //是否显示Head
            layoutCommon.setVisibility(View.GONE);  //原布局
            layoutHead.setVisibility(View.VISIBLE);
        } else if ("2".equals(headShow)) {
            layoutCommon.setVisibility(View.GONE);
            layoutHead.setVisibility(View.GONE);
        } else {
            layoutCommon.setVisibility(View.VISIBLE);
            layoutHead.setVisibility(View.GONE);
        }
        // 评论条的选择

        if ("1".equals(showPingLun)) {     //1在顶部，2都隐藏，其他在底部
            headPingLun.setVisibility(View.VISIBLE);
            bottomPingLun.setVisibility(View.GONE);
        } else if ("2".equals(showPingLun)) {
            headPingLun.setVisibility(View.GONE);
            bottomPingLun.setVisibility(View.GONE);
        } else {
            headPingLun.setVisibility(View.GONE);
            bottomPingLun.setVisibility(View.VISIBLE);
        }
        imageClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Closes the hosting DialogFragment when this screen is embedded in one; otherwise
                // it finishes the whole activity.
                if (getParentFragment() instanceof DialogFragment) {
                    ((DialogFragment) getParentFragment()).dismiss();
                } else {
                    getActivity().finish();
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page, which the observer appends. finishLoadMore is called
                // right after the request is issued, not when the data arrives.
                offset++;
                commentViewModel.requestCommentAll(programId, classifyKey, orgKey, platformKey, pageSize, offset, columnKey);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the observer clear mList before adding the new
                // results.
                offset = 1;
                commentViewModel.requestCommentAll(programId, classifyKey, orgKey, platformKey, pageSize, offset, columnKey);
                refreshLayout.finishRefresh();
            }
        });

        // The adapter gets whatever userEntity holds at this point; onResume passes the current
        // user to it through updateUserEntity.
        commentExpandAdapter = new CommentExpandAdapter(getActivity(), mList, this, userEntity);
        // Removes the default group arrow; initExpandableListView expands the groups
        // programmatically instead.
        commentExpandableListView.setGroupIndicator(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        userEntity = BaseApp.getInstance().getUserEntity();
        if (commentExpandAdapter != null) {
            commentExpandAdapter.updateUserEntity(userEntity);
        }
    }

    @Override
    protected void initViewModel() {
        //评论数据
        commentViewModel = getFragmentScopeVm(CommentViewModel.class);
        commonBaseViewModel = getFragmentScopeVm(CommonBaseViewModel.class);
        // The loadService and commentExpandAdapter used here are created in initView.
        commentViewModel.mCommentData.observe(this, list -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Page 1 replaces the list, so a refresh or a program switch starts from empty; later
            // pages are added to the end.
            if (offset == 1) {
                mList.clear();
            }

            if (list != null && list.size() > 0) {
                loadService.showSuccess();
                mList.addAll(list);
                commentExpandAdapter.setCommentBeanList(mList);
                // The adapter is set again on each result, and then every group is expanded again.
                commentExpandableListView.setAdapter(commentExpandAdapter);
                initExpandableListView(mList);
                if (offset > 1) {
                    // Moves to the last group of the previous page. With offset 3, (3 - 1) * 10 -
                    // 1 = 19, the 20th group, which is the last item of page 2.
                    commentExpandableListView.setSelectedGroup((offset - 1) * 10 - 1);
                }
            } else if (mList.size() <= 0) {
                // An empty result shows the empty state only when nothing is loaded yet, so an
                // empty later page keeps the existing list.
                loadService.showCallback(EmptyCallback.class);
            }
        });

        // 评论点赞回调
        commentViewModel.mCommentData_praise.observe(this, param -> {
            // After a comment save, this reloads page 1 so the new comment appears.
            if (isRefrush) {
                offset = 1;
                commentViewModel.requestCommentAll(programId, classifyKey, orgKey, platformKey, pageSize, 1, columnKey);
            }
        });
        // 评论提交回调
        commentViewModel.commentDetailBeanUnPeekLiveData.observe(this, new Observer<CommentDetailBean>() {
            @Override
            public void onChanged(CommentDetailBean commentDetailBean) {
                // Builds an analytics event from the saved comment plus this screen's program id,
                // type and title.
                PointBean event = new PointBean();
                event.setCommentContent(commentDetailBean.getCommentContent());
                event.setCommentKey(commentDetailBean.getCommentKey());
                event.setType(classifyKey);
                event.setCreateTime(commentDetailBean.getCreateTime());
                event.setLoginName(commentDetailBean.getLoginName());
                event.setArticleid(programId);
                event.setTitle(programTitle);
                PointUtil.onEvent(PointConstant.CONTENT_COMMENT, event);
            }
        });

        // 获取评论数量
        commonBaseViewModel.mCommentNumber.observe(this, param -> {
            //评论总数
            if (!TextUtils.isEmpty(param)) {
                // A non-empty count must be a decimal integer, since parseInt throws otherwise;
                // for example "12" is shown as "12条评论".
                int commentNumber = Integer.parseInt(param);
                textNumber.setText(commentNumber + "条评论");
            } else {
                // An empty count hides the label.
                textNumber.setVisibility(View.GONE);
            }
        });

        //拉黑
        commonBaseViewModel.blackCommentData.observe(this, param -> {
            Toast.makeText(getActivity(), param, Toast.LENGTH_LONG).show();
            // Removal uses CommentDetailBean equality, so the blocked item is dropped whether it
            // is a group or a child in any group.
            CommentDetailBean commentDetailBean = commentDetailItem;
            commentExpandAdapter.getCommentBeanList().remove(commentDetailBean);
            for (CommentDetailBean group : commentExpandAdapter.getCommentBeanList()) {
                if (group.getChildren() != null) {
                    group.getChildren().remove(commentDetailBean);
                }
            }
            commentDetailItem = null;
            commentExpandAdapter.notifyDataSetChanged();

        });

        // Initial load: the first page of comments and the total count.
        commentViewModel.requestCommentAll(programId, classifyKey, orgKey, platformKey, pageSize, offset, columnKey);
        commonBaseViewModel.getCommentNumber(classifyKey, programId);

        // 添加评论保存新闻信息
        commentParamViewModel = getAppScopeVm(CommentParamViewModel.class);
        // This view model is app-scoped, so a map posted from elsewhere in the app moves this
        // fragment to another program and reloads page 1.
        commentParamViewModel.commentParam.observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> stringStringMap) {
                Log.i(TAG, "commentParam: "+stringStringMap);
                programId = stringStringMap.get("/comm/ac/DiscussFragment/ID");
                classifyKey = stringStringMap.get("/comm/ac/DiscussFragment/CLASSKEY");
                columnKey = stringStringMap.get("/comm/ac/DiscussFragment/COLUMNKEY");
                offset = 1;
                commentViewModel.requestCommentAll(programId, classifyKey, orgKey, platformKey, pageSize, offset, columnKey);
            }
        });

        commonBaseViewModel.deleteCommentData.observe(this, param -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // param is the deleted comment's key. A matching group is removed first, and the loop
            // breaks at once so the for-each does not keep iterating the changed list.
            if (!TextUtils.isEmpty(param)) {
                if (ObjectUtils.isNotEmpty(commentExpandAdapter.getCommentBeanList())) {
                    for (CommentDetailBean commentDetailBean : commentExpandAdapter.getCommentBeanList()) {
                        if (param.equals(commentDetailBean.getCommentKey())) {
                            commentExpandAdapter.getCommentBeanList().remove(commentDetailBean);
                            break;
                        }
                    }

                    // Then each group's children are searched. continue out jumps to the next
                    // group right after a removal, so the inner for-each never touches the changed
                    // child list again.
                    out: for (int i = 0; i < commentExpandAdapter.getCommentBeanList().size(); i++) {
                        if (commentExpandAdapter.getCommentBeanList().get(i).getChildren() != null && commentExpandAdapter.getCommentBeanList().get(i).getChildren().size() > 0) {
                            for (CommentDetailBean commentDetailBean : commentExpandAdapter.getCommentBeanList().get(i).getChildren()) {
                                if (param.equals(commentDetailBean.getCommentKey())) {
                                    commentExpandAdapter.getCommentBeanList().get(i).getChildren().remove(commentDetailBean);
                                    continue out;
                                }
                            }
                        }
                    }

                    commentExpandAdapter.notifyDataSetChanged();
                }
                // The empty state is shown once the last comment is gone.
                if (ObjectUtils.isEmpty(commentExpandAdapter.getCommentBeanList())) {
                    loadService.showCallback(EmptyCallback.class);
                }
            }
        });
    }


    /**
     * Expands every group so replies stay visible. Group clicks are consumed (returning true), so
     * the user cannot collapse a group.
     */
    private void initExpandableListView(final List<CommentDetailBean> lis) {
        int groupcount = lis.size();
        for (int i = 0; i < groupcount; i++) {
            commentExpandableListView.expandGroup(i);
        }
        //屏蔽分组的点击事件
        commentExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        //设置子Item点击事件
        commentExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks to the list's default handling.
                return false;   //默认展开收缩
            }
        });


    }

    //评论框
    private void showCommentDialog(boolean isComment) {
        // Only a newly created dialog gets the observer below; later calls just set the title
        // again and show it.
        boolean isNewDialog = dialog == null;
        if (isNewDialog) {
            dialog = new CommentDialog(getActivity());
        }
        String posName = "";
        if (isComment) {
            // -1 marks a top-level post, so SaveContent leaves the reply key, id and name empty.
            position = -1;
            childposition = -1;
            dialog.setTitle("发表评论").show();
        } else {
            // The reply target is the child's author when childposition >= 0, otherwise the
            // group's author. For example, position 2 with childposition -1 replies to the author
            // of mList[2].
            if (childposition >= 0) {
                posName = mList.get(position).getChildren().get(childposition).getLoginName();
            } else {
                posName = mList.get(position).getLoginName();
            }
            dialog.setTitle("回复").toReply(posName).show();
        }
        if (isNewDialog) {
        dialog.mutableLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String mComment) {
                // Non-empty text is saved, then the dialog's text and LiveData value are cleared
                // and the dialog closes; empty text only shows a toast and keeps the dialog open.
                if (!TextUtils.isEmpty(mComment)) {
                    SaveContent(mComment);
                    dialog.clearText();
                    dialog.mutableLiveData.clear();
                    dialog.dismiss();

                } else {
                    Toast.makeText(getActivity(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        }

    }

    /**
     * 举报窗口
     *
     * @param commentDetailBean
     * @param key_
     * @param loginId
     */
    private void showReportDialog(CommentDetailBean commentDetailBean, String key_, String loginId) {
        // A new sheet is built on each call and stored in the field so the click handlers below
        // can dismiss it.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        View view_ = LayoutInflater.from(getActivity()).inflate(R.layout.comment_report_dialog, null);
        LinearLayout copy = view_.findViewById(R.id.report_dialog_copy);
        LinearLayout pingbi = view_.findViewById(R.id.report_dialog_pingbi);
        LinearLayout report = view_.findViewById(R.id.report_dialog_report);
        LinearLayout delete = view_.findViewById(R.id.report_dialog_delete);
        bottomSheetDialog.setContentView(view_);

        //是否是自己
        if (loginId.equals("" + BaseApp.getInstance().getUserEntity().getId())) {
            pingbi.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
        } else {
            pingbi.setVisibility(View.VISIBLE);
            report.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
        }

        copy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                //获取剪贴板管理器：
                String commentContent = commentDetailBean.getCommentContent();
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("comment", commentContent);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("已复制到剪贴板");
                bottomSheetDialog.dismiss();
            }
        });

        pingbi.setOnClickListener(new View.OnClickListener() {               //拉黑操作
            @Override
            public void onClick(View v) {
                // Stores the target so the blackCommentData observer knows which item to remove.
                commentDetailItem = commentDetailBean;
                commonBaseViewModel.setBlackList(commentDetailBean.getLoginId(), "comment");
                bottomSheetDialog.dismiss();

            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reason is asked for in a separate input dialog, and the bottom sheet closes
                // right after that dialog opens.
                InputTextFragment inputTextFragment = new InputTextFragment();
                inputTextFragment.show(getParentFragmentManager(), "input");
                inputTextFragment.setTitle("举报");
                inputTextFragment.setContentHint("请说明举报原因");
                inputTextFragment.setOnTextListener(new InputTextFragment.OnTextListener() {
                    @Override
                    public void setText(String text) {
                        if (!TextUtils.isEmpty(text)) {
                            // The report is sent only for non-empty text; otherwise the input
                            // dialog stays open with a toast.
                            commentViewModel.commonReport(key_, userEntity.getNickname(), text, orgKey, platformKey);
                            inputTextFragment.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "举报原因不能为空！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                bottomSheetDialog.dismiss();
            }
        });

        // The progress dialog shown here is dismissed by the deleteCommentData observer.
        delete.setOnClickListener(v -> {
            progressDialog = EpProgressDialog.createDialog(getContext());
            progressDialog.show();
            commonBaseViewModel.removeMyComment(key_, platformKey, loginId);
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.show();

    }

    @Override
    public void userIcon(int position1, int posotion2) {

        //头像数据回调
        if (posotion2 >= 0) {
            mList.get(position1).getChildren().get(posotion2).getHeadImg();
        } else {
            mList.get(position1).getHeadImg();
        }
    }

    @Override
    public void huiFuClick(int position, int posotion2) {
        // Users who are not logged in go to login. Otherwise the tapped indexes are stored before
        // the reply dialog reads them.
        if (userEntity == null) {
            PointUtil.toLogin(PointConstant.DISCUSS_FROM);
            return;
        }
        this.position = position;
        this.childposition = posotion2;
        showCommentDialog(false);
    }

    @Override
    public void dianDianClick(int position, String key_, String loginid) {
        if (userEntity == null) {
            PointUtil.toLogin(PointConstant.DISCUSS_FROM);
            return;
        }
        // 第一级点击举报
        showReportDialog(mList.get(position), key_, loginid);

    }

    @Override
    public void parise(int isparise, String commentKey) {
        // A like clears isRefrush so its result does not reload page 1. isparise 0 sends a like;
        // any other value cancels one.
        isRefrush = false;
        if (isparise == 0) {
            commentViewModel.commonPraise(commentKey);
        } else {
            commentViewModel.commonCancelPraise(commentKey);
        }

    }

    @Override
    public void showMore(int groupposition) {
        Toast.makeText(getActivity(), "Position:" + groupposition, Toast.LENGTH_LONG).show();
        // Expands the given group in the list.
        commentExpandableListView.expandGroup(groupposition);

    }

    /**
     * The most recent report sheet; showReportDialog replaces it on every call.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    public void childDianDianClick(int position, int posotion, String key_, String loginid) {
        if (userEntity == null) {
            PointUtil.toLogin(PointConstant.DISCUSS_FROM);
            return;
        }
        // posotion indexes into the group's children, so both indexes must come from the same
        // adapter callback.
        showReportDialog(mList.get(position).getChildren().get(posotion), key_, loginid);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the bottom bar and the top bar start a new top-level comment.
        if (id == R.id.discuss_pinglun_edit || id == R.id.discuss_head_pinglun) {
            if (userEntity != null) {
                showCommentDialog(true);

            } else {
                PointUtil.toLogin(PointConstant.DISCUSS_FROM);
            }
        }
    }

    //保存评论接口
    private void SaveContent(String mComment) {

        // Arms the page-1 reload for the next mCommentData_praise result.
        isRefrush = true;
        String resultKey = "";
        String loginID = "";
        String loginName = "";
        //评论
        if (position >= 0) {
            // A reply always sends the group's key as resultKey; the recipient id and name come
            // from the tapped child if there is one. For example, position 1 with childposition 0
            // posts under mList[1], addressed to the author of its first reply.
            if (childposition >= 0) {  //回复二级评论
                resultKey = mList.get(position).getCommentKey();
                loginID = mList.get(position).getChildren().get(childposition).getLoginId();
                loginName = mList.get(position).getChildren().get(childposition).getLoginName();
            } else {                       //回复一级评论
                resultKey = mList.get(position).getCommentKey();
                loginID = mList.get(position).getLoginId();
                loginName = mList.get(position).getLoginName();
            }
        }
        // The existing progress dialog is reused and shown only if it is not already visible.
        if (progressDialog == null) {
            progressDialog = EpProgressDialog.getInstance(getActivity());
            progressDialog.show();

        } else if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        //回复加上人名，顶部窗口不要加。loginName
        if (!TextUtils.isEmpty(loginName)) {
            // Replies get a "回复name:" prefix; top-level posts have no name, so their text is left
            // unchanged.
            mComment = "回复" + loginName + ":" + mComment;
        }

        // userEntity must be non-null here, and the last argument is passed as an empty string.
        commentViewModel.commonSaveContent(programId, mComment, classifyKey, userEntity.getOrgid() + "", platformKey, columnKey, resultKey, loginID, loginName, "");

    }

    /**
     * Asks for confirmation, then sends the same delete request as the report sheet; the
     * deleteCommentData observer handles the result.
     */
    void showDeleteDialog(String key, String loginId) {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle("确定要删除吗?").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                progressDialog = EpProgressDialog.createDialog(getContext());
                progressDialog.show();
                commonBaseViewModel.removeMyComment(key, platformKey, loginId);
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onDialogDismiss() {
            }
        });
        dialog.show();
    }
}
