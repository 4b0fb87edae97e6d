/*
 * Binds the folder screen's views to YoutubeFolderActivity. The parent binding runs first through
 * super, so views from the base class are set up before these. The constructor then finds each
 * required view in the source tree and stores it in the activity's fields. It also attaches click
 * listeners that call finish, shuffleAll and sort on the activity. unbind undoes this in reverse:
 * it clears the activity's fields, removes the listeners from the three stored clickable views,
 * and then lets the parent clean up its own bindings.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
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

public class YoutubeFolderActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private YoutubeFolderActivity target;

  /**
   * Clickable views are kept in fields only so unbind can remove their listeners later; other
   * views are stored on the activity alone.
   */
  private View view7f0a00ac;

  private View view7f0a01f0;

  private View view7f0a00d5;

  @UiThread
  public YoutubeFolderActivity_ViewBinding(YoutubeFolderActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeFolderActivity_ViewBinding(final YoutubeFolderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    // The back button is both a field and a click target, so it is looked up once without a type
    // and then cast, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'finish'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0a00ac = view;
    // Debounced listener: rapid repeated taps are collapsed so finish is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    // Throws if the layout lacks the id or the view is not a RecyclerView; the message names the
    // field.
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'mRvVideo'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shuffle_all, "method 'shuffleAll'");
    view7f0a01f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shuffleAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort, "method 'sort'");
    view7f0a00d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
  }

  @Override
  public void unbind() {
    YoutubeFolderActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mIvBack = null;
    target.mIvBlur = null;
    target.mIvThumb = null;
    target.mRvVideo = null;
    target.mTvCount = null;
    target.mTvTitle = null;

    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
    view7f0a01f0.setOnClickListener(null);
    view7f0a01f0 = null;
    view7f0a00d5.setOnClickListener(null);
    view7f0a00d5 = null;

    // Parent cleanup runs last, after this class has released its own references.
    super.unbind();
  }
}
