/*
 * Binds BottomSheetOptionsOnline's fields and click handlers. The constructor looks up each
 * required view under the dialog's decor view, or under a given source view, and writes it into
 * the target's package-visible fields. It wires Cancel to dismiss and the play next, remove,
 * add-to-folder and share rows to onClick. unbind reverses this once: it nulls the fields and
 * detaches every listener.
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

public class BottomSheetOptionsOnline_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it as the already-unbound flag.
   */
  private BottomSheetOptionsOnline target;

  /**
   * The views from here to mShareView are held only so unbind can detach their listeners;
   * add-to-folder and share have no field on the target.
   */
  private View mCancelView;

  private View mPlayNextView;

  private View mRemoveView;

  private View mAddToFolderView;

  private View mShareView;

  @UiThread
  public BottomSheetOptionsOnline_ViewBinding(BottomSheetOptionsOnline target) {
    // The content view must already be set, or the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomSheetOptionsOnline_ViewBinding(final BottomSheetOptionsOnline target, View source) {
    this.target = target;

    View view;
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", RoundImageView.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'dismiss'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    mCancelView = view;
    // The debouncing listener filters rapid repeat taps, so one tap does not dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.mTvChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvChannelTitle'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_next, "field 'mTvPlayNext' and method 'onClick'");
    target.mTvPlayNext = Utils.castView(view, R.id.tv_play_next, "field 'mTvPlayNext'", TextView.class);
    mPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'onClick'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    mRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRingtone = Utils.findRequiredViewAsType(source, R.id.tv_ringtone, "field 'mTvRingtone'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Only a listener is bound here; the sheet keeps no field for this row.
    view = Utils.findRequiredView(source, R.id.tv_add_to_folder, "method 'onClick'");
    mAddToFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    mShareView = view;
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
    BottomSheetOptionsOnline target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvThumb = null;
    target.mTvCancel = null;
    target.mTvChannelTitle = null;
    target.mTvDelete = null;
    target.mTvPlayNext = null;
    target.mTvRemove = null;
    target.mTvRingtone = null;
    target.mTvTitle = null;

    // Detaching listeners drops the views' references back to the target.
    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mPlayNextView.setOnClickListener(null);
    mPlayNextView = null;
    mRemoveView.setOnClickListener(null);
    mRemoveView = null;
    mAddToFolderView.setOnClickListener(null);
    mAddToFolderView = null;
    mShareView.setOnClickListener(null);
    mShareView = null;
  }
}
