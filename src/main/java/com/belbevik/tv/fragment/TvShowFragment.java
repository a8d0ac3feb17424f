/*
 * Shows a two-column grid of shows for the selected TV or radio channel and opens a detail screen
 * on tap. Channel ids come from the activity-scoped ChannelViewModel, and each update triggers a
 * reload. Results return through the fragment-scoped TvRadioViewModel and switch between the
 * success, empty and error pages. The "param" argument picks one of two detail routes. The column
 * type comes from the "type" argument and from later type changes.
 */
package com.belbevik.tv.fragment;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.view.GridItemDecoration;
import com.belbevik.tv.R;
import com.belbevik.tv.R2;
import com.belbevik.tv.adapter.TvShowAdapter;
import com.belbevik.tv.entity.VideoEntity;
import com.belbevik.tv.vm.ChannelViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class TvShowFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Chooses which id and request requestShowList uses; any value other than TV, null included,
     * sends the radio request.
     */
    private TVColumnType tvColumnType;

    /**
     * Both ids start at 0 and keep the last value posted; only the one for the current type is
     * sent.
     */
    private int radioChannelId;
    private int tvChannelId;

    private ChannelViewModel channelViewModel;
    private TvRadioViewModel tvRadioViewModel;

    private String param;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private TvShowAdapter tvAdapter;

    private LoadService loadService;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_show;
    }

    @Override
    protected void initView() {
        // Retry sends the show request again with the ids currently held.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                requestShowList();
            }
        });
        if (getArguments() != null) {
            tvColumnType = (TVColumnType) getArguments().getSerializable("type");
            param = getArguments().getString("param");
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        GridItemDecoration spDecoration = new GridItemDecoration.Builder(requireActivity())
                .setHorizontalSpan(R.dimen.dp_17)
                .setVerticalSpan(R.dimen.dp_5)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(spDecoration);
        tvAdapter = new TvShowAdapter();
        recyclerView.setAdapter(tvAdapter);
        tvAdapter.setEmptyView(R.layout.core_layout_common_empty);

        tvAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoEntity entity = (VideoEntity) adapter.getItem(position);
            // Only the exact string "1.0" selects "/tv_radio/detail"; any other value, null
            // included, selects "/tv_radio/detailnew". The item's id, the current type and isShow
            // set to true go along with the route.
            ARouter.getInstance().build("1.0".equals(param) ? "/tv_radio/detail" : "/tv_radio/detailnew").withString("catid", entity.getId()).withSerializable("type", tvColumnType).withBoolean("isShow", true).navigation();
        });
    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getFragmentScopeVm(TvRadioViewModel.class);

        tvRadioViewModel.tvCateData.observe(this, entities -> {
            // A null list is treated as a failure and shows the error page, while an empty list
            // shows the empty page. The radio observer below handles both cases the same way.
            if (entities == null) {
                loadService.showCallback(ErrorCallback.class);
            } else if (entities.isEmpty()){
                loadService.showCallback(EmptyCallback.class);
            }else {
                loadService.showSuccess();
                tvAdapter.setNewInstance(entities);
            }
        });

        tvRadioViewModel.radioCateData.observe(this, entities -> {
            if (entities == null) {
                loadService.showCallback(ErrorCallback.class);
            } else if (entities.isEmpty()){
                loadService.showCallback(EmptyCallback.class);
            }else {
                loadService.showSuccess();
                tvAdapter.setNewInstance(entities);
            }
        });

        // Only stores the type and requests nothing, so the grid changes on the next posted id or
        // refresh.
        tvRadioViewModel.typeLiveData.observe(this, tvColumnType -> {
            this.tvColumnType = tvColumnType;
            Log.i(TAG, "channelId: " + tvChannelId + ">>>>>>>>>>>>>" + this.tvColumnType);
        });


        channelViewModel = getAtyScopeVm(ChannelViewModel.class);
        // Each posted id triggers a request, but requestShowList picks by type. A TV id posted
        // while the type is radio is stored, and the radio list is reloaded with the old radio id.
        channelViewModel.tvChannelID.observe(this, integer -> {
            Log.i(TAG, "tvChannelID: " + integer);
            tvChannelId = integer;
            requestShowList();
        });

        channelViewModel.radioChannelID.observe(this, integer -> {
            Log.i(TAG, "radioChannelID: " + integer);
            radioChannelId = integer;
            requestShowList();
        });

    }

    void requestShowList() {
        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.requestTvVideo(tvChannelId);
        } else {
            tvRadioViewModel.requestRadioList(radioChannelId);
        }
    }

    /**
     * Finishes the refresh at once rather than waiting for the request to return.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestShowList();
        refreshLayout.finishRefresh();
    }

}
