/*
 * Shows the user's coupons or tickets in a paged, refreshable list, which a radio header can
 * filter by used or unused state. initView sets state and couponType from tag, then wires the
 * load-state wrapper, adapter and click handlers. initViewModel subscribes to ticketLiveData and
 * requests page 1. Every request passes page, pageSize, state and couponType. The single observer
 * uses page to replace or extend the list and keeps only entries that carry a coupon.
 */
package com.belbevik.component_users;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.belbevik.component_users.adapter.NewCardTicketAdapter;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.CouponState;
import com.belbevik.component_users.ui.MyTicketAty;
import com.belbevik.component_users.ui.TicketDetailAty;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 卡券或活动票
 */
@SuppressLint("NonConstantResourceId")
public class CardTicketFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.fragment_card_ticket_headlayout)
    RadioGroup radioGroupHead;
    @BindView(R2.id.fragment_card_ticket_noused)
    RadioButton radioButtonNoUsed;
    @BindView(R2.id.fragment_card_ticket_used)
    RadioButton radioButtonUsed;

    private LoadService loadService;

    private UsersViewModel usersViewModel;
    private NewCardTicketAdapter cardTicketAdapter;
    private ArrayList<CardTicketEntity> tickets = new ArrayList<>();

    /**
     * The 1-based page number is sent with each request. The observer steps it back when a later
     * page fails.
     */
    private int page = 1;
    /**
     * Each request asks for a fixed page size of 10 entries.
     */
    private int pageSize = 10;
    /**
     * This starts as CouponState.NOT_USED in setVisibilityHeadView and changes only through the
     * two header buttons.
     */
    private int state;//1未使用 2已使用
    /**
     * Set to 1 when tag is "ticket" and to 2 otherwise, in setVisibilityHeadView.
     */
    private int couponType = 1;

    private String tag;

    /**
     * With no tag, tag stays null, so couponType becomes 2 and the state header is hidden.
     */
    public CardTicketFragment(){

    }

    public CardTicketFragment(String tag){
        this.tag = tag;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_card_ticket;
    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVm(UsersViewModel.class);
        usersViewModel.ticketLiveData.observe(this, new Observer<ArrayList<CardTicketEntity>>() {

            @Override
            public void onChanged(ArrayList<CardTicketEntity> cardTicketEntities) {
                // Page 1 decides the whole screen. null shows the error view, an empty list shows
                // the empty view, and otherwise the adapter's rows are cleared and refilled.
                if (page == 1) {
                    if (cardTicketEntities == null) {
                        loadService.showCallback(ErrorCallback.class);
                    } else if (cardTicketEntities.isEmpty()) {
                        loadService.showCallback(EmptyCallback.class);
                    } else {
                        loadService.showSuccess();
                        // Because the clearing happens here and not in onRefresh, the old rows
                        // stay visible until page 1's data arrives.
                        cardTicketAdapter.getData().clear();
                        for (CardTicketEntity entity:cardTicketEntities) {
                            // Entries with a null coupon are dropped, because both click handlers
                            // below call getCoupon() and read its type without a check.
                            if (entity.getCoupon()!=null){
                                cardTicketAdapter.addData(entity);
                            }
                        }
                    }
                } else {
                    if (cardTicketEntities == null) {
                        // A failed later page steps page back so the next load-more asks for the
                        // same page again. For example, if page 3 fails, page returns to 2 and the
                        // next load-more requests 3 once more.
                        page -= 1;
                        ToastUtils.showShort(R.string.load_failed);
                    } else if (cardTicketEntities.isEmpty()) {
                        // An empty later page ends paging, and showSuccess keeps the existing rows
                        // on screen.
                        loadService.showSuccess();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        loadService.showSuccess();
                        for (CardTicketEntity entity:cardTicketEntities) {
                            if (entity.getCoupon()!=null){
                                cardTicketAdapter.addData(entity);
                            }
                        }
                    }
                }
            }
        });
        usersViewModel.getTicket(page, pageSize, state, couponType);
    }

    @Override
    protected void initView() {
        setVisibilityHeadView();
        // A reload from the error or empty view repeats the current page with the current state
        // and couponType.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                usersViewModel.getTicket(page, pageSize, state, couponType);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardTicketAdapter = new NewCardTicketAdapter(R.layout.card_ticket_adapter_item_new);
        recyclerView.setAdapter(cardTicketAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        cardTicketAdapter.setEmptyView(R.layout.core_layout_common_empty);
        cardTicketAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CardTicketEntity entity = (CardTicketEntity) adapter.getItem(position);
                CardTicketEntity.CouponBean couponBean = entity.getCoupon();
                // A coupon of type 1 opens the web page at API_CARD_DETAIL followed by a JSON
                // object with the coupon id and type "detail". Any other type opens MyTicketAty
                // for the entry.
                if(1 == couponBean.getCoupontype()){
                    JsonObject couponObj = new JsonObject();
                    couponObj.addProperty("couponId",couponBean.getId());
                    couponObj.addProperty("type","detail");
                    AtyIntent.to("web",ApiConstance.API_CARD_DETAIL+GsonUtils.toJson(couponObj));
                }else{
                    Intent intent = new Intent(getActivity(), MyTicketAty.class);
                    // Concatenating with an empty string turns the id into a String extra, so the
                    // receiver has to read it with getStringExtra.
                    intent.putExtra("ticketId","" + entity.getId());
                    startActivity(intent);
                }
            }
        });
        // Only the view with id card_ticket_item_btn in each row triggers the child-click callback
        // below.
        cardTicketAdapter.addChildClickViewIds(R.id.card_ticket_item_btn);
        cardTicketAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CardTicketEntity entity = (CardTicketEntity) adapter.getItem(position);
                // The button also routes by the coupon's type. Type 1 passes the whole entity to
                // TicketDetailAty, which requires CardTicketEntity to be Serializable or
                // Parcelable, and other types open MyTicketAty by id, like a row tap.
                if(1 == entity.getCoupon().getCoupontype()){
                    Intent intent = new Intent(getActivity(), TicketDetailAty.class);
                    intent.putExtra("item",entity);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), MyTicketAty.class);
                    intent.putExtra("ticketId","" + entity.getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // There is no rollback here, because the observer steps page back if this page fails.
        page += 1;
        usersViewModel.getTicket(page, pageSize, state, couponType);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike getNetMessage, refresh neither clears the rows nor resets the no-more-data state,
        // and page 1's result replaces the rows when it arrives.
        page = 1;
        usersViewModel.getTicket(page, pageSize, state, couponType);
        refreshLayout.finishRefresh();
    }

    /**
     * Sets the default filter and the header's visibility. The button listeners installed here
     * call getNetMessage, which uses cardTicketAdapter, created later in initView.
     */
    private void setVisibilityHeadView(){
        state = CouponState.NOT_USED;
        // Only the exact string "ticket" matches, and null or any other tag takes the else branch.
        if("ticket".equals(tag)){
            couponType = 1;
            radioGroupHead.setVisibility(View.VISIBLE);
        }else {
            couponType = 2;
            radioGroupHead.setVisibility(View.GONE);
        }
        // Switching the state filter restarts from page 1 with an empty list.
        radioButtonNoUsed.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                state = CouponState.NOT_USED;
                getNetMessage();
            }
        });
        radioButtonUsed.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                state = CouponState.USED;
                getNetMessage();
            }
        });
    }

    private void getNetMessage(){
        // Resets paging, clears any no-more-data state and empties the list at once, so entries
        // from the previous state are not shown while the new state loads.
        page = 1;
        refreshLayout.setNoMoreData(false);
        cardTicketAdapter.getData().clear();
        cardTicketAdapter.notifyDataSetChanged();
        usersViewModel.getTicket(page, pageSize, state, couponType);
    }
}
