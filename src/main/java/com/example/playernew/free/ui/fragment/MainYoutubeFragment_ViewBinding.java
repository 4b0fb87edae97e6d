/*
 * Wires a MainYoutubeFragment to its inflated view using ButterKnife. The constructor looks up
 * each required view by id, stores twelve of them in the fragment's fields, and attaches debounced
 * click listeners that call the fragment's handler methods. It keeps the seven clicked views in
 * its own fields so that unbind can detach their listeners. unbind must run once, after the
 * constructor; a second call throws.
 */
package com.example.playernew.free.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.playernew.R;
import com.example.playernew.free.view.CarouselViewPager;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;

public class MainYoutubeFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which uses null as the marker that bindings are already cleared.
     */
    private MainYoutubeFragment target;

    private View playAllThumbView;
    private View refreshView;
    private View moreArtistView;
    private View chartsView;
    private View genresView;
    private View moreNewReleaseView;
    private View playAllView;

    @UiThread
    public MainYoutubeFragment_ViewBinding(final MainYoutubeFragment target, View source) {
        this.target = target;
        target.mIvDailyOptions = Utils.findRequiredViewAsType(source, R.id.iv_options_daily_video, "field 'mIvDailyOptions'", ImageView.class);
        // This view is both a field and a click target, so it is found once, then cast into the
        // field and given a listener.
        playAllThumbView = Utils.findRequiredView(source, R.id.iv_thumb_daily_video, "field 'mIvDailyThumb' and method 'playAllDailyVideo'");
        target.mIvDailyThumb = Utils.castView(playAllThumbView, R.id.iv_thumb_daily_video, "field 'mIvDailyThumb'", ImageView.class);
        // The thumbnail and the play-all button both call playAllDailyVideo, so either one starts
        // the daily list.
        playAllThumbView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.playAllDailyVideo();
            }
        });
        // Stored as a plain View, so no cast is needed.
        target.mLayoutFirstVideo = Utils.findRequiredView(source, R.id.layout_first_video, "field 'mLayoutFirstVideo'");
        target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRvDailyArtist = Utils.findRequiredViewAsType(source, R.id.rv_daily_artist, "field 'mRvDailyArtist'", FixedRecyclerView.class);
        target.mRvDailyPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_daily_playlist, "field 'mRvDailyPlaylist'", FixedRecyclerView.class);
        target.mRvDailyVideo = Utils.findRequiredViewAsType(source, R.id.rv_daily_video, "field 'mRvDailyVideo'", RecyclerView.class);
        target.mRvNewRelease = Utils.findRequiredViewAsType(source, R.id.rv_new_release, "field 'mRvNewRelease'", FixedRecyclerView.class);
        target.mTvDailyTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_daily_video, "field 'mTvDailyTitle'", TextView.class);
        // Like the thumbnail, this view is both the field mViewRefresh and the trigger for
        // reloadNewRelease, so one lookup serves both.
        refreshView = Utils.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh' and method 'reloadNewRelease'");
        target.mViewRefresh = refreshView;
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reloadNewRelease();
            }
        });
        target.mVpCarousel = Utils.findRequiredViewAsType(source, R.id.vp_carousel, "field 'mVpCarousel'", CarouselViewPager.class);
        // The views from here on are only click targets; the fragment has no fields for them, and
        // they are kept here just to be detached later.
        moreArtistView = Utils.findRequiredView(source, R.id.tv_more_artist, "method 'openArtist'");
        moreArtistView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openArtist();
            }
        });
        chartsView = Utils.findRequiredView(source, R.id.tv_charts, "method 'openCharts'");
        chartsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openCharts();
            }
        });
        genresView = Utils.findRequiredView(source, R.id.tv_genres, "method 'openGenres'");
        genresView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openGenres();
            }
        });
        moreNewReleaseView = Utils.findRequiredView(source, R.id.tv_more_new_release, "method 'openNewRelease'");
        moreNewReleaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openNewRelease();
            }
        });
        // A second click target for playAllDailyVideo, next to the thumbnail bound above.
        playAllView = Utils.findRequiredView(source, R.id.iv_daily_play_all, "method 'playAllDailyVideo'");
        playAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.playAllDailyVideo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainYoutubeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind call fails at the check above before touching any
        // field.
        this.target = null;
        target.mIvDailyOptions = null;
        target.mIvDailyThumb = null;
        target.mLayoutFirstVideo = null;
        target.mLayoutIndicator = null;
        target.mNestedScrollView = null;
        target.mRvDailyArtist = null;
        target.mRvDailyPlaylist = null;
        target.mRvDailyVideo = null;
        target.mRvNewRelease = null;
        target.mTvDailyTitle = null;
        target.mViewRefresh = null;
        target.mVpCarousel = null;
        // Only the seven views that received listeners are detached here; views bound only to
        // fields need nothing beyond the nulling above.
        this.playAllThumbView.setOnClickListener(null);
        this.playAllThumbView = null;
        this.refreshView.setOnClickListener(null);
        this.refreshView = null;
        this.moreArtistView.setOnClickListener(null);
        this.moreArtistView = null;
        this.chartsView.setOnClickListener(null);
        this.chartsView = null;
        this.genresView.setOnClickListener(null);
        this.genresView = null;
        this.moreNewReleaseView.setOnClickListener(null);
        this.moreNewReleaseView = null;
        this.playAllView.setOnClickListener(null);
        this.playAllView = null;
    }
}
