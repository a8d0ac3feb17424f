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
        PositionData current = CommonPagerIndicator.getImitativePositionData(mPositionDataList, position);
        PositionData next = CommonPagerIndicator.getImitativePositionData(mPositionDataList, position + 1);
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
}
