/*
 * Singleton that plays a YouTube playlist. playAll remembers the playlist, starts loading its
 * videos and tells YoutubeService to wait. The loaded videos are then handed to YoutubeService
 * starting from the first one. The remembered playlist is shared state: onFailure retries only
 * while it is set, and cancelAll clears it.
 */
package com.example.playernew.free.model.loader;

import android.os.Handler;
import android.os.Looper;

import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.global.MyApp;
import com.example.playernew.free.http.YoutubeApi;
import com.example.playernew.free.service.YoutubeService;

import java.util.List;

public class PlaylistLoader implements YoutubeApi.YoutubeCallback{

    /**
     * A failed load is tried again after this pause, not at once.
     */
    private static final long RETRY_DELAY_MILLS = 3000;

    private final YoutubeApi mYoutubeApi;
    private PlaylistBean mPlaylistBean;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper. It cancels the calls YoutubeApi still holds, then reloads the
     * playlist that is still remembered.
     */
    private final Runnable mRetry = new Runnable() {
        @Override
        public void run() {
            if (mPlaylistBean != null) {
                mYoutubeApi.cancelCallList();
                mYoutubeApi.loadPlaylistData(mPlaylistBean.id, false);
            }
        }
    };

    private PlaylistLoader() {
        mYoutubeApi = new YoutubeApi(this);
    }

    /**
     * Holder idiom: the instance is made when the holder class is first used, and the JVM's class
     * initialization makes that creation happen once across threads.
     */
    static class PlaylistHolder {
        public static final PlaylistLoader instance = new PlaylistLoader();

        private PlaylistHolder() {
        }
    }

    public static PlaylistLoader getInstance() {
        return PlaylistHolder.instance;
    }

    /**
     * Clearing the playlist also stops onFailure from retrying, and drops a pending retry.
     */
    public void cancelAll() {
        mPlaylistBean = null;
        mHandler.removeCallbacks(mRetry);
        mYoutubeApi.cancelCallList();
    }

    public PlaylistBean getCurrentPlaylist() {
        return mPlaylistBean;
    }

    public void playAll(PlaylistBean playlistBean) {
        // Cancelling first drops any retry still pending for the previous playlist, along with its
        // outstanding calls.
        cancelAll();
        mPlaylistBean = playlistBean;
        mYoutubeApi.loadPlaylistData(playlistBean.id, false);
        YoutubeService.waitingPlaylistPlayAll(MyApp.getContext());
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> videoList) {
        synchronized (mYoutubeApi) {
            if (videoList == null || videoList.isEmpty()) {
                return;
            }

            // Playback starts at index 0, the first video of the loaded list.
            YoutubeService.showVideos(MyApp.getContext(), videoList, 0);
        }
    }

    /**
     * Only video results are used; this callback and the two after it do nothing.
     */
    @Override
    public void onChannelSuccessful(List<ChannelBean> channelList) {

    }

    @Override
    public void onPlaylistSuccessful(List<PlaylistBean> playlistList) {

    }

    @Override
    public void onSearchTipSuccessful(List<String> tipList) {

    }

    @Override
    public void onFailure() {
        // Retries the same playlist, a pause after each failure, until cancelAll clears it.
        if (mPlaylistBean != null){
            mHandler.removeCallbacks(mRetry);
            mHandler.postDelayed(mRetry, RETRY_DELAY_MILLS);
        }
    }
}
