package com.belbevik.component_live.live.components;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdImgProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreProvider;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图文直播列表: posts (LiveReleaseBean), red packets (LiveMoneyBean) and the ads between them
 * (AdBean, drawn by the feed's ad providers). The edit, delete and audio views of a post are
 * child-click views, handled by the fragment's child click listener.
 */
public class LiveReleaseAdapter extends BaseProviderMultiAdapter<CommonNewsBean> {

    /**
     * View type of LiveReleaseContentProvider
     */
    private static final int TYPE_RELEASE = 1000;
    private static final int TYPE_MONEY = 1001;
    /**
     * WidgetAdMoreProvider, used for ads whose type no provider here draws
     */
    private static final int TYPE_AD = 3;

    private final Set<Integer> mProviderTypes = new HashSet<>();

    public LiveReleaseAdapter() {
        addProvider(new LiveReleaseContentProvider());
        addProvider(new LiveMoneyProvider());
        addProvider(new WidgetAdMoreProvider());
        addProvider(new WidgetAdImgProvider());
        addProvider(new WidgetBannerProvider());
        addChildClickViewIds(R.id.live_release_edit, R.id.live_release_delete, R.id.live_release_media_volume);
    }

    /**
     * The providers are typed by their own bean; each one only gets the rows getItemType sends
     * to it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addProvider(BaseItemProvider provider) {
        addItemProvider(provider);
        mProviderTypes.add(provider.getItemViewType());
    }

    @Override
    protected int getItemType(@NonNull List<? extends CommonNewsBean> data, int position) {
        CommonNewsBean bean = data.get(position);
        if (bean instanceof LiveReleaseBean) {
            return TYPE_RELEASE;
        }
        if (bean instanceof LiveMoneyBean) {
            return TYPE_MONEY;
        }
        int type = bean.getCommonNewsItemType();
        return mProviderTypes.contains(type) ? type : TYPE_AD;
    }

    /**
     * A red packet row: the post layout with the red packet picture. A tap is handled by the
     * fragment's item click listener.
     */
    private static class LiveMoneyProvider extends BaseItemProvider<LiveMoneyBean> {

        @Override
        public int getItemViewType() {
            return TYPE_MONEY;
        }

        @Override
        public int getLayoutId() {
            return R.layout.live_adapter_live_release;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, LiveMoneyBean data) {
            helper.setGone(R.id.live_release_point_line, helper.getLayoutPosition() == 0);
            helper.setText(R.id.live_release_auth, TextUtils.isEmpty(data.getName()) ? "直播间红包" : data.getName() + "的红包");
            helper.setText(R.id.live_release_content, TextUtils.isEmpty(data.getBody()) ? "点击领取红包" : data.getBody());
            helper.setGone(R.id.live_release_content, false);
            if (TextUtils.isEmpty(data.getDate())) {
                helper.setText(R.id.live_release_data, "");
            } else {
                helper.setText(R.id.live_release_data, TimeUtils.millis2String(TimeUtils.string2Millis(data.getDate()), "MM-dd HH:mm"));
            }
            helper.setGone(R.id.live_release_edit, true);
            helper.setGone(R.id.live_release_delete, true);
            helper.setGone(R.id.live_release_media_content, true);
            helper.setGone(R.id.live_release_media_volume, true);
            helper.setGone(R.id.live_release_media_single_content, false);
            helper.setImageResource(R.id.live_release_media_single_content, R.drawable.live_money_a);
        }
    }
}
