/*
 * Lists recently played videos from the local database. loadData clears the adapter, passes the
 * stored list to onVideoSuccessful and turns pull-to-refresh back on.
 */
package com.example.playernew.free.ui.activity;

import com.example.playernew.R;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.ui.activity.base.BaseYoutubePlaylistActivity;

public class YoutubeRecentPlayActivity extends BaseYoutubePlaylistActivity {

    @Override
    public void showPlaylistData() {
        mTvTitle.setText(R.string.recent_play);
    }

    @Override
    public void loadData(boolean showDialog) {
        mVideoAdapter.clear();
        onVideoSuccessful(DBHelper.queryRecentVideos(this));
        mSwipeRefresh.setEnabled(true);
    }
}
