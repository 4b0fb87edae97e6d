package com.example.playernew.free.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView placed inside an outer scrolling page: it leaves scrolling to that page.
 */
public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the layout manager (linear or grid) and turns nested scrolling off, so a fling on
     * this list moves the outer page.
     */
    public void setLinearLayoutManager(LinearLayoutManager layoutManager) {
        setLayoutManager(layoutManager);
        setNestedScrollingEnabled(false);
    }
}
