/*
 * Binds BottomSheetOptionsFolder's views and taps. The constructor finds each id in the given
 * source view, casts it into the matching field, and attaches click listeners that call dismiss or
 * onClick. unbind reverses every assignment. All ids are required, so a layout without one of them
 * makes binding throw instead of leaving a null field.
 */
package com.example.playernew.free.view.bottomsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.view.imageview.RoundImageView;

public class BottomSheetOptionsFolder_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private BottomSheetOptionsFolder target;

  /**
   * These views are kept only so unbind can detach their listeners; play-all has no field on the
   * target, so this is the only reference.
   */
  private View cancelView;
  private View deleteView;
  private View renameView;
  private View playAllView;

  @UiThread
  public BottomSheetOptionsFolder_ViewBinding(BottomSheetOptionsFolder target) {
    // Uses the window's decor view, so setContentView must already have run on the target.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomSheetOptionsFolder_ViewBinding(final BottomSheetOptionsFolder target, View source) {
    this.target = target;

    View view;
    target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", RoundImageView.class);
    // tv_cancel is both a field and the dismiss trigger, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'dismiss'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops further taps until it resets on the main thread, so a quick
    // double tap runs dismiss or onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rename, "field 'mTvRename' and method 'onClick'");
    target.mTvRename = Utils.castView(view, R.id.tv_rename, "field 'mTvRename'", TextView.class);
    renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_play_all has no field and is looked up only to attach onClick.
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'onClick'");
    playAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetOptionsFolder target = this.target;
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCloud = null;
    target.mIvThumb = null;
    target.mTvCancel = null;
    target.mTvCount = null;
    target.mTvDelete = null;
    target.mTvName = null;
    target.mTvRename = null;

    // Removing the listeners drops their references to the target, so the views no longer keep the
    // sheet reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    playAllView.setOnClickListener(null);
    playAllView = null;
  }
}
