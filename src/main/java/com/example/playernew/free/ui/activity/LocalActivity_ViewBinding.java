/*
 * Connects LocalActivity's pager and tab strip fields to views under the given root, and sends
 * taps on the back and search icons to finish and search. The two clickable views are kept in
 * fields so unbind can detach their listeners. unbind clears everything once and throws if it is
 * called again.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class LocalActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private LocalActivity target;

  private View view7f090070;

  private View view7f090085;

  @UiThread
  public LocalActivity_ViewBinding(LocalActivity target) {
    // With no explicit root, the views are looked up in the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalActivity_ViewBinding(final LocalActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails at bind time if the layout lacks this id, instead of leaving a null
    // field to fail later.
    target.mVpLocal = Utils.findRequiredViewAsType(source, R.id.vp_local, "field 'mVpLocal'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tab'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view7f090070 = view;
    // The debouncing listener ignores a rapid second tap, so the action runs once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    LocalActivity target = this.target;
    // The target is cleared just below, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpLocal = null;
    target.tab = null;

    view7f090070.setOnClickListener(null);
    view7f090070 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;

    super.unbind();
  }
}
