/*
 * Drives the sliding local-music player panel, which has a full set of controls and a small
 * collapsed bar, both showing the same song. Playback callbacks from OnLocalMusicListener update
 * titles, thumbnails, favorite and play toggles, and the seek bar in both sets of views. Clicks go
 * to the bound MusicService for playback, or to the hosting BaseSlidingPlayerActivity for panel
 * and navigation actions. ButterKnife binds the views in onFinishInflate, and bindMusicService and
 * bindSlidingPlayerActivity must be called afterwards by the owner. While the user drags the seek
 * bar, progress updates from playback are ignored, and the service is asked to seek once on
 * release.
 */
package com.example.playernew.free.view.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.example.playernew.R;
import com.example.playernew.free.listener.OnLocalMusicListener;
import com.example.playernew.free.model.helper.MusicDataHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.LocalSaveModeActivity;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.util.TimeFormat;
import com.example.playernew.free.view.imageview.PlayModeImageView;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SlidingLocalPlayerLayout extends FrameLayout implements OnLocalMusicListener, OnSeekChangeListener {
    @BindView(R.id.iv_favorite)
    ToggleImageView mIvFavorite;
    @BindView(R.id.iv_play)
    ToggleImageView mIvPlay;
    @BindView(R.id.iv_play_mode)
    PlayModeImageView mIvPlayMode;
    @BindView(R.id.iv_small_favorite)
    ToggleImageView mIvSmallFavorite;
    @BindView(R.id.iv_small_play)
    ToggleImageView mIvSmallPlay;
    @BindView(R.id.iv_small_thumb)
    ImageView mIvSmallThumb;
    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;
    @BindView(R.id.sb_progress)
    IndicatorSeekBar mSbProgress;
    @BindView(R.id.tv_channel_title)
    TextView mTvChannelTitle;
    @BindView(R.id.tv_small_channel_title)
    TextView mTvSmallChannelTitle;
    @BindView(R.id.tv_small_title)
    TextView mTvSmallTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private MusicService mMusicService;
    private BaseSlidingPlayerActivity mActivity;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; onCurrentMills checks it so
     * playback updates do not yank the thumb away from the user's finger.
     */
    private boolean mTouchingSeekBar;

    public SlidingLocalPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after ButterKnife.bind, because it touches mSbProgress, which is null until then;
     * the label starts as the formatted zero value on both sides of the slash.
     */
    private void initViews() {
        setIndicatorText(0, 0);
        mSbProgress.setOnSeekChangeListener(this);
    }

    /**
     * Builds the seek bar label as the two values passed through TimeFormat.durationFormat and
     * joined by "/", so (0, 0) gives the formatted zero twice.
     */
    private void setIndicatorText(long currentMills, long duration) {
        String currentTime = TimeFormat.durationFormat(currentMills);
        String total = TimeFormat.durationFormat(duration);
        mSbProgress.setIndicatorTextFormat(currentTime + "/" + total);
    }

    /**
     * Until a service is bound, the play, seek, next, previous and favorite actions silently do
     * nothing, because each one checks mMusicService for null.
     */
    public void bindMusicService(MusicService musicService) {
        this.mMusicService = musicService;
    }

    /**
     * Must be set before panel, save-mode, options, queue or song-list actions run, since those
     * use mActivity without a null check.
     */
    public void bindSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        this.mActivity = activity;
    }

    @OnClick(R.id.iv_collapse)
    public void collapsePanel() {
        mActivity.collapsePanel();
    }

    @OnClick(R.id.iv_save_mode)
    public void enterSaveMode() {
        mActivity.startActivity(new Intent(mActivity, LocalSaveModeActivity.class));
        // Passing 0 for both animations makes the switch to save mode happen without a transition
        // animation.
        mActivity.overridePendingTransition(0, 0);
    }

    @OnClick(R.id.layout_small_local_player)
    public void expandPanel() {
        mActivity.expandPanel();
    }

    @Override
    public void onChangePlayMode() {
        mIvPlayMode.initMode();
    }

    @Override
    public void onCurrentMills(long mills) {
        if (!mTouchingSeekBar) {
            mSbProgress.setProgress(mills);
            // The total comes from the seek bar's max, which onDuration sets, so onDuration should
            // arrive before the label shows a real total.
            setIndicatorText(mills, (long) mSbProgress.getMax());
        }
    }

    @Override
    public void onDuration(long duration) {
        mSbProgress.setMax(duration);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFavorite(boolean favorite) {
        mIvFavorite.setChecked(favorite);
        mIvSmallFavorite.setChecked(favorite);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before initViews, which needs the bound seek bar.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Only user drags update the label here; programmatic setProgress calls from
        // onCurrentMills set the label themselves.
        if (seekParams.fromUser) {
            setIndicatorText(seekParams.progress, (long) mSbProgress.getMax());
        }
    }

    @Override
    public void onSongId(String songId) {

    }

    @Override
    public void onSongThumbUrl(String thumbUrl) {
        // The same URL is loaded twice: the full thumbnail at HIGH priority with the large
        // placeholder, and the small bar thumbnail at LOW priority with the small one.
        Glide.with(this).load(thumbUrl).placeholder(R.drawable.ic_default_thumb_song_large).priority(Priority.HIGH).into(mIvThumb);
        Glide.with(this).load(thumbUrl).placeholder(R.drawable.ic_default_thumb_song).priority(Priority.LOW).into(mIvSmallThumb);
    }

    @Override
    public void onSongTitle(String songTitle, String channelTitle) {
        mTvTitle.setText(songTitle);
        mTvSmallTitle.setText(songTitle);
        mTvChannelTitle.setText(channelTitle);
        mTvSmallChannelTitle.setText(channelTitle);
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        mTouchingSeekBar = true;
    }

    @Override
    public void onStateChange(boolean playing) {
        mIvPlay.setChecked(playing);
        mIvSmallPlay.setChecked(playing);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        if (mMusicService != null) {
            // Seeks once with the final position rather than on every move; the flag is cleared
            // afterwards so later onCurrentMills calls move the bar again.
            mMusicService.seekTo(seekBar.getProgress());
        }
        mTouchingSeekBar = false;
    }

    @OnClick({R.id.iv_play_next, R.id.iv_small_play_next})
    public void playNext() {
        if (mMusicService != null) {
            mMusicService.playNext();
        }
    }

    @OnClick(R.id.iv_play_previous)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void playPrevious() {
        if (mMusicService != null) {
            mMusicService.playPrevious();
        }
    }

    @OnClick(R.id.iv_share)
    public void share() {
        // Shares whichever song MusicDataHolder reports as current, not a value kept by this view.
        MusicDataHelper.shareSong(getContext(), MusicDataHolder.getCurrentSong());
    }

    @OnClick(R.id.iv_options)
    public void showOptions() {
        mActivity.showSongOptions(MusicDataHolder.getCurrentSong(), true);
    }

    @OnClick(R.id.iv_queue)
    public void showPlayingQueue() {
        mActivity.showPlayingQueueLocal();
    }

    @OnClick({R.id.iv_favorite, R.id.iv_small_favorite})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void toggleFavorite() {
        if (mMusicService != null) {
            mMusicService.toggleFavorite();
        }
    }

    @OnClick({R.id.iv_play, R.id.iv_small_play})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void togglePlay() {
        if (mMusicService != null) {
            // Before any player has appeared there is nothing to toggle, so the click opens the
            // song list through MusicService.showSongs instead.
            if (mMusicService.isPlayerAppeared()) {
                mMusicService.togglePlay();
            } else {
                MusicService.showSongs(mActivity);
            }
        }
    }
}
