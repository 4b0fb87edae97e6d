/*
 * Connects the playlist screen's views to its fields by looking each one up by id in the window's
 * view tree and casting it to the field's type. The play-all button and the back icon also get
 * click listeners that call playAll and finish. The parent binding runs first in both directions:
 * it binds before these fields are set, and it unbinds after they are cleared. Unbinding nulls the
 * fields and removes the two listeners; a second unbind throws.
 */
package com.example.playernew.free.ui.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.view.imageview.MyFab;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class BaseYoutubePlaylistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private BaseYoutubePlaylistActivity target;

  private View fabPlayAllView;

  private View ivBackView;

  @UiThread
  public BaseYoutubePlaylistActivity_ViewBinding(BaseYoutubePlaylistActivity target) {
    // Without an explicit root, the activity's decor view is searched, so views are found across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseYoutubePlaylistActivity_ViewBinding(final BaseYoutubePlaylistActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    // A missing view makes the lookup throw, with the given description naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.fab_play_all, "field 'mFabPlayAll' and method 'playAll'");
    target.mFabPlayAll = Utils.castView(view, R.id.fab_play_all, "field 'mFabPlayAll'", MyFab.class);
    fabPlayAllView = view;
    // The debouncing listener suppresses rapid repeated clicks, so playback is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.playAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'finish'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finish();
      }
    });
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    target.mIvSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'mIvSubscribe'", ToggleImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_youtube_playlist, "field 'mRvVideo'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseYoutubePlaylistActivity target = this.target;
    // A null target means unbind already ran; bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mFabPlayAll = null;
    target.mIvBack = null;
    target.mIvBlur = null;
    target.mIvSubscribe = null;
    target.mIvThumb = null;
    target.mRvVideo = null;
    target.mSwipeRefresh = null;
    target.mTvTitle = null;

    // The two clickable views are kept so their listeners can be removed here, which drops their
    // references to the activity.
    fabPlayAllView.setOnClickListener(null);
    fabPlayAllView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The parent runs last, so its fields are cleared after this class's.
    super.unbind();
  }
}
