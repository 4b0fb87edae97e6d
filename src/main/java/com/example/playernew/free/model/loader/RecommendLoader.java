/*
 * Singleton that fetches YouTube videos, either from a playlist or as videos similar to a given
 * one. Every non-empty result is appended to the waiting list stored through DBHelper. Failures
 * and non-video results are ignored, so a failed load adds nothing and is not retried.
 */
package com.example.playernew.free.model.loader;

import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.global.MyApp;
import com.example.playernew.free.http.YoutubeApi;
import com.example.playernew.free.model.helper.DBHelper;

import java.util.List;

public class RecommendLoader implements YoutubeApi.YoutubeCallback{

    private final YoutubeApi mYoutubeApi;

    private RecommendLoader() {
        mYoutubeApi = new YoutubeApi(this);
    }

    static class RecommendHolder {
        public static final RecommendLoader instance = new RecommendLoader();

        private RecommendHolder() {
        }
    }

    public static RecommendLoader getInstance() {
        return RecommendHolder.instance;
    }

    /**
     * Both loads report back through onVideoSuccessful below.
     */
    public void loadPlaylistData(String playlistId) {
        mYoutubeApi.loadPlaylistData(playlistId, false);
    }

    public void loadSimilarVideos(String videoId){
        mYoutubeApi.loadSimilarVideos(videoId);
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> videoList) {
        // Locking the YoutubeApi instance keeps two deliveries that lock the same object from
        // writing to the waiting list at once.
        synchronized (mYoutubeApi) {
            if (videoList == null || videoList.isEmpty()) {
                return;
            }

            DBHelper.addNewVideosToWaiting(MyApp.getContext(), videoList);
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

    }
}
