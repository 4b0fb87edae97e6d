/*
 * Shows one genre's detail page: a collapsing header with the genre's large and blurred images, a
 * grid of up to six playlists, and a five-row sideways strip of hot videos from the genre's first
 * playlist. init resolves the genre from the intent or saved state and finishes the activity if
 * the genre has no playlists; only then do the setup steps run, each of which reads mGenresBean.
 * onVideoSuccessful and onFailure switch the strip's empty view between the loading, empty and
 * no-network layouts, and the refresh view retries the request.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerPlaylistAdapter;
import com.example.playernew.free.adapter.RecyclerVideoAdapter;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.base.BaseCoordinatorActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.MyFloatingButton;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;
import com.example.playernew.network.AdsClassnewOne;
import com.example.playernew.network.Ads_Management_Java;
import com.example.playernew.network.Constant;
import com.example.playernew.util.QMUIStatusBarHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 歌曲分类详情
 */

public class GenresDetailActivity extends BaseCoordinatorActivity {

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.iv_theme)
    ImageView mIvTheme;
    @BindView(R.id.iv_blur)
    ImageView mIvBlur;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.layout_image)
    ViewGroup mLayoutImage;
    @BindView(R.id.btn_shuffle)
    MyFloatingButton mBtnShuffle;
    @BindView(R.id.rv_playlist)
    FixedRecyclerView mRvPlaylist;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
    @BindView(R.id.view_refresh)
    View mViewRefresh;

    /**
     * Genre picked by mGenresIndex from YoutubeDataHelper's genre list; set in initData and read
     * by every later setup step.
     */
    private GenresBean mGenresBean;
    private int mGenresIndex;
    private RecyclerVideoAdapter mHotVideoAdapter;

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_genres_detail;
    }

    /**
     * Returns false when the genre has no playlists, which makes init finish the activity. A fresh
     * start reads the index from the intent (0 if absent); a recreated activity reads it from the
     * saved bundle.
     */
    private boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            try {
                mGenresIndex = getIntent().getIntExtra("GENRES_INDEX", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            mGenresIndex = savedInstanceState.getInt("GENRES_INDEX");
        }
        List<GenresBean> genresBeanList = YoutubeDataHelper.getGenresList(this);
        mGenresBean = genresBeanList.get(mGenresIndex);
        return !mGenresBean.genresList.isEmpty();
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The toolbar's layout params are changed in place to use the status bar height as the top
        // margin, which pushes the toolbar below the status bar.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        lp.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this);
    }

    private void initAppbarLayout() {
        final int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        final int toolbarHeight = UIUtils.getActionBarHeight(this);
        // The header can shrink no further than the status bar plus the toolbar, and the range in
        // the listener is measured against this height.
        mCollapsingLayout.setMinimumHeight(statusbarHeight + toolbarHeight);
        mCollapsingLayout.setTitle(mGenresBean.title);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to -range when collapsed, so percent runs
                // from 1 down to 0. Example: height 600, status bar 24 and toolbar 56 give range
                // 520; an offset of -364 gives percent 0.3.
                int range = appBarLayout.getHeight() - (statusbarHeight + toolbarHeight);
                double percent = (verticalOffset / (float) range) + 1;
                //shuffle button
                if (percent >= 0.3) {
                    mBtnShuffle.expand();
                } else {
                    mBtnShuffle.collapse();
                }
                // Below 0.05 (an offset below -494 for a range of 520), the header counts as
                // collapsed: the images are hidden and the status bar text turns black. Above it,
                // both are restored.
                if (percent < 0.05) {
                    //appbar is collapsed
                    mLayoutImage.setAlpha(0);
                    mIvBlur.setAlpha(0f);
                    mToolbar.setNavigationIcon(R.drawable.ic_back);
                    mMustStatusBarBlackText = true;
                    setStatusBarBlackText(true);
                } else {
                    mLayoutImage.setAlpha(1);
                    mIvBlur.setAlpha(1f);
                    mToolbar.setNavigationIcon(R.drawable.ic_back);
                    mMustStatusBarBlackText = false;
                    setStatusBarBlackText(false);
                }
            }
        });
    }

    private void initThumbnail() {
        String id = mGenresBean.id;
        // Drawable names are built from the genre id, so id x gives img_genres_large_x;
        // getIdentifier returns 0 when no drawable has that name.
        mIvTheme.setImageResource(getResources().getIdentifier("img_genres_large_" + id, "drawable", getPackageName()));
        mIvBlur.setImageResource(getResources().getIdentifier("img_genres_blur_" + id, "drawable", getPackageName()));
    }

    private void initRecyclerHotPlaylist() {
        //skip the first two playlists, show at most six
        List<PlaylistBean> playlistBeanList = mGenresBean.genresList.subList(2, Math.min(mGenresBean.genresList.size(), 8));
        mRvPlaylist.setLinearLayoutManager(new GridLayoutManager(this, 3));
        final RecyclerPlaylistAdapter playlistAdapter = new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist, playlistBeanList);
        mRvPlaylist.setAdapter(playlistAdapter);

        int space = UIUtils.dp2px(this, 5.5f);
        int topSpace = UIUtils.dp2px(this, 16f);
        GridDividerItemDecoration dividerItemDecoration = new GridDividerItemDecoration(3, RecyclerView.VERTICAL, space, 0, space, topSpace, true);
        mRvPlaylist.addItemDecoration(dividerItemDecoration);
    }

    private void initRecyclerHotVideo() {
        // Five rows that scroll sideways, so the at most 20 videos kept by onVideoSuccessful fill
        // four columns.
        mRvVideo.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.HORIZONTAL, false));
        mHotVideoAdapter = new RecyclerVideoAdapter(R.layout.recycler_item_video_genres_hot, false);
        mRvVideo.setAdapter(mHotVideoAdapter);

        // The loading layout shows until a result arrives; onVideoSuccessful and onFailure replace
        // it.
        mHotVideoAdapter.setEmptyView(R.layout.layout_loading, mRvVideo);
        final SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mRvVideo);


        loadVideoData();
    }

    private void loadVideoData() {
        PlaylistBean hotPlaylistBean = mGenresBean.genresList.get(0);
        mYoutubeApi.loadPlaylistData(hotPlaylistBean.id, false);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (!initData(savedInstanceState)) {
            finish();
            return;
        }
        initToolbar();
        initAppbarLayout();
        initThumbnail();
        initRecyclerHotPlaylist();
        initRecyclerHotVideo();

        FrameLayout googleNative = findViewById(R.id.googleNativeAdsView);
        if (Constant.isOnline(getApplicationContext())) {
            Ads_Management_Java.refreshAd(this, googleNative, 130);
        }
    }

    @OnClick(R.id.btn_shuffle)
    public void shufflePlay() {
        // Copies the adapter's list so that shuffling does not reorder what the strip shows;
        // playback starts at index 0 of the shuffled copy.
        ArrayList<VideoBean> videoList = new ArrayList<>(mHotVideoAdapter.getData());
        if (!videoList.isEmpty()) {
            Collections.shuffle(videoList);
            YoutubeService.showVideos(this, videoList, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tv_more_playlist)
    public void moreHotPlaylist() {
        Intent intent = new Intent(this, GenresHotPlaylistActivity.class);
        // Only the index is passed; GenresHotPlaylistActivity looks the genre up again in the same
        // helper list.
        intent.putExtra("GENRES_INDEX", mGenresIndex);
        startActivity(intent);
    }

    @OnClick(R.id.tv_more_video)
    public void moreHotVideo() {
        PlaylistBean playlistBean = mGenresBean.genresList.get(0);
        // Writes the title onto the bean taken from the genre's list before sending it, so the
        // title Rock becomes Rock followed by the hot_100 string.
        playlistBean.title = mGenresBean.title + " " + getString(R.string.hot_100);
        Intent intent = new Intent(this, YoutubePlaylistActivity.class);
        intent.putExtra("PLAYLIST_BEAN", playlistBean);
        startActivity(intent);
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> videoBeanList) {
        super.onVideoSuccessful(videoBeanList);

        // Once data arrives, the retry view is hidden and the empty view becomes the empty-media
        // layout, so an empty result no longer shows loading.
        mViewRefresh.setVisibility(View.GONE);
        mHotVideoAdapter.setEmptyView(R.layout.layout_empty_media, mRvVideo);

        if (!videoBeanList.isEmpty()) {
            // Keeps at most 20 videos: a list of 50 adds items 0 to 19, and a list of 8 adds all
            // eight.
            mHotVideoAdapter.addData(videoBeanList.subList(0, Math.min(videoBeanList.size(), 20)));
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        // Shows the retry view and a no-network empty view; tapping the retry view calls
        // reloadVideoData.
        mViewRefresh.setVisibility(View.VISIBLE);
        mHotVideoAdapter.setEmptyView(R.layout.layout_no_network_tap_with_padding, mRvVideo);
    }

    @OnClick(R.id.view_refresh)
    public void reloadVideoData() {
        // Undoes the state onFailure set before requesting again, so the strip shows loading while
        // the request runs.
        mViewRefresh.setVisibility(View.GONE);
        mHotVideoAdapter.setEmptyView(R.layout.layout_loading, mRvVideo);
        loadVideoData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initData reads, so a recreated activity reopens the same
        // genre.
        outState.putInt("GENRES_INDEX", mGenresIndex);
    }
}
