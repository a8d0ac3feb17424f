/*
 * Supplies the ViewPager2 pages for a list of subscription tabs, where each tab's type picks its
 * fragment. A "live" tab opens the live list route with the tab id. A "Govask" tab opens the
 * politics net route with the tab's id and mold and the stored politicsDepartBean. Any other type
 * gets a SubsNewsFragment. setData swaps the tab list and redraws the pages, and
 * setPoliticsDepartBean has to be called before a Govask page is created, because the bean is read
 * only at that point.
 */
package com.belbevik.componentsubscibe.fragment;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentsubscibe.SubsDetail;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;

import java.util.List;

public class SubsFragmentAdapter extends FragmentStateAdapter {

    List<SubsDetail.Tab> mDataList;
    PoliticsDeaprtNewBean politicsDepartBean;

    private static final String GOV_ASK = "Govask";//政务问答

    public void setData(List<SubsDetail.Tab> tabs) {

        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // only after another notify call.
        mDataList = tabs;
        notifyDataSetChanged();
    }

    public void setPoliticsDepartBean(PoliticsDeaprtNewBean politicsDepartBean) {
        this.politicsDepartBean = politicsDepartBean;
    }

    public PoliticsDeaprtNewBean getPoliticsDepartBean() {
        return politicsDepartBean;
    }

    public SubsFragmentAdapter(FragmentActivity fragmentActivity) {

        super(fragmentActivity);
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {


        // position is in the range [0, getItemCount()), so this is reached only after setData has
        // given a non-null list.
        SubsDetail.Tab bean = mDataList.get(position);
        Log.e("qwh","mSubID"+bean.getId());
        if ("live".equals(bean.getType())) { //订阅 - 视频直播
            return (Fragment) ARouter.getInstance().build("/live/LiveListFragment")
                    .withString("live_subs_id", bean.getId())
                    .navigation();

        } else if (GOV_ASK.equals(bean.getType())) {//订阅 - 政务问答

            return (Fragment) ARouter.getInstance().build("/politics/frag/PoliticsNetFragment")
                    .withString("/politics/frag/PoliticsNetFragment/JID", bean.getId())           //分类类型
                    .withString("/politics/frag/PoliticsNetFragment/MOLD", bean.getMold())         //类型
                    .withParcelable("/politics/frag/PoliticsNetFragment/BEAN", politicsDepartBean)     //栏目名称和描述
                    .withBoolean("/politics/frag/PoliticsNetFragment/HEAD", bean.getIs_open_policits() == 0)    //是否显示提问
                    .withString("/politics/frag/PoliticsNetFragment/SEARCH", "department")                 //搜索类型
                    .navigation();

        } else {

            // This constructor also stores the tab as JSON in the arguments, so the page can be
            // rebuilt after the fragment is recreated.
            return new SubsNewsFragment(bean);
        }


    }

    @Override
    public int getItemCount() {
        // With no list set there are zero pages, so createFragment is not called before setData.
        return (mDataList == null) ? 0 : mDataList.size();
    }
}
