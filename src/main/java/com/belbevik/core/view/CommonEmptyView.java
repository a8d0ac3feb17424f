/*
 * Shows an empty-state panel inside a FrameLayout, holding a message text and an image taken from
 * core_layout_common_empty. Every constructor inflates that layout and adds it as the only child,
 * and the two setters change the text and the image when those views were found.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevik.core.R;

public class CommonEmptyView extends FrameLayout {

    private TextView mTvEmptyNotice;

    private ImageView mIvEmptyImg;

    public CommonEmptyView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so its root's layout_ attributes are dropped
        // and addView gives it default FrameLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.core_layout_common_empty, null);
        mTvEmptyNotice = view.findViewById(R.id.txt_content);
        mIvEmptyImg = view.findViewById(R.id.img_empty);
        addView(view);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setEmptyNotice(String notice) {
        // The null check covers a layout that lacks the expected id.
        if (mTvEmptyNotice != null) {
            mTvEmptyNotice.setText(notice);
        }
    }

    public void setEmptyImg(int resId) {
        if (mIvEmptyImg != null) {
            mIvEmptyImg.setImageResource(resId);
        }
    }
}
