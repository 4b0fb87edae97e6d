package com.example.playernew.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Sits over the top of the list and holds the head row that StickyItemDecoration keeps stuck
 * there.
 */
public class StickyHeadContainer extends FrameLayout {
    private DataCallback mDataCallback;

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }

    void onDataChange(int adapterPosition) {
        if (mDataCallback != null) mDataCallback.onDataChange(adapterPosition);
    }

    public interface DataCallback {
        void onDataChange(int adapterPosition);
    }
}
