/*
 * Binds the playlist grid and the toolbar title into a BaseGenresPlaylistActivity and sends taps
 * on the back icon to its onBackPressed. The parent binding handles its own views first. unbind
 * reverses this once: it clears the fields and the listener, then calls the parent's unbind.
 */
package com.example.playernew.free.ui.activity.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;

public class BaseGenresPlaylistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {

    private BaseGenresPlaylistActivity target;

    @UiThread
    public BaseGenresPlaylistActivity_ViewBinding(BaseGenresPlaylistActivity target) {
        // Uses the window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseGenresPlaylistActivity_ViewBinding(final BaseGenresPlaylistActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, so the
        // layout must contain these views.
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        mIvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {

        BaseGenresPlaylistActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvPlaylist = null;
        target.mTvToolbarTitle = null;

        mIvBackView.setOnClickListener(null);
        mIvBackView = null;

        super.unbind();
    }

    private View mIvBackView;
}
