/*
 * Connects LocalAlbumActivity's header, image, list and text fields to views under the given root.
 * Taps on the back icon go to finish, and taps on the play-all button go to playAll. Every lookup
 * is required, so a layout missing one of these ids fails when binding, not later through a null
 * field. The two clickable views are kept so unbind can remove their listeners, and unbind sets
 * every field to null before delegating to the base binding.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class LocalAlbumActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private LocalAlbumActivity target;

  private View view7f090070;

  private View view7f090080;

  @UiThread
  public LocalAlbumActivity_ViewBinding(LocalAlbumActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalAlbumActivity_ViewBinding(final LocalAlbumActivity target, View source) {
    // The base binding runs first, so its own fields are bound before this class adds the album
    // screen's views.
    super(target, source);

    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mLayoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'mLayoutDetail'", ViewGroup.class);
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view7f090070 = view;
    // Debounced, so a quick second tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_play_all, "method 'playAll'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAll();
      }
    });
  }

  @Override
  public void unbind() {
    LocalAlbumActivity target = this.target;
    // The target reference is cleared right after this check, so a repeated unbind finds null and
    // throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mIvBlur = null;
    target.mIvThumb = null;
    target.mLayoutDetail = null;
    target.mRvSong = null;
    target.mTvArtist = null;
    target.mTvCount = null;
    target.mTvTitle = null;
    target.mTvToolbarTitle = null;

    // The stored click views are needed here, because listeners can only be removed from views
    // still referenced after the target's fields are gone.
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;

    super.unbind();
  }
}
