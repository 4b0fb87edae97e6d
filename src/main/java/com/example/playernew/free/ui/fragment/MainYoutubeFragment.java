/*
 * Builds the YouTube home tab. onCreateView inflates the layout, binds views with ButterKnife,
 * requests a native ad when online, and then fills a carousel and four lists. The daily video,
 * playlist and artist lists come from local database recommendations, chosen against timestamps
 * kept in SPHelper. The new-release list is requested through YoutubeApi, which reports back
 * through the YoutubeCallback methods here. Those callbacks first check getView() because a result
 * can arrive after onDestroyView has unbound the views. The click handlers open other activities,
 * play the daily videos, or retry the new-release load.
 */
package com.example.playernew.free.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerArtistAdapter;
import com.example.playernew.free.adapter.RecyclerPlaylistAdapter;
import com.example.playernew.free.adapter.RecyclerVideoAdapter;
import com.example.playernew.free.adapter.RecyclerVideoDailyAdapter;
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.http.YoutubeApi;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.ArtistActivity;
import com.example.playernew.free.ui.activity.ChartActivity;
import com.example.playernew.free.ui.activity.GenresActivity;
import com.example.playernew.free.ui.activity.YoutubeNewReleaseActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.CarouselViewPager;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;
import com.example.playernew.network.Ads_Management_Java;
import com.example.playernew.network.Constant;
import com.example.playernew.util.OnTouchScaleListener;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainYoutubeFragment extends Fragment implements YoutubeApi.YoutubeCallback {
    /**
     * Drawables handed to the carousel together with the banner list from YoutubeDataHelper.
     */
    private final int[] IMG_RESOURCES = {R.drawable.img_carousel_2, R.drawable.img_carousel_1, R.drawable.img_carousel_3};

    @BindView(R.id.iv_options_daily_video)
    ImageView mIvDailyOptions;

    @BindView(R.id.iv_thumb_daily_video)
    ImageView mIvDailyThumb;

    @BindView(R.id.layout_first_video)
    View mLayoutFirstVideo;

    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.rv_daily_artist)
    FixedRecyclerView mRvDailyArtist;

    @BindView(R.id.rv_daily_playlist)
    FixedRecyclerView mRvDailyPlaylist;

    @BindView(R.id.rv_daily_video)
    RecyclerView mRvDailyVideo;

    @BindView(R.id.rv_new_release)
    FixedRecyclerView mRvNewRelease;

    @BindView(R.id.tv_title_daily_video)
    TextView mTvDailyTitle;

    @BindView(R.id.view_refresh)
    View mViewRefresh;

    @BindView(R.id.vp_carousel)
    CarouselViewPager mVpCarousel;
    /**
     * Created in initRecyclerDailyVideo; playAllDailyVideo reads its data, so it must exist before
     * either click target can fire.
     */
    private RecyclerVideoDailyAdapter mDailyVideoAdapter;
    /**
     * Created with no data before the network request starts; onVideoSuccessful, onFailure and
     * reloadNewRelease all change its contents or empty view.
     */
    private RecyclerVideoAdapter mNewReleaseAdapter;
    private Unbinder mUnbinder;
    /**
     * Built when the fragment is constructed, with this fragment as the callback, so it exists
     * before any view does; that is why the callbacks test getView().
     */
    private YoutubeApi mYoutubeApi = new YoutubeApi(this);

    private void initCarouselViewPager() {
        // init receives the banners, the images, the container for indicator dots and the dot
        // layout and drawables; start is called only after init.
        this.mVpCarousel.init(YoutubeDataHelper.getBannerList(getActivity()), this.IMG_RESOURCES, this.mLayoutIndicator, R.layout.layout_carousel_point, R.drawable.ic_carousel_point_selected, R.drawable.ic_carousel_point_unselected);
        this.mVpCarousel.start();
    }

    private void initRecyclerDailyArtist() {
        List<ChannelBean> channels = null;
        // Example: a stored time of 1000 and a current time of 5000 give 4000 > 0, so fresh
        // artists are recommended and the time is saved. Only a stored time at or after now reads
        // back the last saved recommendation.
        if (System.currentTimeMillis() - SPHelper.getLatestRecommendArtistsTime() > 0) {
            channels = DBHelper.recommendNewArtists(getActivity());
            SPHelper.setLatestRecommendArtistsTime();
        } else {
            channels = DBHelper.queryLatestRecommendArtists(getActivity());
        }
        // FixedRecyclerView takes its layout manager through setLinearLayoutManager; here it is a
        // 4-column grid.
        this.mRvDailyArtist.setLinearLayoutManager(new GridLayoutManager(getActivity(), 4));
        this.mRvDailyArtist.setAdapter(new RecyclerArtistAdapter(R.layout.recycler_item_artist_daily, channels));
        int px = UIUtils.dp2px(getActivity(), 3.5f);
        // The first argument, 4, matches the grid's column count; the spacing values are dp
        // converted to pixels for this screen.
        this.mRvDailyArtist.addItemDecoration(new GridDividerItemDecoration(4, RecyclerView.VERTICAL, px, 0, px, UIUtils.dp2px(getActivity(), 16), false));
    }

    private void initRecyclerDailyPlaylist() {
        List<PlaylistBean> playlistBeans = null;
        // Same choice as for artists: a stored time earlier than now produces and saves a new
        // recommendation, otherwise the saved one is read.
        if (SPHelper.getLatestRecommendPlaylistsTime() < System.currentTimeMillis()) {
            playlistBeans = DBHelper.recommendNewPlaylists(getActivity());
            SPHelper.setLatestRecommendPlaylistsTime();
        } else {
            playlistBeans = DBHelper.queryLatestRecommendPlaylists(getActivity());
        }
        this.mRvDailyPlaylist.setLinearLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.mRvDailyPlaylist.setAdapter(new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist, playlistBeans));
        int px = UIUtils.dp2px(getActivity(), 6);
        // The divider's first argument, 3, matches the 3-column grid above.
        this.mRvDailyPlaylist.addItemDecoration(new GridDividerItemDecoration(3, RecyclerView.VERTICAL, px, 0, px, UIUtils.dp2px(getActivity(), 13), false));
    }

    private void initRecyclerDailyVideo() {
        List<VideoBean> list = null;
        if (SPHelper.getLatestRecommendVideosTime() < System.currentTimeMillis()) {
            list = DBHelper.recommendNewVideos(getActivity());
            SPHelper.setLatestRecommendVideosTime();
        } else {
            list = DBHelper.queryLatestRecommendVideos(getActivity());
        }
        // Passes the first video, or null when the recommendation list is empty, so an empty list
        // never calls get(0).
        setFirstVideoInfo(list.isEmpty() ? null : list.get(0));
        // Four rows that scroll sideways.
        this.mRvDailyVideo.setLayoutManager(new GridLayoutManager(getActivity(), 4, RecyclerView.HORIZONTAL, false));
        // Kept in a field because playAllDailyVideo copies this adapter's data to build the
        // playback queue.
        this.mDailyVideoAdapter = new RecyclerVideoDailyAdapter(list);
        this.mRvDailyVideo.setAdapter(this.mDailyVideoAdapter);
        // Makes a horizontal fling settle with an item aligned to the start edge.
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(this.mRvDailyVideo);
    }

    private void initRecyclerNewRelease() {
        // A single row.
        this.mRvNewRelease.setLinearLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Starts with no items; onVideoSuccessful adds up to 10 videos when the request succeeds.
        this.mNewReleaseAdapter = new RecyclerVideoAdapter(R.layout.recycler_item_video_new_release, false);
        this.mRvNewRelease.setAdapter(this.mNewReleaseAdapter);
        // The loading layout stays until a callback swaps it for the empty-media or no-network
        // layout.
        this.mNewReleaseAdapter.setEmptyView(R.layout.layout_loading, this.mRvNewRelease);
        // One span along the horizontal axis, matching the single-row layout manager.
        this.mRvNewRelease.addItemDecoration(new GridDividerItemDecoration(1, RecyclerView.HORIZONTAL, UIUtils.dp2px(getActivity(), 16), 0, UIUtils.dp2px(getActivity(), 12), 0, true));
        // The result comes back through onVideoSuccessful or onFailure; the adapter and empty view
        // above must already be set.
        this.mYoutubeApi.loadNewReleaseData(false);
    }

    private void initViews(View parentView) {
        // A single listener instance is shared by both the charts and genres labels.
        OnTouchScaleListener onTouchScaleListener = new OnTouchScaleListener();
        parentView.findViewById(R.id.tv_charts).setOnTouchListener(onTouchScaleListener);
        parentView.findViewById(R.id.tv_genres).setOnTouchListener(onTouchScaleListener);
        final int px = UIUtils.dp2px(getActivity(), 175);
        this.mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }

    private void setFirstVideoInfo(VideoBean videoBean) {
        this.mLayoutFirstVideo.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_youtube, container, false);
        // Must run before the init methods below, since they all use bound fields; the returned
        // Unbinder is released in onDestroyView.
        this.mUnbinder = ButterKnife.bind(this, view);
        FrameLayout googleNativeAdsView = view.findViewById(R.id.googleNativeAdsView);
        // The ad is requested only when Constant.isOnline reports a connection; otherwise the
        // container is left as inflated.
        if (Constant.isOnline(getActivity())) {
            Ads_Management_Java.refreshAd(getActivity(), googleNativeAdsView, 130);
        }
        // initRecyclerDailyVideo runs before any click can reach playAllDailyVideo, and
        // initRecyclerNewRelease creates its adapter before starting the request.
        initViews(view);
        initCarouselViewPager();
        initRecyclerDailyVideo();
        initRecyclerNewRelease();
        initRecyclerDailyPlaylist();
        initRecyclerDailyArtist();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field and detaches their click listeners, so nothing may touch
        // those fields after this; the callbacks guard with getView().
        this.mUnbinder.unbind();
    }

    @Override
    public void onFailure() {
        // A result that arrives after the view is gone finds no views to fill.
        if (getView() == null) return;
        // Shows the refresh target; tapping it calls reloadNewRelease, which hides it again.
        this.mViewRefresh.setVisibility(View.VISIBLE);
        this.mNewReleaseAdapter.setEmptyView(R.layout.layout_no_network_tap, this.mRvNewRelease);
    }

    @OnClick({R.id.tv_more_artist})
    public void openArtist() {
        startActivity(new Intent(getActivity(), ArtistActivity.class));
    }

    @OnClick({R.id.tv_charts})
    public void openCharts() {
        startActivity(new Intent(getActivity(), ChartActivity.class));
    }

    @OnClick({R.id.tv_genres})
    public void openGenres() {
        startActivity(new Intent(getActivity(), GenresActivity.class));
    }

    @OnClick({R.id.tv_more_new_release})
    public void openNewRelease() {
        startActivity(new Intent(getActivity(), YoutubeNewReleaseActivity.class));
    }

    @OnClick({R.id.iv_daily_play_all, R.id.iv_thumb_daily_video})
    public void playAllDailyVideo() {
        // Copies the adapter's list so the queue handed to YoutubeService is separate from the
        // adapter's own list object.
        List<VideoBean> mediaBeans = new ArrayList<>(this.mDailyVideoAdapter.getData());
        if (!mediaBeans.isEmpty()) {
            // Playback starts at index 0, the first daily video.
            YoutubeService.showVideos(getActivity(), mediaBeans, 0);
        } else {
            Toast.makeText(getActivity(), R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.view_refresh})
    public void reloadNewRelease() {
        // Undoes what onFailure showed: it hides the refresh target and restores the loading view
        // before requesting the data again.
        this.mViewRefresh.setVisibility(View.GONE);
        this.mNewReleaseAdapter.setEmptyView(R.layout.layout_loading, this.mRvNewRelease);
        this.mYoutubeApi.loadNewReleaseData(false);
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> list) {
        if (getView() == null) return;
        // Set before any data is added, so an empty result leaves the empty-media layout showing
        // in place of the loading one.
        this.mNewReleaseAdapter.setEmptyView(R.layout.layout_empty_media, this.mRvNewRelease);
        if (!list.isEmpty()) {
            // At most 10 items are added: a 25-item result adds indices 0 to 9, while a 4-item
            // result adds all 4.
            this.mNewReleaseAdapter.addData(list.subList(0, Math.min(list.size(), 10)));
            // The sort works on a copy, so the order shown in the new-release row is unchanged;
            // the carousel gets the first item under VideoBean's natural ordering.
            List<VideoBean> videoBeans = new ArrayList(list);
            Collections.sort(videoBeans);
            this.mVpCarousel.setRecommendedVideo(videoBeans.get(0));
        }
    }

    /**
     * These callbacks take no action; this screen reacts only to video results and failures.
     */
    @Override
    public void onChannelSuccessful(List<ChannelBean> list) {
    }

    @Override
    public void onPlaylistSuccessful(List<PlaylistBean> list) {
    }

    @Override
    public void onSearchTipSuccessful(List<String> list) {
    }
}
