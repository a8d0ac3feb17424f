/*
 * Shows city entries in a three-column grid. initView builds the header and an empty adapter.
 * initData then gets PoliticsCitsViewModel, subscribes to its mCommentData, and only afterwards
 * asks it to load, so the reply reaches a registered observer.
 */
package com.belbevik.componentpolitics.askpolitics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.adapter.PoliticsCityAdapter;
import com.belbevik.componentpolitics.askpolitics.bean.CityBean;
import com.belbevik.componentpolitics.askpolitics.net.PoliticsCitsViewModel;
import com.belbevik.core.base.BaseAty;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PoliticsCitsAty extends BaseAty {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView btnLeft, imageRight;
    private TextView textHead;
    /**
     * One list instance reused across updates and handed to the adapter each time.
     */
    private List<CityBean> mList = new ArrayList<>();
    private PoliticsCitsViewModel viewModel;
    private PoliticsCityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_cits_aty);
        initView();
        initData();
    }

    private void initView() {
        btnLeft = findViewById(R.id.img_left);
        imageRight = findViewById(R.id.img_right);
        imageRight.setVisibility(View.GONE);
        textHead = findViewById(R.id.tv_title);
        textHead.setText("地市问政");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        smartRefreshLayout = findViewById(R.id.politics_city_smart);
        recyclerView = findViewById(R.id.politics_city_recyclerview);
        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PoliticsCityAdapter(R.layout.politics_adapter,this);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        viewModel = getAtyScopeVm(PoliticsCitsViewModel.class);
        viewModel.mCommentData.observe(this, new Observer<List<CityBean>>() {
            @Override
            public void onChanged(List<CityBean> beans) {
                // A null or empty result is ignored, so the grid keeps whatever it showed before.
                if (beans != null && beans.size() > 0) {
                    mList.clear();
                    mList.addAll(beans);
                    // The adapter receives this same list object, refilled just above.
                    adapter.setNewInstance(mList);
                }
            }
        });
        // Issued after observe so the posted list has a subscriber.
        viewModel.requestPoliticsCits();
    }
}
