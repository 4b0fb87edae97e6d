/*
 * Binds the song list and count label from the fragment's root view and attaches a debounced click
 * on the shuffle control that calls shuffleAll. unbind nulls both fields, removes that listener
 * and can run only once.
 */
package com.example.playernew.free.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;

public class LocalSongFragment_ViewBinding implements Unbinder {
  private LocalSongFragment target;

  private View shuffleAllView;

  @UiThread
  public LocalSongFragment_ViewBinding(final LocalSongFragment target, View source) {
    this.target = target;

    View view;
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // The shuffle control is bound only for its click, not to a fragment field, so the view is
    // kept here just to remove the listener later.
    view = Utils.findRequiredView(source, R.id.tv_shuffle_all, "method 'shuffleAll'");
    shuffleAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shuffleAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalSongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target means unbind already ran; repeating it throws.
    this.target = null;

    target.mRvSong = null;
    target.mTvCount = null;

    // Removing the listener drops the control's reference to the fragment.
    shuffleAllView.setOnClickListener(null);
    shuffleAllView = null;
  }
}
