/*
 * Stores one-time flags, last playback position, refresh timestamps and user settings in the
 * default SharedPreferences, with a getter and setter per key. init must run with the Application
 * before any other method: every method reads the static sPreferences, which stays null until
 * then. Writes use apply(), so they are saved in the background while later reads in the process
 * see the new value at once. Each getter gives its own default for a key never written.
 */
package com.example.playernew.free.model.helper;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

public final class SPHelper {

    /**
     * The first-time flags read true until their matching not* method stores false, so each
     * one-time prompt keeps appearing until it is marked done.
     */
    private static final String FIRST_OPEN_APP = "firstOpenApp";
    private static final String FIRST_CHOOSE_INTERESTS = "firstChooseInterests";
    private static final String FIRST_CLICK_GENRES_INTERESTS = "firstClickGenresInterests";
    private static final String FIRST_PROMPT_LOCAL_SONG = "firstPromptLocalSong";

    /**
     * The media type is 1 for music and 0 for video; the read default of -1 makes both is* checks
     * false before anything has been played.
     */
    private static final String LATEST_PLAYING_MEDIA_TYPE = "latestPlayingMediaType";
    private static final String LATEST_PLAYING_MUSIC_INDEX = "latestPlayingMusicIndex";
    private static final String LATEST_PLAYING_VIDEO_INDEX = "latestPlayingVideoIndex";

    /**
     * Each timestamp is System.currentTimeMillis() at the moment of the set call; the default 0
     * means never, so its age measured against the current time is the whole epoch span.
     */
    private static final String LATEST_RECOMMEND_ARTISTS_TIME = "latestRecommendArtistsTime";
    private static final String LATEST_RECOMMEND_PLAYLISTS_TIME = "latestRecommendPlaylistsTime";
    private static final String LATEST_RECOMMEND_VIDEOS_TIME = "latestRecommendVideosTime";
    private static final String LATEST_REFRESH_GENRES_NEW_RELEASE_TIME = "latestRefreshGenresNewReleaseTime";

    /**
     * When no position is saved, the getters return the screen width and height passed in, e.g. x
     * = 1080 for a 1080-pixel-wide screen.
     */
    private static final String PLAYER_POS_X = "playerPosX";
    private static final String PLAYER_POS_Y = "playerPosY";

    private static final String PLAY_MODE = "playMode";
    /**
     * The ignore-short-songs setting defaults to true and the sleep timer to 30 minutes.
     */
    private static final String SETTING_IGNORE_SONGS_LESS_THAN = "settingIgnoreSongsLessThan";
    private static final String SLEEP_TIMER_MINUTE = "sleepTimerMinute";
    private static final String CREATE_ONLINE_FOLDER_AS_DEFAULT_TYPE = "createOnlineFolderAsDefaultType";

    /**
     * Null until init runs.
     */
    private static SharedPreferences sPreferences;

    /**
     * This is the same default preferences file PermissionHelper uses for its first-ask flags,
     * which are keyed by permission name.
     */
    public static void init(@NonNull Application app) {
        sPreferences = PreferenceManager.getDefaultSharedPreferences(app);
    }

    public static boolean isFirstOpenApp() {
        return sPreferences.getBoolean(FIRST_OPEN_APP, true);
    }

    public static void notFirstOpenApp() {
        sPreferences.edit().putBoolean(FIRST_OPEN_APP, false).apply();
    }

    public static boolean isFirstChooseInterests() {
        return sPreferences.getBoolean(FIRST_CHOOSE_INTERESTS, true);
    }

    public static void notFirstChooseInterests() {
        sPreferences.edit().putBoolean(FIRST_CHOOSE_INTERESTS, false).apply();
    }

    public static boolean isFirstClickGenresInterests() {
        return sPreferences.getBoolean(FIRST_CLICK_GENRES_INTERESTS, true);
    }

    public static void notFirstClickGenresInterests() {
        sPreferences.edit().putBoolean(FIRST_CLICK_GENRES_INTERESTS, false).apply();
    }

    public static boolean isFirstPromptLocalSong() {
        return sPreferences.getBoolean(FIRST_PROMPT_LOCAL_SONG, true);
    }

    public static void notFirstPromptLocalSong() {
        sPreferences.edit().putBoolean(FIRST_PROMPT_LOCAL_SONG, false).apply();
    }

    public static boolean isLatestPlayingMediaTypeMusic() {
        return sPreferences.getInt(LATEST_PLAYING_MEDIA_TYPE, -1) == 1;
    }

    public static void setLatestPlayingMediaTypeMusic() {
        sPreferences.edit().putInt(LATEST_PLAYING_MEDIA_TYPE, 1).apply();
    }

    public static boolean isLatestPlayingMediaTypeVideo() {
        return sPreferences.getInt(LATEST_PLAYING_MEDIA_TYPE, -1) == 0;
    }

    public static void setLatestPlayingMediaTypeVideo() {
        sPreferences.edit().putInt(LATEST_PLAYING_MEDIA_TYPE, 0).apply();
    }

    /**
     * With nothing saved, the index is 0, the first item.
     */
    public static int getLatestPlayingMusicIndex() {
        return sPreferences.getInt(LATEST_PLAYING_MUSIC_INDEX, 0);
    }

    public static void setLatestPlayingMusicIndex(int index) {
        sPreferences.edit().putInt(LATEST_PLAYING_MUSIC_INDEX, index).apply();
    }

    public static int getLatestPlayingVideoIndex() {
        return sPreferences.getInt(LATEST_PLAYING_VIDEO_INDEX, 0);
    }

    public static void setLatestPlayingVideoIndex(int index) {
        sPreferences.edit().putInt(LATEST_PLAYING_VIDEO_INDEX, index).apply();
    }

    public static long getLatestRecommendArtistsTime() {
        return sPreferences.getLong(LATEST_RECOMMEND_ARTISTS_TIME, 0);
    }

    public static void setLatestRecommendArtistsTime() {
        sPreferences.edit().putLong(LATEST_RECOMMEND_ARTISTS_TIME, System.currentTimeMillis()).apply();
    }

    public static long getLatestRecommendPlaylistsTime() {
        return sPreferences.getLong(LATEST_RECOMMEND_PLAYLISTS_TIME, 0);
    }

    public static void setLatestRecommendPlaylistsTime() {
        sPreferences.edit().putLong(LATEST_RECOMMEND_PLAYLISTS_TIME, System.currentTimeMillis()).apply();
    }

    public static long getLatestRecommendVideosTime() {
        return sPreferences.getLong(LATEST_RECOMMEND_VIDEOS_TIME, 0);
    }

    public static void setLatestRecommendVideosTime() {
        sPreferences.edit().putLong(LATEST_RECOMMEND_VIDEOS_TIME, System.currentTimeMillis()).apply();
    }

    public static long getLatestRefreshGenresNewReleaseTime() {
        return sPreferences.getLong(LATEST_REFRESH_GENRES_NEW_RELEASE_TIME, 0);
    }

    public static void setLatestRefreshGenresNewReleaseTime() {
        sPreferences.edit().putLong(LATEST_REFRESH_GENRES_NEW_RELEASE_TIME, System.currentTimeMillis()).apply();
    }

    public static int getYoutubePlayerPosX(int screenWidth) {
        return sPreferences.getInt(PLAYER_POS_X, screenWidth);
    }

    public static int getYoutubePlayerPosY(int screenHeight) {
        return sPreferences.getInt(PLAYER_POS_Y, screenHeight);
    }

    public static void setYoutubePlayerPos(int x, int y) {
        // Both coordinates go in one edit, so they are saved together.
        sPreferences.edit().putInt(PLAYER_POS_X, x).putInt(PLAYER_POS_Y, y).apply();
    }

    public static int getPlayMode() {
        return sPreferences.getInt(PLAY_MODE, 0);
    }

    public static void setPlayMode(int playMode) {
        sPreferences.edit().putInt(PLAY_MODE, playMode).apply();
    }

    public static boolean isSettingIgnoreSongsLessThan() {
        return sPreferences.getBoolean(SETTING_IGNORE_SONGS_LESS_THAN, true);
    }

    public static void setSettingIgnoreSongsLessThan(boolean isIgnore) {
        sPreferences.edit().putBoolean(SETTING_IGNORE_SONGS_LESS_THAN, isIgnore).apply();
    }

    public static int getSleepTimerMinute() {
        return sPreferences.getInt(SLEEP_TIMER_MINUTE, 30);
    }

    public static void setSleepTimerMinute(int minute) {
        sPreferences.edit().putInt(SLEEP_TIMER_MINUTE, minute).apply();
    }

    public static boolean isCreateOnlineFolderAsDefaultType() {
        // Defaults to true when never set.
        return sPreferences.getBoolean(CREATE_ONLINE_FOLDER_AS_DEFAULT_TYPE, true);
    }

    public static void setCreateOnlineFolderAsDefaultType(boolean createOnlineFolderAsDefaultType) {
        sPreferences.edit().putBoolean(CREATE_ONLINE_FOLDER_AS_DEFAULT_TYPE, createOnlineFolderAsDefaultType).apply();
    }

}
