/*
 * Wires a MainSearchFragment to its inflated view using ButterKnife. The constructor looks up four
 * required views by id and stores them in the fragment's fields. It also attaches debounced click
 * listeners that call deleteHistory and goToSearch, and keeps those two clicked views in its own
 * fields. unbind must run once, after the constructor: it clears the fragment's fields and
 * detaches both listeners, so the fragment holds no references into a discarded view.
 */
package com.example.playernew.free.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dl7.tag.TagLayout;
import com.example.playernew.R;

public class MainSearchFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared, so
     * a second unbind throws.
     */
    private MainSearchFragment target;

    private View deleteHistoryView;
    private View layoutSearchView;

    @UiThread
    public MainSearchFragment_ViewBinding(final MainSearchFragment target, View source) {
        this.target = target;
        target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", ViewGroup.class);
        target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", RecyclerView.class);
        target.mTagLayoutHistory = Utils.findRequiredViewAsType(source, R.id.tag_layout_history, "field 'mTagLayoutHistory'", TagLayout.class);
        target.mTagLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.tag_layout_recommend, "field 'mTagLayoutRecommend'", TagLayout.class);
        // findRequiredView throws if source has no view with this id, so a layout that lacks the
        // view fails at bind time rather than on the first click.
        deleteHistoryView = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'deleteHistory'");
        deleteHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.deleteHistory();
            }
        });
        layoutSearchView = Utils.findRequiredView(source, R.id.layout_search, "method 'goToSearch'");
        layoutSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goToSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainSearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields below, so any later unbind call hits the check above instead
        // of running the clean-up again.
        this.target = null;
        target.mLayoutHistory = null;
        target.mRvTheme = null;
        target.mTagLayoutHistory = null;
        target.mTagLayoutRecommend = null;
        this.deleteHistoryView.setOnClickListener(null);
        this.deleteHistoryView = null;
        this.layoutSearchView.setOnClickListener(null);
        this.layoutSearchView = null;
    }
}
