/*
 * Callbacks through which a local-music player hands out the current song's id, title and artist,
 * thumbnail, favorite flag, position, duration, play state, errors and play-mode changes.
 */
package com.example.playernew.free.listener;

public interface OnLocalMusicListener {
    void onSongId(String songId);

    void onSongTitle(String title, String artist);

    void onSongThumbUrl(String thumbUrl);

    void onFavorite(boolean isFavorite);

    void onCurrentMills(long currentPositionMillis);

    void onDuration(long durationMillis);

    void onStateChange(boolean isPlaying);

    void onError();

    // 当播放器播放模式改变时
    void onChangePlayMode();
}
