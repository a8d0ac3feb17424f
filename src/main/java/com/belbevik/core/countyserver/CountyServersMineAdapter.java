/*
 * Shows the user's own service list and lets it be trimmed and reordered while the MMKV edit flag
 * is on. Each unlocked row has a delete button that passes the item to the shared CountyServerVM.
 * Outside edit mode, a row tap opens the service and logs a click event. Drag moves arrive through
 * onItemChange, which reorders the adapter's list in place. setNewServers then refreshes the rows
 * and saves the unlocked items as JSON.
 */
package com.belbevik.core.countyserver;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountyServersMineAdapter  extends BaseQuickAdapter<CountyServerBean.ItemsBean, BaseViewHolder> implements MineServerOnMove{

  /**
   * Must be set via setEditVm before a delete button is tapped, because the listener reads it with
   * no null check.
   */
  CountyServerVM mCountyServerVm;

  public CountyServersMineAdapter(int layoutResId) {
    super(layoutResId);
  }

  public void setEditVm(CountyServerVM mCountyServerVm) {
    this.mCountyServerVm = mCountyServerVm;
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder, CountyServerBean.ItemsBean itemsBean) {

    baseViewHolder.setText(R.id.county_server_name, itemsBean.getTitle());
    Glide.with(getContext()).load(itemsBean.getThumb()).into((ImageView) baseViewHolder.getView(R.id.county_server_img));
    // Locked items never get a delete button, so they cannot be removed from this list.
    baseViewHolder.setVisible(R.id.county_server_del, !itemsBean.isIslock() && MMKV.defaultMMKV().getBoolean("is_county_server_edit", false));

    baseViewHolder.getView(R.id.county_server_del).setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View view) {

        mCountyServerVm.editMineServers(itemsBean, false);
      }
    });

    baseViewHolder.getView(R.id.mine_item_layout).setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View view) {

        if (!MMKV.defaultMMKV().getBoolean("is_county_server_edit", false)) {
          AtyIntent.jumpTo(itemsBean);

          PointBean bean = new PointBean();
          bean.setService_name(itemsBean.getTitle());
          PointUtil.onEvent(PointConstant.SERVICE_PAGE_CLICK, bean);
        }
      }
    });

  }



  /**
   * Refreshes all rows first, then writes only the unlocked items, in their current order, to the
   * "is_county_server_mine" key. Locked items are left out of the saved JSON.
   */
  public void setNewServers() {

    notifyDataSetChanged();

    List<CountyServerBean.ItemsBean> servers = new ArrayList<>();
    for (CountyServerBean.ItemsBean itemsBean : getData()) {
      if(!itemsBean.isIslock()){

        servers.add(itemsBean);
      }
    }

    MMKV.defaultMMKV().putString("is_county_server_mine", JSONUtils.toJson(servers));
  }

  @Override
  public void onItemChange(int from, int to) {

    // from and to are adapter positions within this list, and an index outside it throws from
    // data.get.
    List<CountyServerBean.ItemsBean> data = getData();

    CountyServerBean.ItemsBean fromItem = data.get(from);
    CountyServerBean.ItemsBean toItem = data.get(to);

    // The move is applied only when both end items are unlocked and no locked item lies between
    // the two ends.
    if(!fromItem.isIslock() && !toItem.isIslock()) {
      for (int i = Math.min(from, to) + 1; i < Math.max(from, to); i++) {
        if (data.get(i).isIslock()) {
          return;
        }
      }
      // Adjacent swaps shift the run between the two ends by one slot. Moving from 1 to 4 swaps
      // 1-2, then 2-3, then 3-4, so the dragged item lands at 4 and the items that were at 2 to 4
      // move up to 1 to 3.
      if (from < to) {

        for (int i = from; i < to; i++) {
          Collections.swap(data, i, i + 1);
        }

      } else {

        for (int i = from; i > to; i--) {
          Collections.swap(data, i, i - 1);
        }
      }
      // A single move notification matches the shifted run, so rows animate without a full rebind.
      notifyItemMoved(from, to);
    }
  }
}
