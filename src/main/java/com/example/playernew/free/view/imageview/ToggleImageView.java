/*
 * A tinted image view that keeps a checked flag and exposes it as android's state_checked drawable
 * state, so state-list drawables and tints can follow it. setChecked and toggle change the flag
 * and refresh the drawable state only when the value actually changes. A click does not toggle the
 * view by itself.
 */
package com.example.playernew.free.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.Checkable;

public class ToggleImageView extends ColorFilterImageView implements Checkable {

    private boolean mChecked;

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public ToggleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot so that state_checked can be merged into the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        boolean value = super.performClick();
        // The click sound is played only when no click listener handled the click.
        if (!value)
            playSoundEffect(SoundEffectConstants.CLICK);
        return value;
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            // Makes the view ask onCreateDrawableState again so drawables pick up the new checked
            // state.
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
