/*
 * Lists the hot playlists of one genre for the shared base playlist screen. The genre is picked by
 * mGenresIndex from YoutubeDataHelper's genre list, and the screen is titled with the genre name
 * plus the hot_playlist string.
 */
package com.example.playernew.free.ui.activity;

import com.example.playernew.R;
import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.ui.activity.base.BaseGenresPlaylistActivity;

import java.util.List;

/**
 * 热门歌单列表
 */

public class GenresHotPlaylistActivity extends BaseGenresPlaylistActivity {

    @Override
    public GenresBean getGenresBean() {
        List<GenresBean> genresBeanList = YoutubeDataHelper.getGenresList(this);
        return genresBeanList.get(mGenresIndex);
    }

    @Override
    public List<PlaylistBean> getGenresList() {
        List<PlaylistBean> playlistBeanList = mGenresBean.genresList;
        // Skips the first two playlists; with ten playlists it returns indices 2 to 9.
        return playlistBeanList.subList(2, playlistBeanList.size());
    }

    @Override
    public String getToolbarTitle() {
        return mGenresBean.title + " " + getString(R.string.hot_playlist);
    }
}
