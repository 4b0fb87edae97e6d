/*
 * Connects LocalSearchActivity's view fields to the views in its layout and wires the clear and
 * cancel clicks. The constructor looks up each id under the given root, stores the view in the
 * activity's field, and attaches click listeners that call clearSearch and finish. unbind reverses
 * this by nulling every field and detaching both listeners. It can be unbound only once; after
 * that, the activity's view fields are null.
 */
package com.example.playernew.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;

public class LocalSearchActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    /**
     * Null after unbind; that null state is how a second unbind is detected.
     */
    private LocalSearchActivity target;

    /**
     * Kept so unbind can remove the listener it attached.
     */
    private View clearView;
    private View cancelView;

    @UiThread
    public LocalSearchActivity_ViewBinding(LocalSearchActivity target) {
        // Uses the window's decor view as root, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalSearchActivity_ViewBinding(final LocalSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field or method in that error.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        View view;
         view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clearSearch'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        clearView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so a burst
        // of taps clears the text once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearSearch();
            }
        });
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ToggleImageView.class);
        target.mLayoutAlbum = Utils.findRequiredViewAsType(source, R.id.layout_album, "field 'mLayoutAlbum'", ViewGroup.class);
        target.mLayoutArtist = Utils.findRequiredViewAsType(source, R.id.layout_artist, "field 'mLayoutArtist'", ViewGroup.class);
        target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", ViewGroup.class);
        target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", ViewGroup.class);
        target.mLayoutSong = Utils.findRequiredViewAsType(source, R.id.layout_song, "field 'mLayoutSong'", ViewGroup.class);
        target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", FixedRecyclerView.class);
        target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", FixedRecyclerView.class);
        target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", FixedRecyclerView.class);
        target.mTvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'mTvAlbumCount'", TextView.class);
        target.mTvArtistCount = Utils.findRequiredViewAsType(source, R.id.tv_artist_count, "field 'mTvArtistCount'", TextView.class);
        target.mTvSongCount = Utils.findRequiredViewAsType(source, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
        // Only the listener is needed here; the cancel view has no field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'finish'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before anything else, so a second call hits the null check and
        // throws instead of unbinding twice.
        LocalSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mEtSearch = null;
            target.mIvClear = null;
            target.mIvSearch = null;
            target.mLayoutAlbum = null;
            target.mLayoutArtist = null;
            target.mLayoutEmpty = null;
            target.mLayoutResult = null;
            target.mLayoutSong = null;
            target.mRvAlbum = null;
            target.mRvArtist = null;
            target.mRvSong = null;
            target.mTvAlbumCount = null;
            target.mTvArtistCount = null;
            target.mTvSongCount = null;

            // Detaching the listeners stops a later tap from calling into the activity after
            // unbinding.
            clearView.setOnClickListener(null);
            clearView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;

            // Superclass bindings are released last, after this class's own.
            super.unbind();
        }
    }
}
