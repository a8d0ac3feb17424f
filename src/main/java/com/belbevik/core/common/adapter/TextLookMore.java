/*
 * Builds a "look more" row. The constructor stores an open type and parameter, then inflates
 * look_more_layout and attaches it. A click on its text_more_layout hands the stored pair to
 * AtyIntent.to.
 */
package com.belbevik.core.common.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class TextLookMore extends RelativeLayout {

    private Context mContext;
    private RelativeLayout textMoreLayout;

    private String opentype;
    private String param;

    public TextLookMore(Context mContext, String opentype, String param) {
        super(mContext);
        this.mContext = mContext;
        this.opentype = opentype;
        this.param = param;
        // initView reads mContext, so the fields must be assigned before this call.
        initView();
    }

    public TextLookMore(Context context, AttributeSet attrs) {
        // This constructor skips initView and leaves mContext, opentype and param null, so a view
        // built from XML attributes shows no inflated content.
        super(context, attrs);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.look_more_layout, null);
        textMoreLayout = view.findViewById(R.id.text_more_layout);
        textMoreLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(opentype,param);
            }
        });
        // Inflating with a null parent drops the layout root's own params, so the width and height
        // are given here.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
