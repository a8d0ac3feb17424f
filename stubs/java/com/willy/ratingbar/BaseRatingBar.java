// Stand-in for SimpleRatingBar (com.willy.ratingbar), written from this app's calls; not the library's code.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars drawn with plain shapes; the rating fills them from the left, partial
 * stars included. While clickable, touching the bar sets the rating.
 */
public class BaseRatingBar extends View {

    /**
     * This stub always shows five stars with a step of 0.1, and its constructors ignore attrs. The
     * real SimpleRatingBar reads the star count, step size, star size and drawables from XML
     * attributes, and it offers setters such as setNumStars and setStepSize.
     */
    private static final int NUM_STARS = 5;
    private static final float STEP_SIZE = 0.1f;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float defaultStarSize;
    private final float starSpacing;
    private float rating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        filledPaint.setColor(Color.parseColor("#FFB400"));
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        defaultStarSize = dp(20);
        starSpacing = dp(4);
        setClickable(true);
    }

    public void setRating(float rating) {
        float clamped = Math.max(0f, Math.min(NUM_STARS, rating));
        this.rating = Math.round(clamped / STEP_SIZE) * STEP_SIZE;
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (getPaddingLeft() + getPaddingRight()
                + NUM_STARS * defaultStarSize + (NUM_STARS - 1) * starSpacing);
        int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + defaultStarSize);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            // Stars are drawn here as path shapes in two fixed colours, where the real library
            // draws its filled and empty drawables.
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, filledPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setRating(ratingAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                setRating(ratingAt(event.getX()));
                performClick();
                return true;
            default:
                return true;
        }
    }

    /** Star edge length that fits the current size. */
    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight()
                - (NUM_STARS - 1) * starSpacing) / NUM_STARS;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(byWidth, byHeight);
    }

    /** The rating a touch at x stands for: whole stars before x plus the touched part. */
    private float ratingAt(float x) {
        float size = starSize();
        if (size <= 0) {
            return rating;
        }
        float offset = x - getPaddingLeft();
        int index = (int) Math.floor(offset / (size + starSpacing));
        float inStar = offset - index * (size + starSpacing);
        float value = index + Math.min(1f, Math.max(0f, inStar / size));
        // Any touch on a star counts for at least part of it, rounded up to the step.
        return (float) (Math.ceil(value / STEP_SIZE - 1e-4) * STEP_SIZE);
    }

    /** Puts a five-pointed star in the square (left, top, size) into starPath. */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = (p % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy - (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
