/*
 * Wires SortPlaylistActivity to its layout: it looks up the list, the select-all toggle and the
 * delete button, stores them in the activity's fields, and attaches click listeners that call
 * toggleSelectAll, deletePlaylist and finish. The base binding runs first for the inherited views.
 * unbind clears the fields and listeners in turn, then calls the base unbind, and throws if called
 * again.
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

public class SortPlaylistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind.
   */
  private SortPlaylistActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view7f090106;

  private View view7f090150;

  private View view7f090113;

  @UiThread
  public SortPlaylistActivity_ViewBinding(SortPlaylistActivity target) {
    // The activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortPlaylistActivity_ViewBinding(final SortPlaylistActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws at bind time if rv_playlist is absent or is not a RecyclerView.
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    // The toggle view is bound both to the mTbSelectAll field and to the toggleSelectAll click
    // handler.
    view = Utils.findRequiredView(source, R.id.tb_select_all, "field 'mTbSelectAll' and method 'toggleSelectAll'");
    target.mTbSelectAll = Utils.castView(view, R.id.tb_select_all, "field 'mTbSelectAll'", ToggleButton.class);
    view7f090106 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'deletePlaylist'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePlaylist();
      }
    });
    // The back icon gets only a click handler, which calls finish.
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
    SortPlaylistActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPlaylist = null;
    target.mTbSelectAll = null;
    target.mTvDelete = null;

    // Each stored view loses its listener so it no longer refers to the activity.
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090150.setOnClickListener(null);
    view7f090150 = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;

    // The base class releases its own views after this class's.
    super.unbind();
  }
}
