/*
 * Connects the artist search result screen's views to its activity: it fills the list and toolbar
 * title fields and makes the back icon call finish. unbind reverses every step.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class YoutubeSearchArtistResultActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private YoutubeSearchArtistResultActivity target;

  private View backView;

  @UiThread
  public YoutubeSearchArtistResultActivity_ViewBinding(YoutubeSearchArtistResultActivity target) {
    // The one-argument form searches the whole window, starting from its decor view, for the ids
    // below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeSearchArtistResultActivity_ViewBinding(final YoutubeSearchArtistResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    View view;
    // The back icon has no field on the activity, so it is kept in backView; unbind needs it there
    // to detach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    YoutubeSearchArtistResultActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArtist = null;
    target.mTvToolbarTitle = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
