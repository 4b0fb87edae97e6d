/*
 * Runs a search screen in which typing fetches search tips, and a submitted query clears the lists
 * and starts three loads: channels, videos and playlists. A query can come from the keyboard
 * search action, a tapped tip, the "SEARCH" launch extra or swipe-to-refresh. Each success
 * callback fills its adapter, sets its own finish flag and calls checkToShowResult. That method
 * reveals the result layout only once all three flags are set, or shows the empty state when every
 * list is empty. mIsSearching is shared by the text watcher and the tip callback, so tips typed or
 * returned during a search are ignored.
 */
package com.example.playernew.free.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerArtistSearchAdapter;
import com.example.playernew.free.adapter.RecyclerPlaylistAdapter;
import com.example.playernew.free.adapter.RecyclerSearchTipAdapter;
import com.example.playernew.free.adapter.RecyclerVideoSearchAdapter;
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.SearchStateLayout;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;
import com.example.playernew.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YoutubeSearchActivity extends BaseDarkStatusBarActivity {

    private boolean mHasShownRateDialog;

    /**
     * One flag per result section. search() resets all three to false, and the matching success
     * callback sets each back to true.
     */
    private boolean mFinishArtist;
    private boolean mFinishVideo;
    private boolean mFinishPlaylist;
    /**
     * Current query: set by search(), saved under "SEARCH" on save, and reused by swipe-to-refresh
     * and the "more" screens.
     */
    public String mSearch;
    /**
     * True from the start of search() until all three sections succeed or onFailure runs; while
     * true, tip loading and tip display are suppressed.
     */
    public boolean mIsSearching;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_search)
    ToggleImageView mIvSearch;
    @BindView(R.id.layout_artist)
    ViewGroup mLayoutArtist;
    @BindView(R.id.layout_playlist)
    ViewGroup mLayoutPlaylist;
    @BindView(R.id.layout_result)
    ViewGroup mLayoutResult;
    @BindView(R.id.layout_search_state)
    SearchStateLayout mLayoutSearchState;
    @BindView(R.id.layout_video)
    ViewGroup mLayoutVideo;
    @BindView(R.id.rv_artist)
    FixedRecyclerView mRvArtist;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.rv_search_tip)
    RecyclerView mRvTip;
    @BindView(R.id.rv_video)
    FixedRecyclerView mRvVideo;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_artist_count)
    TextView mTvArtistCount;
    @BindView(R.id.tv_more_artist)
    TextView mTvMoreArtist;
    @BindView(R.id.tv_more_video)
    TextView mTvMoreVideo;
    @BindView(R.id.tv_playlist_count)
    TextView mTvPlaylistCount;
    @BindView(R.id.tv_video_count)
    TextView mTvVideoCount;

    private RecyclerArtistSearchAdapter mArtistAdapter;
    private RecyclerPlaylistAdapter mPlaylistAdapter;
    private RecyclerVideoSearchAdapter mVideoAdapter;

    public RecyclerSearchTipAdapter mTipAdapter;

    /**
     * Acts only after the last of the three sections reports. For example, with channels and
     * videos done but playlists pending, it returns without touching the views.
     */
    private void checkToShowResult() {
        if (mFinishArtist && mFinishVideo && mFinishPlaylist) {
            mIsSearching = false;
            // After a successful search, refresh stays disabled; only onFailure enables it, so
            // pull-to-refresh works only as a retry.
            mSwipeRefresh.setEnabled(false);
            mSwipeRefresh.setRefreshing(false);
            mLayoutResult.setVisibility(View.VISIBLE);
            // The empty state is shown only when all three adapters are empty; one non-empty
            // section is enough to hide it.
            if (mArtistAdapter.getData().isEmpty() && mVideoAdapter.getData().isEmpty() && mPlaylistAdapter.getData().isEmpty()) {
                mLayoutSearchState.showEmpty();
            } else {
                mLayoutSearchState.hide();

                if (!mHasShownRateDialog) {
                    mHasShownRateDialog = true;
                }
            }
        }
    }

    /**
     * On first launch the query comes from the Intent; after recreation it comes from the saved
     * bundle. Either way, the deferred runnable in initEditSearch reruns it.
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mSearch = getIntent().getStringExtra("SEARCH");
        } else {
            mSearch = savedInstanceState.getString("SEARCH");
        }
    }

    private void initEditSearch() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other IME actions return false so the
                // default editor handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search(mEtSearch.getText().toString().trim(), false);
                        return true;
                }
                return false;
            }
        });

        // search() makes the field non-focusable while results show. The first touch makes it
        // editable again, turns the search toggle on and restores the clear icon if text exists.
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mEtSearch.isFocusable()) {
                    mEtSearch.setFocusable(true);
                    mEtSearch.setFocusableInTouchMode(true);
                    mIvSearch.setChecked(true);
                    mIvClear.setVisibility(TextUtils.isEmpty(mEtSearch.getText()) ? View.GONE : View.VISIBLE);
                }
                // Returning false lets the EditText still process the touch itself, such as
                // placing the cursor.
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears only for non-empty text in an editable field, so it stays
                // hidden while results are displayed.
                mIvClear.setVisibility(TextUtils.isEmpty(s) || !mEtSearch.isFocusable() ? View.GONE : View.VISIBLE);
                // Each keystroke outside a search empties the tip list before requesting new tips,
                // because onSearchTipSuccessful appends rather than replaces.
                if (!mIsSearching) {
                    mTipAdapter.clear();
                    mYoutubeApi.loadSearchTip(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Deferred with post so it runs after init has returned and every adapter used by search()
        // exists. setText fires the watcher while mIsSearching is still false, starting a tip
        // request that search() then cancels with cancelTipCall.
        mEtSearch.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mSearch)) {
                    mEtSearch.setText(mSearch);
                    search(mSearch, false);
                } else {
                    // With no query to run, the keyboard is opened so the user can type one.
                    UIUtils.showSoftInput(YoutubeSearchActivity.this, mEtSearch);
                }
            }
        });
    }

    private void initRecyclerArtist() {
        mRvArtist.setLinearLayoutManager(new LinearLayoutManager(this));
        mArtistAdapter = new RecyclerArtistSearchAdapter();
        mRvArtist.setAdapter(mArtistAdapter);
    }

    private void initRecyclerPlaylist() {
        // Playlists scroll horizontally, while artists and videos use vertical lists.
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mPlaylistAdapter = new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist_search);
        mRvPlaylist.setAdapter(mPlaylistAdapter);
    }

    private void initRecyclerSearchTip() {
        mRvTip.setLayoutManager(new LinearLayoutManager(this));
        mTipAdapter = new RecyclerSearchTipAdapter();
        mRvTip.setAdapter(mTipAdapter);
        // A tapped tip is copied into the box and searched at once. The tip request that setText
        // triggers is cancelled inside search().
        mTipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String search = mTipAdapter.getData().get(position);
                mEtSearch.setText(search);
                search(search, false);
            }
        });
    }

    private void initRecyclerVideo() {
        mRvVideo.setLinearLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter = new RecyclerVideoSearchAdapter();
        mRvVideo.setAdapter(mVideoAdapter);
    }

    private void initSwipeRefresh() {
        mSwipeRefresh.setEnabled(false);
        // Refresh reruns the stored query with fromSwipeRefresh true, so the loading state is not
        // drawn under the refresh spinner.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search(mSearch, true);
            }
        });
    }

    private void initViews() {
        mIvSearch.setChecked(true);
    }

    /**
     * Null or empty queries are ignored entirely. Otherwise this locks the input, drops tips and
     * old results, and starts the three section loads.
     */
    public void search(String search, boolean fromSwipeRefresh) {
        if (!TextUtils.isEmpty(search)) {
            mIsSearching = true;
            mSearch = search;

            UIUtils.closeSoftInput(this);
            // Making the field non-focusable marks the results mode. The touch listener and the
            // text watcher both check this state.
            mEtSearch.setFocusable(false);
            mEtSearch.setFocusableInTouchMode(false);
            mIvSearch.setChecked(false);
            mIvClear.setVisibility(View.GONE);

            // Pending calls are cancelled before the adapters are cleared and the new loads are
            // issued.
            mYoutubeApi.cancelCallList();
            mYoutubeApi.cancelTipCall();
            mRvTip.setVisibility(View.GONE);
            mTipAdapter.clear();
            mArtistAdapter.clear();
            mVideoAdapter.clear();
            mPlaylistAdapter.clear();

            mYoutubeApi.loadSearchChannel(mSearch);
            mYoutubeApi.loadSearchVideo(mSearch);
            mYoutubeApi.loadSearchPlaylist(mSearch);

            // Reset so checkToShowResult waits until all three sections of this query have
            // reported.
            mFinishArtist = false;
            mFinishVideo = false;
            mFinishPlaylist = false;
            mLayoutResult.setVisibility(View.GONE);

            if (!fromSwipeRefresh) {
                mLayoutSearchState.showLoading();
            }

            // Every accepted query goes into the stored history. An "updateSearchHistory" event is
            // posted so subscribers can refresh their copy.
            DBHelper.addSearchHistory(this, search);
            EventBus.getDefault().post(new MsgBean("updateSearchHistory", null));
        }
    }

    @OnClick(R.id.iv_clear)
    public void clearSearch() {
        mEtSearch.setText("");
    }

    @Override
    public int contentLayoutResId() {
        // The full-screen flag and the ad call run here, before the layout id is handed to the
        // base class.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_search_youtube;
    }

    @Override
    @OnClick(R.id.tv_cancel)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initData runs first because initEditSearch's deferred runnable reads mSearch. The
        // adapters are created in the later calls, before that runnable executes.
        initData(savedInstanceState);
        initViews();
        initSwipeRefresh();
        initEditSearch();
        initRecyclerSearchTip();
        initRecyclerArtist();
        initRecyclerVideo();
        initRecyclerPlaylist();
    }

    @OnClick(R.id.tv_more_artist)
    public void moreArtist() {
        Intent intent = new Intent(this, YoutubeSearchArtistResultActivity.class);
        intent.putExtra("SEARCH", mSearch);
        // The adapter's list is copied into a new ArrayList because the Intent extra needs an
        // ArrayList of parcelables.
        intent.putParcelableArrayListExtra("CHANNEL_LIST", new ArrayList<>(mArtistAdapter.getData()));
        startActivity(intent);
    }

    @OnClick(R.id.tv_more_video)
    public void moreVideo() {
        Intent intent = new Intent(this, YoutubeSearchVideoResultActivity.class);
        intent.putExtra("SEARCH", mSearch);
        intent.putParcelableArrayListExtra("VIDEO_LIST", new ArrayList<>(mVideoAdapter.getData()));
        startActivity(intent);
    }

    @Override
    public void onChannelSuccessful(List<ChannelBean> results) {
        super.onChannelSuccessful(results);
        mArtistAdapter.replaceData(results);
        // The count string is formatted with the number of channels returned.
        mTvArtistCount.setText(getString(R.string.artist_count, results.size()));
        mLayoutArtist.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
        // The "more" link shows only above three channels; for example, 4 results show it and 3 do
        // not.
        mTvMoreArtist.setVisibility(results.size() > 3 ? View.VISIBLE : View.GONE);
        mFinishArtist = true;
        checkToShowResult();
    }

    @Override
    public void onFailure() {
        super.onFailure();
        // Failure ends the search and enables pull-to-refresh, so onRefresh can retry the same
        // mSearch.
        mIsSearching = false;
        mSwipeRefresh.setEnabled(true);
        mSwipeRefresh.setRefreshing(false);
        mLayoutSearchState.showNoNetwork();
    }

    @Override
    public void onPlaylistSuccessful(List<PlaylistBean> results) {
        super.onPlaylistSuccessful(results);
        mPlaylistAdapter.replaceData(results);
        mTvPlaylistCount.setText(getString(R.string.playlist_count, results.size()));
        mLayoutPlaylist.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
        mFinishPlaylist = true;
        checkToShowResult();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SEARCH", mSearch);
    }

    @Override
    public void onSearchTipSuccessful(List<String> strings) {
        super.onSearchTipSuccessful(strings);
        // Tips that arrive after a search has started are dropped. Otherwise they are appended to
        // the list that onTextChanged emptied.
        if (!mIsSearching) {
            mTipAdapter.addData(strings);
            mRvTip.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onVideoSuccessful(List<VideoBean> results) {
        super.onVideoSuccessful(results);
        mVideoAdapter.replaceData(results);
        mTvVideoCount.setText(getString(R.string.video_count, results.size()));
        mLayoutVideo.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
        // The "more" link appears only above five videos; for example, 6 results show it and 5 do
        // not.
        mTvMoreVideo.setVisibility(results.size() > 5 ? View.VISIBLE : View.GONE);
        mFinishVideo = true;
        checkToShowResult();
    }
}
