package com.belbevik.component_volunteer.web;

import android.view.KeyEvent;

/**
 * 宿主 Activity 把按键先交给实现了此接口的 Fragment（如网页返回上一页）。
 */
public interface FragmentOnKeyListener {

    /**
     * @return true 表示 Fragment 已处理，Activity 不再处理
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
