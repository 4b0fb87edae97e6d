/*
 * Shows YouTube new-release videos: loadData asks mYoutubeApi for new-release data, and
 * showPlaylistData sets a fixed screen title.
 */
package com.example.playernew.free.ui.activity;

import com.example.playernew.R;
import com.example.playernew.free.ui.activity.base.BaseYoutubePlaylistActivity;

public class YoutubeNewReleaseActivity extends BaseYoutubePlaylistActivity {

    @Override
    public void loadData(boolean showDialog) {
        mYoutubeApi.loadNewReleaseData(showDialog);
    }

    @Override
    public void showPlaylistData() {
        mTvTitle.setText(R.string.new_release);
    }
}
