/*
 * Binds ChooseInterestsActivity's pager, indicator dots and action text to the layout and routes
 * their clicks: both dots call onClick with the clicked view, the action text calls operate and
 * the back icon calls finish. The base binding runs first, and unbind clears the fields and all
 * four listeners before the base unbind; unbinding twice throws.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.example.playernew.free.view.NoScrollViewPager;

public class ChooseInterestsActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private ChooseInterestsActivity target;

  /**
   * One field per clickable view, used only to detach its listener in unbind.
   */
  private View view7f0a00b9;

  private View view7f0a00ba;

  private View view7f0a01e1;

  private View view7f0a00ac;

  @UiThread
  public ChooseInterestsActivity_ViewBinding(ChooseInterestsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseInterestsActivity_ViewBinding(final ChooseInterestsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A single lookup both fills mIvDot0 and receives the listener; a missing id throws with a
    // message naming both uses.
    view = Utils.findRequiredView(source, R.id.iv_dot_0, "field 'mIvDot0' and method 'onClick'");
    target.mIvDot0 = Utils.castView(view, R.id.iv_dot_0, "field 'mIvDot0'", ImageView.class);
    view7f0a00b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through so onClick can tell the two dots apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dot_1, "field 'mIvDot1' and method 'onClick'");
    target.mIvDot1 = Utils.castView(view, R.id.iv_dot_1, "field 'mIvDot1'", ImageView.class);
    view7f0a00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'mTvOperate' and method 'operate'");
    target.mTvOperate = Utils.castView(view, R.id.tv_operate, "field 'mTvOperate'", TextView.class);
    view7f0a01e1 = view;
    // Debounced, so a fast double tap on the action text calls operate once and cannot skip
    // straight past both pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate();
      }
    });
    // The pager has no click handler, so it is looked up by type alone.
    target.mVpInterests = Utils.findRequiredViewAsType(source, R.id.vp_interests, "field 'mVpInterests'", NoScrollViewPager.class);
    // The back icon is bound for its click only; the activity has no field for it, which is why
    // initViews finds it again by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view7f0a00ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseInterestsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDot0 = null;
    target.mIvDot1 = null;
    target.mTvOperate = null;
    target.mVpInterests = null;

    // Each of the four listeners is removed, dropping its reference to the activity before the
    // base unbind runs.
    view7f0a00b9.setOnClickListener(null);
    view7f0a00b9 = null;
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
    view7f0a01e1.setOnClickListener(null);
    view7f0a01e1 = null;
    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;

    super.unbind();
  }
}
