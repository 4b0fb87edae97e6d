/*
 * Shows a full-screen chart page built from chart data that YoutubeDataHelper supplies: a
 * horizontal strip of top tracks above a two-column grid of chart playlists. contentLayoutResId
 * sets the window full-screen and triggers an ad before returning the layout, and init then fills
 * both lists from the same ChartBean, so mChartBean must be loaded before either recycler setup
 * runs. A native ad is requested only when the device is online. The back icon closes the screen
 * and the search icon opens the search recommendation screen.
 */
package com.example.playernew.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.adapter.RecyclerPlaylistChartAdapter;
import com.example.playernew.free.adapter.RecyclerPlaylistChartTopAdapter;
import com.example.playernew.free.bean.ChartBean;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.ui.activity.base.BaseDarkStatusBarActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.recyclerview.FixedRecyclerView;
import com.example.playernew.free.view.recyclerview.GridDividerItemDecoration;
import com.example.playernew.network.AdsClassnewOne;
import com.example.playernew.network.Ads_Management_Java;
import com.example.playernew.network.Constant;

public class ChartActivity extends BaseDarkStatusBarActivity {

    @BindView(R.id.rv_chart)
    FixedRecyclerView mRvChart;
    @BindView(R.id.rv_top_tracks)
    FixedRecyclerView mRvTopTracks;

    /**
     * Loaded once in init and read by both recycler setups; its tracks feed the top strip and its
     * charts feed the grid.
     */
    private ChartBean mChartBean;

    @Override
    public int contentLayoutResId() {
        // The full-screen flags and the ad call run whenever the base activity asks for the layout
        // id, not in init.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_chart;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Must come before the two init helpers, which dereference mChartBean and its lists.
        mChartBean = YoutubeDataHelper.getChart(this);

        initRecyclerTopTracks();
        initRecyclerCharts();
        FrameLayout googleNativeAdsView = findViewById(R.id.googleNativeAdsView);
        // Offline, no ad request is made and the container is left as laid out.
        if (Constant.isOnline(getApplicationContext())) {
            Ads_Management_Java.refreshAd(this, googleNativeAdsView, 130);
        }
    }

    private void initRecyclerTopTracks() {
        mRvTopTracks.setLinearLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvTopTracks.setAdapter(new RecyclerPlaylistChartTopAdapter(mChartBean.tracks));
        // Spacing values go through dp2px so the gaps keep the same physical size at any screen
        // density; the span count 1 matches the single horizontal row.
        mRvTopTracks.addItemDecoration(new GridDividerItemDecoration(
                1, RecyclerView.HORIZONTAL,
                UIUtils.dp2px(this, 16),
                0,
                UIUtils.dp2px(this, 13),
                0,
                true
        ));
    }

    private void initRecyclerCharts() {
        // Passing a GridLayoutManager to setLinearLayoutManager works because GridLayoutManager
        // extends LinearLayoutManager; here it lays the charts out in two columns.
        mRvChart.setLinearLayoutManager(new GridLayoutManager(this, 2));
        mRvChart.setAdapter(new RecyclerPlaylistChartAdapter(mChartBean.charts));
        // The same 9.5dp margin fills two of the spacing arguments, and the span count 2 given to
        // the decoration matches the grid manager's column count.
        int margin = UIUtils.dp2px(this, 9.5f);
        mRvChart.addItemDecoration(new GridDividerItemDecoration(
                2, RecyclerView.VERTICAL,
                margin,
                0,
                margin,
                UIUtils.dp2px(this, 20),
                true
        ));
    }

    /**
     * Binding the back icon to finish closes the screen with the standard activity finish.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.iv_search)
    public void search() {
        startActivity(new Intent(this, YoutubeSearchRecommendActivity.class));
    }
}
