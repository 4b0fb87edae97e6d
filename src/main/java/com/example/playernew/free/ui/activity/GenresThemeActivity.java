/*
 * Supplies the base playlist screen with one theme, picked by mGenresIndex from
 * YoutubeDataHelper's theme list. It shows all of the theme's playlists under the theme's title,
 * without the skipping that GenresHotPlaylistActivity applies.
 */
package com.example.playernew.free.ui.activity;

import com.example.playernew.free.bean.GenresBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.ui.activity.base.BaseGenresPlaylistActivity;

import java.util.List;

/**
 * 主题列表
 */
public class GenresThemeActivity extends BaseGenresPlaylistActivity {

    @Override
    public GenresBean getGenresBean() {
        List<GenresBean> genresBeanList = YoutubeDataHelper.getThemeList(this);
        return genresBeanList.get(mGenresIndex);
    }

    @Override
    public List<PlaylistBean> getGenresList() {
        return mGenresBean.genresList;
    }

    @Override
    public String getToolbarTitle() {
        return mGenresBean.title;
    }
}
