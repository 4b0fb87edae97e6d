package com.example.playernew.free.model.loader;

import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.global.MyApp;
import com.example.playernew.free.http.YoutubeApi;
import com.example.playernew.free.service.YoutubeService;

import java.util.List;

/**
 * Process-wide singleton that holds the playlist being played and reloads it on failure.
 */
public class PlaylistLoader implements YoutubeApi.YoutubeCallback{

    private final YoutubeApi mYoutubeApi;
    private PlaylistBean mPlaylistBean;

    private PlaylistLoader() {
        mYoutubeApi = new YoutubeApi(this);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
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
     * Clearing the playlist also stops onFailure from retrying.
     */
    public void cancelAll() {
        mPlaylistBean = null;
        mYoutubeApi.cancelCallList();
    }

    public PlaylistBean getCurrentPlaylist() {
        return mPlaylistBean;
    }

    public void playAll(PlaylistBean playlistBean) {
        // Earlier calls are cancelled first so their results or retries don't mix with the new
        // playlist.
        cancelAll();
        mPlaylistBean = playlistBean;
        mYoutubeApi.loadPlaylistData(playlistBean.id, false);
        YoutubeService.waitingPlaylistPlayAll(MyApp.getContext());
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> videoList) {
        synchronized (mYoutubeApi) {
            // Null or empty results are dropped; playback starts at the first video.
            if (videoList == null || videoList.isEmpty()) {
                return;
            }

            YoutubeService.showVideos(MyApp.getContext(), videoList, 0);
        }
    }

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
        // Retries the same playlist on every failure until cancelAll clears it.
        if (mPlaylistBean != null){
            mYoutubeApi.cancelCallList();
            mYoutubeApi.loadPlaylistData(mPlaylistBean.id, false);
        }
    }
}
