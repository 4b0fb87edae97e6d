/*
 * Wires the views of an ArtistDetailActivity layout into the activity's fields and hooks the
 * subscribe icon's click to toggleSubscribe, then undoes all of it on unbind. The constructor
 * first lets the base binding set up the shared player views, then looks up each required view by
 * id in the source tree. unbind clears this class's fields and listener before calling the base
 * unbind, so teardown runs in the reverse order of setup. A binding instance can be unbound only
 * once.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ArtistDetailActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared, which is
   * what the second-unbind check tests.
   */
  private ArtistDetailActivity target;

  /**
   * Keeps the subscribe view so unbind can still remove its click listener after the activity's
   * field has been nulled.
   */
  private View view7f0a00d8;

  @UiThread
  public ArtistDetailActivity_ViewBinding(ArtistDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtistDetailActivity_ViewBinding(final ArtistDetailActivity target, View source) {
    // The base binding runs first, so the inherited player views are set before this class's
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mIvArtist = Utils.findRequiredViewAsType(source, R.id.iv_artist, "field 'mIvArtist'", ImageView.class);
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    // Fetched as a plain View first because the same view both fills mIvSubscribe and receives the
    // click listener; a missing id throws with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.iv_subscribe, "field 'mIvSubscribe' and method 'toggleSubscribe'");
    target.mIvSubscribe = Utils.castView(view, R.id.iv_subscribe, "field 'mIvSubscribe'", ToggleImageView.class);
    view7f0a00d8 = view;
    // The debouncing listener ignores repeated clicks fired in quick succession, so a fast double
    // tap calls toggleSubscribe once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSubscribe();
      }
    });
    target.mLayoutArtist = Utils.findRequiredViewAsType(source, R.id.layout_artist, "field 'mLayoutArtist'", ViewGroup.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", ViewGroup.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ArtistDetailActivity target = this.target;
    // A second unbind fails here with a clear message instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mIvArtist = null;
    target.mIvBlur = null;
    target.mIvSubscribe = null;
    target.mLayoutArtist = null;
    target.mLayoutHeader = null;
    target.mRvPlaylist = null;
    target.mRvVideo = null;
    target.mSwipeRefresh = null;
    target.mToolbar = null;

    // Detaching the listener drops the anonymous class's reference to target, so the view no
    // longer holds the activity.
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;

    // Called last so the base class clears its own views after this subclass's.
    super.unbind();
  }
}
