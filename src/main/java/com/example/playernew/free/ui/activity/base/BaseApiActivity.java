/*
 * Gives each subclass activity one YoutubeApi that reports back to the activity itself. The
 * callback methods are empty, so a subclass overrides only the results it uses. When the activity
 * is destroyed, the api's call list and tip call are both cancelled after the base teardown.
 */
package com.example.playernew.free.ui.activity.base;

import androidx.appcompat.app.AppCompatActivity;

import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.http.YoutubeApi;

import java.util.List;

/**
 * api基本活动
 *
 */

public abstract class BaseApiActivity extends AppCompatActivity implements YoutubeApi.YoutubeCallback {

    /**
     * Created with this activity as its callback, so results arrive in the success and failure
     * methods below.
     */
    public final YoutubeApi mYoutubeApi = new YoutubeApi(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        mYoutubeApi.cancelCallList();
        mYoutubeApi.cancelTipCall();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onChannelSuccessful(List<ChannelBean> list) {}

    @Override
    public void onFailure() {}

    @Override
    public void onPlaylistSuccessful(List<PlaylistBean> list) {}

    @Override
    public void onSearchTipSuccessful(List<String> list) {}

    @Override
    public void onVideoSuccessful(List<VideoBean> list) {}
}
