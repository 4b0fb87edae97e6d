/*
 * Base for media playback services that turns five broadcast control actions into calls on
 * abstract playback methods. The receiver is registered in onCreate and removed in onDestroy, so
 * the controls work only while the service lives. A subclass can ignore every control by returning
 * false from receiveNotifyBroadcast.
 */
package com.example.playernew.free.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.playernew.free.util.UIUtils;

public abstract class BaseMediaService extends Service {

    /**
     * These strings serve both as the filter entries in onCreate and as the switch cases in the
     * receiver, so a new action must be added in both places.
     */
    public static final String ACTION_TOGGLE_FAVORITE = "TOGGLE_FAVORITE";
    public static final String ACTION_TOGGLE_PLAY = "TOGGLE_PLAY";
    public static final String ACTION_PLAY_PREVIOUS = "PLAY_PREVIOUS";
    public static final String ACTION_PLAY_NEXT = "PLAY_NEXT_VIDEO";
    public static final String ACTION_QUIT = "QUIT";

    /**
     * Registered without a handler, so onReceive runs on the main thread.
     */
    private BroadcastReceiver mMediaButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                // When the subclass returns false, every action is dropped, quit included.
                if (BaseMediaService.this.receiveNotifyBroadcast()) {
                    // On a locked screen the YouTube service quits instead of handling playback controls
                    switch (action) {
                        case ACTION_TOGGLE_PLAY:
                            // The locked-screen check applies only to YoutubeService; other
                            // subclasses always get the playback call.
                            if (BaseMediaService.this instanceof YoutubeService) {
                                if (UIUtils.isScreenLocked((YoutubeService) BaseMediaService.this)) {
                                    BaseMediaService.this.quit();
                                } else {
                                    BaseMediaService.this.togglePlay();
                                }
                            }else {
                                BaseMediaService.this.togglePlay();
                            }
                            break;
                        case ACTION_PLAY_PREVIOUS:
                            if (BaseMediaService.this instanceof YoutubeService) {
                                if (UIUtils.isScreenLocked((YoutubeService) BaseMediaService.this)) {
                                    BaseMediaService.this.quit();
                                } else {
                                    BaseMediaService.this.playPrevious();
                                }
                            }else {
                                BaseMediaService.this.playPrevious();
                            }

                            break;
                        case ACTION_PLAY_NEXT:
                            if (BaseMediaService.this instanceof YoutubeService) {
                                if (UIUtils.isScreenLocked((YoutubeService) BaseMediaService.this)) {
                                    BaseMediaService.this.quit();
                                } else {
                                    BaseMediaService.this.playNext();
                                }
                            }else {
                                BaseMediaService.this.playNext();
                            }

                            break;
                        // Favorite and quit run the same way for every subclass, with no
                        // screen-lock check.
                        case ACTION_TOGGLE_FAVORITE:
                            BaseMediaService.this.toggleFavorite();
                            break;
                        case ACTION_QUIT:
                            BaseMediaService.this.quit();
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter iF = new IntentFilter();
        iF.addAction(ACTION_TOGGLE_FAVORITE);
        iF.addAction(ACTION_TOGGLE_PLAY);
        iF.addAction(ACTION_PLAY_PREVIOUS);
        iF.addAction(ACTION_PLAY_NEXT);
        iF.addAction(ACTION_QUIT);
        this.registerReceiver(mMediaButtonReceiver, iF);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        this.unregisterReceiver(mMediaButtonReceiver);
    }

    /**
     * Of the abstract methods, the receiver calls receiveNotifyBroadcast, togglePlay,
     * playPrevious, playNext, toggleFavorite and quit; isPlayerAppeared, playOrPause and isPlaying
     * are not called in this class.
     */
    public abstract boolean isPlayerAppeared();

    public abstract boolean receiveNotifyBroadcast();

    public abstract void playOrPause(boolean autoPlay);

    public abstract void togglePlay();

    public abstract void playPrevious();

    public abstract void playNext();

    public abstract boolean isPlaying();

    /**
     * The receiver ignores the boolean that toggleFavorite returns.
     */
    public abstract boolean toggleFavorite();

    public abstract void quit();

}
