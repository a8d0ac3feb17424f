/*
 * Renders the live room's description. `initView` takes the HTML string stored in the fragment
 * arguments under `LiveConstance.AROUTER_LIVE_DES_CONTENT` and sets it as styled text on the bound
 * `TextView`, which the layout from `getContentViewId` supplies.
 */
package com.belbevik.component_live.live;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;

/**
 * The "desc" tab of the live room: the room's content (HTML), sent by LiveAty as "live_son".
 */
@Route(path = LiveConstance.AROUTER_LIVE_DES_FG)
public class LiveDesFragment extends BaseFragment {

    @BindView(R2.id.live_des_content)
    TextView mContent;

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_des;
    }

    @Override
    protected void initView() {
        // Missing arguments and a missing key both give null, so a fragment opened without a
        // bundle shows empty text instead of failing.
        String content = getArguments() == null ? null : getArguments().getString(LiveConstance.AROUTER_LIVE_DES_CONTENT);
        // An empty or null content sets an empty string, so `Html.fromHtml` only ever gets
        // non-empty input.
        mContent.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
    }

    @Override
    protected void initViewModel() {
    }
}
