/*
 * Draws mLetters in equal-height rows and highlights the row at mChoosePos. The same index math is
 * used to map touches back to rows. Callers supply the letters, the chosen position, an optional
 * preview TextView and a listener. Touch handling does nothing until setTouchable(true). During a
 * drag, each new row goes through setChoosePos, so the highlight, the preview and the listener
 * stay in step.
 */
package com.example.playernew.free.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical letter index. The letters share the height evenly; the chosen one is highlighted.
 * Touching a letter reports it once per change and shows it in the bound TextView until release.
 */
public class SideBar extends View {
    /**
     * Colors are in ARGB form with a fully opaque alpha byte.
     */
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_CHOSEN = 0xFFFF4B4B;

    private String[] mLetters = new String[0];
    /**
     * -1 means no row is highlighted. The value is set by callers or by touch, and it stays after
     * the finger lifts.
     */
    private int mChoosePos = -1;
    /**
     * Index of the row under the finger. It is reset to -1 on release so that touching the same
     * letter again reports it again.
     */
    private int mTouchPos = -1;
    private boolean mTouchable;
    private TextView mTextView;
    private OnTouchingLetterChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11sp converted to pixels with scaledDensity, so the letter size follows the user's font
        // scale.
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        mLetters = letters;
        invalidate();
    }

    public void setChoosePos(int choosePos) {
        mChoosePos = choosePos;
        invalidate();
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) return;
        // Example: a height of 520 with 26 letters gives rows of 20 pixels.
        float itemHeight = (float) getHeight() / mLetters.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoosePos ? COLOR_CHOSEN : COLOR_NORMAL);
            mPaint.setFakeBoldText(i == mChoosePos);
            // Centers each letter horizontally by its measured width.
            float x = (getWidth() - mPaint.measureText(mLetters[i])) / 2;
            // Puts the glyphs' vertical center at the row's center. With ascent -10 and descent 3
            // the shift is +3.5, so row 2 of a 20-pixel layout has its baseline at 40 + 10 + 3.5 =
            // 53.5.
            float y = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mLetters[i], x, y, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the bar is disabled, has no letters or has no height yet, default handling runs;
        // the height check also keeps the later division safe.
        if (!mTouchable || mLetters.length == 0 || getHeight() == 0) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release or cancel hides the preview but keeps the highlighted row.
            mTouchPos = -1;
            if (mTextView != null) mTextView.setVisibility(View.INVISIBLE);
            return true;
        }
        // Same row math as onDraw: y = 45 with height 520 and 26 letters gives 45 / 520 * 26 =
        // 2.25, which truncates to row 2.
        int pos = (int) (event.getY() / getHeight() * mLetters.length);
        // Clamps drags above the top or below the bottom to the first or last letter.
        pos = Math.max(0, Math.min(mLetters.length - 1, pos));
        // Reports a letter only when the row changes, not on every move event.
        if (pos != mTouchPos) {
            mTouchPos = pos;
            setChoosePos(pos);
            if (mTextView != null) {
                mTextView.setText(mLetters[pos]);
                mTextView.setVisibility(View.VISIBLE);
            }
            if (mListener != null) mListener.onTouchingLetterChanged(mLetters[pos]);
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
