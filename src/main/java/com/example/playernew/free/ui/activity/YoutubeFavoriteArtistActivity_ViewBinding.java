/*
 * Binds YoutubeFavoriteArtistActivity's RecyclerView and toolbar title fields to views found under
 * a source view. It wires the back icon to target.finish through a debouncing listener, and unbind
 * reverses this. It builds on BaseSlidingPlayerActivity_ViewBinding, calling super before its own
 * lookups and after its own cleanup.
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

public class YoutubeFavoriteArtistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private YoutubeFavoriteArtistActivity target;

    private View ivBackView;

    @UiThread
    public YoutubeFavoriteArtistActivity_ViewBinding(YoutubeFavoriteArtistActivity target) {
        // Uses the window's decor view as the root, so all bound ids must exist somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YoutubeFavoriteArtistActivity_ViewBinding(final YoutubeFavoriteArtistActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // the bind fails rather than leaving null fields.
        target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);

        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
        // DebouncingOnClickListener ignores rapid repeat taps, so finish is not triggered twice by
        // one double tap.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        YoutubeFavoriteArtistActivity target = this.target;
        // target is set to null below, so calling unbind a second time throws this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvArtist = null;
        target.mTvToolbarTitle = null;

        // The listener is removed so the view no longer holds a reference to the target activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        super.unbind();
    }
}
