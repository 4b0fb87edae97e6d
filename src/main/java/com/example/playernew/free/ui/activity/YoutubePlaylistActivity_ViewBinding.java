/*
 * Adds a debounced click on the subscribe icon that calls toggleSubscribe to the base playlist
 * binding. unbind removes that listener before the parent clears the shared views.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseYoutubePlaylistActivity_ViewBinding;

public class YoutubePlaylistActivity_ViewBinding extends BaseYoutubePlaylistActivity_ViewBinding {
  private YoutubePlaylistActivity target;

  private View view7f0a00d8;

  @UiThread
  public YoutubePlaylistActivity_ViewBinding(YoutubePlaylistActivity target) {
    // The decor view lets the lookup search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubePlaylistActivity_ViewBinding(final YoutubePlaylistActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no subscribe icon, and names toggleSubscribe in the message.
    view = Utils.findRequiredView(source, R.id.iv_subscribe, "method 'toggleSubscribe'");
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSubscribe();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;

    super.unbind();
  }
}
