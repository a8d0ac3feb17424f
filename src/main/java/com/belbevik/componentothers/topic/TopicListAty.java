/*
 * Shows a list of topic themes under a title taken from cached config, filled from
 * TopicViewModel's LiveData. init injects the "param" extra into type, sets up the status bar,
 * list and handlers, registers the observer and then requests the themes. A tap either returns the
 * chosen theme to the caller when type is "IWILL" or opens its theme detail page. Pull-to-refresh
 * and load-more only reset or advance a page counter and close their indicators.
 */
package com.belbevik.componentothers.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentothers.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class TopicListAty extends BaseAty implements OnRefreshLoadMoreListener {
    @BindView(4725)
    ImageView imageLeft;
    @BindView(5935)
    TextView textTitle;
    @BindView(4738)
    ImageView imageRight;
    @BindView(5473)
    SmartRefreshLayout refreshLayout;
    @BindView(5472)
    RecyclerView recyclerView;
    private int page = 1;
    private TopicAdapter topicAdapter;
    private TopicViewModel viewModel;
    String type;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_topic_list;
    }

    @Override
    protected void init() {
        super.init();
        // Injection fills type from the intent before any click handler reads it.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        String title = "";
        String config = mmkv.decodeString("base_config_info");
        // The title comes from the "newsclue.title" entry of the cached config JSON, defaults to
        // "话题" when blank, and is stored under "newsclub_title". Any exception, including a
        // missing config or "newsclue" key, skips the storing and leaves title empty, so the
        // header reads just "列表".
        try {
            JsonObject json = GsonUtils.fromJson(config, JsonObject.class);
            JsonObject newsclue = json.get("newsclue").getAsJsonObject();
            if (newsclue != null && newsclue.has("title")) {
                title = newsclue.get("title").getAsString();
            }

            if (TextUtils.isEmpty(title)) {
                title = "话题";
            }
            mmkv.encode("newsclub_title", title);
        } catch (Exception e) {
            Log.e("111", e.getMessage());
        }
        viewModel = getAtyScopeVm(TopicViewModel.class);
        imageRight.setVisibility(View.GONE);
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        textTitle.setText(title + "列表");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        topicAdapter = new TopicAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // "IWILL" returns the tapped item as a Parcelable extra with RESULT_OK and closes
                // the screen; this requires the item to implement Parcelable.
                if ("IWILL".equals(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("BEAN", (Parcelable) topicAdapter.getItem(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    AtyIntent.to("expose_themedetail", ((TopicThemeBean) topicAdapter.getItem(position)).getId());
                }
            }
        });
        viewModel.mCommentData.observe(this, data -> {
            if (data != null && data.size() > 0) {
                // Entries whose open type is "konck_cate_select" are removed in place. i steps
                // back after each removal so the entry that shifts into slot i is also checked:
                // for [x, x, y] both x are removed and y stays.
                for (int i = 0; i < data.size(); i++) {
                    if ("konck_cate_select".equals(data.get(i).getOpentype())) {
                        data.remove(i);
                        i--;
                    }
                }
                // A list emptied only by this filter is still set as it is; the empty view is
                // attached only when the LiveData delivers null or an empty list.
                topicAdapter.setNewInstance(data);
            } else {
                topicAdapter.setEmptyView(new CommonEmptyView(this));
            }
        });
        viewModel.requestExposeThemes(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only advances the page counter and ends the load-more indicator at once.
        page++;
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the page to 1 and ends the refresh indicator at once; no new request is made
        // here.
        page = 1;
        refreshLayout.finishRefresh();
    }
}
