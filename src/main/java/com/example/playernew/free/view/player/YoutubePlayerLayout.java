package com.example.playernew.free.view.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.playernew.R;

/**
 * Root of the floating player window: the video area above the function row (layout_functions),
 * which is shown only outside the app. There it expands on touch and collapses shortly after.
 */
public class YoutubePlayerLayout extends LinearLayout {
    private static final long COLLAPSE_DELAY = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCollapseRunnable = this::collapseFunctions;
    private View mLayoutFunctions;
    private boolean mShowFunctions;

    public YoutubePlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLayoutFunctions = findViewById(R.id.layout_functions);
        mLayoutFunctions.setVisibility(GONE);
    }

    public void showFunctions() {
        mShowFunctions = true;
        expandFunctions();
        postToCollapseFunctions();
    }

    public void hideFunctions() {
        mShowFunctions = false;
        cancelToCollapseFunctions();
        mLayoutFunctions.setVisibility(GONE);
    }

    public void expandFunctions() {
        if (mShowFunctions) mLayoutFunctions.setVisibility(VISIBLE);
    }

    public void postToCollapseFunctions() {
        cancelToCollapseFunctions();
        if (mShowFunctions) mHandler.postDelayed(mCollapseRunnable, COLLAPSE_DELAY);
    }

    public void cancelToCollapseFunctions() {
        mHandler.removeCallbacks(mCollapseRunnable);
    }

    private void collapseFunctions() {
        // INVISIBLE keeps the row's space, so the window keeps its size.
        if (mShowFunctions) mLayoutFunctions.setVisibility(INVISIBLE);
    }
}
