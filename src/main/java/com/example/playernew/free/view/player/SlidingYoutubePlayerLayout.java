/*
 * Drives the sliding YouTube player panel, with a full set of controls and a small collapsed bar
 * showing the same video. YoutubePlayerView.YouTubeListener callbacks update titles, thumbnails,
 * favorite and play toggles, and the playlist-loading label. Several callbacks, including
 * progress, duration and errors, are left empty, so this panel shows no playback position. Clicks
 * go to the bound YoutubeService for playback, or to the hosting BaseSlidingPlayerActivity for
 * panel, options and queue actions, and they act on the video that VideoDataHolder reports as
 * current. ButterKnife binds the views in onFinishInflate, and the owner must call
 * bindSlidingPlayerActivity and bindVideoService afterwards.
 */
package com.example.playernew.free.view.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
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
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.service.YoutubePlayerView;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.YoutubeSaveModeActivity;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.view.imageview.PlayModeImageView;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.util.OnTouchScaleListener;

public class SlidingYoutubePlayerLayout extends FrameLayout implements YoutubePlayerView.YouTubeListener {
    @BindView(R.id.iv_favorite)
    ToggleImageView mIvFavorite;
    @BindView(R.id.iv_play)
    ToggleImageView mIvPlay;
    @BindView(R.id.iv_play_mode)
    PlayModeImageView mIvPlayMode;
    @BindView(R.id.iv_thumb_playlist)
    ImageView mIvPlaylistThumb;
    @BindView(R.id.iv_small_favorite)
    ToggleImageView mIvSmallFavorite;
    @BindView(R.id.iv_small_play)
    ToggleImageView mIvSmallPlay;
    @BindView(R.id.iv_small_thumb)
    ImageView mIvSmallThumb;
    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;
    @BindView(R.id.layout_link_to_youtube)
    View mLayoutLinkToYoutube;
    @BindView(R.id.tv_channel_title)
    TextView mTvChannelTitle;
    @BindView(R.id.tv_title_playlist)
    TextView mTvPlaylistTitle;
    @BindView(R.id.tv_small_channel_title)
    TextView mTvSmallChannelTitle;
    @BindView(R.id.tv_small_title)
    TextView mTvSmallTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private BaseSlidingPlayerActivity mActivity;
    private YoutubeService mYoutubeService;

    public SlidingYoutubePlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after ButterKnife.bind, because mLayoutLinkToYoutube is null until binding; the click
     * itself is handled separately by linkToYoutube.
     */
    private void initTouchListener() {
        mLayoutLinkToYoutube.setOnTouchListener(new OnTouchScaleListener());
    }

    /**
     * Must be set before panel, save-mode, options, queue, video-list or playlist-loading calls
     * run, since those use mActivity without a null check.
     */
    public void bindSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Until a service is bound, next, previous, favorite and play clicks silently do nothing,
     * because each one checks mYoutubeService for null.
     */
    public void bindVideoService(YoutubeService youtubeService) {
        this.mYoutubeService = youtubeService;
    }

    @OnClick(R.id.iv_collapse)
    public void collapsePanel() {
        mActivity.collapsePanel();
    }

    @OnClick(R.id.iv_save_mode)
    public void enterSaveMode() {
        mActivity.startActivity(new Intent(mActivity, YoutubeSaveModeActivity.class));
        // Passing 0 for both animations makes the switch to save mode happen without a transition
        // animation.
        mActivity.overridePendingTransition(0, 0);
    }

    @OnClick(R.id.layout_small_youtube_player)
    public void expandPanel() {
        mActivity.expandPanel();
    }

    @OnClick(R.id.layout_link_to_youtube)
    public void linkToYoutube() {
        YoutubeDataHelper.linkToYoutube(getContext(), VideoDataHolder.getCurrentVideo());
    }

    @Override
    public void logs(String msg) {

    }

    @Override
    public void onApiChange(String msg) {

    }

    @Override
    public void onChangePlayMode() {
        mIvPlayMode.initMode();
    }

    @Override
    public void onCurrentMills(long mills) {

    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onFavorite(boolean favorite) {
        mIvFavorite.setChecked(favorite);
        mIvSmallFavorite.setChecked(favorite);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before initTouchListener, which needs the bound link layout.
        ButterKnife.bind(this);
        initTouchListener();
    }

    @Override
    public void onLoadingPlaylist(String playlistTitle, String playlistThumb) {
        // The title is placed into the loading_playlist_x string through mActivity, so the
        // activity must already be bound when this callback arrives.
        mTvPlaylistTitle.setText(mActivity.getString(R.string.loading_playlist_x, playlistTitle));
        // The playlist thumbnail loads at HIGH priority, ahead of the video thumbnails, which load
        // at LOW.
        Glide.with(this).load(playlistThumb).placeholder(R.drawable.ic_default_thumb_song).priority(Priority.HIGH).into(mIvPlaylistThumb);
    }

    @Override
    public void onPlaybackQualityChange(String msg) {

    }

    @Override
    public void onPlaybackRateChange(String msg) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onStateChange(YoutubePlayerView.STATE state) {
        // Only the PLAYING state shows the toggles as checked; any other state shows them
        // unchecked.
        mIvPlay.setChecked(state == YoutubePlayerView.STATE.PLAYING);
        mIvSmallPlay.setChecked(state == YoutubePlayerView.STATE.PLAYING);
    }

    @Override
    public void onVideoId(String videoId) {

    }

    @Override
    public void onVideoThumbUrl(String thumbUrl) {
        // The same URL is loaded into both the full and the small thumbnail, with the same
        // placeholder and LOW priority.
        Glide.with(this).load(thumbUrl).placeholder(R.drawable.ic_default_thumb_song).priority(Priority.LOW).into(mIvThumb);
        Glide.with(this).load(thumbUrl).placeholder(R.drawable.ic_default_thumb_song).priority(Priority.LOW).into(mIvSmallThumb);
    }

    @Override
    public void onVideoTitle(String videoTitle, String channelTitle) {
        mTvTitle.setText(videoTitle);
        mTvSmallTitle.setText(videoTitle);
        mTvChannelTitle.setText(channelTitle);
        mTvSmallChannelTitle.setText(channelTitle);
    }

    @OnClick({R.id.iv_play_next, R.id.iv_small_play_next})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void playNext() {
        if (mYoutubeService != null) {
            mYoutubeService.playNext();
        }
    }

    @OnClick(R.id.iv_play_previous)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void playPrevious() {
        if (mYoutubeService != null) {
            mYoutubeService.playPrevious();
        }
    }

    @OnClick(R.id.iv_share)
    public void share() {
        YoutubeDataHelper.shareVideo(getContext(), VideoDataHolder.getCurrentVideo());
    }

    @OnClick(R.id.iv_options)
    public void showOptions() {
        // Shows options for VideoDataHolder's current video, not a video kept by this view.
        mActivity.showVideoOptions(VideoDataHolder.getCurrentVideo(), true);
    }

    @OnClick(R.id.iv_queue)
    public void showPlayingQueue() {
        mActivity.showPlayingQueueOnline();
    }

    @OnClick({R.id.iv_favorite, R.id.iv_small_favorite})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void toggleFavorite(View v) {
        // The service's toggleFavorite returns a boolean, and the id check below runs only when it
        // returns true.
        if (mYoutubeService != null && mYoutubeService.toggleFavorite()) {
            if (v.getId() == R.id.iv_favorite) {
                mYoutubeService.isPlayerAppeared();
            }
        }
    }

    @OnClick({R.id.iv_play, R.id.iv_small_play})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void togglePlay() {
        if (mYoutubeService != null) {
            // Before any player has appeared there is nothing to toggle, so the click opens the
            // video list through YoutubeService.showVideos instead.
            if (mYoutubeService.isPlayerAppeared()) {
                mYoutubeService.togglePlay();
            } else {
                YoutubeService.showVideos(mActivity);
            }
        }
    }
}
