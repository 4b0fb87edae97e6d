/*
 * Shows and auto-hides the player controls: showPortrait and showFullscreen make their sub-layout
 * visible, then show this whole layout and arm a 3000 ms hide on the main thread. The hide methods
 * cancel that timer before going GONE. The timed hide sets only this outer layout GONE, so
 * whichever sub-layout was visible comes back on the next toggle. Locking and unlocking share
 * mLockHidden: each view the lock turns INVISIBLE is recorded there, and the next setLocked call
 * makes exactly those views VISIBLE again before it locks anew.
 */
package com.example.playernew.free.view.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.example.playernew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls over the video. Shared controls sit directly in this layout; layout_portrait holds the
 * portrait-only ones and layout_fullscreen the full-screen ones (with iv_lock). A shown controller
 * hides itself after a delay; locking leaves only iv_lock visible until it is unlocked or full
 * screen ends.
 */
public class YoutubePlayerControllerLayout extends FrameLayout {
    private static final long HIDE_DELAY = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Hides only this layout, leaving layout_portrait, layout_fullscreen and the lock state as
     * they are.
     */
    private final Runnable mHideRunnable = () -> setVisibility(GONE);
    /**
     * Views made INVISIBLE by the lock; only views that were VISIBLE are added, so setting them
     * back to VISIBLE restores their earlier state.
     */
    private final List<View> mLockHidden = new ArrayList<>();
    private View mLayoutPortrait;
    private View mLayoutFullscreen;
    private View mIvLock;
    private boolean mLocked;

    public YoutubePlayerControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLayoutPortrait = findViewById(R.id.layout_portrait);
        mLayoutFullscreen = findViewById(R.id.layout_fullscreen);
        mIvLock = findViewById(R.id.iv_lock);
        mLayoutPortrait.setVisibility(GONE);
        mLayoutFullscreen.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void showPortrait() {
        mLayoutPortrait.setVisibility(VISIBLE);
        show();
    }

    public void hidePortrait() {
        mLayoutPortrait.setVisibility(GONE);
        hide();
    }

    public void togglePortrait() {
        toggle();
    }

    public void showFullscreen() {
        mLayoutFullscreen.setVisibility(VISIBLE);
        show();
    }

    public void hideFullscreen() {
        // Unlocks first so views hidden by the lock are restored; otherwise they would still be
        // INVISIBLE the next time full screen is shown.
        setLocked(false);
        mLayoutFullscreen.setVisibility(GONE);
        hide();
    }

    public void toggleFullscreen() {
        toggle();
    }

    public void toggleLockState() {
        setLocked(!mLocked);
    }

    /** A control was used: the shown controller stays for another full delay. */
    public void resetControllerState() {
        if (getVisibility() == VISIBLE) postToHideController();
    }

    public void cancelToHideController() {
        mHandler.removeCallbacks(mHideRunnable);
    }

    public void postToHideController() {
        // Cancelling first keeps at most one hide pending, so each call restarts the full delay.
        cancelToHideController();
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    private void show() {
        setVisibility(VISIBLE);
        postToHideController();
    }

    private void hide() {
        cancelToHideController();
        setVisibility(GONE);
    }

    private void toggle() {
        if (getVisibility() == VISIBLE) hide();
        else show();
    }

    private void setLocked(boolean locked) {
        mLocked = locked;
        if (mIvLock instanceof Checkable) ((Checkable) mIvLock).setChecked(locked);
        // Restoring before hiding again means a second lock does not record a view twice.
        for (View v : mLockHidden) v.setVisibility(VISIBLE);
        mLockHidden.clear();
        if (locked) hideAllBut(this, mIvLock);
    }

    private void hideAllBut(ViewGroup group, View keep) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Views already INVISIBLE or GONE are skipped, so unlocking does not make them appear.
            if (child == keep || child.getVisibility() != VISIBLE) continue;
            // A group that holds iv_lock is searched instead of hidden, so iv_lock's ancestors
            // stay visible and only their other children are hidden.
            if (child instanceof ViewGroup && contains((ViewGroup) child, keep)) {
                hideAllBut((ViewGroup) child, keep);
            } else {
                child.setVisibility(INVISIBLE);
                mLockHidden.add(child);
            }
        }
    }

    private static boolean contains(ViewGroup group, View view) {
        // Walks up from the view's parent and returns true when group is any ancestor, or false
        // after reaching the root.
        for (ViewParent p = view.getParent(); p != null; p = p.getParent())
            if (p == group) return true;
        return false;
    }
}
