/*
 * Binds AddToFolderLocalActivity's views: the superclass binds its shared views first, then this
 * binds the folder list and sets click handlers on the create-folder and back icons, which call
 * createFolder and finish. unbind undoes this in reverse, clearing these handlers and references
 * before the superclass clears its own. A second unbind throws.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class AddToFolderLocalActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private AddToFolderLocalActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewCreateFolder;

  private View viewBack;

  @UiThread
  public AddToFolderLocalActivity_ViewBinding(AddToFolderLocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddToFolderLocalActivity_ViewBinding(final AddToFolderLocalActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if rv_folder is missing from the layout or is not a RecyclerView, naming
    // the field in the message.
    target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'mRvFolder'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_create_folder, "method 'createFolder'");
    viewCreateFolder = view;
    // The debouncing listener ignores a click that comes right after one it just handled, so a
    // quick double tap calls createFolder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    AddToFolderLocalActivity target = this.target;
    // Nulling target first makes any later unbind fail here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFolder = null;

    // With the listeners removed, a click after unbind can no longer reach the activity.
    viewCreateFolder.setOnClickListener(null);
    viewCreateFolder = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
