/*
 * Connects a SlidingLocalPlayerLayout to its view tree. The constructor looks up each required
 * child by id, stores it in the layout's fields, and gives thirteen of them debounced click
 * listeners that call the matching layout method. Each lookup fails with the quoted description if
 * the id is missing or the view has the wrong type. Views with listeners are also kept here so
 * that unbind can detach them. unbind clears every field and listener and can run only once.
 */
package com.example.playernew.free.view.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.view.imageview.PlayModeImageView;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.warkiz.widget.IndicatorSeekBar;

public class SlidingLocalPlayerLayout_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * cleared.
   */
  private SlidingLocalPlayerLayout target;

  /**
   * These hold only the views that got a click listener, so unbind can remove those listeners;
   * views bound only to a field are not kept.
   */
  private View favoriteView;
  private View playView;
  private View smallFavoriteView;
  private View smallPlayView;
  private View collapseView;
  private View saveModeView;
  private View smallLayoutView;
  private View smallPlayNextView;
  private View playNextView;
  private View playPreviousView;
  private View shareView;
  private View optionsView;
  private View queueView;

  @UiThread
  public SlidingLocalPlayerLayout_ViewBinding(SlidingLocalPlayerLayout target) {
    // Uses the layout itself as the root to search, which matches ButterKnife.bind(this) in the
    // layout's onFinishInflate.
    this(target, target);
  }

  @UiThread
  public SlidingLocalPlayerLayout_ViewBinding(final SlidingLocalPlayerLayout target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, because this view fills mIvFavorite and
    // also triggers toggleFavorite.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite' and method 'toggleFavorite'");
    // castView checks that the found view is a ToggleImageView before assigning it to the field.
    target.mIvFavorite = Utils.castView(view, R.id.iv_favorite, "field 'mIvFavorite'", ToggleImageView.class);
    favoriteView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's debounce
    // has been reset on the main thread, so a rapid double tap runs toggleFavorite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'togglePlay'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ToggleImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePlay();
      }
    });
    // Views that only fill a field and take no clicks use findRequiredViewAsType, which does the
    // lookup and the type check in one call.
    target.mIvPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_play_mode, "field 'mIvPlayMode'", PlayModeImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_small_favorite, "field 'mIvSmallFavorite' and method 'toggleFavorite'");
    target.mIvSmallFavorite = Utils.castView(view, R.id.iv_small_favorite, "field 'mIvSmallFavorite'", ToggleImageView.class);
    smallFavoriteView = view;
    // The small bar's favorite button calls the same toggleFavorite as the full one, so both stay
    // in step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_small_play, "field 'mIvSmallPlay' and method 'togglePlay'");
    target.mIvSmallPlay = Utils.castView(view, R.id.iv_small_play, "field 'mIvSmallPlay'", ToggleImageView.class);
    smallPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePlay();
      }
    });
    target.mIvSmallThumb = Utils.findRequiredViewAsType(source, R.id.iv_small_thumb, "field 'mIvSmallThumb'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", IndicatorSeekBar.class);
    target.mTvChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_channel_title, "field 'mTvChannelTitle'", TextView.class);
    target.mTvSmallChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_channel_title, "field 'mTvSmallChannelTitle'", TextView.class);
    target.mTvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'mTvSmallTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // These views have no field in the layout; they are looked up only to attach a click handler.
    view = Utils.findRequiredView(source, R.id.iv_collapse, "method 'collapsePanel'");
    collapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapsePanel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_mode, "method 'enterSaveMode'");
    saveModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSaveMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_small_local_player, "method 'expandPanel'");
    smallLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandPanel();
      }
    });
    // Both next buttons call playNext, but each needs its own listener and its own reference so
    // that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_small_play_next, "method 'playNext'");
    smallPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_next, "method 'playNext'");
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_previous, "method 'playPrevious'");
    playPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_options, "method 'showOptions'");
    optionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_queue, "method 'showPlayingQueue'");
    queueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlayingQueue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SlidingLocalPlayerLayout target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the check above catches a repeated call even if later
    // steps fail.
    this.target = null;

    // Nulling the layout's fields drops its references to views it no longer owns.
    target.mIvFavorite = null;
    target.mIvPlay = null;
    target.mIvPlayMode = null;
    target.mIvSmallFavorite = null;
    target.mIvSmallPlay = null;
    target.mIvSmallThumb = null;
    target.mIvThumb = null;
    target.mSbProgress = null;
    target.mTvChannelTitle = null;
    target.mTvSmallChannelTitle = null;
    target.mTvSmallTitle = null;
    target.mTvTitle = null;

    // Removing the listeners matters because each anonymous listener holds the layout, so a view
    // left with one would keep the layout reachable.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    playView.setOnClickListener(null);
    playView = null;
    smallFavoriteView.setOnClickListener(null);
    smallFavoriteView = null;
    smallPlayView.setOnClickListener(null);
    smallPlayView = null;
    collapseView.setOnClickListener(null);
    collapseView = null;
    saveModeView.setOnClickListener(null);
    saveModeView = null;
    smallLayoutView.setOnClickListener(null);
    smallLayoutView = null;
    smallPlayNextView.setOnClickListener(null);
    smallPlayNextView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    playPreviousView.setOnClickListener(null);
    playPreviousView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    optionsView.setOnClickListener(null);
    optionsView = null;
    queueView.setOnClickListener(null);
    queueView = null;
  }
}
