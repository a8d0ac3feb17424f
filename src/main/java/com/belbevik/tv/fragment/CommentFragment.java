/*
 * Shows the fragment_comment layout only; both setup hooks are empty, so it loads no data.
 */
package com.belbevik.tv.fragment;

import com.belbevik.core.base.BaseFragment;
import com.belbevik.tv.R;

public class CommentFragment extends BaseFragment {


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewModel() {

    }
}
