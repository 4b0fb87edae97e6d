/*
 * Binds SleepTimerDialogFragment's view fields from an inflated layout and routes clicks on the
 * set and cancel views to its setSleepTimer and cancelSleepTimer methods. The constructor does all
 * lookups at once, and unbind reverses them by nulling the fields and detaching the listeners.
 */
package com.example.playernew.free.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.warkiz.widget.IndicatorSeekBar;

public class SleepTimerDialogFragment_ViewBinding implements Unbinder {
  private SleepTimerDialogFragment target;

  /**
   * Kept so unbind can still detach the click listeners after the fragment's fields are nulled.
   */
  private View tvCancelTimerView;

  private View tvSetView;

  @UiThread
  public SleepTimerDialogFragment_ViewBinding(final SleepTimerDialogFragment target, View source) {
    this.target = target;

    target.mLayoutCountDown = Utils.findRequiredViewAsType(source, R.id.layout_count_down, "field 'mLayoutCountDown'", ViewGroup.class);
    target.mSbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'mSbTime'", IndicatorSeekBar.class);
    // One lookup serves both the field and the click handler; a missing id throws an error that
    // carries this description.
    View view = Utils.findRequiredView(source, R.id.tv_cancel_timer, "field 'mTvCancel' and method 'cancelSleepTimer'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel_timer, "field 'mTvCancel'", TextView.class);
    tvCancelTimerView = view;
    // The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSleepTimer();
      }
    });
    target.mTvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tv_count_down_time, "field 'mTvCountDownTime'", TextView.class);
    target.mTvSelectedTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'mTvSelectedTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'mTvSet' and method 'setSleepTimer'");
    target.mTvSet = Utils.castView(view, R.id.tv_set, "field 'mTvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSleepTimer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepTimerDialogFragment target = this.target;
    // target doubles as the bound flag: null means already unbound, so a second call throws
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCountDown = null;
    target.mSbTime = null;
    target.mTvCancel = null;
    target.mTvCountDownTime = null;
    target.mTvSelectedTime = null;
    target.mTvSet = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    tvCancelTimerView.setOnClickListener(null);
    tvCancelTimerView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
  }
}
