package com.belbevik.componentpolitics.askpolitics.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 圆角背景: solid colour drawables with rounded corners, and pressed/normal selectors for list
 * rows. Radii are in pixels; an 8-value array gives the x/y radius of the top-left, top-right,
 * bottom-right and bottom-left corners in that order.
 */
public class CornerUtils {

    /**
     * 四角同一圆角
     */
    public static Drawable cornerDrawable(int bgColor, float cornerRadius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(cornerRadius);
        bg.setColor(bgColor);
        return bg;
    }

    /**
     * 各角单独的圆角, see GradientDrawable.setCornerRadii
     */
    public static Drawable cornerDrawable(int bgColor, float[] cornerRadii) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadii(cornerRadii);
        bg.setColor(bgColor);
        return bg;
    }

    /**
     * ListView 的 item 点击效果, 只处理最后一项: the last row rounds its bottom corners, any other
     * row is square.
     */
    public static StateListDrawable listItemSelector(float radius, int normalColor, int pressColor, boolean isLastPosition) {
        Drawable normal;
        Drawable pressed;
        if (isLastPosition) {
            float[] bottom = {0, 0, 0, 0, radius, radius, radius, radius};
            normal = cornerDrawable(normalColor, bottom);
            pressed = cornerDrawable(pressColor, bottom);
        } else {
            normal = new ColorDrawable(normalColor);
            pressed = new ColorDrawable(pressColor);
        }
        return selector(normal, pressed);
    }

    /**
     * ListView 的 item 点击效果, 第一项和最后一项圆角: a single row rounds all four corners, the
     * first row its top ones, the last row its bottom ones, and rows between are square.
     */
    public static StateListDrawable listItemSelector(float radius, int normalColor, int pressColor, int itemTotalSize, int itemPosition) {
        float[] radii;
        if (itemPosition == 0 && itemPosition == itemTotalSize - 1) {
            radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        } else if (itemPosition == 0) {
            radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        } else if (itemPosition == itemTotalSize - 1) {
            radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        } else {
            radii = null;
        }
        Drawable normal = radii == null ? new ColorDrawable(normalColor) : cornerDrawable(normalColor, radii);
        Drawable pressed = radii == null ? new ColorDrawable(pressColor) : cornerDrawable(pressColor, radii);
        return selector(normal, pressed);
    }

    private static StateListDrawable selector(Drawable normal, Drawable pressed) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_pressed}, normal);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return bg;
    }
}
