/*
 * Supplies one page fragment per channel row, chosen by the row's type. Known types are built
 * through ARouter paths, mostly with the row's param passed along, and any other type gets a
 * TopFragment holding the row. setData replaces the list and refreshes every page.
 */
package com.belbevik.sd.component.main.news;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.view.adapter.FragmentStateAdapter;
import com.belbevik.sd.component.main.top.TopFragment;

import java.util.List;

public class NewsFragmentAdapter extends FragmentStateAdapter {
    List<ChannelData> mDataList;

    public NewsFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * Stores the list reference and redraws all pages; passing null shows none.
     */
    public void setData(List<ChannelData> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // ARouter navigation returns the routed object, which is cast to Fragment; ga_myfollows is
        // built without a param.
        switch (mDataList.get(position).getType()) {
            case "url":
                return (Fragment) ARouter.getInstance().build("/main/openurl").withString("param", mDataList.get(position).getParam()).navigation();
            case "video":
                return (Fragment) ARouter.getInstance().build("/short/video").withString("param", mDataList.get(position).getParam()).navigation();
            case "live":
                return (Fragment) ARouter.getInstance().build("/live/LiveListFragment").withString("live_id",mDataList.size()==0? "":mDataList.get(position).getParam()).navigation();
            case "component_pendant":
                return (Fragment) ARouter.getInstance().build("/core/indicator").withString("param", mDataList.get(position).getParam()).navigation();
            case "ga_myfollows":
                return (Fragment) ARouter.getInstance().build("/subscibe/MySubscibeFragment").navigation();
            default:
                return new TopFragment(mDataList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // A null list, as before setData, reports zero pages.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
