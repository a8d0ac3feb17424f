/*
 * Resolves the shared title color resource against the given context through ContextCompat.
 */
package com.belbevik.core.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

/**
 * 主题相关的颜色
 */
public class ThemeUtil {

    /**
     * 列表标题的常规文字颜色（R.color.title）
     */
    public static int getCommonTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.title);
    }
}
