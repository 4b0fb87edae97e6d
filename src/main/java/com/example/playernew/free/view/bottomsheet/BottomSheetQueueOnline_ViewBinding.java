/*
 * Connects BottomSheetQueueOnline to its views: it looks up the rv_queue RecyclerView into the
 * sheet's field and sends clicks on iv_clear_queue to clearQueue through a debouncing listener.
 * unbind clears both the field and the listener and may run only once.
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

public class BottomSheetQueueOnline_ViewBinding implements Unbinder {
  private BottomSheetQueueOnline target;

  private View mClearQueueView;

  @UiThread
  public BottomSheetQueueOnline_ViewBinding(BottomSheetQueueOnline target) {
    // Uses the dialog window's decor view as the search root, so the sheet's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomSheetQueueOnline_ViewBinding(final BottomSheetQueueOnline target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing from the layout, and the message names the field or
    // method that needed it.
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
    BottomSheetQueueOnline target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvQueue = null;

    mClearQueueView.setOnClickListener(null);
    mClearQueueView = null;
  }
}
