/*
 * Keyword search over questions with paged results. The activity reaches the search route, for
 * example, from the reply list's header. initView finds the views, gets the view model and wires
 * the back and clear buttons. initData observes results and hooks the text field and the refresh
 * gestures. Both the keyboard search action and the refresh gestures go through
 * startSearchKeyWord, which reads the current text and picks the request form from jourId. The
 * shared page counter decides whether a result replaces or extends the list. The load-state holder
 * is only created after the first accepted search.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/politics/PoliticsSearchAty")
public class PoliticsSearchAty extends BaseAty {
    // 返回
    private ImageView imageLeft;
    // 清空
    private ImageView imageClear;
    // 标题
    private EditText textTitle;
    // 刷新
    private SmartRefreshLayout smartRefreshLayout;
    // 查询
    private RecyclerView recyclerView;
    private CommonNewsAdapter commonNewsAdapter;
    private PoliticsNetViewModel politicsSearchModel;
    /**
     * Injected from the "JourId" extra. The default "0", like an empty id, searches all questions.
     */
    String jourId = "0";
    String mold = "0";
    /**
     * Current result page. The keyboard search and refresh reset it to 1, and load-more increments
     * it before searching.
     */
    private int page = 1;
    /**
     * Stays null until startSearchKeyWord registers it on the first non-empty keyword.
     */
    private LoadService loadService;
    private CommonEmptyView commonEmptyView;
    private String govAskNew = "govAskNew";
    /**
     * Overwritten by startSearchKeyWord before each request: "1" without a jourId, "2" with one.
     */
    private String askType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_search_aty);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        commonEmptyView = findViewById(R.id.politics_search_commonemptyview);
        // Obtained in initView rather than initData, because initData's observer and listeners
        // rely on it.
        politicsSearchModel = getAtyScopeVm(PoliticsNetViewModel.class);
        // 返回
        imageLeft = findViewById(R.id.politics_serach_back);
        // 清空
        imageClear = findViewById(R.id.politics_serach_clear);
        // 标题
        textTitle = findViewById(R.id.politics_search_title);
        // 刷新
        smartRefreshLayout = findViewById(R.id.politics_search_refreshlayout);
        // 查询
        recyclerView = findViewById(R.id.politics_search_recyclerview);
        // 设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        commonNewsAdapter = new CommonNewsAdapter();
        recyclerView.setAdapter(commonNewsAdapter);
        imageLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        imageClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Clearing the text fires onTextChanged with an empty string, which hides this
                // clear button again.
                textTitle.setText("");
            }
        });
    }

    private void initData() {
        politicsSearchModel.mCommentData.observe(this, commentList -> {
            loadService.showSuccess();
            // Each delivery first restores the list view and hides the empty notice. The branches
            // below may switch them back.
            commonEmptyView.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            // A non-empty page 1 replaces the rows, and later pages append. An empty or null
            // result on page 1 shows the empty notice instead of the list. An empty later page
            // changes nothing.
            if (commentList != null && commentList.size() > 0) {
                if (page == 1) {
                    commonNewsAdapter.setNewInstance(commentList);
                } else {
                    commonNewsAdapter.addData(commentList);
                }
            } else {
                if (page == 1) {
                    commonEmptyView.setEmptyNotice("暂无相关内容");
                    commonEmptyView.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                }

            }
        });
        textTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field holds text; it becomes INVISIBLE,
                // not GONE, so the layout keeps its space.
                if (!"".equals(s.toString())) {
                    imageClear.setVisibility(View.VISIBLE);
                } else {
                    imageClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        textTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the search action and the unspecified action, which hardware Enter keys
                // report. Any other action is left to the default handling by returning false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // soft keyboards send no key event for the search action
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 搜索查询
                        page = 1;
                        KeyboardUtils.hideSoftInput(PoliticsSearchAty.this);
                        startSearchKeyWord();
                        // Returning true consumes the action so the field does not also run its
                        // default editor behaviour.
                        return true;
                    }
                }
                return false;
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented even when the field is empty. In that case
                // startSearchKeyWord only shows a toast and sends no request.
                page++;
                startSearchKeyWord();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                startSearchKeyWord();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Sends the search for the current field text and page. An empty field only shows a toast. The
     * emptiness check uses the untrimmed text, so spaces alone pass and are sent trimmed as an
     * empty keyword.
     */
    private void startSearchKeyWord() {
        String key = textTitle.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            try {
                // A null, empty or "0" jourId searches without a department id and uses askType
                // "1". Any other value, e.g. "15", is sent as the department id with askType "2".
                if (TextUtils.isEmpty(jourId) || "0".equals(jourId)) {
                    askType = "1";
                    politicsSearchModel.requestPoliticsNets(page, govAskNew, key.trim(), "", askType, "");
                } else {
                    askType = "2";
                    politicsSearchModel.requestPoliticsNets(page, govAskNew, key.trim(), jourId, askType, "");
                }
            } catch (Exception e) {
            }
            // Registered lazily after the first accepted request; later searches reuse the same
            // holder.
            if (loadService == null) {
                loadService = LoadSir.getDefault().register(smartRefreshLayout);
            }
        } else {
            ToastUtils.showLong("关键词不能为空");
        }
    }

}
