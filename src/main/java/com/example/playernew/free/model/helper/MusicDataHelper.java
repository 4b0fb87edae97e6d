/*
 * Runs three one-shot actions on local songs: removing a file's row from the MediaStore audio
 * table, making a song the system ringtone, and sharing a song through the system chooser. Each is
 * a static method that takes a Context and keeps no state between calls. The ringtone path hands
 * off to PermissionHelper when the write-settings permission is missing, and reports its outcome
 * by toast.
 */
package com.example.playernew.free.model.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.example.playernew.R;
import com.example.playernew.free.bean.LocalSongBean;

import ezy.assist.compat.SettingsCompat;

import java.io.File;

/**
 * @description : Music Source data helper
 */

public class MusicDataHelper {

    /**
     * Delete song from MediaStore database
     */
    public static void deleteFromMediaStore(Context context, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        // getContentUriForPath picks the audio content URI for the storage volume the path lies
        // on, so the delete targets the table that indexes this file.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(filePath);
        // Rows are matched on the DATA column holding the absolute path; if no row matches,
        // nothing is deleted, and the file on disk is not touched here.
        resolver.delete(contentUri, MediaStore.Audio.Media.DATA + "=?", new String[]{filePath});
    }

    /**
     * Set a song as ringtone
     */
    public static void setSongAsRingtone(Context context, LocalSongBean songBean) {
        try {
            // Without write-settings access nothing is changed: the else branch only opens the
            // permission dialog, so the caller has to invoke this again once the user grants it.
            if (SettingsCompat.canWriteSettings(context)) {
                ContentResolver resolver = context.getContentResolver();
                // 获取铃声的Uri
                Uri uri = songBean.getFileUri();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.IS_RINGTONE,true);
                // Flags the song's own row as a ringtone before it becomes the system default.
                resolver.update(uri, values, null, null);

                // Looks up the song's id in the external audio table; the default ringtone is
                // switched and success shown only if a row is found, so an unknown id ends
                // silently.
                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media._ID+"=?", new String[]{songBean.id}, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // 更改系统默认铃声
                            Settings.System.putString(resolver, Settings.System.RINGTONE, uri.toString());
                            Toast.makeText(context, R.string.set_as_ringtone_successfully, Toast.LENGTH_SHORT).show();
                        }
                    } finally {
                        // Closing in finally releases the cursor even when putString throws.
                        cursor.close();
                    }
                }
            } else {
                PermissionHelper.requestWriteSettingsPermission(context);
            }
        } catch (Exception e) {
            // Any exception on the way, such as a failed update or a refused settings write, ends
            // here with the failure toast instead of propagating.
            e.printStackTrace();
            Toast.makeText(context, R.string.set_as_ringtone_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Share the file
     */
    public static void shareSong(Context context, LocalSongBean songBean) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The song's media store content URI, which the receiving app is allowed to read; a file
        // URI may not leave the app.
        shareIntent.putExtra(Intent.EXTRA_STREAM, songBean.getFileUri());
        // Without this read grant the receiving app could not open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("audio/*");
        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.share_via));

        // Starting an activity from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            // The chooser is sent through a PendingIntent first; if that intent was cancelled, it
            // is started directly instead.
            PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(chooser);
        }
    }
}
