// Stand-in for the unserved SnappyDB library, written from this app's callers.
package com.snappydb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A key-value store: each key is one file in the database folder holding its value as JSON.
 * Arrays are read back as arrays of the class the reader names.
 */
public class DB {

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();

    private final File mDir;
    private boolean mOpen = true;

    DB(File dir) {
        mDir = dir;
    }

    private File fileOf(String key) throws SnappydbException {
        if (!mOpen) {
            throw new SnappydbException("Database is closed");
        }
        if (key == null || key.isEmpty()) {
            throw new SnappydbException("Key must not be empty");
        }
        try {
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new SnappydbException("Bad key " + key, e);
        }
    }

    public boolean exists(String key) throws SnappydbException {
        File file = fileOf(key);
        synchronized (LOCK) {
            return file.isFile();
        }
    }

    public void put(String key, Object[] value) throws SnappydbException {
        File file = fileOf(key);
        // Serialization goes through Gson, unlike SnappyDB, which serializes with Kryo into
        // LevelDB, so a value comes back here only as far as Gson can rebuild it from JSON.
        String json = GSON.toJson(value);
        synchronized (LOCK) {
            File tmp = new File(mDir, file.getName() + ".tmp");
            try {
                Files.write(tmp.toPath(), json.getBytes(StandardCharsets.UTF_8));
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
                throw new SnappydbException("Cannot write key " + key, e);
            }
        }
    }

    public <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException {
        File file = fileOf(key);
        String json;
        synchronized (LOCK) {
            if (!file.isFile()) {
                throw new SnappydbException("Key not found: " + key);
            }
            try {
                json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new SnappydbException("Cannot read key " + key, e);
            }
        }
        @SuppressWarnings("unchecked")
        Class<T[]> arrayClass = (Class<T[]>) Array.newInstance(className, 0).getClass();
        try {
            T[] array = GSON.fromJson(json, arrayClass);
            if (array == null) {
                throw new SnappydbException("No array under key " + key);
            }
            return array;
        } catch (JsonParseException e) {
            throw new SnappydbException("Key " + key + " does not hold an array of " + className.getName(), e);
        }
    }

    public <T> T[] getArray(String key, Class<T> className) throws SnappydbException {
        return getObjectArray(key, className);
    }

    /**
     * Only marks the handle closed so later calls throw; nothing is flushed or released, where
     * SnappyDB closes its native store.
     */
    public void close() {
        mOpen = false;
    }
}
