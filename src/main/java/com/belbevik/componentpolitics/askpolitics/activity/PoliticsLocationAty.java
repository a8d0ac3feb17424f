/*
 * Shows a list of cities loaded through PoliticsLocationViewModel and returns the tapped one to
 * the caller. initData observes the city data and then starts the request; each non-empty result
 * is copied into mList, which the adapter shares, so a tapped row's position indexes straight into
 * mList. The chosen city's title goes back as the name extra and its id as the id extra with
 * RESULT_OK, then the screen finishes.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.adapter.PoliticsLocationAdapter;
import com.belbevik.componentpolitics.askpolitics.bean.CityBean;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsLocationViewModel;
import com.belbevik.core.base.BaseAty;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PoliticsLocationAty extends BaseAty {
    private ImageView imageLeft;
    private ImageView imageRight;
    private TextView textTitle;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private PoliticsLocationAdapter adapter;
    private PoliticsLocationViewModel viewModel;
    private List<CityBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_location_aty);
        // Keeps content clear of the status bar, which is white with dark text.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView();
        initData();
    }

    private void initView() {
        imageLeft = findViewById(R.id.img_left);
        imageRight = findViewById(R.id.img_right);
        // Only the back arrow is used in the title bar; the right image is hidden.
        imageRight.setVisibility(View.GONE);
        textTitle = findViewById(R.id.tv_title);
        textTitle.setText("选择城市");
        setTitleTypeface(textTitle);

        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smartRefreshLayout = findViewById(R.id.politics_location_smart);
        recyclerView = findViewById(R.id.politics_location_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoliticsLocationAdapter(R.layout.politics_depart_item, this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Valid because the adapter holds mList itself and no header is added here, so
                // adapter positions equal list indices.
                CityBean data = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("name", data.getTitle());
                intent.putExtra("id", data.getId());
                // A caller that started this screen for a result reads name and id from the
                // returned intent; leaving through the left arrow finishes without setting a
                // result.
                PoliticsLocationAty.this.setResult(RESULT_OK, intent);
                PoliticsLocationAty.this.finish();
            }
        });
    }

    private void initData() {
        viewModel = getAtyScopeVm(PoliticsLocationViewModel.class);
        viewModel.mCommentData.observe(this, data -> {
            // Null or empty results keep the previous list; otherwise mList is refilled in place
            // and handed to the adapter again.
            if (data != null && data.size() > 0) {
                mList.clear();
                mList.addAll(data);
                adapter.setNewInstance(mList);
            }
        });
        viewModel.requestPoliticsCits();
    }
}
