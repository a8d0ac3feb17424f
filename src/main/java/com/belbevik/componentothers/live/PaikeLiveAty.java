/*
 * Shows Paike items as full-screen vertical pages in a ViewPager2, one PaikeLiveFragment per item.
 * onCreate injects param, derives paikeId from it, and then initData observes the view models and
 * requests the first batch. Each mCommentData result either replaces the list (first load or
 * pull-to-refresh) or appends to it (load more, started in onPageSelected near the end). Delete,
 * block and not-interested results remove the current page through onChanged and record its id,
 * which onPause saves under "snapshot".
 */
package com.belbevik.componentothers.live;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.componentothers.R;
import com.belbevik.componentothers.bean.PaiKeBean;
import com.belbevik.componentothers.net.PaikeViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe:拍客直播界面，组合评论Fragment,实现向下滑动进入下一条评论数据
 */
public class PaikeLiveAty extends BaseAty {
    /**
     * Set by ARouter injection. It holds either a JSON object with a "param" field or a plain id.
     */
    String param;

    private SmartRefreshLayout smartRefreshLayout;
    private ViewPager2 viewPager2;
    private MyAdapter myAdapter;
    private TextView textFinish;
    /**
     * Index of the selected page. It is written in onPageSelected and read by onChanged to pick
     * the item to remove.
     */
    int positionNow = 0;//当前选中页
    private PaikeViewModel paikeViewModel;

    private String paikeId;
    /**
     * Keeps load-more requests to one at a time. It is cleared when a request is sent and set
     * again when any mCommentData result arrives, and it starts false so no load-more fires before
     * the first data.
     */
    private boolean mLoadMoreSuccess = false;
    /**
     * Decides whether the next mCommentData result replaces the list (true) or appends to it
     * (false). It starts true so the first load replaces.
     */
    private boolean isFlush = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paike_live_aty);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        }
        // Must run before param is parsed below, or param would still be unset.
        ARouter.getInstance().inject(this);
        initView();
        try {
            // This is a plain substring test. "{\"param\":\"12\"}" yields paikeId "12", while "12"
            // is used as it is. A string containing "param" that isn't valid JSON throws inside
            // the try, the exception is swallowed, and paikeId stays null.
            if (!TextUtils.isEmpty(param) && param.contains("param")) {
                JSONObject jsonObject = new JSONObject(param);
                paikeId = JSONUtils.filterString(jsonObject, "param");
            } else {
                paikeId = param;
            }
        } catch (Exception e) {
        }
        initData();

    }


    private void initView() {

        smartRefreshLayout = findViewById(R.id.paike_liveaty_smart);
        viewPager2 = findViewById(R.id.paike_liveaty_viewpager);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        myAdapter = new MyAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager2.setAdapter(myAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                positionNow = position;
                List<PaiKeBean> dataList = myAdapter.mDataList;

                // mBean follows the shown page so that setPointMessage reports the right item.
                mBean = dataList.get(position);
                setPointMessage("enter_snapshot");
                // 滑到倒数第二条时加载更多
                if (position >= dataList.size() - 2 && mLoadMoreSuccess) {
                    isFlush = false;
                    mLoadMoreSuccess = false;
                    paikeViewModel.requestPaikeDetailFromId(dataList.get(dataList.size() - 1).getId(), "0");
                }
            }
        });
        // The refresh layout's own load-more is off; paging happens only through page selection
        // above.
        smartRefreshLayout.setEnableLoadMore(false);
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isFlush = true;
                // Requests with id "0", and isFlush makes the result replace the whole list.
                // finishRefresh runs at once, not when data arrives.
                paikeViewModel.requestPaikeDetailFromId("0", "0");
                smartRefreshLayout.finishRefresh();
            }
        });
        textFinish = findViewById(R.id.paike_liveaty_finish);
        textFinish.setBackground(getResources().getDrawable(R.drawable.gray_co_soild_back, null));
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Entypo.ttf");
        textFinish.setTypeface(typeface);
        String unicodeStr = "61769";
        // Integer.parseInt reads the string as decimal, and Character.toChars turns that code
        // point into text drawn with the Entypo typeface set above.
        int charInt = Integer.parseInt(unicodeStr);
        char[] chars = Character.toChars(charInt);
        textFinish.setText(new String(chars));
        textFinish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

    }


    public static HashMap<Integer, PaikeLiveFragment> hashMap = new HashMap<>();

    /**
     * Item ids start as list indexes; a removed item takes its id along. containsItem answers
     * only from ids that already had a fragment created.
     */
    static private class MyAdapter extends FragmentStateAdapter {
        /**
         * mDataList and fragmentIds are parallel lists: index i in each refers to the same page,
         * so every insert or removal must update both.
         */
        private List<PaiKeBean> mDataList;
        private List<Fragment> fragmentList;
        private List<Long> fragmentIds;
        /**
         * Ids for which createFragment has run. containsItem answers from this set, so an id never
         * created counts as absent.
         */
        private HashSet<Long> creatIds;

        public MyAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            mDataList = new ArrayList<>();
            fragmentList = new ArrayList<>();
            fragmentIds = new ArrayList<>();
            creatIds = new HashSet<>();
        }

        @Override
        public Fragment createFragment(int position) {
            // position indexes both mDataList and fragmentIds, so both lists must already hold
            // more than position entries.
            PaikeLiveFragment paikeLiveFragment = new PaikeLiveFragment(mDataList.get(position));
            Log.e("qwh", "添加了Fragment" + mDataList.get(position).getTitle());
            fragmentList.add(paikeLiveFragment);
            Long _id = fragmentIds.get(position);
            creatIds.add(_id);
            return paikeLiveFragment;
        }


        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        public void setNewData(List<PaiKeBean> mBeans) {
            mDataList.clear();
            fragmentIds.clear();
            mDataList.addAll(mBeans);
            for (int i = 0; i < mBeans.size(); i++) {
                // Ids restart at the list indexes: 5 beans get ids 0 to 4.
                fragmentIds.add(i * 1L);
            }

            notifyDataSetChanged();
        }

        public void addData(List<PaiKeBean> mBeans) {
            // Ids continue after the last id: ids 0 to 9 plus 3 new give ids 10, 11 and 12, also
            // when an item was removed before.
            long next = fragmentIds.isEmpty() ? 0 : fragmentIds.get(fragmentIds.size() - 1) + 1;
            for (int i = 0; i < mBeans.size(); i++) {
                fragmentIds.add(next + i);
            }
            mDataList.addAll(mBeans);
            // With 10 old items and 3 new ones, the inserted range starts at 10 and has a count of
            // 3.
            notifyItemRangeInserted(mDataList.size() - mBeans.size(), mBeans.size());
        }

        @Override
        public long getItemId(int position) {
            // Returns the stored id rather than the position, so pages after a removed one keep
            // their ids and fragments.
            return fragmentIds.get(position);
        }

        @Override
        public boolean containsItem(long itemId) {
            return creatIds.contains(itemId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initData() {
        paikeViewModel = getAppScopeVm(PaikeViewModel.class);
        paikeViewModel.mCommentData.observe(this, beans -> {
            // Any result, including an empty one, re-enables load-more.
            mLoadMoreSuccess = true;
            if (isFlush) {
                myAdapter.setNewData(beans);
                viewPager2.setAdapter(myAdapter);
            } else {
                myAdapter.addData(beans);
            }
        });
        // The first request uses paikeId with "1". paikeId is null if param was missing or failed
        // to parse.
        paikeViewModel.requestPaikeDetailFromId(paikeId, "1");
        commonBaseViewModel = getAppScopeVm(CommonBaseViewModel.class);
        // All three observers feed onChanged. Each emits a message string that is shown as a toast
        // before the current page is removed.
        paikeViewModel.delectData.observe(this, this::onChanged);
        commonBaseViewModel.blackCommentData.observe(this, this::onChanged);
        commonBaseViewModel.uninterestedCommentData.observe(this, this::onChanged);
    }

    /**
     * Target page after a removal; only onChanged writes it.
     */
    int position = 0;

    // 当前条目被删除、拉黑或不感兴趣后，移除该条并停留在相邻条目
    private void onChanged(String s) {
        ToastUtils.showShort(s);
        Log.e("qwhh", "onChanged");
        // The id is recorded before the item is removed, since positionNow then points at a
        // different item.
        idList.add(myAdapter.mDataList.get(positionNow).getId());
        Log.e("qwh", "myAdapter.mDataList.size():" + myAdapter.mDataList.size());
        Log.e("qwh", "myAdapter.getItemCount():" + myAdapter.getItemCount());
        Log.e("qwh", "positionNow:" + positionNow);
        // When the last remaining item is removed, the screen closes instead of leaving an empty
        // pager.
        if (myAdapter.mDataList.size() == 1) {
            this.finish();
        } else {
            // positionLong stays an int so that List.remove picks the index overload; a long or
            // Long argument would select remove(Object) instead.
            int positionLong = positionNow;
            // From 5 items at index 2, position stays 2 and shows the former index 3. From 5 items
            // at index 4, position becomes 3.
            if (positionNow < myAdapter.mDataList.size() - 1) {
                Log.e("qwh", "进来了:1111");
                position = positionNow;
            } else if (positionNow == myAdapter.mDataList.size() - 1) {
                Log.e("qwh", "进来了:2222");
                position = positionNow - 1;
            }
            myAdapter.mDataList.remove(positionLong);
            // The removed item's id goes too, so each later position keeps its own fragment.
            myAdapter.creatIds.remove(myAdapter.fragmentIds.remove(positionLong));
            myAdapter.notifyItemRemoved(positionLong);
            myAdapter.notifyDataSetChanged();
            // The adapter is set again before setCurrentItem moves to the chosen neighbour.
            viewPager2.setAdapter(myAdapter);
            viewPager2.setCurrentItem(position);
        }
    }

    private CommonBaseViewModel commonBaseViewModel;
    private PaiKeBean mBean;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports leaving the screen for the last shown item.
        setPointMessage("exit_snapshot");
    }

    /**
     * Ids of the items removed on this screen, in removal order.
     */
    List<String> idList = new ArrayList<>();

    @Override
    protected void onPause() {
        // Writes only when the list is non-empty, so a list stored earlier isn't overwritten by an
        // empty one. Each pause stores the whole list as JSON.
        if (idList.size() > 0) {
            mmkv.encode("snapshot", GsonUtils.toJson(idList));
        }
        super.onPause();
    }

    //设置打点
    private void setPointMessage(String event) {
        // No event is sent before the first page is selected, because mBean is only set in
        // onPageSelected.
        if (mBean == null) {
            return;
        }
        PointBean pointBean = new PointBean();
        pointBean.setTitle(mBean.getTitle());
        pointBean.setId(mBean.getId());
        pointBean.setTopic(mBean.getCatenames());
        PointUtil.onEvent(event, pointBean);
    }


}
