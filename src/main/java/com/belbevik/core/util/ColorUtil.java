/*
 * Turns a color string into an ARGB int, returning 0 for empty input or anything that fails to
 * parse.
 */
package com.belbevik.core.util;

import android.graphics.Color;

import com.blankj.utilcode.util.ObjectUtils;

public class ColorUtil {
    public static int getColorArgb(String colorStr) {
        if (ObjectUtils.isEmpty(colorStr)){
            return 0;
        }
        int color = 0;
        try {
            char[] colorChars = colorStr.toCharArray();
            // Strings of up to 7 characters, such as "#RRGGBB", go straight to Color.parseColor;
            // longer ones are reordered first.
            if (colorChars.length <= 7) {
                // 可以直接获取
                color = android.graphics.Color.parseColor(colorStr);
            } else {
                StringBuilder sbColor = new StringBuilder();
                // Moves the last two characters to just after '#', turning #RRGGBBAA into
                // #AARRGGBB: "#11223344" becomes "#44112233". An 8-character string has no index
                // 8, so it throws and ends in 0.
                for (int i = 0; i < colorChars.length; i++) {
                    if (i == 0) {
                        sbColor.append(colorChars[0]);
                    } else if (i == 1) {
                        sbColor.append(colorChars[7]);
                    } else if (i == 2) {
                        sbColor.append(colorChars[8]);
                    } else {
                        sbColor.append(colorChars[i - 2]);
                    }
                }
                color = android.graphics.Color.parseColor(sbColor.toString());
            }
        } catch (Exception ex) {
            if (colorStr.length() == 0) {
                return 0;
            } else {
                return 0;
            }
        }
        return color;
    }
}
