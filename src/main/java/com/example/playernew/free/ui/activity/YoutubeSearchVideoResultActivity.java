/*
 * Shows a video list that was already produced by a search and passed in through the "VIDEO_LIST"
 * extra. No network request is made. The search text and the list are saved under the same keys
 * they are read from, so a recreated activity restores both from its saved state instead of the
 * intent.
 */
package com.example.playernew.free.ui.activity;

import android.os.Bundle;

import com.example.playernew.R;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.ui.activity.base.BaseYoutubePlaylistActivity;

import java.util.ArrayList;

public class YoutubeSearchVideoResultActivity extends BaseYoutubePlaylistActivity {
    private ArrayList<VideoBean> mVideoList = new ArrayList<>();
    private String mSearch;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The parent's data setup runs first, then the two values are taken from the intent or, on
        // recreation, from the saved bundle.
        super.initData(savedInstanceState);
        if (savedInstanceState == null) {
            mSearch = getIntent().getStringExtra("SEARCH");
            mVideoList = getIntent().getParcelableArrayListExtra("VIDEO_LIST");
        } else {
            mSearch = savedInstanceState.getString("SEARCH");
            mVideoList = savedInstanceState.getParcelableArrayList("VIDEO_LIST");
        }
    }

    @Override
    public void loadData(boolean isRefresh) {
        // The isRefresh flag is ignored. Every load hands the stored list to the parent unchanged.
        onVideoSuccessful(mVideoList);
    }

    @Override
    public void showPlaylistData() {
        // For a search of "piano", the title reads "piano  (" followed by the songs string
        // resource and a closing parenthesis.
        mTvTitle.setText(mSearch + "  (" + getString(R.string.songs) + ")");
        // 开启当列表末尾时根据最后一首视频搜索同类视频
        mVideoAdapter.enableLoadSimilarVideos(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SEARCH", mSearch);
        outState.putParcelableArrayList("VIDEO_LIST", mVideoList);
    }

}
