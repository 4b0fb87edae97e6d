package com.example.playernew.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers the search results with one state at a time: loading, empty or no network. Its children
 * are built here, so the XML element needs no children. Starts hidden.
 */
public class SearchStateLayout extends FrameLayout {
    private ProgressBar mPbLoading;
    private TextView mTvTip;

    public SearchStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPbLoading = new ProgressBar(context);
        addView(mPbLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTvTip = new TextView(context);
        mTvTip.setGravity(Gravity.CENTER);
        addView(mTvTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mPbLoading.setVisibility(VISIBLE);
        mTvTip.setVisibility(GONE);
    }

    public void showEmpty() {
        showTip("No results found");
    }

    public void showNoNetwork() {
        showTip("No network connection.\nPull down to retry.");
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void showTip(String tip) {
        setVisibility(VISIBLE);
        mPbLoading.setVisibility(GONE);
        mTvTip.setText(tip);
        mTvTip.setVisibility(VISIBLE);
    }
}
