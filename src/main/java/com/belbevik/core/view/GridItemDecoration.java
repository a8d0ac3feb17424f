package com.belbevik.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even spacing for grid and linear lists. horizontalSpan is the height of the gap between rows
 * (the "horizontal lines"), verticalSpan the width of the gap between columns. Column gaps are
 * shared out so every cell keeps the same width. For a list scrolling sideways the two swap roles
 * along with the axis. Without showLastLine the gap after the last row (or column) is left out.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;

    private GridItemDecoration(int horizontalSpan, int verticalSpan, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int itemCount = adapter.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int orientation = RecyclerView.VERTICAL;
        boolean lastLine;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            spanCount = grid.getSpanCount();
            orientation = grid.getOrientation();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            lastLine = lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            spanCount = staggered.getSpanCount();
            orientation = staggered.getOrientation();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // The last spanCount items (or the remainder) count as the last line.
            int lastLineCount = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
            lastLine = position >= itemCount - lastLineCount;
        } else {
            if (layoutManager instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            }
            lastLine = position == itemCount - 1;
        }
        boolean skipGap = lastLine && !showLastLine;

        if (orientation == RecyclerView.VERTICAL) {
            // e.g. 2 columns and a 20 px gap: left cell 0 | 10, right cell 10 | 0.
            int left = spanIndex * verticalSpan / spanCount;
            int right = verticalSpan - (spanIndex + spanSize) * verticalSpan / spanCount;
            outRect.set(left, 0, right, skipGap ? 0 : horizontalSpan);
        } else {
            int top = spanIndex * horizontalSpan / spanCount;
            int bottom = horizontalSpan - (spanIndex + spanSize) * horizontalSpan / spanCount;
            outRect.set(0, top, skipGap ? 0 : verticalSpan, bottom);
        }
    }

    public static class Builder {
        private final Resources resources;
        private int horizontalSpan;
        private int verticalSpan;
        private boolean showLastLine = true;

        public Builder(Context context) {
            resources = context.getResources();
        }

        /**
         * Gap between rows, as a dimen resource (or plain pixels).
         */
        public Builder setHorizontalSpan(int horizontal) {
            horizontalSpan = toPixels(horizontal);
            return this;
        }

        /**
         * Gap between columns, as a dimen resource (or plain pixels).
         */
        public Builder setVerticalSpan(int vertical) {
            verticalSpan = toPixels(vertical);
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            showLastLine = show;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, showLastLine);
        }

        /**
         * Resource ids carry their package in the top byte (0x7f......), so a smaller value, such
         * as the 25 passed by CarefulChosenFragment, is taken as pixels.
         */
        private int toPixels(int value) {
            if ((value >>> 24) != 0) {
                return resources.getDimensionPixelSize(value);
            }
            return value;
        }
    }
}
