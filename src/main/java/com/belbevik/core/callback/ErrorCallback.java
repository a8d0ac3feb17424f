package com.belbevik.core.callback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belbevik.core.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载失败页. There is no separate error layout, so the shared empty layout is used with the
 * "加载失败" text. A tap on the page reaches the reload listener the caller registered.
 */
public class ErrorCallback extends Callback {

    @Override protected int onCreateView() {
        return R.layout.core_layout_common_empty;
    }

    @Override protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        TextView tvContent = view.findViewById(R.id.txt_content);
        tvContent.setText(R.string.load_failed);
    }

}
