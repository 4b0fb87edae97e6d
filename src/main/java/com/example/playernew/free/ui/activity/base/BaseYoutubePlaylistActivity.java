/*
 * Hosts a scrolling YouTube playlist screen whose header, play-all button and tinted icons react
 * to how far the app bar is collapsed. On init, the subclass first prepares its data, then the
 * header, the swipe refresh and the list are set up. The first page is requested once the list has
 * been laid out. Each page then arrives through onVideoSuccessful, or through onFailure on error.
 * Further pages are requested through the load-more callback until no next-page token remains.
 * Subclasses supply loadData to fetch a page and showPlaylistData to fill the header.
 */
package com.example.playernew.free.ui.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerVideoAdapter;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.glide.BlurTransformation;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.view.CustomLoadMoreView;
import com.example.playernew.free.view.imageview.MyFab;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.network.AdsClassnewOne;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses only decide how pages are fetched and how header data is shown; paging, empty and
 * error states, and header images are handled here.
 */
public abstract class BaseYoutubePlaylistActivity extends BaseCoordinatorActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    protected CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.fab_play_all)
    protected MyFab mFabPlayAll;
    @BindView(R.id.iv_back)
    protected ImageView mIvBack;
    @BindView(R.id.iv_blur)
    protected ImageView mIvBlur;
    @BindView(R.id.iv_subscribe)
    protected ToggleImageView mIvSubscribe;
    @BindView(R.id.iv_thumb)
    protected ImageView mIvThumb;
    @BindView(R.id.rv_youtube_playlist)
    protected RecyclerView mRvVideo;
    @BindView(R.id.swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    /**
     * Holds every video loaded so far across pages; its data list being empty is the test for
     * whether the first page has arrived yet.
     */
    protected RecyclerVideoAdapter mVideoAdapter;

    private void initAppbarLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The app bar offset is 0 when fully expanded and falls to minus the collapsing
                // height when collapsed, so percent runs from 1 to 0. For example, a height of 400
                // and an offset of -300 give 0.25: the button collapses, the icons stay white and
                // the status bar text is not black.
                double percent = 1f + (float) verticalOffset / (float) mCollapsingLayout.getHeight();

                if (percent >= 0.45) {
                    mFabPlayAll.expand();
                } else {
                    mFabPlayAll.collapse();
                }

                // The flag is stored as well as applied, so that the value chosen here is kept on
                // the activity.
                boolean useBlackStatusBarText = percent < 0.1;
                mMustStatusBarBlackText = useBlackStatusBarText;
                setStatusBarBlackText(useBlackStatusBarText);
                // Below a quarter expanded, the icons turn black so they stay visible against the
                // collapsed bar.
                int tintColor = percent >= 0.25 ? Color.WHITE : Color.BLACK;
                mIvBack.setColorFilter(tintColor);
                mIvSubscribe.setColorFilter(tintColor);
            }
        });
    }

    private void initRecyclerView() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter = new RecyclerVideoAdapter(R.layout.recycler_item_media_playlist_item, true);
        mRvVideo.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnLoadMoreListener(this, mRvVideo);
        // Turns paging off when the first page does not fill the screen, so a short list does not
        // trigger an endless load-more.
        mVideoAdapter.disableLoadMoreIfNotFullPage();
        mVideoAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Posting defers the loading placeholder and the first request until the list view is
        // attached and laid out; loadData(false) asks for page one.
        mRvVideo.post(new Runnable() {
            @Override
            public void run() {
                mVideoAdapter.setEmptyView(R.layout.layout_loading, mRvVideo);
                loadData(false);
            }
        });
    }

    private void initSwipeRefreshLayout() {
        // Stays disabled until a first-page failure enables it as a way to retry.
        mSwipeRefresh.setEnabled(false);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        // Besides returning the layout, it sets the window to full screen and calls the ads helper
        // every time it is invoked.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_media_playlist;
    }

    /**
     * Also bound as the back icon's click handler, so tapping the icon closes the screen.
     */
    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initData runs first so subclasses have their data before the list posts its first
        // loadData call.
        initData(savedInstanceState);  // 初始化数据
        initAppbarLayout();
        initSwipeRefreshLayout();
        initRecyclerView();
        showPlaylistData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter lets the list release its item views when the screen goes away.
        mRvVideo.setAdapter(null);
    }

    @Override
    public void onFailure() {
        super.onFailure();

        // With nothing loaded, the whole list shows a no-network view and pull-to-refresh is
        // enabled to retry page one. Otherwise only the load-more footer shows a failure.
        if (mVideoAdapter.getData().isEmpty()) {
            mSwipeRefresh.setEnabled(true);
            mSwipeRefresh.setRefreshing(false);
            mVideoAdapter.setEmptyView(R.layout.layout_no_network_pull, mRvVideo);
        } else {
            mVideoAdapter.loadMoreFail();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        String nextPageToken = mYoutubeApi.getNextPageToken();

        // An empty or null token means the last page was reached; passing true to loadMoreEnd
        // hides the end footer.
        if(TextUtils.isEmpty(nextPageToken)) {
            mVideoAdapter.loadMoreEnd(true);
        } else {
            loadData(true);
        }
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> videoList) {
        super.onVideoSuccessful(videoList);
        mSwipeRefresh.setEnabled(false);
        mSwipeRefresh.setRefreshing(false);
        // The empty-media view replaces the loading placeholder but only shows when the adapter
        // still has no data. An empty page therefore ends in that view.
        mVideoAdapter.setEmptyView(R.layout.layout_empty_media, mRvVideo);
        mVideoAdapter.loadMoreComplete();

        if(!videoList.isEmpty()) {
            // Header images are set only from the first page's first video. The destroyed check
            // keeps Glide from being called with a finished activity, which it rejects.
            if (mVideoAdapter.getData().isEmpty() && !isDestroyed()) {
                VideoBean first = videoList.get(0);
                Glide.with(this)
                        .load(first.thumbUrl)
                        .into(mIvThumb);
                Glide.with(this)
                        .load(first.thumbUrl)
                        .transform(new BlurTransformation(this))
                        .into(mIvBlur);
            }
            mVideoAdapter.addData(videoList);
        }
    }

    @OnClick(R.id.fab_play_all)
    public void playAll() {
        // Hands over a new list holding the current entries and starts playback at index 0.
        ArrayList<VideoBean> videoBeanList = new ArrayList<>(mVideoAdapter.getData());

        if (!videoBeanList.isEmpty()) {
            YoutubeService.showVideos(this, videoBeanList, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteVideo(MsgBean msgBean) {
        // Only the favorite-update message is handled; its payload is cast to VideoBean.
        if (msgBean.msg.equals("updateFavoriteVideoInActivity")) {
            mVideoAdapter.updateFavoriteState((VideoBean)msgBean.obj);
        }
    }

    // 初始化数据
    public void initData(Bundle savedInstanceState) {
    }
    /**
     * A value of false requests the first page, and true requests the next page after those
     * already shown.
     */
    public abstract void loadData(boolean isLoadMore);
    public abstract void showPlaylistData();
}
