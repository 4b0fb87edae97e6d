/*
 * Connects an ArtistActivity to its views after the base class binds its own. It fills the
 * activity's artist list, side bar, sticky header container and dialog text fields. It also
 * attaches debounced click listeners that call finish on the back icon and search on the search
 * icon. unbind works once: it nulls those fields, removes the listeners, then unbinds the base,
 * and any later call throws IllegalStateException.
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
import com.example.playernew.free.view.SideBar;
import com.example.playernew.util.StickyHeadContainer;

public class ArtistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private ArtistActivity target;

  private View viewBack;

  private View viewSearch;

  @UiThread
  public ArtistActivity_ViewBinding(ArtistActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtistActivity_ViewBinding(final ArtistActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails if the view is missing or of another type; the quoted text names
    // the field in that error.
    target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    target.mStickyContainer = Utils.findRequiredViewAsType(source, R.id.shc, "field 'mStickyContainer'", StickyHeadContainer.class);
    target.mTvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'mTvDialog'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    ArtistActivity target = this.target;
    // target is cleared just after this check, so calling unbind twice lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArtist = null;
    target.mSideBar = null;
    target.mStickyContainer = null;
    target.mTvDialog = null;

    // Listeners are removed so these views no longer reference the activity after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    super.unbind();
  }
}
