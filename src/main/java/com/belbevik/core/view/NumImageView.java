package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Icon with a count at its top-right corner, as on the detail page's comment and like buttons.
 * The count is drawn only when above 0. With a circle colour set it sits on a filled pill
 * (the red comment badge); otherwise it is plain coloured text.
 */
public class NumImageView extends AppCompatImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();

    private int num;
    /**
     * Transparent (the default) draws no badge background.
     */
    private int circleColor = Color.TRANSPARENT;

    public NumImageView(@NonNull Context context) {
        this(context, null);
    }

    public NumImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(SizeUtils.sp2px(9));
        textPaint.setColor(Color.BLACK);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    public void setNumColor(@ColorInt int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setCircleColor(@ColorInt int color) {
        circleColor = color;
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        String text = String.valueOf(num);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textWidth = textPaint.measureText(text);
        float textHeight = metrics.descent - metrics.ascent;

        // The badge is at least a circle and grows into a pill for longer numbers.
        float padding = SizeUtils.dp2px(3);
        float badgeHeight = textHeight + padding / 2f;
        float badgeWidth = Math.max(badgeHeight, textWidth + padding * 2);
        // Its centre sits at the top-right of the content, pulled in so the badge stays inside.
        float centerX = Math.min(getWidth() - getPaddingRight(), getWidth() - badgeWidth / 2f);
        float centerY = Math.max(getPaddingTop(), badgeHeight / 2f);

        if (Color.alpha(circleColor) != 0) {
            float radius = badgeHeight / 2f;
            badgeRect.set(centerX - badgeWidth / 2f, centerY - badgeHeight / 2f,
                    centerX + badgeWidth / 2f, centerY + badgeHeight / 2f);
            canvas.drawRoundRect(badgeRect, radius, radius, circlePaint);
        }
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, centerX - textWidth / 2f, baseline, textPaint);
    }
}
