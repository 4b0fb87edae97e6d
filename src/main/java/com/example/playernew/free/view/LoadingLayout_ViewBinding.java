/*
 * Assigns LoadingLayout's mIvLoading from its view tree by id and clears it on unbind;
 * ButterKnife.bind(this) in LoadingLayout locates this class by its name.
 */
package com.example.playernew.free.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.playernew.R;

public class LoadingLayout_ViewBinding implements Unbinder {
  private LoadingLayout target;

  @UiThread
  public LoadingLayout_ViewBinding(LoadingLayout target) {
    this(target, target);
  }

  @UiThread
  public LoadingLayout_ViewBinding(LoadingLayout target, View source) {
    this.target = target;

    // ButterKnife throws an IllegalStateException if the id is missing from the tree or refers to
    // a view that is not an ImageView.
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingLayout target = this.target;
    // Only one unbind is allowed; a second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLoading = null;
  }
}
