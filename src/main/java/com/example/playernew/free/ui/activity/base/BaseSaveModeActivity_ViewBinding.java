/*
 * Connects a BaseSaveModeActivity to its layout: it fills the seven view fields and attaches
 * debounced click listeners that call toggleBrightness, togglePlay, playNext and playPrevious. The
 * four clicked views are also kept in this object's own fields, so unbind can detach their
 * listeners after clearing the activity's fields. unbind works only once; a second call throws
 * because target is already null.
 */
package com.example.playernew.free.ui.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.warkiz.widget.IndicatorSeekBar;

public class BaseSaveModeActivity_ViewBinding implements Unbinder {

    private BaseSaveModeActivity target;

    @UiThread
    public BaseSaveModeActivity_ViewBinding(BaseSaveModeActivity target) {
        // Searches the window's decor view, which holds the whole layout set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseSaveModeActivity_ViewBinding(final BaseSaveModeActivity target, View source) {

        this.target = target;

        View view;

        // The blur and play icons are both a field and a click target, so each is looked up once
        // as a plain view and then cast. castView throws if the view is not of the expected class.
        view = Utils.findRequiredView(source, R.id.iv_blur, "field 'mIvBlur' and method 'toggleBrightness'");
        target.mIvBlur = Utils.castView(view, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
        mIvBlurView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleBrightness();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'togglePlay'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ToggleImageView.class);
        mIvPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.togglePlay();
            }
        });

        // These five views are only assigned and get no click handler, so no listener or extra
        // reference is kept for them.
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
        target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", IndicatorSeekBar.class);
        target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        // Next and previous have no activity field. Only their listener and the local reference
        // used by unbind are set.
        view = Utils.findRequiredView(source, R.id.iv_play_next, "method 'playNext'");
        mIvPlayNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playNext();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_play_previous, "method 'playPrevious'");
        mIvPlayPreviousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playPrevious();
            }
        });
    }

    /**
     * Marked CallSuper, so a subclass binding that overrides unbind must still call this one.
     */
    @CallSuper
    @Override
    public void unbind() {

        BaseSaveModeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBlur = null;
        target.mIvPlay = null;
        target.mIvThumb = null;
        target.mSbProgress = null;
        target.mTvCurrent = null;
        target.mTvDuration = null;
        target.mTvTitle = null;

        // Removing the listeners stops these views from holding the old activity through the click
        // callbacks.
        mIvBlurView.setOnClickListener(null);
        mIvBlurView = null;

        mIvPlayView.setOnClickListener(null);
        mIvPlayView = null;

        mIvPlayNextView.setOnClickListener(null);
        mIvPlayNextView = null;

        mIvPlayPreviousView.setOnClickListener(null);
        mIvPlayPreviousView = null;
    }

    private View mIvBlurView;
    private View mIvPlayView;
    private View mIvPlayNextView;
    private View mIvPlayPreviousView;
}
