// Stand-in for the unserved SnappyDB library, written from this app's callers.
package com.snappydb;

import android.content.Context;

import java.io.File;

public final class DBFactory {

    private static final String DEFAULT_DBNAME = "snappydb";

    private DBFactory() {
    }

    /**
     * Opens the default database, kept in files/snappydb/snappydb/ of the app's own storage.
     */
    public static DB open(Context context) throws SnappydbException {
        File dir = new File(new File(context.getFilesDir(), "snappydb"), DEFAULT_DBNAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Cannot create " + dir);
        }
        return new DB(dir);
    }
}
