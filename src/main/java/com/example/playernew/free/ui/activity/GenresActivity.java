/*
 * Shows the genre screen: a sideways-scrolling two-row grid of themes above a three-column
 * vertical grid of genres. Both grids are filled from YoutubeDataHelper lists and spaced with
 * GridDividerItemDecoration. contentLayoutResId supplies the layout and also switches the window
 * to fullscreen. init builds both grids and refreshes the native ad container only when
 * Constant.isOnline reports a connection. The back icon closes the screen, and the search icon
 * opens YoutubeSearchRecommendActivity.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerGenresAdapter;
import com.example.playernew.free.adapter.RecyclerGenresThemeAdapter;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;
import com.example.playernew.network.AdsClassnewOne;
import com.example.playernew.network.Ads_Management_Java;
import com.example.playernew.network.Constant;

import java.util.List;

/**
 * Genres
 */
public class GenresActivity extends BaseDarkStatusBarActivity {

    @BindView(R.id.rv_genres)
    FixedRecyclerView mRvGenres;
    @BindView(R.id.rv_theme)
    FixedRecyclerView mRvTheme;

    private void initRecyclerGenres() {
        // Three columns in a vertical grid, so twelve genres would fill four rows of three.
        mRvGenres.setLinearLayoutManager(new GridLayoutManager(this, 3));
        List<GenresBean> genresBeanList = YoutubeDataHelper.getGenresList(this);
        RecyclerGenresAdapter genresAdapter = new RecyclerGenresAdapter(genresBeanList);
        mRvGenres.setAdapter(genresAdapter);

        // Both gaps are given in dp and passed through UIUtils.dp2px before reaching the
        // decoration, so the spacing follows the screen density.
        int space = UIUtils.dp2px(this, 4.5f);
        int topSpace = UIUtils.dp2px(this, 44f);
        GridDividerItemDecoration dividerItemDecoration = new GridDividerItemDecoration(3, RecyclerView.VERTICAL, space, 0, space, topSpace, false);
        mRvGenres.addItemDecoration(dividerItemDecoration);
    }

    private void initRecyclerThemes() {
        // Two rows that scroll sideways: items fill each column top to bottom, so themes 0 and 1
        // share the first column and theme 2 starts the second.
        mRvTheme.setLinearLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        List<GenresBean> genresBeanList = YoutubeDataHelper.getThemeList(this);
        RecyclerGenresThemeAdapter themeAdapter = new RecyclerGenresThemeAdapter(genresBeanList);
        mRvTheme.setAdapter(themeAdapter);

        int space = UIUtils.dp2px(this, 21f);
        int leftSpace = UIUtils.dp2px(this, 14f);
        GridDividerItemDecoration dividerItemDecoration = new GridDividerItemDecoration(2, RecyclerView.HORIZONTAL, space, 0, leftSpace, 0, true);
        mRvTheme.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_genres;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initRecyclerThemes();
        initRecyclerGenres();

        FrameLayout googleNative = findViewById(R.id.googleNativeAdsView);
        // The native ad container is refreshed only when a connection is reported; otherwise it is
        // left as the layout inflated it.
        if (Constant.isOnline(getApplicationContext())) {
            Ads_Management_Java.refreshAd(this, googleNative, 130);
        }
    }

    /**
     * Bound to the back icon through the click annotation, so tapping it just closes the activity.
     */
    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.iv_search)
    public void search() {
        startActivity(new Intent(this, YoutubeSearchRecommendActivity.class));
    }
}
