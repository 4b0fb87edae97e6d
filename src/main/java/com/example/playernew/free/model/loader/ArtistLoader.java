/*
 * Builds artists from MediaStore songs in two passes. AlbumLoader.splitIntoAlbums groups the songs
 * into albums, and splitIntoArtists then groups those albums by artist id. Rows are sorted by
 * artist key and then by year from newest, so within each artist the albums from later years come
 * first and their songs keep track order.
 */
package com.example.playernew.free.model.loader;

import android.content.Context;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.playernew.free.bean.LocalAlbumBean;
import com.example.playernew.free.bean.LocalArtistBean;

import java.util.ArrayList;
import java.util.List;

public class ArtistLoader {

    @NonNull
    public static List<LocalArtistBean> getAllArtists(@NonNull Context context) {
        return splitIntoArtists(AlbumLoader.splitIntoAlbums(
                SongLoader.getSongs(context,
                        SongLoader.makeSongCursor(context, null, null, getSongLoaderSortOrder()))));
    }

    @NonNull
    public static LocalArtistBean getArtistById(@NonNull Context context,
                                                        String artistId) {
        // One bean holds every album built from songs with this artist id; no match, or a failed
        // query, gives a bean with an empty album list.
        return new LocalArtistBean(
                AlbumLoader.splitIntoAlbums(
                        SongLoader.getSongs(context,
                                SongLoader.makeSongCursor(context, MediaStore.Audio.AudioColumns.ARTIST_ID+"=?",
                                        new String[]{artistId},
                                        getSongLoaderSortOrder()))));
    }

    @NonNull
    public static List<LocalArtistBean> getArtistsBySearch(@NonNull final Context context,
                                                                   String search) {
        return splitIntoArtists(
                AlbumLoader.splitIntoAlbums(
                        SongLoader.getSongs(context,
                                SongLoader.makeSongCursor(context, MediaStore.Audio.AudioColumns.ARTIST + " LIKE ?",
                                        new String[]{"%" + search + "%"},
                                        getSongLoaderSortOrder()))));
    }

    /**
     * An existing artist matches when the first song of its first album carries the given id. The
     * emptiness checks keep artists with no albums, or albums with no songs, from being read. A
     * new artist is appended, and the caller fills it at once.
     */
    private static LocalArtistBean getOrCreateArtist(List<LocalArtistBean> artists, String artistId) {

        for (LocalArtistBean artist : artists) {
            if (!artist.albums.isEmpty() && !artist.safeGetFirstAlbum().songs.isEmpty() && artist.safeGetFirstAlbum().safeGetFirstSong().artistId.equals(artistId)) {
                return artist;
            }
        }

        LocalArtistBean artist = new LocalArtistBean();
        artists.add(artist);
        return artist;
    }

    @NonNull
    public static List<LocalArtistBean> splitIntoArtists(@Nullable List<LocalAlbumBean> albums) {
        ArrayList<LocalArtistBean> artists = new ArrayList<>();
        if (albums != null) {
            for (LocalAlbumBean album : albums) {
                // Each album is filed under its getArtistId value, so every album lands under
                // exactly one artist.
                getOrCreateArtist(artists, album.getArtistId()).albums.add(album);
            }
        }
        return artists;
    }

    private static String getSongLoaderSortOrder() {
        return MediaStore.Audio.Media.ARTIST_KEY + ", " + MediaStore.Audio.Media.YEAR + " DESC, " + MediaStore.Audio.Media.TRACK + ", " + MediaStore.Audio.Media.TITLE_KEY;
    }
}
