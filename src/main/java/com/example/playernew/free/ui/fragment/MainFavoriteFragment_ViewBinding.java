/*
 * Connects a MainFavoriteFragment to the views of its inflated layout and later undoes that
 * connection. The constructor stores seven views into the fragment's fields and attaches click
 * listeners that forward to createFolder, sortFolder, sortPlaylist or the shared onClick. Each
 * clicked view is also kept in a field of its own so unbind can detach its listener. unbind clears
 * the fragment's fields and listeners once; a second call throws.
 */
package com.example.playernew.free.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.view.imageview.PhonogramLayout;

public class MainFavoriteFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private MainFavoriteFragment target;
    /**
     * Each of these fields holds a view that got a click listener, kept only so unbind can remove
     * that listener.
     */
    private View view7f0a00b5;
    private View view7f0a00fa;
    private View view7f0a0102;
    private View view7f0a010d;
    private View view7f0a00eb;
    private View view7f0a00d6;
    private View view7f0a00d7;

    @UiThread
    public MainFavoriteFragment_ViewBinding(final MainFavoriteFragment mainFavoriteFragment, View view) {
        this.target = mainFavoriteFragment;
        // findRequiredViewAsType fails when the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        mainFavoriteFragment.mLayoutPhonogram = Utils.findRequiredViewAsType(view, R.id.phonogram_layout, "field 'mLayoutPhonogram'", PhonogramLayout.class);
        mainFavoriteFragment.mRvFolder = Utils.findRequiredViewAsType(view, R.id.rv_folder, "field 'mRvFolder'", RecyclerView.class);
        mainFavoriteFragment.mRvPlaylist = Utils.findRequiredViewAsType(view, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        mainFavoriteFragment.mTvCountChannels = Utils.findRequiredViewAsType(view, R.id.tv_count_channels, "field 'mTvCountChannels'", TextView.class);
        mainFavoriteFragment.mTvCountLocalMusic = Utils.findRequiredViewAsType(view, R.id.tv_count_local_music, "field 'mTvCountLocalMusic'", TextView.class);
        mainFavoriteFragment.mTvCountTopTracks = Utils.findRequiredViewAsType(view, R.id.tv_count_top_tracks, "field 'mTvCountTopTracks'", TextView.class);
        mainFavoriteFragment.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);

        View clickView = Utils.findRequiredView(view, R.id.iv_create_folder, "method 'createFolder'");
        view7f0a00b5 = clickView;
        // DebouncingOnClickListener drops a click that comes too soon after a previous one, so a
        // quick double tap does not run the method twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                mainFavoriteFragment.createFolder();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.layout_local_music, "method 'onClick'");
        view7f0a00fa = clickView;
        // The four layout rows share the fragment's onClick and pass the clicked view, which
        // onClick switches on by id.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                mainFavoriteFragment.onClick(view);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.layout_recent_play, "method 'onClick'");
        view7f0a0102 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                mainFavoriteFragment.onClick(view);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.layout_top_tracks, "method 'onClick'");
        view7f0a010d = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                mainFavoriteFragment.onClick(view);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.layout_favorite_channels, "method 'onClick'");
        view7f0a00eb = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                mainFavoriteFragment.onClick(view);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_sort_folder, "method 'sortFolder'");
        view7f0a00d6 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                mainFavoriteFragment.sortFolder();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_sort_playlist, "method 'sortPlaylist'");
        view7f0a00d7 = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                mainFavoriteFragment.sortPlaylist();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local so the fragment's fields can still be cleared after target
        // is nulled.
        MainFavoriteFragment mainFavoriteFragment = this.target;
        if (mainFavoriteFragment != null) {
            // Nulled first, so any later unbind call falls through to the exception.
            this.target = null;
            mainFavoriteFragment.mLayoutPhonogram = null;
            mainFavoriteFragment.mRvFolder = null;
            mainFavoriteFragment.mRvPlaylist = null;
            mainFavoriteFragment.mTvCountChannels = null;
            mainFavoriteFragment.mTvCountLocalMusic = null;
            mainFavoriteFragment.mTvCountTopTracks = null;
            mainFavoriteFragment.nestedScrollView = null;
            // Each listener is removed before its view reference is dropped, so the views stop
            // holding anonymous listeners that capture the fragment.
            this.view7f0a00b5.setOnClickListener(null);
            this.view7f0a00b5 = null;
            this.view7f0a00fa.setOnClickListener(null);
            this.view7f0a00fa = null;
            this.view7f0a0102.setOnClickListener(null);
            this.view7f0a0102 = null;
            this.view7f0a010d.setOnClickListener(null);
            this.view7f0a010d = null;
            this.view7f0a00eb.setOnClickListener(null);
            this.view7f0a00eb = null;
            this.view7f0a00d6.setOnClickListener(null);
            this.view7f0a00d6 = null;
            this.view7f0a00d7.setOnClickListener(null);
            this.view7f0a00d7 = null;
            return;
        }
        // Reached only when target is already null, which means on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
