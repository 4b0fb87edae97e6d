/*
 * Represents a local album as nothing more than a list of songs, taking every album property from
 * the first song. With no songs, safeGetFirstSong returns LocalSongBean.EMPTY_SONG, so getters
 * return its placeholder values instead of failing. The song list is parcelled with
 * LocalSongBean.CREATOR. Equality compares whole song lists.
 */
package com.example.playernew.free.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class LocalAlbumBean implements Parcelable {
    public static final Creator<LocalAlbumBean> CREATOR = new Parcelable.Creator<LocalAlbumBean>() {
        @Override
        public LocalAlbumBean createFromParcel(Parcel source) {
            return new LocalAlbumBean(source);
        }

        @Override
        public LocalAlbumBean[] newArray(int size) {
            return new LocalAlbumBean[size];
        }
    };
    public List<LocalSongBean> songs = new ArrayList<>();

    public LocalAlbumBean() {
    }

    protected LocalAlbumBean(Parcel in) {
        // Reads the list that writeTypedList writes in writeToParcel.
        this.songs = in.createTypedArrayList(LocalSongBean.CREATOR);
    }

    /**
     * Adds the given songs to this bean's own list rather than keeping the caller's list.
     */
    public LocalAlbumBean(@NonNull List<LocalSongBean> songs) {
        this.songs.addAll(songs);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LocalAlbumBean album = (LocalAlbumBean) o;

        // Lists are equal when they hold equal songs in the same order, and songs compare by id.
        return songs != null ? songs.equals(album.songs) : album.songs == null;
    }

    @NonNull
    public String getArtistId() {
        return safeGetFirstSong().artistId;
    }

    @Nullable
    public String getArtistName() {
        return safeGetFirstSong().artistName;
    }

    public long getDateModified() {
        return safeGetFirstSong().dateModified;
    }

    @NonNull
    public String getId() {
        return safeGetFirstSong().albumId;
    }

    public int getSongCount() {
        return songs.size();
    }

    @Nullable
    public String getTitle() {
        return safeGetFirstSong().albumName;
    }

    public int getYear() {
        return safeGetFirstSong().year;
    }

    @Override
    public int hashCode() {
        return songs != null ? songs.hashCode() : 0;
    }

    @NonNull
    public LocalSongBean safeGetFirstSong() {
        // Never returns null; an empty album yields EMPTY_SONG, whose ids are "-1" and whose year
        // is -1.
        return songs.isEmpty() ? LocalSongBean.EMPTY_SONG : songs.get(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(songs);
    }
}
