/*
 * Represents a local artist as a list of albums, taking id and name from the first album, which
 * reads them from its first song. An artist with no albums uses a new empty album, so getters
 * return the EMPTY_SONG placeholders. The song total and the flattened song list walk every album
 * in order. Albums are parcelled with LocalAlbumBean.CREATOR.
 */
package com.example.playernew.free.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class LocalArtistBean implements Parcelable {
    public static final Creator<LocalArtistBean> CREATOR = new Parcelable.Creator<LocalArtistBean>() {
        @Override
        public LocalArtistBean createFromParcel(Parcel source) {
            return new LocalArtistBean(source);
        }

        @Override
        public LocalArtistBean[] newArray(int size) {
            return new LocalArtistBean[size];
        }
    };
    public static final String BASE_IMAGE_URL = "http://ws.audioscrobbler.com/2.0?format=json&autocorrect=1&api_key=YOUR_LASTFM_API_KEY&method=artist.getinfo&artist=";
    public List<LocalAlbumBean> albums = new ArrayList<>();

    public LocalArtistBean() {
    }

    protected LocalArtistBean(Parcel in) {
        this.albums = in.createTypedArrayList(LocalAlbumBean.CREATOR);
    }

    public LocalArtistBean(@NonNull List<LocalAlbumBean> albums) {
        this.albums.addAll(albums);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LocalArtistBean artist = (LocalArtistBean) o;

        // Compares album lists in order, and each album compares by its song list.
        return albums != null ? albums.equals(artist.albums) : artist.albums == null;
    }

    public int getAlbumCount() {
        return albums.size();
    }

    @NonNull
    public String getId() {
        return safeGetFirstAlbum().getArtistId();
    }

    @Nullable
    public String getName() {
        return safeGetFirstAlbum().getArtistName();
    }

    /**
     * Sums the size of each album's list; an artist with no albums gives 0.
     */
    public int getSongCount() {
        int songCount = 0;

        for (LocalAlbumBean album : albums) {
            songCount += album.getSongCount();
        }

        return songCount;
    }

    /**
     * Returns a new list ordered by album, then by song order within each album.
     */
    public List<LocalSongBean> getSongs() {
        List<LocalSongBean> songs = new ArrayList<>();

        for (LocalAlbumBean album : albums) {
            songs.addAll(album.songs);
        }

        return songs;
    }

    @Override
    public int hashCode() {
        return albums != null ? albums.hashCode() : 0;
    }

    /**
     * True only for names that equal "unknown" or "<unknown>" after trimming and lowercasing, so "
     * Unknown " matches. Null or empty names give false.
     */
    public boolean isUnknownName() {
        final String name = getName();

        return !TextUtils.isEmpty(name) &&
                (name.trim().toLowerCase().equals("unknown") ||
                name.trim().toLowerCase().equals("<unknown>"));
    }

    @NonNull
    public LocalAlbumBean safeGetFirstAlbum() {
        // Creates a new empty album on each call, so callers get EMPTY_SONG values rather than
        // null.
        return albums.isEmpty() ? new LocalAlbumBean() : albums.get(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(albums);
    }
}
