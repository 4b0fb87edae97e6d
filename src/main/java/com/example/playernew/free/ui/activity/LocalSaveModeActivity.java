/*
 * Drives the save-mode playback screen from MusicService callbacks and forwards its controls to
 * that service. onResume binds the service while none is held, onServiceConnected stores it and
 * registers this screen as a listener, and onDestroy unbinds and unregisters. The callbacks update
 * the seek bar, time labels, title, artwork and play toggle held by the base class. Controls do
 * nothing on the service side until the connection has arrived.
 */
package com.example.playernew.free.ui.activity;

import android.content.ComponentName;
import android.os.IBinder;

import com.bumptech.glide.Glide;
import com.example.playernew.free.glide.BlurTransformation;
import com.example.playernew.free.listener.OnLocalMusicListener;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.base.BaseSaveModeActivity;
import com.example.playernew.free.util.TimeFormat;

public class LocalSaveModeActivity extends BaseSaveModeActivity
        implements OnLocalMusicListener {
    /**
     * Null until onServiceConnected runs; each control and onDestroy check it before using the
     * service.
     */
    private MusicService mMusicService;

    @Override
    public void onChangePlayMode() {

    }

    @Override
    public void onCurrentMills(long currentMills) {
        // Progress updates are skipped while the user drags the seek bar, so the thumb does not
        // jump away from their finger.
        if (!mTouchingSeekBar) {
            mSbProgress.setProgress(currentMills);
            mTvCurrent.setText(TimeFormat.durationFormat(currentMills));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering happen only if a connection was ever received.
        if (mMusicService != null) {
            unbindService(this);
            mMusicService.unregisterLocalMusicListener(this);
        }
    }

    @Override
    public void onDuration(long duration) {
        mSbProgress.setMax(duration);
        mTvDuration.setText(TimeFormat.durationFormat(duration));
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFavorite(boolean isFavorite) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding is attempted on each resume until a service is held, so a screen resumed before
        // the connection arrives asks again.
        if (mMusicService == null) {
            MusicService.bindService(this, this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mMusicService = ((MusicService.MusicBinder) service).getService();
        mMusicService.registerLocalMusicListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mMusicService.unregisterLocalMusicListener(this);
    }

    @Override
    public void onSongId(String songId) {

    }

    @Override
    public void onSongThumbUrl(String thumbUrl) {
        Glide.with(this).load(thumbUrl).into(mIvThumb);
        // The blurred copy of the same artwork fills the background behind the thumbnail.
        Glide.with(this).load(thumbUrl)
                .transform(new BlurTransformation(this, 25, 6))
                .into(mIvBlur);
    }

    @Override
    public void onSongTitle(String title, String artist) {
        // Title and artist are shown on one line joined by " - ".
        mTvTitle.setText(title + " - " + artist);
    }

    @Override
    public void onStateChange(boolean isPlaying) {
        mIvPlay.setChecked(isPlaying);
    }

    @Override
    public void playNext() {
        // The base class's handling runs first, then the service skips to the next track.
        super.playNext();
        if (mMusicService != null) {
            mMusicService.playNext();
        }
    }

    @Override
    public void playPrevious() {
        super.playPrevious();
        if (mMusicService != null) {
            mMusicService.playPrevious();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (mMusicService != null) {
            mMusicService.seekTo(msec);
        }
    }

    @Override
    public void togglePlay() {
        super.togglePlay();
        if (mMusicService != null) {
            // If the service reports no player shown yet, there is nothing to toggle, so playback
            // is started through showSongs instead.
            if (mMusicService.isPlayerAppeared()) {
                mMusicService.togglePlay();
            } else {
                MusicService.showSongs(this);
            }
        }
    }
}
