/*
 * Keeps one head holder in a StickyHeadContainer that matches the head above the visible rows. A
 * rebind and a callback happen only when that head changes, and the container's vertical
 * translation is updated on every draw.
 */
package com.example.playernew.util;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * On each draw, finds the last head (item type stickyHeadType) at or above the first visible row,
 * binds it into the container and reports its adapter position when it changes. The next head
 * pushes the container up as it reaches it.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeadContainer mContainer;
    private final int mStickyHeadType;
    private RecyclerView.ViewHolder mHeadHolder;
    /**
     * Starts at NO_POSITION so the first draw that finds a head always binds it.
     */
    private int mStickyPosition = RecyclerView.NO_POSITION;

    public StickyItemDecoration(StickyHeadContainer container, int stickyHeadType) {
        mContainer = container;
        mStickyHeadType = stickyHeadType;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        // The first attached child is the topmost row on screen.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) return;

        int headPosition = RecyclerView.NO_POSITION;
        // Scans backward to position 0, so the cost grows with the distance from the head above.
        for (int i = firstPosition; i >= 0; i--) {
            if (adapter.getItemViewType(i) == mStickyHeadType) {
                headPosition = i;
                break;
            }
        }
        // With no head above, the container is hidden and the position is reset, so the next head
        // found is bound again.
        if (headPosition == RecyclerView.NO_POSITION) {
            mStickyPosition = RecyclerView.NO_POSITION;
            mContainer.setVisibility(View.INVISIBLE);
            return;
        }

        if (headPosition != mStickyPosition) {
            mStickyPosition = headPosition;
            // One holder is created and reused, because only the head type is ever bound into it.
            if (mHeadHolder == null) {
                mHeadHolder = adapter.createViewHolder(mContainer, mStickyHeadType);
                mContainer.removeAllViews();
                mContainer.addView(mHeadHolder.itemView);
            }
            adapter.bindViewHolder(mHeadHolder, headPosition);
            mContainer.onDataChange(headPosition);
        }
        mContainer.setVisibility(View.VISIBLE);

        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Positions must be greater than headPosition, so the current head and detached
            // children with NO_POSITION (-1) never push the container.
            if (position > headPosition && adapter.getItemViewType(position) == mStickyHeadType) {
                // Example: container height 48, next head top 30 gives min(0, -18) = -18, moving
                // the container up 18 px; a top of 60 gives 0, leaving it in place.
                offset = Math.min(0, child.getTop() - mContainer.getHeight());
                break;
            }
        }
        mContainer.setTranslationY(offset);
    }
}
