/*
 * Connects GenresActivity to its layout. The constructor looks up the two recycler views into the
 * activity's fields and attaches debounced click listeners that call finish for the back icon and
 * search for the search icon. The clicked views are kept in fields so that unbind can detach their
 * listeners and clear the activity's fields before handing off to the parent binding; a second
 * unbind throws.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;

public class GenresActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private GenresActivity target;

  private View view7f0a00ac;

  private View view7f0a00ce;

  @UiThread
  public GenresActivity_ViewBinding(GenresActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenresActivity_ViewBinding(final GenresActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the quoted description if the id is missing from the layout or has
    // another type.
    target.mRvGenres = Utils.findRequiredViewAsType(source, R.id.rv_genres, "field 'mRvGenres'", FixedRecyclerView.class);
    target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", FixedRecyclerView.class);
    View view;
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    GenresActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGenres = null;
    target.mRvTheme = null;

    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;

    super.unbind();
  }
}
