/*
 * Shows one genre's playlists in a two-column grid under a toolbar title, in a full-screen window
 * with ads. init first resolves a genre index from the launching intent or from saved state, then
 * asks the subclass for the genre bean. An empty genre list ends the activity before any view is
 * set up. The index is written back under the same key on save, so a recreated activity shows the
 * same genre.
 */
package com.example.playernew.free.ui.activity.base;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerPlaylistAdapter;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;
import com.example.playernew.network.AdsClassnewOne;
import com.example.playernew.network.Ads_Management;
import com.google.android.gms.ads.AdSize;

import java.util.List;

/**
 * base genre playlist activity
 *
 */

public abstract class BaseGenresPlaylistActivity extends BaseDarkStatusBarActivity {

    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    protected int mGenresIndex;
    protected GenresBean mGenresBean;

    /**
     * Returns false if reading the intent throws or the genre's list is empty. mGenresIndex is set
     * before getGenresBean runs, so a subclass can read it there. A missing extra or saved value
     * gives index 0.
     */
    private boolean initData(Bundle savedInstanceState) {

        int index;
        if (savedInstanceState == null) {
            try {
                index = getIntent().getIntExtra("GENRES_INDEX", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            index = savedInstanceState.getInt("GENRES_INDEX");
        }
        mGenresIndex = index;

        mGenresBean = getGenresBean();
        return !mGenresBean.genresList.isEmpty();
    }

    private void initRecyclerView(){
        mRvPlaylist.setLayoutManager(new GridLayoutManager(this, 2));
        mRvPlaylist.setAdapter(new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist_genres, getGenresList()));

        int spacing = UIUtils.dp2px(this, 8);
        // Sizes are given in dp and converted to pixels. The decoration's column count of 2
        // matches the grid's span count.
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(2, RecyclerView.VERTICAL, spacing, UIUtils.dp2px(this, 6), spacing, UIUtils.dp2px(this, 25), true);
        mRvPlaylist.addItemDecoration(decoration);
    }

    private void initViews(){
        mTvToolbarTitle.setText(getToolbarTitle());
    }

    public abstract GenresBean getGenresBean();

    public abstract List<PlaylistBean> getGenresList();

    public abstract String getToolbarTitle();

    /**
     * Besides returning the layout id, this sets the full-screen window flag and shows an ad, so
     * both happen whenever the layout id is requested.
     */
    @Override
    public int contentLayoutResId() {
        // Fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(BaseGenresPlaylistActivity.this);

        return R.layout.activity_genres_playlist;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Returning right after finish keeps the views, grid and ad from being set up for an empty
        // genre.
        if (!initData(savedInstanceState)) {

            finish();
            return;
        }

        initViews();
        initRecyclerView();
        LinearLayout nativeAdLayout = findViewById(R.id.adsLayout);

        Ads_Management.loadgooglenativeAdsFragment(this,nativeAdLayout, AdSize.BANNER);
    }

    /**
     * Also bound to the toolbar back icon, so a tap there acts like the system back key.
     */
    @Override
    @OnClick(R.id.iv_back)
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Stored under the key that initData reads back after recreation.
        outState.putInt("GENRES_INDEX", mGenresIndex);
    }
}
