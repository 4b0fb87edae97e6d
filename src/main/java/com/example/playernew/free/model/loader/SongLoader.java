/*
 * Reads songs from the MediaStore audio table. makeSongCursor builds the query, and getSongs or
 * getSong turn the cursor into LocalSongBean objects and close it. A user setting chooses between
 * two base filters that every query starts from. AlbumLoader and ArtistLoader call the
 * four-argument makeSongCursor with their own sort orders.
 */
package com.example.playernew.free.model.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.model.helper.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class SongLoader {

    /**
     * DURATION is in milliseconds, so this filter drops zero-length entries and entries with empty
     * titles. The second filter raises the minimum to 20000 ms, which is 20 seconds.
     */
    private static final String BASE_SELECTION = AudioColumns.DURATION + " >0 "
            + " AND " + AudioColumns.TITLE + " != ''";
    private static final String BASE_SELECTION_IGNORE_LESS_THAN = AudioColumns.DURATION + " >20000 "
            + " AND " + AudioColumns.TITLE + " != ''";

    public static List<LocalSongBean> getAllSongs(@NonNull Context context) {
        return getSongs(context,
                makeSongCursor(context, null, null));
    }

    /**
     * Only the first row is read, and a null or empty cursor gives EMPTY_SONG. The cursor is
     * closed in both cases.
     */
    private static LocalSongBean getSong(@Nullable Cursor cursor) {
        LocalSongBean song;
        if (cursor != null && cursor.moveToFirst()) {
            song = getSongFromCursorImpl(cursor);
        } else {
            song = LocalSongBean.EMPTY_SONG;
        }
        if (cursor != null) {
            cursor.close();
        }
        return song;
    }

    public static LocalSongBean getSongById(@NonNull Context context, String id) {
        return getSong(makeSongCursor(context,
                MediaStore.Audio.AudioColumns._ID + "=?",
                new String[]{
                        id
                }));
    }

    @NonNull
    private static LocalSongBean getSongFromCursorImpl(@NonNull Cursor cursor) {
        return new LocalSongBean(
                cursor.getString(0),
                cursor.getString(1),
                cursor.getInt(2),
                cursor.getInt(3),
                cursor.getLong(4),
                cursor.getString(5),
                cursor.getLong(6),
                cursor.getString(7),
                cursor.getString(8),
                cursor.getString(9),
                cursor.getString(10));
    }

    public static List<LocalSongBean> getSongs(Context context, @Nullable Cursor cursor) {
        List<LocalSongBean> localSongBeans = new ArrayList<>();
        if (cursor != null) {
            // A fresh cursor sits before the first row, so moveToNext visits every row; a null
            // cursor yields an empty list.
            while (cursor.moveToNext()) {
                localSongBeans.add(getSongFromCursorImpl(cursor));
            }
            cursor.close();
        }
        return localSongBeans;
    }

    public static List<LocalSongBean> getSongsBySearch(@NonNull Context context, String search) {
        return getSongs(context,
                makeSongCursor(context, AudioColumns.TITLE + " LIKE ?", new String[]{"%" + search + "%"}));
    }

    private static Cursor makeSongCursor(@NonNull Context context, @Nullable String selection, String[] selectionArgs) {
        return makeSongCursor(context, selection, selectionArgs, MediaStore.Audio.Media.TITLE_KEY);
    }

    static Cursor makeSongCursor(@NonNull Context context, @Nullable String selection, String[] selectionArgs, String sortOrder) {
        String selectionStatement = BASE_SELECTION;
        if (SPHelper.isSettingIgnoreSongsLessThan()){
            selectionStatement = BASE_SELECTION_IGNORE_LESS_THAN;
        }

        // The clause is appended with AND and no parentheses. For example, with the setting off
        // and the selection album_id=?, the filter becomes duration >0 AND title != '' AND
        // album_id=?. A blank selection adds nothing.
        if (selection != null && !selection.trim().equals("")) {
            selectionStatement += " AND " + selection;
        }

        try {
            return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            BaseColumns._ID,
                            AudioColumns.TITLE,
                            AudioColumns.TRACK,
                            AudioColumns.YEAR,
                            AudioColumns.DURATION,
                            AudioColumns.DATA,
                            AudioColumns.DATE_MODIFIED,
                            AudioColumns.ALBUM_ID,
                            AudioColumns.ALBUM,
                            AudioColumns.ARTIST_ID,
                            AudioColumns.ARTIST
                    },
                    selectionStatement, selectionArgs, sortOrder);
        } catch (Exception e) {
            // Any query error, such as a SecurityException when storage permission is missing,
            // gives null, which getSongs and getSong treat as no rows.
            return null;
        }
    }
}
