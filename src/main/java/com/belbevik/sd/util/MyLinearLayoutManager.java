package com.belbevik.sd.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可调平滑滚动速度的 LinearLayoutManager。启动页广告用 setSpeedSlow 让
 * smoothScrollToPosition 慢慢翻到下一张。
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    /**
     * 滚动 1 英寸所用的毫秒数，越大越慢（LinearSmoothScroller 默认 25）
     */
    private float millisecondsPerInch = 25f;
    private final Context context;

    public MyLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return MyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * 放慢滚动：每英寸 density * 100 毫秒，例如 density 3（480dpi）时每像素 300 / 480 = 0.625 毫秒，
     * 翻过 1080 像素宽的一页约 0.7 秒
     */
    public void setSpeedSlow() {
        millisecondsPerInch = context.getResources().getDisplayMetrics().density * 100f;
    }
}
