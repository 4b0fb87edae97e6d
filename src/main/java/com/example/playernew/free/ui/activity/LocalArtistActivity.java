/*
 * Shows one local artist: a collapsing header with the name, album and song counts, the artist
 * image and a blurred copy, then a horizontal strip of albums and a vertical song list. The artist
 * id comes from the intent or saved state, and ArtistLoader resolves it into mArtistBean. Every
 * view and list step reads that bean, so initData runs first. The header layout is moved into the
 * song list, so it scrolls with the songs. A "deleteSongFile" event reloads the artist, redraws
 * the header and replaces the album strip's data.
 */
package com.example.playernew.free.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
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
import com.example.playernew.free.adapter.RecyclerLocalAlbumAdapter;
import com.example.playernew.free.adapter.RecyclerLocalSongAdapter;
import com.example.playernew.free.bean.LocalArtistBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.glide.BlurTransformation;
import com.example.playernew.free.model.loader.ArtistLoader;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.recyclerview.FixLinearLayoutManager;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;
import com.example.playernew.network.AdsClassnewOne;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalArtistActivity extends BaseSlidingPlayerActivity {
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout mCollapsingLayout;

    @BindView(R.id.iv_blur)
    ImageView mIvBlur;
    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;
    @BindView(R.id.layout_detail)
    ViewGroup mLayoutDetail;
    @BindView(R.id.layout_header)
    ViewGroup mLayoutHeader;
    @BindView(R.id.rv_album)
    RecyclerView mRvAlbum;
    @BindView(R.id.rv_song)
    RecyclerView mRvSong;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    private RecyclerLocalAlbumAdapter mAlbumAdapter;
    private LocalArtistBean mArtistBean;
    private RecyclerLocalSongAdapter mSongAdapter;

    private void initAppbarLayout() {
        // Raises the collapsed height by 25dp. The alpha formula below divides by the full height
        // minus this larger minimum.
        mCollapsingLayout.setMinimumHeight(mCollapsingLayout.getMinimumHeight() + UIUtils.dp2px(this, 25));
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 (fully expanded) gives alpha 1 and a hidden toolbar title. Full
                // collapse gives 0 and an opaque title. Example: with a range of 400, an offset of
                // -100 gives 0.75, which is above the 0.2 cut-off, so the title stays hidden.
                float alpha = (float) verticalOffset / (mAppBarLayout.getHeight() - mCollapsingLayout.getMinimumHeight()) + 1;
                mLayoutDetail.setAlpha(alpha);
                if (alpha > 0.2f) {
                    mTvToolbarTitle.setAlpha(0f);
                } else {
                    mTvToolbarTitle.setAlpha(1 - alpha);
                }
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        String artistId = null;
        // A fresh start or a reload from deleteSong reads the intent. A recreated activity reads
        // the id it saved.
        if (savedInstanceState == null) {
            artistId = getIntent().getStringExtra("LOCAL_ARTIST_ID");
        } else {
            artistId = savedInstanceState.getString("LOCAL_ARTIST_ID");
        }

        // A null or empty id becomes "-1" before the lookup.
        if (TextUtils.isEmpty(artistId)) {
            artistId = "-1";
        }
        mArtistBean = ArtistLoader.getArtistById(this, artistId);
    }

    private void initRecyclerAlbum() {
        mRvAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAlbumAdapter = new RecyclerLocalAlbumAdapter(R.layout.recycler_item_local_album_in_artist, mArtistBean.albums);
        mRvAlbum.setAdapter(mAlbumAdapter);

        // The spacing values are given in dp and converted to pixels for the device density before
        // the decoration receives them.
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(1, RecyclerView.HORIZONTAL, UIUtils.dp2px(this, 16), 0, UIUtils.dp2px(this, 12), 0, true);
        mRvAlbum.addItemDecoration(gridDividerItemDecoration);
    }

    private void initRecyclerSong() {
        mRvSong.setLayoutManager(new FixLinearLayoutManager(this));
        mSongAdapter = new RecyclerLocalSongAdapter(R.layout.recycler_item_local_song_in_artist, mArtistBean.getSongs());
        mRvSong.setAdapter(mSongAdapter);

        ((ViewGroup) mLayoutHeader.getParent()).removeView(mLayoutHeader);
        // The line above detaches mLayoutHeader from the activity layout, because a view may have
        // only one parent and adding an attached view throws. The adapter then shows it above the
        // first song.
        mSongAdapter.addHeaderView(mLayoutHeader);
    }

    private void initViews() {
        mTvToolbarTitle.setText(mArtistBean.getName());
        mTvTitle.setText(mArtistBean.getName());
        mTvCount.setText(getString(R.string.album_count_and_song_count, mArtistBean.getAlbumCount(), mArtistBean.getSongCount()));
        // The artist bean itself is the Glide model for both images. The first shows a placeholder
        // while loading; the second is blurred for the background.
        Glide.with(this)
                .load(mArtistBean)
                .placeholder(R.drawable.ic_default_thumb_artist)
                .into(mIvThumb);

        Glide.with(this)
                .load(mArtistBean)
                .transform(new BlurTransformation(this))
                .into(mIvBlur);
    }

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_local_artist;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(MsgBean msgBean) {
        if (msgBean.msg.equals("deleteSongFile")) {
            // null makes initData read the id from the intent, not from saved state.
            initData(null);
            initViews();
            // The album strip gets the reloaded albums, and initViews above has already refreshed
            // the header text and images.
            mAlbumAdapter.replaceData(mArtistBean.albums);
        }
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initData(savedInstanceState);
        // initViews fills the header before initRecyclerSong moves it into the song list.
        initViews();
        initAppbarLayout();
        initRecyclerAlbum();
        initRecyclerSong();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated activity reload the same artist through initData.
        outState.putString("LOCAL_ARTIST_ID", mArtistBean.getId());
    }

    @OnClick(R.id.fab_play_all)
    public void playAll() {
        // An empty copy means nothing to play, so a toast is shown. Otherwise playback starts at
        // index 0 of the copied list.
        ArrayList songs = new ArrayList<>(mSongAdapter.getData());
        if (!songs.isEmpty()) {
            MusicService.showSongs(this, songs, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }
}
