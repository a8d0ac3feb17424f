package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line TextView whose height is that of the glyphs themselves, without the font's ascent
 * and descent padding, so a small label can sit tight against an icon or a number. Text that wraps
 * to several lines is measured and drawn as a normal TextView.
 */
public class NoPaddingTextView extends AppCompatTextView {

    private final Rect textBounds = new Rect();

    public NoPaddingTextView(@NonNull Context context) {
        this(context, null);
    }

    public NoPaddingTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NoPaddingTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    private boolean fitsOneLine() {
        Layout layout = getLayout();
        return layout == null || layout.getLineCount() <= 1;
    }

    private String textString() {
        CharSequence text = getText();
        return text == null ? "" : text.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String text = textString();
        if (text.isEmpty() || !fitsOneLine() || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        getPaint().getTextBounds(text, 0, text.length(), textBounds);
        int height = textBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = textString();
        if (text.isEmpty() || !fitsOneLine()) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        int contentLeft = getPaddingLeft();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The bounds are relative to the origin of drawText, so -left / -top put the glyphs'
        // own edge at the content edge.
        float x;
        int horizontal = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            x = contentLeft + (contentWidth - textBounds.width()) / 2f - textBounds.left;
        } else if (horizontal == Gravity.RIGHT) {
            x = contentLeft + contentWidth - textBounds.width() - textBounds.left;
        } else {
            x = contentLeft - textBounds.left;
        }
        float y = getPaddingTop() + (contentHeight - textBounds.height()) / 2f - textBounds.top;
        canvas.drawText(text, x, y, paint);
    }
}
