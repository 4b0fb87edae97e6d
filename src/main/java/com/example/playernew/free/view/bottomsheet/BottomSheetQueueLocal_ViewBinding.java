/*
 * Binds BottomSheetQueueLocal's RecyclerView field and the clear-queue button under the dialog's
 * decor view. The button is routed through a debouncing listener to clearQueue. unbind, allowed
 * once, nulls the field and detaches that listener.
 */
package com.example.playernew.free.view.bottomsheet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;

public class BottomSheetQueueLocal_ViewBinding implements Unbinder {
  private BottomSheetQueueLocal target;

  /**
   * Kept only so unbind can detach its listener; the sheet has no field for this button.
   */
  private View mClearQueueView;

  @UiThread
  public BottomSheetQueueLocal_ViewBinding(BottomSheetQueueLocal target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomSheetQueueLocal_ViewBinding(final BottomSheetQueueLocal target, View source) {
    this.target = target;

    View view;
    target.mRvQueue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'mRvQueue'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_queue, "method 'clearQueue'");
    mClearQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearQueue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetQueueLocal target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvQueue = null;

    // Detaching the listener drops the button's reference to the sheet.
    mClearQueueView.setOnClickListener(null);
    mClearQueueView = null;
  }
}
