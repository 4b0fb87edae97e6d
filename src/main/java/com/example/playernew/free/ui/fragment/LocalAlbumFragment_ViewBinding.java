/*
 * Looks up the album list view in the fragment's root view and assigns it to the fragment field.
 * unbind clears that field and can run only once.
 */
package com.example.playernew.free.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.playernew.R;

public class LocalAlbumFragment_ViewBinding implements Unbinder {
  private LocalAlbumFragment target;

  @UiThread
  public LocalAlbumFragment_ViewBinding(LocalAlbumFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalAlbumFragment target = this.target;
    // A cleared target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAlbum = null;
  }
}
