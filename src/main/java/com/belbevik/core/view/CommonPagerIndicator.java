/*
 * Draws a tab indicator for MagicIndicator's CommonNavigator. The navigator hands in title
 * positions through onPositionDataProvide and then calls onPageScrolled as the pager moves. That
 * method works out the bar's left and right edges and its colour, stores them in mLineRect and
 * mPaint, and onDraw only adds the vertical extent and paints. Nothing is drawn until an
 * onPageScrolled call that has position data sets mHasPosition.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's tab indicator: a short rounded bar (16dp x 3dp, primary colour) centred under the
 * selected title's text. While the pager scrolls the bar stretches towards the next title and
 * snaps back there (its leading edge accelerates, its trailing edge decelerates), and its colour
 * blends between the colours given to setColors.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final Interpolator mStartInterpolator = new AccelerateInterpolator();
    /**
     * The two edges use different curves so the bar stretches: at offset 0.5 the decelerating
     * right edge has covered 1-(0.5)^4≈0.94 of its way while the accelerating left edge has
     * covered only 0.25.
     */
    private final Interpolator mEndInterpolator = new DecelerateInterpolator(2.0f);

    private final float mLineWidth;
    private final float mLineHeight;
    private final float mRoundRadius;
    /**
     * Distance of the bar from the bottom edge
     */
    private final float mYOffset;

    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    /**
     * Set by the first onPageScrolled that has position data; until then mLineRect has no
     * horizontal extent and onDraw skips drawing.
     */
    private boolean mHasPosition;

    public CommonPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineWidth = UIUtil.dip2px(context, 16);
        mLineHeight = UIUtil.dip2px(context, 3);
        mRoundRadius = mLineHeight / 2f;
        mYOffset = UIUtil.dip2px(context, 3);
        mColors = new ArrayList<>();
        mColors.add(ContextCompat.getColor(context, R.color.primary));
        mPaint.setColor(mColors.get(0));
    }

    /**
     * One colour per title index, repeating; a single colour paints every tab.
     */
    public void setColors(Integer... colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        mColors = Arrays.asList(colors);
        // The first colour is applied at once so the bar is right before any scroll blends it.
        mPaint.setColor(mColors.get(0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mHasPosition) {
            return;
        }
        // Only top and bottom are set here; left and right come from onPageScrolled, so after a
        // resize the bar keeps its horizontal place but moves with the new bottom edge.
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        // 颜色渐变
        if (mColors.size() > 0) {
            // Math.abs keeps the index non-negative when position is -1 while over-scrolling
            // before the first page; with colours [A,B], page 2 uses A and blends towards B.
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor(blendColor(currentColor, nextColor, positionOffset));
        }

        PositionData current = getImitativePositionData(mPositionDataList, position);
        PositionData next = getImitativePositionData(mPositionDataList, position + 1);

        // The bar has a fixed width centred on the title's text (mContent*), not on its whole
        // cell: text from 40 to 80 px with a 48 px bar gives left 36 and right 84.
        float leftX = contentCenter(current) - mLineWidth / 2f;
        float nextLeftX = contentCenter(next) - mLineWidth / 2f;
        float rightX = leftX + mLineWidth;
        float nextRightX = nextLeftX + mLineWidth;

        mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
        mHasPosition = true;
        invalidate();
    }

    private static float contentCenter(PositionData data) {
        return data.mContentLeft + (data.mContentRight - data.mContentLeft) / 2f;
    }

    @Override
    public void onPageSelected(int position) {
        // The bar follows onPageScrolled.
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    /**
     * Position data of index, or, past either end, an imagined title of the same size continuing
     * the row, so the bar can slide out while over-scrolling.
     */
    static PositionData getImitativePositionData(List<PositionData> list, int index) {
        if (index >= 0 && index <= list.size() - 1) {
            return list.get(index);
        }
        PositionData reference;
        int offset;
        if (index < 0) {
            offset = index;
            reference = list.get(0);
        } else {
            offset = index - list.size() + 1;
            reference = list.get(list.size() - 1);
        }
        // The imagined title sits whole widths of the reference away: with the last title at
        // 300..400 and an index one past the end, offset 1 and shift 100 give 400..500.
        int shift = offset * reference.width();
        PositionData result = new PositionData();
        result.mLeft = reference.mLeft + shift;
        result.mTop = reference.mTop;
        result.mRight = reference.mRight + shift;
        result.mBottom = reference.mBottom;
        result.mContentLeft = reference.mContentLeft + shift;
        result.mContentTop = reference.mContentTop;
        result.mContentRight = reference.mContentRight + shift;
        result.mContentBottom = reference.mContentBottom;
        return result;
    }

    private static int blendColor(int from, int to, float fraction) {
        // Each ARGB channel is interpolated linearly and truncated, e.g. red going from 0 to 255
        // at fraction 0.5 gives 127.
        int a = (int) (((from >>> 24) & 0xff) + ((((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * fraction));
        int r = (int) (((from >> 16) & 0xff) + ((((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * fraction));
        int g = (int) (((from >> 8) & 0xff) + ((((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * fraction));
        int b = (int) ((from & 0xff) + (((to & 0xff) - (from & 0xff)) * fraction));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
