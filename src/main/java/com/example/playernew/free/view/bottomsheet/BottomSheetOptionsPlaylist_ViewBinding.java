/*
 * Binds BottomSheetOptionsPlaylist's views and clicks under the dialog's decor view. The
 * thumbnail, cancel, count and name views go into the target's fields. Cancel is wired to dismiss,
 * and play-all and delete to onClick. unbind runs once, clearing those fields and detaching the
 * three listeners.
 */
package com.example.playernew.free.view.bottomsheet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.view.imageview.RoundImageView;

public class BottomSheetOptionsPlaylist_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the binding as cleared.
   */
  private BottomSheetOptionsPlaylist target;

  private View mCancelView;

  /**
   * Play-all and delete have no target fields; they are kept here only so unbind can remove their
   * listeners.
   */
  private View mPlayAllView;

  private View mDeleteView;

  @UiThread
  public BottomSheetOptionsPlaylist_ViewBinding(BottomSheetOptionsPlaylist target) {
    // The layout must be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomSheetOptionsPlaylist_ViewBinding(final BottomSheetOptionsPlaylist target,
      View source) {
    this.target = target;

    View view;
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'dismiss'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'onClick'");
    mPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    mDeleteView = view;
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
    BottomSheetOptionsPlaylist target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvThumb = null;
    target.mTvCancel = null;
    target.mTvCount = null;
    target.mTvName = null;

    // Removing listeners lets the views drop their reference to the sheet.
    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mPlayAllView.setOnClickListener(null);
    mPlayAllView = null;
    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
  }
}
