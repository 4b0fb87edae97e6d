/*
 * Binds the search recommendation screen. It fills four view fields on the activity: the history
 * container, the theme list and the two tag layouts. It also wires three clickable views to
 * activity methods: the delete-history icon to deleteHistory, the back icon to finish, and the
 * search box to goToSearch. Each clickable view is kept in its own field so unbind can detach its
 * listener.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dl7.tag.TagLayout;
import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class YoutubeSearchRecommendActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private YoutubeSearchRecommendActivity target;

  private View deleteHistoryView;
  private View backView;
  private View searchLayoutView;

  @UiThread
  public YoutubeSearchRecommendActivity_ViewBinding(YoutubeSearchRecommendActivity target) {
    // With no explicit root, the lookup starts at the window's decor view, so every id below must
    // exist somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeSearchRecommendActivity_ViewBinding(final YoutubeSearchRecommendActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception carrying the quoted description if the id is absent or
    // has the wrong type. A layout missing any of these views cannot be bound.
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", ViewGroup.class);
    target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", RecyclerView.class);
    target.mTagLayoutHistory = Utils.findRequiredViewAsType(source, R.id.tag_layout_history, "field 'mTagLayoutHistory'", TagLayout.class);
    target.mTagLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.tag_layout_recommend, "field 'mTagLayoutRecommend'", TagLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'deleteHistory'");
    deleteHistoryView = view;
    // The debouncing listener drops a click that comes too soon after the previous one. A fast
    // double tap therefore opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    // The search box has no field on the activity. Only its click is bound.
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'goToSearch'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearch();
      }
    });
  }

  /**
   * The order is fixed: the target reference first, then the activity's view fields, then the
   * listeners, then the parent's bindings. A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    YoutubeSearchRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutHistory = null;
    target.mRvTheme = null;
    target.mTagLayoutHistory = null;
    target.mTagLayoutRecommend = null;

    // Removing each listener drops the click closure that holds the activity. The views then no
    // longer reference the activity after unbind.
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;

    super.unbind();
  }
}
