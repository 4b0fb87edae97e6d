package com.example.playernew.free.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid (or a one-span list) whose spanCount and orientation match its layout
 * manager. All values are pixels and named by screen axis whatever the orientation:
 * horizontalSpace between columns, verticalSpace between rows, horizontalEdge left of the first
 * and right of the last column, verticalEdge above the first and below the last row. The edge at
 * the far end of the scroll direction (below the last row when VERTICAL, right of the last column
 * when HORIZONTAL) is added only with includeEndEdge. Across the spans the space is shared so
 * every item gets the same width (VERTICAL) or height (HORIZONTAL).
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mOrientation;
    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private final int mHorizontalEdge;
    private final int mVerticalEdge;
    private final boolean mIncludeEndEdge;

    public GridDividerItemDecoration(int spanCount, int orientation, int horizontalSpace, int verticalSpace,
                                     int horizontalEdge, int verticalEdge, boolean includeEndEdge) {
        mSpanCount = spanCount;
        mOrientation = orientation;
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mHorizontalEdge = horizontalEdge;
        mVerticalEdge = verticalEdge;
        mIncludeEndEdge = includeEndEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int span = position % mSpanCount;
        int line = position / mSpanCount;
        int lastLine = (state.getItemCount() - 1) / mSpanCount;

        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.left = spanStart(span, mHorizontalEdge, mHorizontalSpace);
            outRect.right = spanEnd(span, mHorizontalEdge, mHorizontalSpace);
            outRect.top = line == 0 ? mVerticalEdge : mVerticalSpace;
            outRect.bottom = line == lastLine && mIncludeEndEdge ? mVerticalEdge : 0;
        } else {
            outRect.top = spanStart(span, mVerticalEdge, mVerticalSpace);
            outRect.bottom = spanEnd(span, mVerticalEdge, mVerticalSpace);
            outRect.left = line == 0 ? mHorizontalEdge : mHorizontalSpace;
            outRect.right = line == lastLine && mIncludeEndEdge ? mHorizontalEdge : 0;
        }
    }

    // Offset before the item in span: edge for the first span, then shifted so each item's two
    // offsets add up to the same total and neighbours are space apart.
    private int spanStart(int span, int edge, int space) {
        return edge + span * space - span * (2 * edge + (mSpanCount - 1) * space) / mSpanCount;
    }

    private int spanEnd(int span, int edge, int space) {
        return span == mSpanCount - 1 ? edge : space - spanStart(span + 1, edge, space);
    }
}
