/*
 * Links the panel activity's six annotated view fields to the views in a layout and clears them
 * again. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given view, and each id must be found with the expected type or the lookup fails
 * with the field name in its message. unbind nulls every field and the stored target, so a second
 * call throws.
 */
package com.example.playernew.free.ui.activity.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.view.player.SlidingLocalPlayerLayout;
import com.example.playernew.free.view.player.SlidingYoutubePlayerLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class BaseSlidingPlayerActivity_ViewBinding implements Unbinder {
  private BaseSlidingPlayerActivity target;

  @UiThread
  public BaseSlidingPlayerActivity_ViewBinding(BaseSlidingPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSlidingPlayerActivity_ViewBinding(BaseSlidingPlayerActivity target, View source) {
    this.target = target;

    target.mLayoutLoadingPlaylist = Utils.findRequiredView(source, R.id.layout_loading_playlist, "field 'mLayoutLoadingPlaylist'");
    target.mLayoutSlidingLocalPlayer = Utils.findRequiredViewAsType(source, R.id.layout_sliding_local_player, "field 'mLayoutSlidingLocalPlayer'", SlidingLocalPlayerLayout.class);
    target.mLayoutSlidingYoutubePlayer = Utils.findRequiredViewAsType(source, R.id.layout_sliding_youtube_player, "field 'mLayoutSlidingYoutubePlayer'", SlidingYoutubePlayerLayout.class);
    target.mLayoutSmallLocalPlayer = Utils.findRequiredView(source, R.id.layout_small_local_player, "field 'mLayoutSmallLocalPlayer'");
    target.mLayoutSmallYoutubePlayer = Utils.findRequiredView(source, R.id.layout_small_youtube_player, "field 'mLayoutSmallYoutubePlayer'");
    target.mSlidingUpPanel = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_layout, "field 'mSlidingUpPanel'", SlidingUpPanelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSlidingPlayerActivity target = this.target;
    // The cleared target marks a finished unbind, which makes repeat calls fail instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutLoadingPlaylist = null;
    target.mLayoutSlidingLocalPlayer = null;
    target.mLayoutSlidingYoutubePlayer = null;
    target.mLayoutSmallLocalPlayer = null;
    target.mLayoutSmallYoutubePlayer = null;
    target.mSlidingUpPanel = null;
  }
}
