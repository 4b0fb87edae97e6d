/*
 * Shows one local album: a collapsing header with the title, artist, song count, cover and a
 * blurred copy of the cover, above the album's song list. The album id comes from the launching
 * intent, or from saved state after recreation. AlbumLoader resolves it into mAlbumBean, which
 * every later step reads, so initData must run first. A "deleteSongFile" event reloads the album
 * and redraws the header. Play-all hands a copy of the listed songs to MusicService, starting at
 * the first one.
 */
package com.example.playernew.free.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerLocalSongAdapter;
import com.example.playernew.free.bean.LocalAlbumBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.glide.BlurTransformation;
import com.example.playernew.free.model.loader.AlbumLoader;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.recyclerview.FixLinearLayoutManager;
import com.example.playernew.network.AdsClassnewOne;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalAlbumActivity extends BaseSlidingPlayerActivity {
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
    @BindView(R.id.rv_song)
    RecyclerView mRvSong;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;


    private LocalAlbumBean mAlbumBean;
    private RecyclerLocalSongAdapter mSongAdapter;

    private void initAppbarLayout() {
        // Adds 25dp to the collapsed height before the listener uses it, so the scroll range below
        // is measured against this larger minimum.
        mCollapsingLayout.setMinimumHeight(mCollapsingLayout.getMinimumHeight() + UIUtils.dp2px(this, 25));
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded down to minus the scroll range, so
                // alpha falls from 1 to 0. Example: height 600, minimum 200 and offset -320 give
                // -320/400 + 1 = 0.2. That is not above 0.2, so the details fade to 0.2 and the
                // toolbar title shows at 0.8.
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
        String albumId = null;
        // A null bundle means a fresh start or a reload from deleteSong, so the id comes from the
        // intent. Otherwise the id stored by onSaveInstanceState is used.
        if (savedInstanceState == null) {
            albumId = getIntent().getStringExtra("LOCAL_ALBUM_ID");
        } else {
            albumId = savedInstanceState.getString("LOCAL_ALBUM_ID");
        }
        // A missing or empty id is replaced by "-1", so the loader always receives a non-empty
        // string.
        if (TextUtils.isEmpty(albumId)) {
            albumId = "-1";
        }

        mAlbumBean = AlbumLoader.getAlbumById(this, albumId);
    }

    private void initRecyclerView() {
        mRvSong.setLayoutManager(new FixLinearLayoutManager(this));
        mSongAdapter = new RecyclerLocalSongAdapter(R.layout.recycler_item_local_song_in_album, mAlbumBean.songs);
        mRvSong.setAdapter(mSongAdapter);
    }

    private void initViews() {
        mTvToolbarTitle.setText(mAlbumBean.getTitle());
        mTvTitle.setText(mAlbumBean.getTitle());
        mTvArtist.setText(mAlbumBean.getArtistName());
        mTvCount.setText(getString(R.string.song_count, mAlbumBean.getSongCount()));

        // The same URI feeds the sharp thumbnail, which shows a placeholder while loading, and the
        // blurred background.
        Uri uri = mAlbumBean.safeGetFirstSong().getThumbUri();
        Glide.with(this)
                .load(uri)
                .placeholder(R.drawable.ic_default_thumb_album)
                .into(mIvThumb);
        Glide.with(this)
                .load(uri)
                .transform(new BlurTransformation(this))
                .into(mIvBlur);
    }

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_local_album;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(MsgBean msgBean) {
        if (msgBean.msg.equals("deleteSongFile")) {
            // Passing null makes the id be read again from the intent. The header text and images
            // are then redrawn for the reloaded album.
            initData(null);
            initViews();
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
        initViews();
        initAppbarLayout();
        initRecyclerView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id lets initData reload the same album after the activity is recreated.
        outState.putString("LOCAL_ALBUM_ID", mAlbumBean.getId());
    }

    @OnClick(R.id.fab_play_all)
    public void playAll() {
        // The adapter's data is copied into a new list before MusicService receives it. An empty
        // album shows a toast instead of starting playback.
        ArrayList songs = new ArrayList<>(mSongAdapter.getData());
        if (!songs.isEmpty()) {
            MusicService.showSongs(this, songs, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }
}
