/*
 * Binds the folder sorting screen. It fills six view fields on the activity: the video list, the
 * select-all toggle, the three action texts and the title. Four of those views, together with the
 * back icon, also have their clicks routed to activity methods. Each clicked view is kept in a
 * field of this class so unbind can remove its listener.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class YoutubeSortFolderItemActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private YoutubeSortFolderItemActivity target;

  private View selectAllView;
  private View addToFolderView;
  private View playNextView;
  private View removeView;
  private View backView;

  @UiThread
  public YoutubeSortFolderItemActivity_ViewBinding(YoutubeSortFolderItemActivity target) {
    // The window's decor view is the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeSortFolderItemActivity_ViewBinding(final YoutubeSortFolderItemActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    View view;
    // The select-all toggle is both a field and a click target. One lookup serves both, and
    // castView then checks that the view really is a ToggleButton before storing it.
    view = Utils.findRequiredView(source, R.id.tb_select_all, "field 'mTbSelectAll' and method 'toggleSelectAll'");
    target.mTbSelectAll = Utils.castView(view, R.id.tb_select_all, "field 'mTbSelectAll'", ToggleButton.class);
    selectAllView = view;
    // Rapid repeat clicks are dropped by the debouncing listener. A fast double tap on the toggle
    // therefore triggers toggleSelectAll only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_folder, "field 'mTvAddToFolder' and method 'addToFolder'");
    target.mTvAddToFolder = Utils.castView(view, R.id.tv_add_to_folder, "field 'mTvAddToFolder'", TextView.class);
    addToFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_next, "field 'mTvPlayNext' and method 'playNext'");
    target.mTvPlayNext = Utils.castView(view, R.id.tv_play_next, "field 'mTvPlayNext'", TextView.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'remove'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
    // The title is a field only. It has no click binding.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  /**
   * Both the activity's view fields and the listeners are cleared before the parent's bindings.
   * After this the activity's view fields are null. A second call throws because target is already
   * null.
   */
  @Override
  public void unbind() {
    YoutubeSortFolderItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVideo = null;
    target.mTbSelectAll = null;
    target.mTvAddToFolder = null;
    target.mTvPlayNext = null;
    target.mTvRemove = null;
    target.mTvTitle = null;

    // Each of the five stored views gets its listener set to null, which releases the closures
    // that point at the activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    addToFolderView.setOnClickListener(null);
    addToFolderView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
