/*
 * Binds the folder screen's views into the activity's fields and attaches three debounced click
 * handlers, then undoes all of it on unbind. The back icon is both a field and a click target, so
 * it is looked up once, cast for the field, and given the finish listener. The two-argument
 * constructor binds the base binding's views first. unbind clears eight fields and three listeners
 * before calling the base, and throws on a second call.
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

public class LocalFolderActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity's fields; becoming null is what marks the binding
   * as cleared.
   */
  private LocalFolderActivity target;

  private View view7f0a00ac;

  private View view7f0a01f0;

  private View view7f0a00d5;

  @UiThread
  public LocalFolderActivity_ViewBinding(LocalFolderActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalFolderActivity_ViewBinding(final LocalFolderActivity target, View source) {
    // The base binding runs first, so its views are bound before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    // One lookup serves both the field and the click handler; the quoted text names both uses in
    // the error that is thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'finish'");
    // The cast throws if the back view is not an ImageView.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0a00ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    // The RecyclerView comes from rv_media even though the field is named for songs.
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'mRvSong'", RecyclerView.class);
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
    // Each debounced listener drops repeated taps that arrive before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
  }

  @Override
  public void unbind() {
    LocalFolderActivity target = this.target;
    // Binding and unbinding are paired one to one; a second call finds target null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mIvBack = null;
    target.mIvBlur = null;
    target.mIvThumb = null;
    target.mRvSong = null;
    target.mTvCount = null;
    target.mTvTitle = null;

    // The anonymous listeners capture the activity, so detaching them keeps the views from holding
    // it after unbind.
    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
    view7f0a01f0.setOnClickListener(null);
    view7f0a01f0 = null;
    view7f0a00d5.setOnClickListener(null);
    view7f0a00d5 = null;

    // The base is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
