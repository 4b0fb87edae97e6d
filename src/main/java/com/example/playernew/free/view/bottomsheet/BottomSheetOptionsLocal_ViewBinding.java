/*
 * Binds BottomSheetOptionsLocal's views and taps. The constructor finds each id in the source
 * view, fills the six fields, and attaches debouncing listeners: cancel calls dismiss, and the
 * other six actions call onClick with the tapped view. unbind clears the fields and the listeners.
 * Every id is required, so a layout missing any of them makes binding throw.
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

public class BottomSheetOptionsLocal_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it to detect a second call.
   */
  private BottomSheetOptionsLocal target;

  /**
   * These views are held only so unbind can detach their listeners, since four of them have no
   * field on the target.
   */
  private View cancelView;
  private View playNextView;
  private View removeView;
  private View addToFolderView;
  private View ringtoneView;
  private View shareView;
  private View deleteView;

  @UiThread
  public BottomSheetOptionsLocal_ViewBinding(BottomSheetOptionsLocal target) {
    // Reads the decor view, so the target's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomSheetOptionsLocal_ViewBinding(final BottomSheetOptionsLocal target, View source) {
    this.target = target;

    View view;
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", RoundImageView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    // tv_cancel serves both as a field and as the dismiss trigger, so it is looked up once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'dismiss'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // Each debouncing listener ignores extra taps until it resets on the main thread, so a double
    // tap does not run dismiss or onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    // Play next and remove are kept as fields because the sheet toggles their visibility, and they
    // also route taps to onClick.
    view = Utils.findRequiredView(source, R.id.tv_play_next, "field 'mTvPlayNext' and method 'onClick'");
    target.mTvPlayNext = Utils.castView(view, R.id.tv_play_next, "field 'mTvPlayNext'", TextView.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'onClick'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Add to folder, ringtone, share and delete have no fields. They are looked up only to route
    // taps to onClick, but each must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_add_to_folder, "method 'onClick'");
    addToFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ringtone, "method 'onClick'");
    ringtoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    deleteView = view;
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
    BottomSheetOptionsLocal target = this.target;
    // A repeated unbind throws instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the sheet without view references; its methods that touch views
    // would then fail if called.
    target.mIvThumb = null;
    target.mTvArtist = null;
    target.mTvCancel = null;
    target.mTvPlayNext = null;
    target.mTvRemove = null;
    target.mTvTitle = null;

    // Clearing each listener drops its reference to the target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    addToFolderView.setOnClickListener(null);
    addToFolderView = null;
    ringtoneView.setOnClickListener(null);
    ringtoneView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
