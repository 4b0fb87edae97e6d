/*
 * Touch handler for a floating player window. The gesture detector moves the window while the user
 * drags it, and the position is clamped to the real screen size. During a drag a delete area is
 * shown, and its background toggles to checked, with one haptic tick, while the player overlaps
 * the delete icon. On release the service quits if the player is over the icon; otherwise the
 * position is saved and the expanded controls are scheduled to collapse. onDown records the window
 * origin in mDownWinX/mDownWinY, and onScroll adds the drag offset to it, so every drag begins
 * with a down event.
 */
package com.example.playernew.free.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.example.playernew.R;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.free.view.player.YoutubePlayerLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class OnPlayerGestureListener implements View.OnTouchListener {
    public YoutubeService mService;
    public View mDeleteLayout;
    private WindowManager mWindowManager;
    public ToggleImageView mIvBg;
    private ImageView mIvDelete;
    public WindowManager.LayoutParams mPlayerParams;
    private GestureDetector mGestureDetector;
    private boolean mEnabled = true;
    public YoutubePlayerLayout mPlayerLayout;
    /**
     * Window position at the moment of touch-down; each scroll sets the window to this origin plus
     * the total raw displacement since that down event.
     */
    public float mDownWinX;
    public float mDownWinY;

    public OnPlayerGestureListener(YoutubeService service, WindowManager.LayoutParams playerParams,
                                   YoutubePlayerLayout playerLayout, View deleteLayout) {
        super();
        mService = service;
        mPlayerParams = playerParams;
        mPlayerLayout = playerLayout;
        mDeleteLayout = deleteLayout;
        mIvBg = mDeleteLayout.findViewById(R.id.iv_bg);
        mIvDelete = mDeleteLayout.findViewById(R.id.iv_delete);
        mWindowManager = (WindowManager) mService.getSystemService(Context.WINDOW_SERVICE);
        mGestureDetector = new GestureDetector(mService, new PlayerGestureListener());
    }

    /**
     * Compares both views in absolute screen coordinates. Rect.intersect only counts a non-empty
     * overlap, so rects that just share an edge do not trigger deletion; it changes the local
     * ivDeleteRect only.
     */
    public boolean checkToDeletePlayer() {
        Rect playerLayoutRect = getRectInScreen(mPlayerLayout);
        Rect ivDeleteRect = getRectInScreen(mIvDelete);
        return ivDeleteRect.contains(playerLayoutRect) || ivDeleteRect.intersect(playerLayoutRect);
    }

    /**
     * getLocationOnScreen gives the top-left corner, and the view's measured size gives the other
     * corners; before layout the width and height are 0.
     */
    private Rect getRectInScreen(@NonNull View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return new Rect(left, top, right, bottom);
    }

    /**
     * x and y are offsets from the touch-down point, not absolute positions. Example: the screen
     * is 1080 wide and the player 300, so maxX is 780; from a down origin of 600, a drag of +250
     * gives 850, which is clamped to 780.
     */
    public void updatePlayerWindowManagerPosition(float x, float y) {
        int maxX = QMUIDisplayHelper.getRealScreenSize(mService)[0] - mPlayerLayout.getWidth();
        int maxY = QMUIDisplayHelper.getRealScreenSize(mService)[1] - mPlayerLayout.getHeight();
        mPlayerParams.x = Math.min(Math.max((int) (mDownWinX + x), 0), maxX);
        mPlayerParams.y = Math.min(Math.max((int) (mDownWinY + y), 0), maxY);
        mWindowManager.updateViewLayout(mPlayerLayout, mPlayerParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while disabled leaves the touch unconsumed and skips all gesture
        // handling, including the release logic below.
        if (!mEnabled)
            return false;
        // Release is handled here, before the detector sees the event. It runs on every ACTION_UP,
        // including plain taps, so the position is saved and collapse rescheduled after any touch
        // that does not end over the delete icon.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mDeleteLayout.setVisibility(View.GONE);
            if (checkToDeletePlayer()) {
                mService.quit();
            } else {
                SPHelper.setYoutubePlayerPos(mPlayerParams.x, mPlayerParams.y);
                mPlayerLayout.postToCollapseFunctions();
            }
        }
        // The up event is still forwarded so the detector can finish tap and double-tap
        // recognition.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Hiding the delete area on disable keeps it from staying visible when a drag is cut off.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (!enabled)
            mDeleteLayout.setVisibility(View.GONE);
    }

    class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private PlayerGestureListener() {}

        @Override
        public boolean onDown(MotionEvent e) {
            mDownWinX = mPlayerParams.x;
            mDownWinY = mPlayerParams.y;
            // Every touch-down cancels any pending collapse and expands the controls; the
            // ACTION_UP branch in onTouch schedules the collapse again.
            mPlayerLayout.cancelToCollapseFunctions();
            mPlayerLayout.expandFunctions();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mService.startLatestActivity();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mDeleteLayout.setVisibility(View.VISIBLE);
            boolean checked = checkToDeletePlayer();
            // Haptic feedback fires only on the change from unchecked to checked, not on every
            // scroll event while the player overlaps the icon.
            if (checked && !mIvBg.isChecked())
                mIvBg.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            mIvBg.setChecked(checked);
            // Uses the total raw displacement between the down event and the current event rather
            // than the per-event distanceX/Y, so the window follows the finger without
            // accumulating rounding; e1 can be null, and then the window is not moved.
            if (e1 != null && e2 != null)
                updatePlayerWindowManagerPosition(e2.getRawX() - e1.getRawX(), e2.getRawY() - e1.getRawY());
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
