/*
 * Groups MediaStore audio rows into albums. Each public method builds a song cursor through
 * SongLoader with an album sort order and reads it into songs. It then either wraps all the songs
 * in one LocalAlbumBean or splits them by album id. Albums come out in the order in which their
 * first song appears in the sorted rows.
 */
package com.example.playernew.free.model.loader;

import android.content.Context;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.playernew.free.bean.LocalAlbumBean;
import com.example.playernew.free.bean.LocalSongBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumLoader {

    public AlbumLoader() {
    }

    @NonNull
    public static LocalAlbumBean getAlbumById(@NonNull Context context, String albumId) {
        // Every song whose album id matches goes into one bean; with no match, or a failed query,
        // the bean gets an empty song list.
        return new LocalAlbumBean(
                SongLoader.getSongs(context,
                        SongLoader.makeSongCursor
                                (context, MediaStore.Audio.AudioColumns.ALBUM_ID+"=?",
                                        new String[]{albumId}, getSongLoaderSortOrder())));
    }

    @NonNull
    public static List<LocalAlbumBean> getAlbumsBySearch(@NonNull final Context context,
                                                         String search) {
        return splitIntoAlbums(
                SongLoader.getSongs(context,
                        SongLoader.makeSongCursor
                                (context, MediaStore.Audio.AudioColumns.ALBUM + " LIKE ?",
                                        new String[]{"%" + search + "%"},
                                        getSongLoaderSortOrder())));
    }

    @NonNull
    public static List<LocalAlbumBean> getAllAlbums(@NonNull Context context) {
        return splitIntoAlbums(
                SongLoader.getSongs(context, SongLoader.makeSongCursor(context, null, null, getSongLoaderSortOrder())));
    }

    /**
     * This is a linear scan, so splitting n songs into k albums costs about n times k comparisons.
     * Albums with no songs are skipped, but none stay empty here, because splitIntoAlbums adds a
     * song to each new album at once.
     */
    private static LocalAlbumBean getOrCreateAlbum(List<LocalAlbumBean> albums, String albumId) {
        for (LocalAlbumBean album : albums) {
            if (!album.songs.isEmpty() && album.getId().equals(albumId)) {
                return album;
            }
        }
        LocalAlbumBean album = new LocalAlbumBean();
        albums.add(album);
        return album;
    }

    @NonNull
    public static List<LocalAlbumBean> splitIntoAlbums(@Nullable List<LocalSongBean> songs) {
        ArrayList<LocalAlbumBean> albums = new ArrayList<>();
        if (songs != null) {
            for (LocalSongBean song : songs) {
                getOrCreateAlbum(albums, song.albumId).songs.add(song);
            }
        }
        return albums;
    }

    /**
     * Sorting by album key, then track, then title key puts each album's songs in track order. The
     * grouping itself does not depend on this order, since getOrCreateAlbum searches the whole
     * list.
     */
    private static String getSongLoaderSortOrder() {
        return MediaStore.Audio.Media.ALBUM_KEY + ", " + MediaStore.Audio.Media.TRACK + ", " + MediaStore.Audio.Media.TITLE_KEY;
    }
}
