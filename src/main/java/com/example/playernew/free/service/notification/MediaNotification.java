/*
 * Builds one media notification per subclass id and channel, holding the title, text, playing and
 * favorite values that every rebuild reads. start must come first: it stores the service, creates
 * the low-importance channel on Android 8 and later, and promotes the service to the foreground
 * with the first build. Each setter then rebuilds and re-posts the notification under the same id.
 * Before start or after release, update does nothing. stop leaves the foreground and removes the
 * notification; release cancels the id and drops the service.
 */
package com.example.playernew.free.service.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.playernew.free.service.BaseMediaService;

/**
 * Shared part of the music and video notifications: a foreground media notification whose buttons
 * broadcast the BaseMediaService actions to the service's receiver.
 */
abstract class MediaNotification {
    private final int mId;
    private final String mChannelId;
    private final String mChannelName;
    /**
     * A null mService means not started or already released; update, stop and release all check
     * it.
     */
    private Service mService;
    private String mTitle;
    private String mText;
    private boolean mPlaying;
    private boolean mFavorite;

    MediaNotification(int id, String channelId, String channelName) {
        mId = id;
        mChannelId = channelId;
        mChannelName = channelName;
    }

    void start(Service service) {
        mService = service;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not duplicate it, so start may run
            // more than once.
            manager.createNotificationChannel(new NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_LOW));
        }
        // If setInfo has not run yet, this first build shows a null title and text.
        service.startForeground(mId, build());
    }

    void setInfo(String title, String text, boolean favorite) {
        mTitle = title;
        mText = text;
        mFavorite = favorite;
        update();
    }

    public void updateFavoriteState(boolean favorite) {
        mFavorite = favorite;
        update();
    }

    public void updatePlaybackState(boolean isPlaying) {
        mPlaying = isPlaying;
        update();
    }

    public void stop() {
        if (mService != null) mService.stopForeground(true);
    }

    public void release() {
        if (mService != null) NotificationManagerCompat.from(mService).cancel(mId);
        mService = null;
    }

    private void update() {
        if (mService != null) NotificationManagerCompat.from(mService).notify(mId, build());
    }

    private android.app.Notification build() {
        // Every button's PendingIntent comes from action(). mPlaying picks both the pause or play
        // button and whether the notification is ongoing; mFavorite picks the star icon and its
        // label.
        return new NotificationCompat.Builder(mService, mChannelId)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(mTitle)
                .setContentText(mText)
                .setOngoing(mPlaying)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .addAction(mFavorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off,
                        mFavorite ? "Unfavorite" : "Favorite", action(BaseMediaService.ACTION_TOGGLE_FAVORITE))
                .addAction(android.R.drawable.ic_media_previous, "Previous", action(BaseMediaService.ACTION_PLAY_PREVIOUS))
                .addAction(mPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        mPlaying ? "Pause" : "Play", action(BaseMediaService.ACTION_TOGGLE_PLAY))
                .addAction(android.R.drawable.ic_media_next, "Next", action(BaseMediaService.ACTION_PLAY_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", action(BaseMediaService.ACTION_QUIT))
                .build();
    }

    private PendingIntent action(String action) {
        // setPackage limits the broadcast to this app's own receivers.
        Intent intent = new Intent(action).setPackage(mService.getPackageName());
        // All actions share request code 0 but differ in intent action, so each gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes an existing match, and FLAG_IMMUTABLE is
        // added only from API 23, where it first exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(mService, 0, intent, flags);
    }
}
