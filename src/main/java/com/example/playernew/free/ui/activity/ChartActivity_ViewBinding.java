/*
 * Connects ChartActivity's two recycler views and its back and search icons to the layout, and
 * releases them again on unbind. Setup calls the base binding first; unbind clears this class's
 * fields and both click listeners before handing over to the base unbind, and a second unbind
 * throws.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;

public class ChartActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private ChartActivity target;

  private View view7f0a00ac;

  private View view7f0a00ce;

  @UiThread
  public ChartActivity_ViewBinding(ChartActivity target) {
    // Binds against the window's decor view, covering the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartActivity_ViewBinding(final ChartActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRvChart = Utils.findRequiredViewAsType(source, R.id.rv_chart, "field 'mRvChart'", FixedRecyclerView.class);
    target.mRvTopTracks = Utils.findRequiredViewAsType(source, R.id.rv_top_tracks, "field 'mRvTopTracks'", FixedRecyclerView.class);
    // The back icon has no field in the activity; only the listener is attached, and the view is
    // kept in view7f0a00ac so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view7f0a00ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    view7f0a00ce = view;
    // Debounced like the back icon, so rapid taps start the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    ChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvChart = null;
    target.mRvTopTracks = null;

    // Removing both listeners stops the icons from holding the activity through their anonymous
    // classes.
    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;

    super.unbind();
  }
}
