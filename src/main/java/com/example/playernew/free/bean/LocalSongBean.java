/*
 * Holds one local audio track's metadata, including the album and artist ids that the album and
 * artist beans read from the first song. Content URIs for the file and its album art are built by
 * appending the numeric id or albumId to media store paths. Equality and hashing use only id. The
 * Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.example.playernew.free.bean;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

public class LocalSongBean implements Parcelable, Cloneable {
    public static final Creator<LocalSongBean> CREATOR = new Parcelable.Creator<LocalSongBean>() {
        @Override
        public LocalSongBean createFromParcel(Parcel source) {
            return new LocalSongBean(source);
        }

        @Override
        public LocalSongBean[] newArray(int size) {
            return new LocalSongBean[size];
        }
    };
    /**
     * Shared placeholder that empty albums return; its ids are "-1", so the URI getters can still
     * parse them.
     */
    public static final LocalSongBean EMPTY_SONG = new LocalSongBean("-1", "", -1, -1, -1, "", -1, "-1", "", "-1", "");

    public String id;
    public String title;
    public int trackNumber;
    public int year;
    public long duration;
    public String data;
    public long dateModified;
    public String albumId;
    public String albumName;
    public String artistId;
    public String artistName;

    public LocalSongBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value.
     */
    protected LocalSongBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.trackNumber = in.readInt();
        this.year = in.readInt();
        this.duration = in.readLong();
        this.data = in.readString();
        this.dateModified = in.readLong();
        this.albumId = in.readString();
        this.albumName = in.readString();
        this.artistId = in.readString();
        this.artistName = in.readString();
    }

    public LocalSongBean(@NonNull String id, String title, int trackNumber, int year, long duration, String data, long dateModified, @NonNull String albumId, String albumName, @NonNull String artistId, String artistName) {
        this.id = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
    }

    @NonNull
    @Override
    public LocalSongBean clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, and every field here is a primitive or an immutable
        // String.
        return (LocalSongBean) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        // Arguments of other types fall back to identity comparison, and a null id on either side
        // means unequal.
        if (!(obj instanceof LocalSongBean)) {
            return super.equals(obj);
        }
        String target = ((LocalSongBean) obj).id;
        if (target == null || id == null) {
            return false;
        }
        return this.id.equals(target);
    }

    public Uri getFileUri() {
        // id must parse as a long or a NumberFormatException is thrown; id "42" gives the external
        // audio media URI ending in /42.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
    }

    public Uri getThumbUri() {
        // Follows the same rule with albumId, appended to the external album art URI.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(albumId));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the reads in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.trackNumber);
        dest.writeInt(this.year);
        dest.writeLong(this.duration);
        dest.writeString(this.data);
        dest.writeLong(this.dateModified);
        dest.writeString(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.artistId);
        dest.writeString(this.artistName);
    }
}
