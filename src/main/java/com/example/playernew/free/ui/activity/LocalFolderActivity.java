/*
 * Shows one folder's songs under a collapsing header and keeps the list in sync with event-bus
 * messages. init reads the folder name and online flag from the intent or saved state, loads the
 * folder through DBHelper, then sets up the app bar, the list and the header. That order matters
 * because the list and header both read mFolderBean. Three main-thread subscribers filter messages
 * by their msg string to refresh the header, toggle a song in this folder, or reload the whole
 * folder. Shuffle and sort act on the folder's songs and show a toast instead when it is empty.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerLocalSongAdapter;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.glide.BlurTransformation;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.network.AdsClassnewOne;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalFolderActivity extends BaseSlidingPlayerActivity {

    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;

    @BindView(R.id.collapsing_layout)
    protected CollapsingToolbarLayout mCollapsingLayout;

    @BindView(R.id.iv_back)
    protected ImageView mIvBack;

    @BindView(R.id.iv_blur)
    protected ImageView mIvBlur;

    @BindView(R.id.iv_thumb)
    protected ImageView mIvThumb;

    @BindView(R.id.rv_media)
    protected RecyclerView mRvSong;

    @BindView(R.id.tv_count)
    protected TextView mTvCount;

    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    /**
     * Set once in initData and replaced only by updateFolder; every other method reads it, so it
     * must be loaded before the views are set up.
     */
    private FolderBean mFolderBean;
    private RecyclerLocalSongAdapter mSongAdapter;

    private void initAppbarLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 1 when fully expanded, approaching 0 as the header collapses
                double alpha = 1 + (float) verticalOffset / mCollapsingLayout.getHeight();
                // Status bar text turns black only when under a tenth of the header remains: with
                // a height of 300, an offset of -285 gives alpha 0.05 and black text, while -150
                // gives 0.5 and light text.
                setStatusBarBlackText(alpha < 0.10);
                // The back icon switches at a quarter rather than a tenth, so between alpha 0.10
                // and 0.25 the icon is already black while the status bar text is not.
                mIvBack.setColorFilter(alpha >= 0.25 ? Color.WHITE :
                        Color.BLACK);
            }
        });
    }

    private void initRecyclerView() {
        mRvSong.setLayoutManager(new
                LinearLayoutManager(this));
        // The adapter is built over the loaded folder's song list, which is why initData has to
        // run first.
        mSongAdapter = new RecyclerLocalSongAdapter(R.layout
                .recycler_item_media_folder_item, mFolderBean.songList);
        mRvSong.setAdapter(mSongAdapter);
        // The adapter shows this layout when its list has no items.
        mSongAdapter.setEmptyView(R.layout.layout_empty_media, mRvSong);
    }

    /**
     * Redraws the header from mFolderBean only, without querying the database, so callers that
     * change the songs call it afterwards.
     */
    private void showPlaylistData() {
        mTvTitle.setText(mFolderBean.name);
        List<LocalSongBean> songs = mFolderBean.songList;
        if (!songs.isEmpty()) {
            // The first song supplies both the sharp thumbnail and the blurred background.
            LocalSongBean song = songs.get(0);
            Glide.with(this).load(song.getThumbUri())
                    .placeholder(R.drawable.ic_default_thumb_song).into(mIvThumb);
            Glide.with(this).load(song.getThumbUri())
                    .transform(new BlurTransformation(this))
                    .into(mIvBlur);
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.setText(String.valueOf(songs.size()));
        } else {
            // An empty folder clears both images and hides the count, so a previous folder's
            // artwork or number is not left showing.
            mIvThumb.setImageBitmap(null);
            mIvBlur.setImageBitmap(null);
            mTvCount.setVisibility(View.GONE);
            mTvCount.setText("0");
        }
    }

    @Override
    public int contentLayoutResId() {
        // Besides returning the layout id, each call switches the window to full screen and
        // triggers the ad display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_media_folder;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(MsgBean msgBean) {
        // Only delete messages matter here; the header is redrawn from the current bean rather
        // than re-queried.
        if (msgBean.msg.equals("deleteSongFile")) {
            showPlaylistData();
        }
    }

    /**
     * The same method serves as the back icon's click handler.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Data must load before the app bar, list and header are set up, since they all read
        // mFolderBean.
        initData(savedInstanceState);
        initAppbarLayout();
        initRecyclerView();
        showPlaylistData();
    }

    public void initData(Bundle savedInstanceState) {
        String folderName;
        boolean isFolderOnline;
        // A fresh launch reads the intent extras; a recreated activity reads the values stored by
        // onSaveInstanceState under the same keys, and the online flag defaults to false in both
        // cases.
        if (savedInstanceState == null) {
            folderName = getIntent().getStringExtra("FOLDER_NAME");
            isFolderOnline = getIntent().getBooleanExtra("IS_FOLDER_ONLINE", false);
        } else {
            folderName = savedInstanceState.getString("FOLDER_NAME");
            isFolderOnline = savedInstanceState.getBoolean("IS_FOLDER_ONLINE", false);
        }
        mFolderBean = DBHelper.queryFolder(this, folderName, isFolderOnline);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the name and online flag are saved, so recreation reloads the folder from the
        // database instead of restoring the bean.
        outState.putString("FOLDER_NAME", mFolderBean.name);
        outState.putBoolean("IS_FOLDER_ONLINE", mFolderBean.isOnline);
    }

    @OnClick(R.id.tv_shuffle_all)
    public void shuffleAll() {

        // Shuffling a copy leaves the folder's own list and the displayed order untouched.
        ArrayList<LocalSongBean> songs = new ArrayList<>(mFolderBean.songList);
        if (!songs.isEmpty()) {
            Collections.shuffle(songs);
            // Playback starts at index 0 of the shuffled copy, which is a random song from the
            // folder.
            MusicService.showSongs(this, songs, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_sort)
    public void sort() {
        if (!mFolderBean.songList.isEmpty()) {
            // The sort screen receives the same two keys that this activity reads in initData.
            Intent intent = new Intent(this, LocalSortFolderItemActivity.class);
            intent.putExtra("FOLDER_NAME", mFolderBean.name);
            intent.putExtra("IS_FOLDER_ONLINE", mFolderBean.isOnline);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.nothing_to_sort, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteSong(MsgBean msgBean) {
        if (msgBean.msg.equals("updateFavoriteSongInFolder")) {
            // The event payload is an Object[] with the folder changed, then the song.
            LocalSongBean song = (LocalSongBean) ((Object[]) msgBean.obj)[1];
            // For this folder, the event toggles membership: an absent song is inserted at the
            // top, a present one is removed. Events for other folders only refresh the song's
            // favorite mark.
            if (mFolderBean.equals(((Object[]) msgBean.obj)[0])) {
                // indexOf relies on the song's equals to find a matching entry; -1 means the song
                // is not in the list yet.
                int index = mSongAdapter.getData().indexOf(song);
                if (index == -1) {
                    mSongAdapter.addData(0, song);
                } else {
                    mSongAdapter.remove(index);
                }
                // Adding or removing a song changes the count and possibly the first song, so the
                // header is redrawn.
                showPlaylistData();
            } else {
                // The song stays in or out of this list unchanged; only its favorite mark is
                // refreshed.
                mSongAdapter.updateFavoriteState(song);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFolder(MsgBean msgBean) {
        // Only a reload message for this exact folder applies. The folder is re-queried by name
        // and online flag, the adapter's data is replaced, and the header is redrawn.
        if (msgBean.msg.equals("updateFolder") && mFolderBean.equals(msgBean.obj)) {
            mFolderBean = DBHelper.queryFolder(this, mFolderBean.name, mFolderBean.isOnline);
            mSongAdapter.setNewData(mFolderBean.songList);
            showPlaylistData();
        }
    }
}
