/*
 * Connects GenresDetailActivity to its layout. The constructor looks up ten views into the
 * activity's fields and attaches debounced click listeners that route taps on the shuffle button,
 * the refresh view and the two more links to shufflePlay, reloadVideoData, moreHotPlaylist and
 * moreHotVideo. The four clicked views are also kept in fields, so unbind can remove their
 * listeners after clearing the activity's fields and then defer to the parent binding. unbind may
 * run once; a second call throws IllegalStateException.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.example.playernew.free.view.MyFloatingButton;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class GenresDetailActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private GenresDetailActivity target;

  private View view7f0a0047;

  private View view7f0a0208;

  private View view7f0a01dd;

  private View view7f0a01de;

  @UiThread
  public GenresDetailActivity_ViewBinding(GenresDetailActivity target) {
    // Uses the window's decor view as the root to search, which covers the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenresDetailActivity_ViewBinding(final GenresDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    View view;
    // The shuffle button is both a field and a click target, so it is found once as a plain View
    // and then cast to MyFloatingButton. The cast fails with the quoted description if the layout
    // holds another type.
    view = Utils.findRequiredView(source, R.id.btn_shuffle, "field 'mBtnShuffle' and method 'shufflePlay'");
    target.mBtnShuffle = Utils.castView(view, R.id.btn_shuffle, "field 'mBtnShuffle'", MyFloatingButton.class);
    view7f0a0047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shufflePlay();
      }
    });
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'mIvTheme'", ImageView.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'mLayoutImage'", ViewGroup.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", FixedRecyclerView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // mViewRefresh is typed as View, so it needs no cast before it gets the reload listener.
    view = Utils.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh' and method 'reloadVideoData'");
    target.mViewRefresh = view;
    view7f0a0208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadVideoData();
      }
    });
    // The two more links are click targets only and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_more_playlist, "method 'moreHotPlaylist'");
    view7f0a01dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreHotPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_video, "method 'moreHotVideo'");
    view7f0a01de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreHotVideo();
      }
    });
  }

  @Override
  public void unbind() {
    GenresDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mBtnShuffle = null;
    target.mCollapsingLayout = null;
    target.mIvBlur = null;
    target.mIvTheme = null;
    target.mLayoutImage = null;
    target.mRvPlaylist = null;
    target.mRvVideo = null;
    target.mToolbar = null;
    target.mViewRefresh = null;

    // Listeners are detached so the views no longer hold the activity through the anonymous
    // listener classes.
    view7f0a0047.setOnClickListener(null);
    view7f0a0047 = null;
    view7f0a0208.setOnClickListener(null);
    view7f0a0208 = null;
    view7f0a01dd.setOnClickListener(null);
    view7f0a01dd = null;
    view7f0a01de.setOnClickListener(null);
    view7f0a01de = null;

    super.unbind();
  }
}
