/*
 * Shows a two-tab screen of notices: one page for message notices and one for system notices. Each
 * page is a MessageFragment given its NoticeType code, and a base-class helper ties the indicator
 * and the ViewPager2 together.
 */
package com.belbevik.component_users.ui;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.entity.NoticeType;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageAty extends BaseAty {

    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.aty_message;
    }

    @Override
    protected void init() {
        super.init();
        // Titles are added in the same order as the fragments below, so tab 0 labels the
        // message-notice page and tab 1 the system page. Reordering one list without the other
        // mislabels the tabs.
        titles.add(NoticeType.MESSAGE_NOTICE.getName());
        titles.add(NoticeType.SYSTEM.getName());
        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        adapter.addFragment(new MessageFragment(NoticeType.MESSAGE_NOTICE.getCode()));
        adapter.addFragment(new MessageFragment(NoticeType.SYSTEM.getCode()));
        initIndicatorAndViewPager2(titles, indicator, viewPager, adapter, false);
    }

}
