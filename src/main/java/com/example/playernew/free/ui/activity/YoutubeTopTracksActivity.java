/*
 * Shows the user's most played videos as read from the play-count query in DBHelper, with at most
 * 100 of them. Every load, including a swipe refresh, clears the adapter and reads the database
 * again.
 */
package com.example.playernew.free.ui.activity;

import com.example.playernew.R;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.ui.activity.base.BaseYoutubePlaylistActivity;

import java.util.ArrayList;
import java.util.List;

public class YoutubeTopTracksActivity extends BaseYoutubePlaylistActivity {

    @Override
    public void loadData(boolean isRefresh) {
        mVideoAdapter.clear();
        List<VideoBean> videoList = DBHelper.queryVideoPlayedTimes(this);
        // With 150 results, only the first 100 are kept. They are copied into a new list rather
        // than kept as a view of the full query result.
        if (videoList.size() > 100) {
            videoList = new ArrayList<>(videoList.subList(0, 100));
        }
        onVideoSuccessful(videoList);
        // Swipe refresh is turned on only after the first load has finished.
        mSwipeRefresh.setEnabled(true);
    }

    @Override
    public void showPlaylistData() {
        mTvTitle.setText(R.string.my_top_tracks);
    }

}
