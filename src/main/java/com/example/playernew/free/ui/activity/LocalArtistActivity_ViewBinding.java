/*
 * Binds the artist screen's views into the activity's fields and attaches its two click handlers,
 * then undoes all of it on unbind. The one-argument constructor uses the window's decor view as
 * the lookup root and delegates to the two-argument one. That constructor lets the base binding
 * bind its views first, then assigns eleven fields and two debounced listeners. unbind clears the
 * fields and listeners before calling the base, and throws if called a second time.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class LocalArtistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity's fields; becoming null is what marks the binding
   * as cleared.
   */
  private LocalArtistActivity target;

  /**
   * Kept so unbind can detach the listener from this view; the field itself is not read anywhere
   * else.
   */
  private View view7f0a00ac;

  private View view7f0a0085;

  @UiThread
  public LocalArtistActivity_ViewBinding(LocalArtistActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalArtistActivity_ViewBinding(final LocalArtistActivity target, View source) {
    // The base binding runs first, so its views are bound before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws here; the quoted text names the field in
    // that error message.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mLayoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'mLayoutDetail'", ViewGroup.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", ViewGroup.class);
    target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", RecyclerView.class);
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    // Only a listener is needed on the back icon, so the view is looked up without a cast; a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view7f0a00ac = view;
    // The debouncing listener drops repeated taps that arrive before the previous one is handled,
    // so finish is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_play_all, "method 'playAll'");
    view7f0a0085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAll();
      }
    });
  }

  @Override
  public void unbind() {
    LocalArtistActivity target = this.target;
    // Binding and unbinding are paired one to one; a second call finds target null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mIvBlur = null;
    target.mIvThumb = null;
    target.mLayoutDetail = null;
    target.mLayoutHeader = null;
    target.mRvAlbum = null;
    target.mRvSong = null;
    target.mTvCount = null;
    target.mTvTitle = null;
    target.mTvToolbarTitle = null;

    // The anonymous listeners capture the activity, so detaching them keeps the views from holding
    // it after unbind.
    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
    view7f0a0085.setOnClickListener(null);
    view7f0a0085 = null;

    // The base is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
