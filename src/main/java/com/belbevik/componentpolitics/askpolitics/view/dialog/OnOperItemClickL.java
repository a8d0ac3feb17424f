package com.belbevik.componentpolitics.askpolitics.view.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单项点击回调, with the same arguments as AdapterView.OnItemClickListener; position is the
 * index of the clicked item.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
