/*
 * Puts views from the player layout into YoutubeService fields and sets click listeners on
 * fourteen views, each passing the clicked view on. Every lookup uses the required variant, so a
 * missing id or wrong view type throws during construction rather than leaving a null field.
 * Clickable views are also kept in this object's own fields so unbind can detach their listeners.
 * unbind may run only once, and afterwards the service's bound fields are null.
 */
package com.example.playernew.free.service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.free.view.player.YoutubePlayerControllerLayout;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Bound by ButterKnife.bind(this, mLayoutPlayer): the service is the target and the inflated
 * player layout the lookup root. Every listed click goes to onClick(View).
 */
public class YoutubeService_ViewBinding implements Unbinder {
  /**
   * unbind nulls target, and the null also serves as the already-unbound marker.
   */
  private YoutubeService target;

  /**
   * These fields hold only views whose listeners unbind must clear; views bound purely as data are
   * not kept here.
   */
  private View coverView;
  private View functionPlayView;
  private View favoriteView;
  private View playView;
  private View zoomInView;
  private View zoomOutView;
  private View queueView;
  private View playPreviousView;
  private View playNextView;
  private View shareView;
  private View linkToYoutubeView;
  private View lockView;
  private View functionPlayNextView;
  private View functionSaveModeView;

  /**
   * Must run on the main thread; source is the root in which every id is searched.
   */
  @UiThread
  public YoutubeService_ViewBinding(final YoutubeService target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.cover_view, "field 'mCoverView' and method 'onClick'");
    target.mCoverView = view;
    coverView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until its re-enable
    // post runs on the main thread, so two near-simultaneous taps give one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_function_play, "field 'mIvSmallPlay' and method 'onClick'");
    // castView throws with this description if the found view is not a ToggleImageView; the
    // listener is still set on the uncast view.
    target.mIvSmallPlay = Utils.castView(view, R.id.iv_function_play, "field 'mIvSmallPlay'", ToggleImageView.class);
    functionPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite' and method 'onClick'");
    target.mIvFavorite = Utils.castView(view, R.id.iv_favorite, "field 'mIvFavorite'", ToggleImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ToggleImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get fields but no click listener, so unbind only nulls them.
    target.mLayoutController = Utils.findRequiredViewAsType(source, R.id.layout_controller, "field 'mLayoutController'", YoutubePlayerControllerLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbPortrait = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbPortrait'", IndicatorSeekBar.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mSbFullscreen = Utils.findRequiredViewAsType(source, R.id.sb_full_progress, "field 'mSbFullscreen'", IndicatorSeekBar.class);
    // Binding only assigns the player view; it does not call initialize on it.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'mPlayerView'", YoutubePlayerView.class);
    // From here on the controls are click-only: the service has no field for them, and only this
    // binding holds their references.
    view = Utils.findRequiredView(source, R.id.iv_zoom_in, "method 'onClick'");
    zoomInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zoom_out, "method 'onClick'");
    zoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_queue, "method 'onClick'");
    queueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_previous, "method 'onClick'");
    playPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_next, "method 'onClick'");
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_link_to_youtube, "method 'onClick'");
    linkToYoutubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock, "method 'onClick'");
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the other click-only views, this one is kept solely so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_function_play_next, "method 'onClick'");
    functionPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_function_save_mode, "method 'onClick'");
    functionSaveModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeService target = this.target;
    // Because target was cleared on the first call, a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any service code reading these fields gets null.
    target.mCoverView = null;
    target.mIvSmallPlay = null;
    target.mIvFavorite = null;
    target.mIvPlay = null;
    target.mLayoutController = null;
    target.mTvTitle = null;
    target.mSbPortrait = null;
    target.mTvCurrent = null;
    target.mTvDuration = null;
    target.mSbFullscreen = null;
    target.mPlayerView = null;

    // Clearing the listeners stops the views from holding anonymous classes that reference the
    // service.
    coverView.setOnClickListener(null);
    coverView = null;
    functionPlayView.setOnClickListener(null);
    functionPlayView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    playView.setOnClickListener(null);
    playView = null;
    zoomInView.setOnClickListener(null);
    zoomInView = null;
    zoomOutView.setOnClickListener(null);
    zoomOutView = null;
    queueView.setOnClickListener(null);
    queueView = null;
    playPreviousView.setOnClickListener(null);
    playPreviousView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    linkToYoutubeView.setOnClickListener(null);
    linkToYoutubeView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    functionPlayNextView.setOnClickListener(null);
    functionPlayNextView = null;
    functionSaveModeView.setOnClickListener(null);
    functionSaveModeView = null;
  }
}
