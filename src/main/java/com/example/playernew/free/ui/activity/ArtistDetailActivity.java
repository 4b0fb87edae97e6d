/*
 * Shows one channel as a collapsing header (channel image, blurred copy, subscribe toggle) above a
 * horizontal row of its playlists and a paged video list. init reads the channel from saved state
 * or the intent and finishes at once if there is none. Otherwise it sets up the views and starts
 * two loads through mYoutubeApi: the playlists and the first video page. Each success callback
 * stores its result and sets a finish flag, and checkToShowResult fills the adapters only once
 * both flags are set. After that, further video results and failures count as load-more pages,
 * with flag access synchronized on mYoutubeApi.
 */
package com.example.playernew.free.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerPlaylistAdapter;
import com.example.playernew.free.adapter.RecyclerVideoAdapter;
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.glide.BlurTransformation;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.CustomLoadMoreView;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;
import com.example.playernew.network.AdsClassnewOne;
import com.example.playernew.util.QMUIStatusBarHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtistDetailActivity extends BaseSlidingPlayerActivity {
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;

    @BindView(R.id.layout_header)
    ViewGroup mLayoutHeader;
    @BindView(R.id.iv_artist)
    ImageView mIvArtist;
    @BindView(R.id.iv_blur)
    ImageView mIvBlur;
    @BindView(R.id.layout_artist)
    ViewGroup mLayoutArtist;
    @BindView(R.id.iv_subscribe)
    ToggleImageView mIvSubscribe;

    /**
     * Playlist id found for the channel; when it is empty, videos are loaded by channel id instead
     * (see loadChannelVideoData).
     */
    private String mPlaylistId;
    public ChannelBean mChannelBean;
    private List<ChannelBean> mSubscribeList;
    private List<VideoBean> mVideoList;
    private List<PlaylistBean> mPlaylistList;
    /**
     * Both flags true means the first display has happened, so later video results are appended as
     * load-more pages; a refresh resets both.
     */
    public boolean mFinishVideo;
    public boolean mFinishPlaylist;

    private RecyclerPlaylistAdapter mPlaylistAdapter;
    public RecyclerVideoAdapter mVideoAdapter;

    /**
     * Saved state takes precedence over the intent so a recreated activity shows the same channel.
     * Returns false when neither holds a channel, and mPlaylistId then stays null.
     */
    private boolean initData(Bundle savedInstanceState) {
        mChannelBean = savedInstanceState == null ? getIntent().getParcelableExtra("CHANNEL_BEAN")
                : savedInstanceState.getParcelable("CHANNEL_BEAN");
        if (mChannelBean != null) mPlaylistId = YoutubeDataHelper.getChannelPlaylistId(this, mChannelBean.channelId);
        return mChannelBean != null;
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Needs mSubscribeList loaded beforehand; the checked state relies on ChannelBean
        // equality.
        mIvSubscribe.setChecked(mSubscribeList.contains(mChannelBean));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        // The top margin equals the status bar height, so the toolbar sits below the status bar
        // area in the fullscreen window.
        layoutParams.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this);

    }

    private void initAppbarLayout() {
        // The height the collapsing layout shrinks to: status bar height plus action bar height.
        final int collapsedHeight = QMUIStatusBarHelper.getStatusbarHeight(this) + UIUtils.getActionBarHeight(this);
        mCollapsingLayout.setMinimumHeight(collapsedHeight);
        mCollapsingLayout.setTitle(mChannelBean.title);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset goes from 0 when expanded to -(height - collapsedHeight) when
                // collapsed, so alpha fades from 1 to 0. For example, height 600 and
                // collapsedHeight 200 with offset -200 give -200/400 + 1 = 0.5.
                mLayoutArtist.setAlpha((float) verticalOffset / (appBarLayout.getHeight() - collapsedHeight) + 1f);
            }
        });
    }

    private void initThumbnail() {
        Glide.with(this).load(mChannelBean.thumbUrl).into(mIvArtist);
        Glide.with(this).load(mChannelBean.thumbUrl)
                .transform(new BlurTransformation(this, 25, 6))
                .into(mIvBlur);
    }

    private void initRecyclerPlaylist() {
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPlaylistAdapter = new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist_artist);
        mRvPlaylist.setAdapter(mPlaylistAdapter);
        RecyclerView.ItemDecoration itemDecoration = new GridDividerItemDecoration(1,
                RecyclerView.HORIZONTAL, UIUtils.dp2px(this, 45), 0,
                UIUtils.dp2px(this, 26), 0, true);
        mRvPlaylist.addItemDecoration(itemDecoration);

        // The result arrives in onPlaylistSuccessful or onFailure.
        mYoutubeApi.loadChannelPlaylistData(mChannelBean.channelId);
    }

    private void initSwipeRefreshLayout() {
        // Pull-to-refresh starts disabled and is enabled only after a failure in
        // checkToShowResult.
        mSwipeRefresh.setEnabled(false);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both flags makes the next results count as a fresh first load rather
                // than load-more pages.
                mFinishPlaylist = mFinishVideo = false;
                mYoutubeApi.loadChannelPlaylistData(mChannelBean.channelId);
                loadChannelVideoData(false);
            }
        });
    }

    private void initRecyclerVideo() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter = new RecyclerVideoAdapter(R.layout.recycler_item_video_artist, true);
        mVideoAdapter.setHeaderAndEmpty(true);
        mRvVideo.setAdapter(mVideoAdapter);

        ((ViewGroup) mLayoutHeader.getParent()).removeView(mLayoutHeader);
        mVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests are ignored until the first display is done, so they cannot
                // overlap the initial loads.
                if (!mFinishPlaylist || !mFinishVideo) return;

                // No next page token means there are no more pages, so paging is ended.
                if (TextUtils.isEmpty(mYoutubeApi.getNextPageToken())) {
                    mVideoAdapter.loadMoreEnd(true);
                } else {
                    loadChannelVideoData(true);
                }
            }
        }, mRvVideo);
        mVideoAdapter.disableLoadMoreIfNotFullPage();
        mVideoAdapter.setLoadMoreView(new CustomLoadMoreView());

        // Deferred to the view's message queue; it then shows the loading layout as the empty view
        // and requests the first video page.
        mRvVideo.post(new Runnable() {
            @Override
            public void run() {
                mVideoAdapter.setEmptyView(R.layout.layout_loading, mRvVideo);
                loadChannelVideoData(false);
            }
        });
    }

    public void loadChannelVideoData(boolean isLoadMore) {
        if (TextUtils.isEmpty(mPlaylistId)) mYoutubeApi.loadChannelVideoData(mChannelBean.channelId, isLoadMore);
        else mYoutubeApi.loadPlaylistData(mPlaylistId, isLoadMore);
    }


    /**
     * When successful but one of the two loads is still pending, nothing happens yet.
     */
    private void checkToShowResult(boolean successful) {
        if (successful && mFinishVideo && mFinishPlaylist) {
            mSwipeRefresh.setEnabled(false);
            mSwipeRefresh.setRefreshing(false);

            mPlaylistAdapter.addData(mPlaylistList);
            mVideoAdapter.addData(mVideoList);
            mPlaylistList.clear();
            mVideoList.clear();
            // The empty layout replaces the loading one and appears only if no videos were added.
            mVideoAdapter.setEmptyView(R.layout.layout_empty_media, mRvVideo);

            // The header holding the playlist row is shown only when there is at least one
            // playlist or video; otherwise only the empty view remains.
            if (mPlaylistAdapter.getData().isEmpty() && mVideoAdapter.getData().isEmpty()) mVideoAdapter.removeHeaderView(mLayoutHeader);
            else mVideoAdapter.setHeaderView(mLayoutHeader);
        } else if (!successful) {
            // On a first-load failure, both lists are emptied and pull-to-refresh is enabled so
            // the user can retry from the no-network view.
            mSwipeRefresh.setEnabled(true);
            mSwipeRefresh.setRefreshing(false);
            mPlaylistAdapter.clear();
            mVideoAdapter.clear();
            mVideoAdapter.removeHeaderView(mLayoutHeader);
            mVideoAdapter.setEmptyView(R.layout.layout_no_network_pull, mRvVideo);
        }
    }


    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdsClassnewOne.ShowADS(ArtistDetailActivity.this);

        return R.layout.activity_artist_detail;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // Without a channel nothing can load, so the activity closes before any view is set up.
        if (!initData(savedInstanceState)) {
            finish();
            return;
        }

        mSubscribeList = DBHelper.queryChannels(this);

        // The order matters: initToolbar reads mSubscribeList, and the video load posted by
        // initRecyclerVideo may finish before or after the playlist load. The finish flags handle
        // either order.
        initToolbar();
        initAppbarLayout();
        initThumbnail();
        initSwipeRefreshLayout();
        initRecyclerPlaylist();
        initRecyclerVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mRvVideo.setAdapter(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so initData can restore the channel when the activity is recreated.
        outState.putParcelable("CHANNEL_BEAN", mChannelBean);
    }


    @Override
    public void onVideoSuccessful(List<VideoBean> videoBeans) {
        super.onVideoSuccessful(videoBeans);
        // Locking on mYoutubeApi keeps the flag checks and updates in the three callbacks from
        // interleaving.
        synchronized (mYoutubeApi) {
            // Once the first display is done, a video result is a load-more page and is appended
            // straight to the adapter.
            if (mFinishPlaylist && mFinishVideo) {
                mVideoAdapter.loadMoreComplete();
                mVideoAdapter.addData(videoBeans);
                return;
            }

            // Held until the playlist load also finishes; checkToShowResult then moves it into the
            // adapter.
            mVideoList = videoBeans;
            mFinishVideo = true;
            checkToShowResult(true);
        }
    }

    @Override
    public void onPlaylistSuccessful(List<PlaylistBean> playlistBeans) {
        super.onPlaylistSuccessful(playlistBeans);
        synchronized (mYoutubeApi) {
            mPlaylistList = playlistBeans;
            mFinishPlaylist = true;
            checkToShowResult(true);
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        synchronized (mYoutubeApi) {
            // A failure after the first display marks only the load-more page as failed and keeps
            // what is shown; a failure of the first loads clears both lists.
            if (mFinishVideo && mFinishPlaylist) {
                mVideoAdapter.loadMoreFail();
                return;
            }
            checkToShowResult(false);
        }
    }

    @OnClick(R.id.iv_subscribe)
    public void toggleSubscribe() {
        // Subscription state relies on ChannelBean equality; new subscriptions are placed at the
        // front of the list.
        if (mSubscribeList.contains(mChannelBean)) {
            mSubscribeList.remove(mChannelBean);
            mIvSubscribe.setChecked(false);
            Toast.makeText(this, R.string.unsubscribe, Toast.LENGTH_SHORT).show();
        } else {
            mSubscribeList.add(0, mChannelBean);
            mIvSubscribe.setChecked(true);
            Toast.makeText(this, R.string.subscribe_successfully, Toast.LENGTH_SHORT).show();


            List<PlaylistBean> playlistBeans = mPlaylistAdapter.getData();
            // Queues at most the first 10 loaded playlists: with 3 loaded it takes subList(0, 3),
            // and with 25 it takes subList(0, 10).
            DBHelper.addNewPlaylistsToWaiting(this, playlistBeans.subList(0, Math.min(playlistBeans.size(), 10)));
        }


        // The full list is written back in both branches.
        DBHelper.updateChannels(this, mSubscribeList);

        // Subscribers to "updateChannel" receive the new subscription count.
        EventBus.getDefault().post(new MsgBean("updateChannel", mSubscribeList.size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteVideo(MsgBean msgBean) {
        // Only messages with this key are handled, and their payload is cast to VideoBean.
        if (msgBean.msg.equals("updateFavoriteVideoInActivity"))
            mVideoAdapter.updateFavoriteState((VideoBean) msgBean.obj);
    }
}
