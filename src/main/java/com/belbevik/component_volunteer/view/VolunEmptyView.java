/*
 * An empty-state placeholder that inflates one layout into itself from every constructor, and lets
 * callers change its text and image afterwards through two setters.
 */
package com.belbevik.component_volunteer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbevik.component_volunteer.R;

public class VolunEmptyView extends FrameLayout {

    private TextView textView;
    private ImageView imageView;

    public VolunEmptyView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the root's layout params, so addView gives it
        // FrameLayout's defaults, which are match_parent in both directions.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.volun_layout_common_empty,null);
        textView = view.findViewById(R.id.txt_content);
        imageView = view.findViewById(R.id.img_empty);
        addView(view);
    }

    public VolunEmptyView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VolunEmptyView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setEmptyNotice(String notice){
        // If the layout lacks these ids, the fields stay null and both setters silently do
        // nothing.
        if (textView!=null){
            textView.setText(notice);
        }
    }
    public void setEmptyImg(int resId){
        if (imageView!=null){
            imageView.setImageResource(resId);
        }
    }
}
