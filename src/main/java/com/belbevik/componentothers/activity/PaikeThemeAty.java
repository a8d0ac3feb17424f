/*
 * Lists topics from the view model in a refreshable list and works in one of two modes, chosen by
 * the TYPE extra. With no TYPE, checkboxes are shown and each toggle reaches checks, which
 * maintains listCheck; the 完成 button then returns that list as THEMES. With a TYPE, the done
 * button and checkboxes are hidden, and tapping a row opens PaiKeAty with that topic and closes
 * this screen. initView must run before initData, because the adapter is built from isShowCheck
 * while the view model is obtained only in initData.
 */
package com.belbevik.componentothers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.adapter.PaikeThemeAdapter;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.belbevik.componentothers.net.PaikeViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 派ke选择话题
 */
public class PaikeThemeAty extends BaseAty implements PaikeThemeAdapter.CheckPosition, View.OnClickListener {
    //顶部
    private ImageView imageCancle;
    private ImageView imageRight;
    private TextView textTitle;
    private TextView textRelease;
    //刷新控件
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    //适配器
    private PaikeThemeAdapter mAdapter;
    //data
    private PaikeViewModel viewModel;
    private List<PaikeTheme> mList = new ArrayList<>();
    private ArrayList<PaikeTheme> listCheck = new ArrayList<>();
    private String type = "";
    /**
     * True means selection mode; initView clears it when TYPE is non-empty, and the adapter copies
     * it once at construction.
     */
    private boolean isShowCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_paike_theme_aty );
        // A missing TYPE yields null, which TextUtils.isEmpty treats as empty, so selection mode
        // is the default.
        type = getIntent().getStringExtra( "TYPE" );
        initView();
        initData();
    }

    private void initView() {
        imageCancle = findViewById( R.id.img_left );
        imageRight = findViewById( R.id.img_right );
        imageRight.setVisibility( View.GONE );
        textTitle = findViewById( R.id.tv_title );
        textTitle.setText( "选择话题" );
        textRelease = findViewById( R.id.tv_right );
        textRelease.setText( "完成" );
        if (!TextUtils.isEmpty( type )) {
            textRelease.setVisibility( View.GONE );
            isShowCheck = false;
        } else {
            textRelease.setVisibility( View.VISIBLE);
        }
        imageCancle.setOnClickListener( this );
        textRelease.setOnClickListener( this );
        smartRefreshLayout = findViewById( R.id.paike_theme_smart );
        recyclerView = findViewById( R.id.paike_theme_recyclerview );
        recyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        // isShowCheck must already be final for this screen here, since the adapter keeps the
        // value it receives now.
        mAdapter = new PaikeThemeAdapter( R.layout.paike_theme_item, this, isShowCheck);
        mAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In selection mode a row tap does nothing; choices arrive only through the
                // checkbox callback.
                if (!isShowCheck) {
                    final Intent intent = new Intent( PaikeThemeAty.this, PaiKeAty.class );
                    intent.putExtra( "BEAN", mAdapter.getItem( position ) );
                    startActivity( intent );
                    finish();
                }
            }
        } );
        smartRefreshLayout.setOnLoadMoreListener( new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loading more repeats the same full request as a refresh, and the indicator is
                // closed at once rather than when data arrives. viewModel is set by initData right
                // after initView, before any gesture can reach this.
                viewModel.requestPaikesTheme();
                refreshLayout.finishLoadMore();
            }
        } );
        smartRefreshLayout.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.requestPaikesTheme();
                refreshLayout.finishRefresh();
            }
        } );
        recyclerView.setAdapter( mAdapter );
    }

    private void initData() {
        viewModel = getAtyScopeVm( PaikeViewModel.class );
        // Each emission copies the items into mList while the adapter receives the list itself, so
        // adapter positions match mList indexes as checks requires. The empty view is set only
        // when the result has no items.
        viewModel.mCommentDataTheme.observe( this, list -> {
            mList.clear();
            mList.addAll( list );
            mAdapter.setNewInstance( list );
            if (mList.size() == 0) {
                mAdapter.setEmptyView( new CommonEmptyView( this ) );
            }
        } );
        viewModel.requestPaikesTheme();
    }


    @Override
    public void checks(int position) {
        // Membership is toggled with contains and remove, which use PaikeTheme.equals: the first
        // call adds a topic, a second removes it, so listCheck keeps topics in the order they were
        // first checked.
        final PaikeTheme theme = mList.get( position );
        if (listCheck.contains( theme )) {
            listCheck.remove( theme );
        } else {
            listCheck.add( theme );
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.img_left) {
            //取消
            finish();
        } else if (id == R.id.tv_right) {
            //完成
            final Intent intent = new Intent();
            // The topics are returned in check order; the list is empty if nothing was checked.
            intent.putParcelableArrayListExtra( "THEMES",listCheck );
            setResult( RESULT_OK, intent );
            finish();
        }
    }
}
