/*
 * Binds MainActivity's views through ButterKnife helpers. The constructor first lets the base
 * binding run, then looks up each required id, casts it into the activity's field and attaches a
 * debouncing click listener. The clicked views are kept in private fields so unbind can detach
 * their listeners before it clears the base bindings.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * Wires the views and clicks of MainActivity on top of the base binding. unbind may run only once.
 */
public class MainActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private MainActivity target;

  private View viewSleepTimer;

  private View viewIgnoreShortSongs;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first, so the inherited views are bound before this class binds its
    // own.
    super(target, source);

    this.target = target;

    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    View view;
    // findRequiredView throws when the id is absent, and the description string is used to name
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cb_ignore_short_songs, "field 'mCbIgnoreShortSongs' and method 'toggleIgnoreShortSongs'");
    target.mCbIgnoreShortSongs = Utils.castView(view, R.id.cb_ignore_short_songs, "field 'mCbIgnoreShortSongs'", CheckBox.class);
    // Kept only so unbind can remove the listener.
    viewIgnoreShortSongs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleIgnoreShortSongs();
      }
    });
    // This view gets a click handler but no field, so unbind reaches it only through
    // viewSleepTimer.
    view = Utils.findRequiredView(source, R.id.tv_sleep_timer, "method 'showSleepTimer'");
    viewSleepTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSleepTimer();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpMain = null;
    target.mTabs = null;
    target.mCbIgnoreShortSongs = null;

    viewIgnoreShortSongs.setOnClickListener(null);
    viewIgnoreShortSongs = null;
    viewSleepTimer.setOnClickListener(null);
    viewSleepTimer = null;

    // The base bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
