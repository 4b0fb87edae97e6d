/*
 * Represents a named folder holding either local songs or online videos, with isOnline choosing
 * which list applies. playAll passes a copy of the matching list to MusicService or
 * YoutubeService, starting at index 0. When that list is empty it shows a toast instead. Identity
 * is the pair of name and isOnline, which lets isDefaultFolder compare a folder against a freshly
 * built default folder.
 */
package com.example.playernew.free.bean;

import android.content.Context;
import android.widget.Toast;

import com.example.playernew.R;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.service.YoutubeService;

import java.util.ArrayList;
import java.util.List;

public class FolderBean {
    public String name;
    public boolean isOnline;
    public List<LocalSongBean> songList = new ArrayList<>();
    public List<VideoBean> videoList = new ArrayList<>();

    public FolderBean() {

    }

    public FolderBean(String name, boolean isOnline) {
        this.name = name;
        this.isOnline = isOnline;
    }

    public static FolderBean getDefaultFolder(Context context, boolean isOnline) {
        return new FolderBean(context.getString(R.string.default_folder), isOnline);
    }

    /**
     * True when the folder's name equals the localized default_folder string; the online flag
     * comes from the folder itself, so only the name decides.
     */
    public static boolean isDefaultFolder(Context context, FolderBean folder) {
        return folder.equals(getDefaultFolder(context, folder.isOnline));
    }

    public static void playAll(Context context, FolderBean folderBean) {
        final boolean online = folderBean.isOnline;
        if (online) {
            if (!folderBean.videoList.isEmpty()) {
                // Passes a copy, so the service does not share the folder's own list.
                final ArrayList<VideoBean> videos = new ArrayList<>(folderBean.videoList);
                YoutubeService.showVideos(context, videos, 0);
            } else {
                Toast.makeText(context, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!folderBean.songList.isEmpty()) {
                final ArrayList<LocalSongBean> songs = new ArrayList<>(folderBean.songList);
                MusicService.showSongs(context, songs, 0);
            } else {
                Toast.makeText(context, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FolderBean)) {
            return super.equals(obj);
        }
        final FolderBean target = (FolderBean) obj;
        // Null names never match, even against each other.
        return target.name != null && name != null && name.equals(target.name) && isOnline == target.isOnline;
    }

    @Override
    public int hashCode() {
        // Adds 1 for online folders, so equal names in the two modes usually hash apart, in step
        // with equals.
        return name.hashCode() + (isOnline ? 1 : 0);
    }
}
