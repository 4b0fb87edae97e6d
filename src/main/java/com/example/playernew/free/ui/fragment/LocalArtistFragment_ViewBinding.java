/*
 * Looks up the artist list view in the fragment's root view and assigns it to the fragment field.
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

public class LocalArtistFragment_ViewBinding implements Unbinder {
  private LocalArtistFragment target;

  @UiThread
  public LocalArtistFragment_ViewBinding(LocalArtistFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or is not a RecyclerView.
    target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalArtistFragment target = this.target;
    // A null target marks bindings as already cleared; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArtist = null;
  }
}
