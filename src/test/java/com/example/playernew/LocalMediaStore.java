/*
 * Serves the app's MediaStore audio queries, updates and deletes from an in-memory SQLite table,
 * so tests decide which songs exist. install registers a fresh provider and keeps it in sStore,
 * and add and get then work directly on that provider's database, so install must run first and
 * each install starts empty. add writes a row, gives it a real file and registers its content Uri
 * with ShadowMediaPlayer, so the app can list, play, share and delete the song like one on a
 * device.
 */
package com.example.playernew;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test-only media store: a ContentProvider for the "media" authority over an in-memory SQLite table of
 * audio rows, answering the loaders' queries, updates and deletes. Each song added gets a small file in
 * the app's cache dir and a playable ShadowMediaPlayer data source for its content Uri.
 */
public class LocalMediaStore extends ContentProvider {
    /**
     * Last installed provider; the static helpers reach its database through it and throw
     * NullPointerException if install has not run.
     */
    private static LocalMediaStore sStore;
    private SQLiteDatabase mDb;

    /** Registers the store for the "media" authority; call once per test, before the app reads songs. */
    public static LocalMediaStore install(Context context) {
        sStore = Robolectric.setupContentProvider(LocalMediaStore.class, MediaStore.AUTHORITY);
        return sStore;
    }

    /** Adds a song (artist and album ids follow their names); returns its id. */
    public static String add(String title, String artist, String album, long durationMs) {
        SQLiteDatabase db = sStore.mDb;
        Context context = sStore.getContext();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.AudioColumns.TITLE, title);
        v.put(MediaStore.Audio.AudioColumns.TITLE_KEY, title.toLowerCase());
        v.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        v.put(MediaStore.Audio.AudioColumns.ARTIST_KEY, artist.toLowerCase());
        // Equal artist names give equal ids, so one artist's songs group together: "Ann" hashes to
        // 65985, which the modulo leaves as 65985.
        v.put(MediaStore.Audio.AudioColumns.ARTIST_ID, Math.abs(artist.hashCode()) % 100000);
        v.put(MediaStore.Audio.AudioColumns.ALBUM, album);
        v.put(MediaStore.Audio.AudioColumns.ALBUM_KEY, album.toLowerCase());
        v.put(MediaStore.Audio.AudioColumns.ALBUM_ID, Math.abs(album.hashCode()) % 100000);
        v.put(MediaStore.Audio.AudioColumns.DURATION, durationMs);
        // The row goes in first because its generated id names the file and sets the track below.
        long id = db.insert("audio", null, v);
        File file = new File(context.getCacheDir(), "music/" + id + ".mp3");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few bytes are enough for the file to exist on disk, which the delete test checks
            // before and after removal.
            out.write(new byte[]{'I', 'D', '3', 0});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        v.clear();
        v.put(MediaStore.Audio.AudioColumns.DATA, file.getAbsolutePath());
        // Track equals the id, so songs within an album sort in the order they were added.
        v.put(MediaStore.Audio.AudioColumns.TRACK, (int) id);
        db.update("audio", v, "_id=" + id, null);
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        // Registers the song's duration under its content Uri, so a ShadowMediaPlayer given that
        // Uri can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
                new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        return String.valueOf(id);
    }

    /** The stored value of one column of a song, or null when the row is gone. */
    public static String get(String id, String column) {
        // Values come back through getString, so integer columns read as text, such as "0" for
        // is_ringtone.
        try (Cursor c = sStore.mDb.query("audio", new String[]{column}, "_id=?", new String[]{id}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, empty for each new provider.
        mDb = SQLiteDatabase.create(null);
        // Column names match the MediaStore.Audio ones so the app's projections resolve; track,
        // year, date_modified and is_ringtone default to 0.
        mDb.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, title_key TEXT,"
                + " track INTEGER DEFAULT 0, year INTEGER DEFAULT 0, duration INTEGER, _data TEXT,"
                + " date_modified INTEGER DEFAULT 0, album_id INTEGER, album TEXT, album_key TEXT,"
                + " artist_id INTEGER, artist TEXT, artist_key TEXT, is_ringtone INTEGER DEFAULT 0)");
        return true;
    }

    private static String where(Uri uri, String selection) {
        String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
        if (id == null) return selection;
        String byId = "_id=" + Long.parseLong(id);
        return selection == null ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("audio");
        return qb.query(mDb, projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mDb.update("audio", values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mDb.delete("audio", where(uri, selection), args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts through the resolver store nothing; songs enter only through add.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
