/*
 * Binds the sliding player layout's views, most of which come in full-size and small pairs. The
 * constructor runs through the ids in a fixed order. For each one it finds the required view,
 * casts it into a field of the layout where one exists and attaches a debouncing click listener
 * where a handler exists. Every view with a listener is also kept in a private field so unbind can
 * detach it. The pairs share handlers: both favorite icons call toggleFavorite, both play icons
 * call togglePlay and both next icons call playNext. unbind clears the layout's fields and the
 * listeners and can run only once.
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

/**
 * Looks up every bound view by id, stores it in the layout's fields, and attaches the click
 * handlers. unbind undoes all of it.
 */
public class SlidingYoutubePlayerLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SlidingYoutubePlayerLayout target;

  /**
   * These references exist only so unbind can remove each listener. The views themselves are also
   * reachable through the layout's fields.
   */
  private View favoriteView;
  private View playView;
  private View smallFavoriteView;
  private View smallPlayView;
  private View layoutLinkToYoutubeView;
  private View collapseView;
  private View saveModeView;
  private View layoutSmallYoutubePlayerView;
  private View playNextView;
  private View smallPlayNextView;
  private View playPreviousView;
  private View shareView;
  private View optionsView;
  private View queueView;

  @UiThread
  public SlidingYoutubePlayerLayout_ViewBinding(SlidingYoutubePlayerLayout target) {
    // The layout is itself the view tree, so it serves as both target and lookup root.
    this(target, target);
  }

  /**
   * source must contain every id below. findRequiredView throws on a missing id, and the
   * description string names the field and method in that error.
   */
  @UiThread
  public SlidingYoutubePlayerLayout_ViewBinding(final SlidingYoutubePlayerLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite' and method 'toggleFavorite'");
    // castView throws when the view is not a ToggleImageView, so the layout XML must use that
    // class for this id.
    target.mIvFavorite = Utils.castView(view, R.id.iv_favorite, "field 'mIvFavorite'", ToggleImageView.class);
    favoriteView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After a click it drops further clicks, on any bound view, until a posted re-enable runs on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, toggleFavorite receives the clicked view. This one handler
        // also serves iv_small_favorite further down.
        target.toggleFavorite(p0);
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
    // Field only, with no click handler, so unbind has nothing to detach for it.
    target.mIvPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_play_mode, "field 'mIvPlayMode'", PlayModeImageView.class);
    target.mIvPlaylistThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb_playlist, "field 'mIvPlaylistThumb'", ImageView.class);
    // Second binding of toggleFavorite, here for the small player's icon.
    view = Utils.findRequiredView(source, R.id.iv_small_favorite, "field 'mIvSmallFavorite' and method 'toggleFavorite'");
    target.mIvSmallFavorite = Utils.castView(view, R.id.iv_small_favorite, "field 'mIvSmallFavorite'", ToggleImageView.class);
    smallFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFavorite(p0);
      }
    });
    // Second binding of togglePlay, for the small player.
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
    view = Utils.findRequiredView(source, R.id.layout_link_to_youtube, "field 'mLayoutLinkToYoutube' and method 'linkToYoutube'");
    // Stored as a plain View, so no cast is done for this id.
    target.mLayoutLinkToYoutube = view;
    layoutLinkToYoutubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkToYoutube();
      }
    });
    // These text fields have no handlers; unbind only clears them.
    target.mTvChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_channel_title, "field 'mTvChannelTitle'", TextView.class);
    target.mTvPlaylistTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_playlist, "field 'mTvPlaylistTitle'", TextView.class);
    target.mTvSmallChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_channel_title, "field 'mTvSmallChannelTitle'", TextView.class);
    target.mTvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'mTvSmallTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Click-only ids have no field in the layout, so the private reference is the only handle
    // unbind has.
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
    // Clicking the small player's container calls expandPanel, which pairs with collapsePanel on
    // iv_collapse above.
    view = Utils.findRequiredView(source, R.id.layout_small_youtube_player, "method 'expandPanel'");
    layoutSmallYoutubePlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandPanel();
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
    // Second binding of playNext, from the small player; there is no small previous button.
    view = Utils.findRequiredView(source, R.id.iv_small_play_next, "method 'playNext'");
    smallPlayNextView = view;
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
    // Last binding; any view added later needs a matching field here and matching lines in unbind.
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
    SlidingYoutubePlayerLayout target = this.target;
    // A second call fails here, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the layout's references to its child views.
    target.mIvFavorite = null;
    target.mIvPlay = null;
    target.mIvPlayMode = null;
    target.mIvPlaylistThumb = null;
    target.mIvSmallFavorite = null;
    target.mIvSmallPlay = null;
    target.mIvSmallThumb = null;
    target.mIvThumb = null;
    target.mLayoutLinkToYoutube = null;
    target.mTvChannelTitle = null;
    target.mTvPlaylistTitle = null;
    target.mTvSmallChannelTitle = null;
    target.mTvSmallTitle = null;
    target.mTvTitle = null;

    // Each anonymous listener holds target, so removing the listeners also drops the views'
    // references back to the layout.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    playView.setOnClickListener(null);
    playView = null;
    smallFavoriteView.setOnClickListener(null);
    smallFavoriteView = null;
    smallPlayView.setOnClickListener(null);
    smallPlayView = null;
    layoutLinkToYoutubeView.setOnClickListener(null);
    layoutLinkToYoutubeView = null;
    collapseView.setOnClickListener(null);
    collapseView = null;
    saveModeView.setOnClickListener(null);
    saveModeView = null;
    layoutSmallYoutubePlayerView.setOnClickListener(null);
    layoutSmallYoutubePlayerView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    smallPlayNextView.setOnClickListener(null);
    smallPlayNextView = null;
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
