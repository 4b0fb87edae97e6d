/*
 * Connects LocalSortFolderItemActivity's view fields and click methods to views found under a root
 * view, and undoes that on unbind. The constructor looks up each required view by id, casts it to
 * the field's type and stores it on the target. For each clickable view it keeps a reference and
 * attaches a debounced listener that calls the matching activity method. unbind clears the fields
 * and listeners, then calls the superclass, and can succeed only once.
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

public class LocalSortFolderItemActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private LocalSortFolderItemActivity target;

  private View tbSelectAllClickView;

  private View tvAddToFolderClickView;

  private View tvPlayNextClickView;

  private View tvRemoveClickView;

  private View ivBackClickView;

  @UiThread
  public LocalSortFolderItemActivity_ViewBinding(LocalSortFolderItemActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalSortFolderItemActivity_ViewBinding(LocalSortFolderItemActivity target, View source) {
    // The superclass constructor gets the same target and root before this class binds its own
    // views.
    super(target, source);

    this.target = target;

    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    View view;
    // The description string names the field and method, so a missing view fails with an error
    // that says which binding needed it; the found view is then cast to ToggleButton.
    view = Utils.findRequiredView(source, R.id.tb_select_all, "field 'mTbSelectAll' and method 'toggleSelectAll'");
    target.mTbSelectAll = Utils.castView(view, R.id.tb_select_all, "field 'mTbSelectAll'", ToggleButton.class);
    // Kept so unbind can detach the listener later; the same pattern repeats for each clickable
    // view.
    tbSelectAllClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_folder, "field 'mTvAddToFolder' and method 'addToFolder'");
    target.mTvAddToFolder = Utils.castView(view, R.id.tv_add_to_folder, "field 'mTvAddToFolder'", TextView.class);
    tvAddToFolderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_next, "field 'mTvPlayNext' and method 'playNext'");
    target.mTvPlayNext = Utils.castView(view, R.id.tv_play_next, "field 'mTvPlayNext'", TextView.class);
    tvPlayNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'remove'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    tvRemoveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The back view has no field on the target; only its click is bound, to finish.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    LocalSortFolderItemActivity target = this.target;
    // A second unbind fails fast, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVideo = null;
    target.mTbSelectAll = null;
    target.mTvAddToFolder = null;
    target.mTvPlayNext = null;
    target.mTvRemove = null;
    target.mTvTitle = null;

    // Listeners are removed so these views no longer hold handlers that call into the activity.
    tbSelectAllClickView.setOnClickListener(null);
    tbSelectAllClickView = null;
    tvAddToFolderClickView.setOnClickListener(null);
    tvAddToFolderClickView = null;
    tvPlayNextClickView.setOnClickListener(null);
    tvPlayNextClickView = null;
    tvRemoveClickView.setOnClickListener(null);
    tvRemoveClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;

    // Superclass bindings are cleared last, after this class's own.
    super.unbind();
  }
}
