/*
 * An ImageView that, once setColor gives a non-zero start color, paints a top-to-bottom linear
 * gradient over its full bounds after the normal image drawing. clearColor resets the start color
 * so onDraw skips the gradient, and also removes the background and image.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import javax.annotation.Nullable;

public class GradientView extends ImageView {
    private int colorStart;
    private int colorEnd;
    private float[] mPositions;

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null positions array spreads the two colors evenly; a non-null one must hold exactly two
     * entries, matching the color array, or LinearGradient throws.
     */
    public void setColor(int colorStart, int colorEnd, @Nullable float[] positions) {
        this.colorStart = colorStart;
        this.colorEnd = colorEnd;
        this.mPositions = positions;
        invalidate();
    }

    public void clearColor() {

        // A start color of 0 is the off marker, so passing 0 to setColor also turns the gradient
        // off.
        if (colorStart != 0) {
            this.colorStart = 0;
            invalidate();
        }
        this.setBackgroundResource(0);
        this.setImageResource(0);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (colorStart != 0) {
            int width = getWidth();
            int height = getHeight();
            Paint paint = new Paint();
            paint.setAntiAlias(true);//消除锯齿
            //设置画笔宽度
            paint.setStrokeWidth(3f);
            //设置画笔风格
            paint.setStyle(Paint.Style.FILL);
            //设置字号
            paint.setTextSize(20f);
            // Both x values are 0, so the gradient runs vertically from top to bottom, and CLAMP
            // holds the edge colors beyond the positions.
            LinearGradient linearGradient = new LinearGradient(0,
                    0, 0, height, new int[]{colorStart, colorEnd},
                    mPositions, Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
            canvas.drawRect(0, 0, width, height, paint);
        }

    }
}
