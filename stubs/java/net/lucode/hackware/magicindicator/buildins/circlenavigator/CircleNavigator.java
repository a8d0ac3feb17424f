// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * A row of outlined circles, one per page, centred in the view, with a filled circle on the
 * selected one that slides while the pager scrolls. A tap on a circle reports its index.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private static final int SCROLL_STATE_IDLE = 0;

    private int mRadius;
    private int mCircleSpacing;
    private int mStrokeWidth;
    private int mCircleColor = Color.BLACK;
    private int mCircleCount;

    private int mCurrentIndex;
    private float mPositionOffset;
    private int mScrollState = SCROLL_STATE_IDLE;

    private OnCircleClickListener mCircleClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNavigator(Context context) {
        super(context);
        // Radius, spacing and stroke start at 3dp, 8dp and 1dp. This stub can change only the
        // stroke, count, colour and listener, while the real CircleNavigator also has setters such
        // as setRadius and setCircleSpacing.
        mRadius = UIUtil.dip2px(context, 3);
        mCircleSpacing = UIUtil.dip2px(context, 8);
        mStrokeWidth = UIUtil.dip2px(context, 1);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Width of the circles' outline in pixels (0 draws a hairline). */
    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = Math.max(0, strokeWidth);
        requestLayout();
        invalidate();
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = Math.max(0, circleCount);
        if (mCurrentIndex >= mCircleCount) {
            mCurrentIndex = Math.max(0, mCircleCount - 1);
            mPositionOffset = 0f;
        }
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    private int rowWidth() {
        return mCircleCount <= 0 ? 0 : mCircleCount * mRadius * 2 + (mCircleCount - 1) * mCircleSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = rowWidth() + mStrokeWidth * 2 + getPaddingLeft() + getPaddingRight();
        int height = mRadius * 2 + mStrokeWidth * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float firstCenterX() {
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (inner - rowWidth()) / 2f + mRadius;
    }

    private float centerY() {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + inner / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCircleCount <= 0) {
            return;
        }
        float startX = firstCenterX();
        float y = centerY();
        float step = mRadius * 2 + mCircleSpacing;
        mPaint.setColor(mCircleColor);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        for (int i = 0; i < mCircleCount; i++) {
            canvas.drawCircle(startX + i * step, y, mRadius, mPaint);
        }

        int current = Math.max(0, Math.min(mCurrentIndex, mCircleCount - 1));
        int next = Math.min(current + 1, mCircleCount - 1);
        float x = startX + (current + (next - current) * mPositionOffset) * step;
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, mRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null || mCircleCount <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) <= mTouchSlop
                        && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                    performClick();
                    mCircleClickListener.onClick(nearestCircle(event.getX()));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int nearestCircle(float x) {
        float step = mRadius * 2 + mCircleSpacing;
        int index = Math.round((x - firstCenterX()) / step);
        return Math.max(0, Math.min(index, mCircleCount - 1));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentIndex = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mScrollState == SCROLL_STATE_IDLE) {
            // Selected without a scroll: jump there.
            mCurrentIndex = position;
            mPositionOffset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Nothing to build.
    }

    @Override
    public void onDetachFromMagicIndicator() {
        // Nothing to release.
    }

    /** Receives taps on the circles. */
    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
