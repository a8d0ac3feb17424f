package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.model.PositionData;

import java.util.List;

/**
 * Triangular indicator without the base line: an upward triangle (14dp wide, 8dp high) at the
 * bottom edge, centred under the selected title and sliding with the pager.
 */
public class NoLineTriangularPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mTriangleWidth;
    private final int mTriangleHeight;

    private int mLineColor;
    /**
     * Distance of the triangle's base from the bottom edge; negative moves it below the edge.
     */
    private float mYOffset;
    private float mAnchorX;
    private boolean mHasPosition;
    private List<PositionData> mPositionDataList;

    public NoLineTriangularPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mTriangleWidth = UIUtil.dip2px(context, 14);
        mTriangleHeight = UIUtil.dip2px(context, 8);
    }

    /**
     * Colour of the triangle (the name is kept from the lined version).
     */
    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mHasPosition) {
            return;
        }
        mPaint.setColor(mLineColor);
        float base = getHeight() - mYOffset;
        mPath.reset();
        mPath.moveTo(mAnchorX - mTriangleWidth / 2f, base);
        mPath.lineTo(mAnchorX, base - mTriangleHeight);
        mPath.lineTo(mAnchorX + mTriangleWidth / 2f, base);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        PositionData current = getImitativePositionData(mPositionDataList, position);
        PositionData next = getImitativePositionData(mPositionDataList, position + 1);
        float leftX = current.mLeft + (current.mRight - current.mLeft) / 2f;
        float rightX = next.mLeft + (next.mRight - next.mLeft) / 2f;
        mAnchorX = leftX + (rightX - leftX) * positionOffset;
        mHasPosition = true;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The triangle follows onPageScrolled.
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
     * the row.
     */
    private static PositionData getImitativePositionData(List<PositionData> list, int index) {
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
}
