/*
 * Wires SortFolderActivity to its layout: it looks up the list, the select-all toggle and the
 * delete button, stores them in the activity's fields, and attaches click listeners that call
 * toggleSelectAll, deleteFolder and finish. The base binding runs first for the inherited views.
 * unbind reverses every step, then calls the base unbind, and may run only once per instance.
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

public class SortFolderActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SortFolderActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners.
   */
  private View view7f090106;

  private View view7f090150;

  private View view7f090113;

  @UiThread
  public SortFolderActivity_ViewBinding(SortFolderActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortFolderActivity_ViewBinding(final SortFolderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, and the quoted
    // text names the member in the error.
    target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvFolder'", RecyclerView.class);
    // One view serves both as the mTbSelectAll field and as the click source for toggleSelectAll.
    view = Utils.findRequiredView(source, R.id.tb_select_all, "field 'mTbSelectAll' and method 'toggleSelectAll'");
    target.mTbSelectAll = Utils.castView(view, R.id.tb_select_all, "field 'mTbSelectAll'", ToggleButton.class);
    view7f090106 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'deleteFolder'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteFolder();
      }
    });
    // The back icon is bound only to a method, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view7f090113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    SortFolderActivity target = this.target;
    // A second call throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFolder = null;
    target.mTbSelectAll = null;
    target.mTvDelete = null;

    // Clearing the listeners stops these views from keeping a reference to the activity.
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090150.setOnClickListener(null);
    view7f090150 = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
