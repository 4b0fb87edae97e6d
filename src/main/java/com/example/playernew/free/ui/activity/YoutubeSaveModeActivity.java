/*
 * Full-screen playback controls for a video played by YoutubeService. The activity binds to the
 * service when it resumes. Once connected, it registers as the player's listener, shows the
 * save-mode view and, if launched with AUTO_PLAY, starts playback once. Player callbacks update
 * the seek bar, time labels, title, thumbnail and play toggle, and the control methods pass play,
 * skip and seek on to the service whenever it is bound. On stop while another app is in front, the
 * player switches to its outside display; on destroy the activity unbinds and unregisters.
 */
package com.example.playernew.free.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.example.playernew.R;
import com.example.playernew.free.glide.BlurTransformation;
import com.example.playernew.free.service.YoutubePlayerView;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.base.BaseSaveModeActivity;
import com.example.playernew.free.util.ComponentUtils;
import com.example.playernew.free.util.TimeFormat;

public class YoutubeSaveModeActivity extends BaseSaveModeActivity
    implements YoutubePlayerView.YouTubeListener {

    /**
     * Set from the launch intent and cleared after the first playOrPause, so auto-play happens at
     * most once per launch.
     */
    private boolean mAutoPlay;
    private YoutubeService mYoutubeService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            mAutoPlay = getIntent().getBooleanExtra("AUTO_PLAY", false);
        }
    }

    @Override
    public void onCurrentMills(long currentMills) {
        // While the user drags the seek bar, position updates are skipped so the thumb does not
        // jump under their finger.
        if (!mTouchingSeekBar) {
            mSbProgress.setProgress(currentMills);
            mTvCurrent.setText(TimeFormat.durationFormat(currentMills));
        }
    }

    @Override
    public void onVideoId(String videoId) {
    }

    @Override
    public void onVideoTitle(String title, String author) {
        // Title and author are joined, for example "Song - Artist".
        mTvTitle.setText(title + " - " + author);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onVideoThumbUrl(String thumbUrl) {
        Glide.with(this)
            .load(thumbUrl)
            .placeholder(R.drawable.ic_default_thumb_song)
            .priority(Priority.HIGH)
            .into(mIvThumb);

        // A second load of the same thumbnail, blurred, for the background image.
        Glide.with(this)
            .load(thumbUrl)
            .transform(new BlurTransformation(this, 25, 6))
            .into(mIvBlur);
    }

    @Override
    public void onDuration(long duration) {
        mSbProgress.setMax(duration);
        mTvDuration.setText(TimeFormat.durationFormat(duration));
    }

    @Override
    public void onStateChange(YoutubePlayerView.STATE state) {
        mIvPlay.setChecked(state == YoutubePlayerView.STATE.PLAYING);
    }

    @Override
    public void togglePlay() {
        super.togglePlay();

        if (mYoutubeService != null) {
            // If the player is not showing yet, it asks for the videos to be shown instead of
            // toggling playback.
            if (mYoutubeService.isPlayerAppeared()) {
                mYoutubeService.togglePlay();
            } else {
                YoutubeService.showVideos(this);
            }
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public void playPrevious() {
        super.playPrevious();

        if (mYoutubeService != null) {
            mYoutubeService.playPrevious();
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public void playNext() {
        super.playNext();

        if (mYoutubeService != null) {
            mYoutubeService.playNext();
        }
    }

    @Override
    public void seekTo(int progress) {
        if (mYoutubeService != null) {
            mYoutubeService.seekTo(progress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Binding is asynchronous, and the service reference is set later in onServiceConnected.
        if (mYoutubeService == null) {
            YoutubeService.bindService(this, this);
        }
        if (mYoutubeService != null) {
            mYoutubeService.showSaveMode();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Switches to the outside player when the app leaves the foreground or another package is
        // running in front, but not when the user moves to another screen of this app.
        if (!ComponentUtils.isAppRunningForeground(this)
            || !ComponentUtils.getRunningAppPackageName(this).equals(getPackageName())) {
            if (mYoutubeService != null) {
                mYoutubeService.showOutside();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new launch intent always starts playback when the service is already bound, and
        // cancels any pending auto-play.
        if (intent != null && mYoutubeService != null) {
            mYoutubeService.playOrPause(true);
            mAutoPlay = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mYoutubeService != null) {
            unbindService(this);
            mYoutubeService.unregisterYoutubeListener(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be YoutubeService's own binder; the cast fails for any other type.
        mYoutubeService = ((YoutubeService.YoutubeBinder) service).getService();
        mYoutubeService.registerYoutubeListener(this);
        mYoutubeService.showSaveMode();

        if (mAutoPlay) {
            mYoutubeService.playOrPause(true);
            mAutoPlay = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mYoutubeService.unregisterYoutubeListener(this);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onLoadingPlaylist(String playlistId, String title) {
    }

    @Override
    public void logs(String log) {
    }

    @Override
    public void onApiChange(String apiChange) {
    }

    @Override
    public void onPlaybackQualityChange(String playbackQuality) {
    }

    @Override
    public void onPlaybackRateChange(String playbackRate) {
    }

    @Override
    public void onChangePlayMode() {

    }

    @Override
    public void onFavorite(boolean favorite) {

    }
}
