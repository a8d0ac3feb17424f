/*
 * Binds each county service item in the full catalog list: its title, its cached thumbnail, and an
 * add button that shows only while the MMKV edit flag is on and the item is not already selected.
 * Tapping add hands the item to the shared CountyServerVM, which holds the count of the user's own
 * services. Tapping the row outside edit mode opens the service and records a click event.
 */
package com.belbevik.core.countyserver;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class CountyServersItemAdapter  extends BaseQuickAdapter<CountyServerBean.ItemsBean, BaseViewHolder> {

  /**
   * Set through setEditVm, and it must be non-null before the add button is tapped, because the
   * listener reads it with no null check.
   */
  CountyServerVM mCountyServerVm;

  public CountyServersItemAdapter(int layoutResId, List<CountyServerBean.ItemsBean> data) {
    super(layoutResId, data);
  }

  public void setEditVm(CountyServerVM mCountyServerVm) {
    this.mCountyServerVm = mCountyServerVm;
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder, CountyServerBean.ItemsBean itemsBean) {

    baseViewHolder.setText(R.id.county_server_name, itemsBean.getTitle());
    // DATA disk caching keeps the original downloaded image rather than resized copies.
    Glide.with(getContext()).load(itemsBean.getThumb()).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) baseViewHolder.getView(R.id.county_server_img));
    baseViewHolder.setVisible(R.id.county_server_add, !itemsBean.isSelected() && MMKV.defaultMMKV().getBoolean("is_county_server_edit", false));

    baseViewHolder.getView(R.id.county_server_add).setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View view) {

        // A null count counts as zero, so an add succeeds before any count has been published.
        // With the limit of 8, a count of 7 allows one more add, and a count of 8 shows a short
        // toast instead.
        if (mCountyServerVm.mServersMineCount.getValue() == null || mCountyServerVm.mServersMineCount.getValue() < 8) {

          mCountyServerVm.editMineServers(itemsBean, true);
          // Hides the button at once rather than waiting for a rebind, so the same row cannot add
          // the item twice.
          baseViewHolder.getView(R.id.county_server_add).setVisibility(View.GONE);

        } else if (mCountyServerVm.mServersMineCount.getValue() >= 8) {

          ToastUtils.showShort("超过上限");
        }
      }
    });

    baseViewHolder.getView(R.id.all_item_layout).setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View view) {

        // In edit mode a row tap does nothing, so only the add button reacts.
        if (!MMKV.defaultMMKV().getBoolean("is_county_server_edit", false)) {
          AtyIntent.jumpTo(itemsBean);

          PointBean bean = new PointBean();
          bean.setService_name(itemsBean.getTitle());
          PointUtil.onEvent(PointConstant.SERVICE_PAGE_CLICK, bean);
        }
      }
    });
  }
}
