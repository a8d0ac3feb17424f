/*
 * An ImageView that forces its height to three quarters of its measured width, giving a 4:3 box.
 */
package com.belbevik.componentpolitics.askpolitics.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FourThreeImageView extends AppCompatImageView {

    public FourThreeImageView(Context context) {
        this(context, null);
    }

    public FourThreeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FourThreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the width spec is used, so a size of 0 (common with UNSPECIFIED)
        // gives a height of 0.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Integer maths truncates: a width of 400 gives 300, and 401 gives 1203 / 4 = 300.
        int h = w * 3 / 4;
        int heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
