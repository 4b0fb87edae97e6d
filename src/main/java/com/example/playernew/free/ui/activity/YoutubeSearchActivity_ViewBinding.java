/*
 * Connects YoutubeSearchActivity's annotated fields to views found by id under a source view.
 * Debounced click listeners call clearSearch, moreArtist, moreVideo and finish. The views that
 * carry listeners are kept in fields so unbind can detach those listeners. unbind nulls every
 * activity field and the target, then defers to the superclass. A second unbind throws, because
 * target is already null.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.example.playernew.free.view.SearchStateLayout;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;

public class YoutubeSearchActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  /**
   * Held until unbind, which uses its null state to detect a repeated call.
   */
  private YoutubeSearchActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View mIvClearView;
  private View mTvMoreArtistView;
  private View mTvMoreVideoView;
  private View mTvCancelView;

  /**
   * Uses the window's decor view as the root for every view lookup.
   */
  @UiThread
  public YoutubeSearchActivity_ViewBinding(YoutubeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeSearchActivity_ViewBinding(final YoutubeSearchActivity target, View source) {
    // The superclass binds its own views first, before this class fills the search screen's
    // fields.
    super(target, source);

    this.target = target;

    // Required lookups fail with an exception naming the field when the id is missing from the
    // layout, rather than leaving the field null.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    View view;
    // The description names both the field and the click method, so a missing view reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clearSearch'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    mIvClearView = view;
    // The debouncing listener swallows a click that follows another too quickly, so a double tap
    // clears only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearch();
      }
    });
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ToggleImageView.class);
    target.mLayoutArtist = Utils.findRequiredViewAsType(source, R.id.layout_artist, "field 'mLayoutArtist'", ViewGroup.class);
    target.mLayoutPlaylist = Utils.findRequiredViewAsType(source, R.id.layout_playlist, "field 'mLayoutPlaylist'", ViewGroup.class);
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", ViewGroup.class);
    target.mLayoutSearchState = Utils.findRequiredViewAsType(source, R.id.layout_search_state, "field 'mLayoutSearchState'", SearchStateLayout.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", ViewGroup.class);
    target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", FixedRecyclerView.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    target.mRvTip = Utils.findRequiredViewAsType(source, R.id.rv_search_tip, "field 'mRvTip'", RecyclerView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", FixedRecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mTvArtistCount = Utils.findRequiredViewAsType(source, R.id.tv_artist_count, "field 'mTvArtistCount'", TextView.class);
    // The same view serves as the mTvMoreArtist field and as the moreArtist click target.
    view = Utils.findRequiredView(source, R.id.tv_more_artist, "field 'mTvMoreArtist' and method 'moreArtist'");
    target.mTvMoreArtist = Utils.castView(view, R.id.tv_more_artist, "field 'mTvMoreArtist'", TextView.class);
    mTvMoreArtistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreArtist();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_video, "field 'mTvMoreVideo' and method 'moreVideo'");
    target.mTvMoreVideo = Utils.castView(view, R.id.tv_more_video, "field 'mTvMoreVideo'", TextView.class);
    mTvMoreVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreVideo();
      }
    });
    target.mTvPlaylistCount = Utils.findRequiredViewAsType(source, R.id.tv_playlist_count, "field 'mTvPlaylistCount'", TextView.class);
    target.mTvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'mTvVideoCount'", TextView.class);
    // The cancel view has no field; it is looked up only to route its clicks to finish().
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'finish'");
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  /**
   * Order matters: fields are nulled, then listeners are removed, then the superclass releases its
   * own bindings.
   */
  @Override
  public void unbind() {
    YoutubeSearchActivity target = this.target;
    // Guards against double unbinding, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mIvClear = null;
    target.mIvSearch = null;
    target.mLayoutArtist = null;
    target.mLayoutPlaylist = null;
    target.mLayoutResult = null;
    target.mLayoutSearchState = null;
    target.mLayoutVideo = null;
    target.mRvArtist = null;
    target.mRvPlaylist = null;
    target.mRvTip = null;
    target.mRvVideo = null;
    target.mSwipeRefresh = null;
    target.mTvArtistCount = null;
    target.mTvMoreArtist = null;
    target.mTvMoreVideo = null;
    target.mTvPlaylistCount = null;
    target.mTvVideoCount = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    mIvClearView.setOnClickListener(null);
    mIvClearView = null;
    mTvMoreArtistView.setOnClickListener(null);
    mTvMoreArtistView = null;
    mTvMoreVideoView.setOnClickListener(null);
    mTvMoreVideoView = null;
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;

    super.unbind();
  }
}
