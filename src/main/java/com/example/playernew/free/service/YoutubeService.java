/*
 * Runs a YouTube player in a floating system-overlay window that can be shown over other apps,
 * plus a second bottom-anchored overlay that the drag gesture listener works with. onCreate must
 * run its steps in order: inflate the delete layout, add it to the WindowManager, inflate and bind
 * the player layout, prepare the seek bars, then add the player window hidden. Videos come from
 * VideoDataHolder; loadVideo caches the current video's details in mVideoInfo and pushes them to
 * the views, the notification and all registered listeners, loading into the player immediately if
 * it is ready or later from onReady. Every player callback updates that cache and is forwarded to
 * registered listeners, and a newly registered listener first gets the cached state replayed.
 * Registered sliding activities receive panel and fullscreen commands, while the show and
 * fullscreen methods resize and move the same overlay window for each display mode.
 */
package com.example.playernew.free.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.playernew.R;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.bean.VideoInfoBean;
import com.example.playernew.free.listener.OnPlayerGestureListener;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.PermissionHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.helper.YoutubeDataHelper;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.model.loader.PlaylistLoader;
import com.example.playernew.free.service.YoutubePlayerView.YouTubeListener;
import com.example.playernew.free.service.notification.YoutubeNotification;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.YoutubeSaveModeActivity;
import com.example.playernew.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.example.playernew.free.util.TimeFormat;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.free.view.player.YoutubePlayerControllerLayout;
import com.example.playernew.free.view.player.YoutubePlayerLayout;
import com.example.playernew.util.QMUIStatusBarHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives its own player callbacks as a YouTubeListener and progress drags from both seek bars,
 * then mirrors what it learns to other listeners.
 */
public class YoutubeService extends BaseMediaService implements View.OnClickListener,
        YoutubePlayerView.YouTubeListener, OnSeekChangeListener {

    /**
     * Milliseconds to wait after the end-of-video threshold is reached before advancing to the
     * next video.
     */
    private static final int PLAY_NEXT_DELAY = 1000;
    /**
     * Stops onCurrentMills from scheduling more than one auto-advance while progress ticks keep
     * arriving near the end; it is set when the delayed playNext is posted and cleared after that
     * playNext runs.
     */
    public boolean mIsPreparingToPlayNext;
    /**
     * Touch surface over the player: it receives the drag gesture listener and cover clicks, and
     * loadVideo sets its alpha to 0 once a video is sent to a ready player.
     */
    @BindView(R.id.cover_view)
    View mCoverView;
    @BindView(R.id.iv_function_play)
    ToggleImageView mIvSmallPlay;
    Context context;
    List list;
    @BindView(R.id.iv_favorite)
    ToggleImageView mIvFavorite;
    @BindView(R.id.iv_play)
    ToggleImageView mIvPlay;
    @BindView(R.id.layout_controller)
    YoutubePlayerControllerLayout mLayoutController;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sb_progress)
    IndicatorSeekBar mSbPortrait;
    @BindView(R.id.tv_current)
    TextView mTvCurrent;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.sb_full_progress)
    IndicatorSeekBar mSbFullscreen;
    /**
     * Root view of the floating player window; its visibility is what isPlayerAppeared reports, so
     * hiding and showing it decide whether the service counts as showing video.
     */
    YoutubePlayerLayout mLayoutPlayer;
    /**
     * Registered activities in registration order; the last one is treated as the current target
     * for clicks and for startLatestActivity.
     */
    private final LinkedList<BaseSlidingPlayerActivity> mActivityList = new LinkedList<>();
    /**
     * Listeners that receive a copy of every player callback, iterated under their own lock; if it
     * is empty when quit runs, the service stops itself instead of only hiding the player.
     */
    private final LinkedList<YoutubePlayerView.YouTubeListener> mListenerList = new LinkedList<>();
    private FrameLayout mDeleteLayout;
    /**
     * Moves the player window using the shared layout params and works with the delete overlay; it
     * is enabled only in the outside mode.
     */
    private OnPlayerGestureListener mOnPlayerGestureListener;
    /**
     * Assigned when either overlay is added and set to null once both views are removed, so
     * removal happens at most once.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mDeleteWinParams;
    private WindowManager.LayoutParams mPlayerWinParams;
    /**
     * True while the user drags a seek bar, so playback ticks do not overwrite the thumb position
     * or the current-time text mid-drag.
     */
    private boolean mTouchingSeekBar;
    /**
     * Latest known player state, replayed to new listeners and passed to the notification;
     * initDataBeforeLoading resets its progress and error fields for each new video.
     */
    private VideoInfoBean mVideoInfo = new VideoInfoBean();
    /**
     * Set when the player reports an API change and consumed on the first PLAYING state while the
     * player is visible, so each load bumps the played-times count once.
     */
    private boolean mIsNewVideo;
    /**
     * Created on demand by createNotify and released whenever the player is hidden, the service
     * quits or it is destroyed.
     */
    private YoutubeNotification mNotify;
    @BindView(R.id.youtube_player)
    YoutubePlayerView mPlayerView;

    /**
     * Binds only when the overlay permission is already held; otherwise nothing happens and the
     * connection is never called back.
     */
    public static void bindService(Activity activity, ServiceConnection connection) {
        if (PermissionHelper.hasOverlayPermission(activity))
            activity.bindService(new Intent(activity, YoutubeService.class), connection, BIND_AUTO_CREATE);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createNotify() {
        // Safe to call repeatedly: a notification is built only when none exists, for example
        // again after releaseNotify cleared it.
        if (mNotify == null) {
            mNotify = new YoutubeNotification();
            mNotify.init(this);
        }
    }

    private void initControlLayout() {
        // Starts both time labels and the indicator at zero and routes both seek bars to this
        // service's seek callbacks.
        setIndicatorText(0, 0);
        mSbPortrait.setOnSeekChangeListener(this);
        mTvCurrent.setText(TimeFormat.durationFormat(0));
        mTvDuration.setText(TimeFormat.durationFormat(0));
        mSbFullscreen.setOnSeekChangeListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initDataBeforeLoading(VideoBean videoBean, boolean appearPlayer) {
        // Resets progress and error state for the new video and reads its favorite flag from the
        // database, then sends each value through the same callbacks the player uses, so views,
        // seek bars and listeners show the new video before the player reports anything; switching
        // away at 3:20, for example, puts both bars back to 0.
        mVideoInfo.currentMsec = 0;
        mVideoInfo.duration = 0;
        mVideoInfo.videoTitle = videoBean.title;
        mVideoInfo.videoChannelTitle = videoBean.channelTitle;
        mVideoInfo.videoId = videoBean.id;
        mVideoInfo.videoThumbUrl = videoBean.thumbUrl;
        mVideoInfo.errCode = 0;
        mVideoInfo.favorite = DBHelper.isVideoInDefaultFolder(this, videoBean);
        // Duration goes out before current time so the seek bars get their new maximum before
        // their progress is set.
        onDuration(mVideoInfo.duration);
        onCurrentMills(mVideoInfo.currentMsec);
        onVideoTitle(mVideoInfo.videoTitle, mVideoInfo.videoChannelTitle);
        onVideoId(mVideoInfo.videoId);
        onVideoThumbUrl(mVideoInfo.videoThumbUrl);
        onFavorite(mVideoInfo.favorite);
        // Only an explicit load makes the player visible; the startup restore in
        // initPlayerWindowManager passes false so the window stays hidden.
        if (appearPlayer) {
            appearPlayer();
            for (BaseSlidingPlayerActivity activity : mActivityList)
                activity.showPanel(false);
        }
        EventBus.getDefault().post(new MsgBean("loadNewVideo", null));
    }

    private void initDeleteLayout() {
        // Inflated without a parent and hidden; it becomes visible only through the gesture
        // listener that receives it later.
        mDeleteLayout = (FrameLayout) View.inflate(this, R.layout.layout_youtube_delete_player, null);
        mDeleteLayout.setVisibility(View.GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initDeleteWindowManager() {
        mDeleteWinParams = new WindowManager.LayoutParams();
        // Android O and newer need the application-overlay type for windows drawn over other apps;
        // older releases use the system-alert type.
        mDeleteWinParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mDeleteWinParams.format = PixelFormat.TRANSPARENT;
        // Not focusable and not touch-modal, so key events and touches outside this strip go to
        // whatever app lies underneath.
        mDeleteWinParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mDeleteWinParams.x = 0;
        mDeleteWinParams.y = 0;
        mDeleteWinParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDeleteWinParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDeleteWinParams.gravity = Gravity.START | Gravity.BOTTOM;
        mDeleteWinParams.windowAnimations = android.R.style.Animation_InputMethod;

        // Adding the window can throw, for example without overlay permission; the service then
        // quits instead of running without its overlay.
        try {
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(mDeleteLayout, mDeleteWinParams);
        } catch (Exception e) {
            e.printStackTrace();
            quit();
        }
    }

    private void initPlayerLayout() {
        mLayoutPlayer = (YoutubePlayerLayout) View.inflate(this, R.layout.layout_youtube_player, null);
        // Fills every @BindView field from the player layout, so it must come before
        // initControlLayout and initPlayerWindowManager, which use those views.
        ButterKnife.bind(this, mLayoutPlayer);
        // Registers this service for player callbacks; the player becomes usable only once onReady
        // arrives.
        mPlayerView.initialize(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initPlayerWindowManager() {
        mPlayerWinParams = new WindowManager.LayoutParams();
        mPlayerWinParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mPlayerWinParams.format = PixelFormat.TRANSPARENT;
        // Keeps the screen on while the window exists and lets it extend beyond the screen edges;
        // enterFullscreen flips the no-limits flag and the other modes set it again.
        mPlayerWinParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mPlayerWinParams.gravity = Gravity.START | Gravity.TOP;
        mPlayerWinParams.windowAnimations = android.R.style.Animation_Dialog;

        // Depends on mDeleteLayout already being inflated, which is why initDeleteLayout runs
        // earlier in onCreate.
        mOnPlayerGestureListener = new OnPlayerGestureListener(this, mPlayerWinParams, mLayoutPlayer, mDeleteLayout);
        mCoverView.setOnTouchListener(mOnPlayerGestureListener);

        try {
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(mLayoutPlayer, mPlayerWinParams);
            // The window is added hidden; if a video is already current, its details are restored
            // into the views without showing the player.
            disappearPlayer();
            VideoBean videoBean = VideoDataHolder.getCurrentVideo();
            if (videoBean != null) {
                initDataBeforeLoading(videoBean, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            quit();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void loadVideo() {
        // Without a current video nothing happens; with one, the views, notification and recent
        // list update even if the player is not ready, and onReady later loads the video into it.
        VideoBean videoBean = VideoDataHolder.getCurrentVideo();
        if (videoBean != null) {
            createNotify();
            initDataBeforeLoading(videoBean, true);
            if (mNotify != null) mNotify.updateInfo(mVideoInfo);
            if (mPlayerView.isReady()) {
                // Starts the video from 0 milliseconds and makes the cover transparent so the
                // video shows through.
                mPlayerView.onLoadVideo(videoBean.id, 0);
                mCoverView.setAlpha(0);
            }
            updateRecentPlay(videoBean);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onListen(YoutubePlayerView.YouTubeListener v) {
        v.onReady();
        v.onStateChange(mVideoInfo.state);
        v.onPlaybackQualityChange(mVideoInfo.quality);
        v.onPlaybackRateChange(mVideoInfo.rate);
        v.onError(mVideoInfo.errCode);
        v.onApiChange(mVideoInfo.api);
        v.onDuration(mVideoInfo.duration);
        v.onCurrentMills(mVideoInfo.currentMsec);
        v.onVideoTitle(mVideoInfo.videoTitle, mVideoInfo.videoChannelTitle);
        v.onVideoId(mVideoInfo.videoId);
        v.onVideoThumbUrl(mVideoInfo.videoThumbUrl);
        v.onFavorite(mVideoInfo.favorite);
        v.onChangePlayMode();
        v.logs(mVideoInfo.log);

        // The playlist header is replayed only while a playlist is current.
        PlaylistBean playlistBean = PlaylistLoader.getInstance().getCurrentPlaylist();
        if (playlistBean != null) {
            v.onLoadingPlaylist(playlistBean.title, playlistBean.thumbUrl);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void releaseNotify() {
        // Stops and then releases the notification and clears the field, so the next createNotify
        // builds a fresh one.
        if (mNotify != null) {
            mNotify.stop();
            mNotify.release();
            mNotify = null;
        }
    }

    private void removeViewFromManager() {
        // The null check makes a second call do nothing; both overlays are removed synchronously.
        if (mWindowManager != null) {
            mWindowManager.removeViewImmediate(mLayoutPlayer);
            mWindowManager.removeViewImmediate(mDeleteLayout);
            mWindowManager = null;
        }
    }

    private void setIndicatorText(long current, long total) {
        // Indicator shows current and total time joined by a slash, both formatted by TimeFormat.
        mSbPortrait.setIndicatorTextFormat(TimeFormat.durationFormat(current) + "/" + TimeFormat.durationFormat(total));
    }

    private void showLoadingPlaylist() {
        // Reports the playlist to listeners and opens each registered activity's panel with true,
        // unlike initDataBeforeLoading, which passes false.
        PlaylistBean playlistBean = PlaylistLoader.getInstance().getCurrentPlaylist();
        if (playlistBean != null) {
            onLoadingPlaylist(playlistBean.title, playlistBean.thumbUrl);
            for (BaseSlidingPlayerActivity activity : mActivityList)
                activity.showPanel(true);
        }
    }

    public static void showVideos(Context context) {
        // Passing no list keeps whatever VideoDataHolder already holds and only starts the
        // service.
        showVideos(context, null, 0);
    }

    public static void showVideos(Context context, List<VideoBean> videoList, int startPlayIndex) {
        // Recorded before asking, so the start is delayed 200 ms only when the permission has just
        // been granted and is started immediately when it was already held.
        boolean canDelayStart = !PermissionHelper.hasOverlayPermission(context);
        PermissionHelper.requestOverlayPermission(context, new PermissionHelper.SimpleRequestListener() {

            @Override
            public final void onGranted() {
                super.onGranted();
                if (canDelayStart) {
                    // Permission was not granted before, so start the service after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startService();
                        }
                    }, 200);
                } else {
                    startService();
                }
            }

            private void startService() {
                // Replaces the queue only when a list was given, cancels pending playlist loads,
                // then starts as a foreground service.
                if (videoList != null) VideoDataHolder.setVideoList(videoList, startPlayIndex);
                PlaylistLoader.getInstance().cancelAll();
                ContextCompat.startForegroundService(context, new Intent(context, YoutubeService.class));
            }
        });
    }

    private void updateRecentPlay(VideoBean videoBean) {
        // Stores the video in the recent list before announcing the change, so subscribers read
        // the updated database.
        DBHelper.recordNewRecentVideos(this, videoBean);
        EventBus.getDefault().post(new MsgBean("updateRecentPlayVideos", null));
    }

    private void updateVideoPlayedTimes(VideoBean videoBean) {
        // The value returned by the database update travels as the event payload.
        EventBus.getDefault().post(new MsgBean("updateVideoPlayedTimes",
                DBHelper.recordNewVideoPlayedTimes(this, videoBean)));
    }

    /**
     * Handled in onStartCommand, where the player is hidden or stopped and the loading playlist is
     * shown instead of a video.
     */
    public static void waitingPlaylistPlayAll(Context context) {
        Intent intent = new Intent(context, YoutubeService.class);
        intent.putExtra("WAITING_PLAYLIST_PLAY_ALL", true);
        // Started with startService, not as a foreground service, unlike showVideos.
        context.startService(intent);
    }

    public void appearPlayer() {
        // Locks on the service itself, the same monitor the synchronized methods use, so show and
        // hide do not interleave with playback control.
        synchronized (this) {
            if (!isPlayerAppeared())
                mLayoutPlayer.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void disappearPlayer() {
        synchronized (this) {
            // Pauses before hiding and drops the notification; INVISIBLE keeps the window
            // attached, so it can reappear without being added again.
            if (isPlayerAppeared()) {
                playOrPause(false);
                mLayoutPlayer.setVisibility(View.INVISIBLE);
                releaseNotify();
            }
        }
    }

    public void enterFullscreen() {
        mPlayerWinParams.gravity = Gravity.START | Gravity.TOP;
        // XOR flips the no-limits flag; every other mode sets it with OR, so coming from any of
        // them this clears it, but two calls in a row would set it again.
        mPlayerWinParams.flags ^= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mPlayerWinParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mPlayerWinParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowManager.updateViewLayout(mLayoutPlayer, mPlayerWinParams);
        // Fullscreen disables dragging and the small-mode function buttons and switches the
        // controller to its fullscreen layout.
        mOnPlayerGestureListener.setEnabled(false);
        mLayoutPlayer.hideFunctions();
        mLayoutController.hidePortrait();
        mLayoutController.showFullscreen();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void enterSaveMode(boolean autoPlay) {
        Intent intent = new Intent(this, YoutubeSaveModeActivity.class);
        intent.putExtra("AUTO_PLAY", autoPlay);
        // Starting an activity from a service context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Launch through a PendingIntent, falling back to startActivity on failure
        try {
            // Sending a PendingIntent may throw if it was cancelled; the same intent is then
            // started directly.
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(intent);
        }
    }

    public void exitFullscreen() {
        // Leaving fullscreen always returns to the large layout, not to the mode that was active
        // before.
        showLarge();
    }

    @Override
    public synchronized boolean isPlayerAppeared() {
        // The player counts as shown only when the root layout is VISIBLE; INVISIBLE and GONE both
        // count as hidden.
        return mLayoutPlayer.getVisibility() == View.VISIBLE;
    }

    @Override
    public synchronized boolean isPlaying() {
        return mPlayerView.isPlaying();
    }

    @Override
    public void logs(String log) {
        // Cached so listeners registered later still receive the last log line.
        mVideoInfo.log = log;
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.logs(log);
        }
    }

    @Override
    public void onApiChange(String api) {
        mVideoInfo.api = api;
        // Marks a fresh load so the next PLAYING state bumps the play counter once.
        mIsNewVideo = true;
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onApiChange(api);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder whose getService hands back this instance for registering
        // listeners and activities.
        return new YoutubeBinder();
    }

    @Override
    public void onChangePlayMode() {
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onChangePlayMode();
        }
    }

    @OnClick({R.id.iv_zoom_in, R.id.iv_zoom_out, R.id.iv_favorite, R.id.iv_queue,
            R.id.iv_play_previous, R.id.iv_play_next, R.id.iv_share,
            R.id.iv_link_to_youtube, R.id.iv_play, R.id.iv_lock,
            R.id.iv_function_play, R.id.iv_function_play_next, R.id.iv_function_save_mode, R.id.cover_view})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // Actions aimed at an activity use the most recently registered one and are skipped when
        // none is registered.
        BaseSlidingPlayerActivity activity = null;
        if (!mActivityList.isEmpty()) activity = mActivityList.getLast();
        // Every button except the cover resets the controller state before its action runs.
        if (v != mCoverView) mLayoutController.resetControllerState();

        switch (v.getId()) {
            case R.id.cover_view:
                // With the panel expanded, a cover tap toggles the controller for the current
                // layout; when it is collapsed or no activity exists, the tap toggles favorite
                // instead.
                if (activity != null && !activity.isSlidingUpPanelCollapsed()) {
                    if (!activity.isFullscreen()) {
                        mLayoutController.togglePortrait();
                    } else {
                        mLayoutController.toggleFullscreen();
                        break;
                    }
                } else {
                    toggleFavorite();
                }
                break;
            case R.id.iv_zoom_in:
                if (activity != null) activity.enterFullscreen();
                break;
            case R.id.iv_zoom_out:
                if (activity != null) activity.exitFullscreen();
                break;
            case R.id.iv_favorite:
                toggleFavorite();
                break;
            case R.id.iv_queue:
                if (activity != null) {
                    activity.exitFullscreen();
                    activity.showPlayingQueueOnline();
                }
                break;
            case R.id.iv_link_to_youtube:
                if (activity != null) {
                    activity.exitFullscreen();
                    YoutubeDataHelper.linkToYoutube(this,
                            VideoDataHolder.getCurrentVideo());
                }
                break;
            case R.id.iv_share:
                if (activity != null) {
                    activity.exitFullscreen();
                    YoutubeDataHelper.shareVideo(this,
                            VideoDataHolder.getCurrentVideo());
                }
                break;
            case R.id.iv_play_previous:
                playPrevious();
                break;
            case R.id.iv_play_next:
            case R.id.iv_function_play_next:
                playNext();
                break;
            case R.id.iv_lock:
                mLayoutController.toggleLockState();
                break;
            case R.id.iv_play:
            case R.id.iv_function_play:
                // Play buttons toggle from the player's current state, not from the checked state
                // of the button.
                playOrPause(!isPlaying());
                break;
            case R.id.iv_function_save_mode:
                // Opens save mode without auto-play, unlike the launch that passes true.
                enterSaveMode(false);
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate() {
        // Notification, overlays, bindings and seek bars are prepared before EventBus
        // registration, so events never reach unbound views.
        super.onCreate();
        createNotify();
        initDeleteLayout();
        initDeleteWindowManager();
        initPlayerLayout();
        initControlLayout();
        initPlayerWindowManager();
        EventBus.getDefault().register(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCurrentMills(long currentMills) {
        // The cache always takes the new position; the views follow only while no seek bar is
        // being dragged.
        mVideoInfo.currentMsec = currentMills;
        if (!mTouchingSeekBar) {
            mSbPortrait.setProgress(currentMills);
            setIndicatorText(currentMills, mVideoInfo.duration);
            mTvCurrent.setText(TimeFormat.durationFormat(currentMills));
            mSbFullscreen.setProgress(currentMills);
        }

        // Auto-advance starts 500 ms before the end: with a duration of 240000 ms, a tick at
        // 239600 schedules playNext 1000 ms later, and later ticks are skipped by the flag; a
        // duration of 0 right after a reset never triggers it.
        if (mVideoInfo.duration > 0 && currentMills >= mVideoInfo.duration - 500 && !mIsPreparingToPlayNext) {
            mIsPreparingToPlayNext = true;
            mPlayerView.postDelayed(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void run() {
                    // playNext calls loadVideo, which resets the duration to 0, so the threshold
                    // cannot fire again until the next video reports its length.
                    playNext();
                    mIsPreparingToPlayNext = false;
                }
            }, PLAY_NEXT_DELAY);
        }

        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onCurrentMills(currentMills);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onDestroy() {
        // Releases the notification and player first, then removes both overlays and leaves
        // EventBus.
        super.onDestroy();
        releaseNotify();
        mPlayerView.onDestroy();
        removeViewFromManager();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDuration(long duration) {
        // Both seek bars take the duration, in milliseconds, as their maximum, matching the
        // millisecond progress from onCurrentMills.
        mVideoInfo.duration = duration;
        mSbPortrait.setMax(duration);
        mSbFullscreen.setMax(duration);
        mTvDuration.setText(TimeFormat.durationFormat(duration));
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onDuration(duration);
        }
    }

    @Override
    public void onError(int errCode) {
        // The cached error code decides in togglePlay whether to reload the video instead of
        // toggling play.
        mVideoInfo.errCode = errCode;
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onError(errCode);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onFavorite(boolean favorite) {
        // The notification, favorite button and listeners all receive the same flag, so every
        // place agrees after a toggle.
        mVideoInfo.favorite = favorite;
        if (mNotify != null) mNotify.updateFavoriteState(favorite);
        mIvFavorite.setChecked(favorite);
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onFavorite(favorite);
        }
    }

    @Override
    public void onLoadingPlaylist(String title, String thumbUrl) {
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onLoadingPlaylist(title, thumbUrl);
        }
    }

    @Override
    public void onPlaybackQualityChange(String quality) {
        mVideoInfo.quality = quality;
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onPlaybackQualityChange(quality);
        }
    }

    @Override
    public void onPlaybackRateChange(String rate) {
        mVideoInfo.rate = rate;
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onPlaybackRateChange(rate);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReady() {
        // While the player is shown, the current video is loaded as soon as the player is ready,
        // covering loads requested before readiness.
        if (isPlayerAppeared())
            loadVideo();
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onReady();
        }
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Only user drags update the labels; the actual seek waits for onStopTrackingTouch.
        if (seekParams.fromUser) {
            setIndicatorText(seekParams.progress, mVideoInfo.duration);
            mTvCurrent.setText(TimeFormat.durationFormat(seekParams.progress));
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the sticky service; it quits and clears the
        // data only when the queue is empty.
        VideoBean videoBean = VideoDataHolder.getCurrentVideo();
        if (intent == null) {
            quit(VideoDataHolder.getVideoList().isEmpty());
        } else if (intent.getBooleanExtra("WAITING_PLAYLIST_PLAY_ALL", false)) {
            EventBus.getDefault().post(new MsgBean("quitMusic", null));
            quit();
            showLoadingPlaylist();
        } else if (videoBean != null) {
            // The same video already showing just resumes; any other case stops music, loads the
            // current video and records video as the latest media type.
            if (!(videoBean.id.equals(mVideoInfo.videoId) && isPlayerAppeared())) {
                EventBus.getDefault().post(new MsgBean("quitMusic", null));
                loadVideo();
                SPHelper.setLatestPlayingMediaTypeVideo();
            } else {
                playOrPause(true);
            }
        }
        // Sticky restarts arrive with a null intent, which the first branch handles.
        return START_STICKY;
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        // Freezes progress updates to the seek bars and keeps the controller visible during the
        // drag.
        mTouchingSeekBar = true;
        mLayoutController.cancelToHideController();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onStateChange(YoutubePlayerView.STATE state) {
        // Play buttons and the notification reflect only the PLAYING state; any other state shows
        // them as not playing.
        mVideoInfo.state = state;
        boolean isPlaying = state == YoutubePlayerView.STATE.PLAYING;
        if (mNotify != null) mNotify.updatePlaybackState(isPlaying);
        mIvPlay.setChecked(isPlaying);
        mIvSmallPlay.setChecked(isPlaying);
        if (isPlaying) {
            // Playback that starts while the window is hidden is paused at once; when visible, the
            // first PLAYING after a new load counts one play.
            if (!isPlayerAppeared()) {
                playOrPause(false);
            } else {
                if (mIsNewVideo) {
                    mIsNewVideo = false;
                    VideoBean videoBean = VideoDataHolder.getCurrentVideo();
                    if (videoBean != null)
                        updateVideoPlayedTimes(videoBean);
                }
            }
        }
        if (isPlaying) {
            // Pause the player if screen is locked
            if (UIUtils.isScreenLocked(this)) {
                playOrPause(false);
            }
        }
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onStateChange(state);
        }
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // Seeks to where the thumb was released and only then lets playback ticks move the bars
        // again.
        seekTo(seekBar.getProgress());
        mTouchingSeekBar = false;
        mLayoutController.postToHideController();
    }

    @Override
    public void onVideoId(String videoId) {
        mVideoInfo.videoId = videoId;
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onVideoId(videoId);
        }
    }

    @Override
    public void onVideoThumbUrl(String thumbUrl) {
        mVideoInfo.videoThumbUrl = thumbUrl;
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onVideoThumbUrl(thumbUrl);
        }
    }

    @Override
    public void onVideoTitle(String title, String channelTitle) {
        mVideoInfo.videoTitle = title;
        mVideoInfo.videoChannelTitle = channelTitle;
        // The title view shows title and channel joined by " - ".
        mTvTitle.setText(title + " - " + channelTitle);
        synchronized (mListenerList) {
            for (YouTubeListener v : mListenerList)
                v.onVideoTitle(title, channelTitle);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized void playNext() {
        // Advances the holder's index and loads whatever it now reports as current; end-of-list
        // handling lives in VideoDataHolder.
        VideoDataHolder.nextIndex();
        loadVideo();
    }

    @Override
    public synchronized void playOrPause(boolean play) {
        if (play)
            mPlayerView.play();
        else
            mPlayerView.pause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized void playPrevious() {
        VideoDataHolder.previousIndex();
        loadVideo();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized void quit() {
        // A plain quit keeps the video queue.
        quit(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized void quit(boolean clearVideoList) {
        // Clearing the queue also hides every activity's panel; with no listeners the service
        // stops, otherwise the player is only hidden so bound screens keep working.
        if (clearVideoList) {
            VideoDataHolder.clear();
            for (BaseSlidingPlayerActivity activity : mActivityList)
                activity.hidePanel();
        }
        releaseNotify();
        if (mListenerList.isEmpty())
            stopSelf();
        else
            disappearPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void quitVideo(MsgBean msgBean) {
        // Every MsgBean is delivered here on the main thread, so the message text selects the quit
        // event.
        if (msgBean.msg.equals("quitVideo")) quit();
    }

    @Override
    public boolean receiveNotifyBroadcast() {
        // Notification broadcasts are handled only while video, not music, was the latest media
        // type.
        return SPHelper.isLatestPlayingMediaTypeVideo();
    }

    public void registerSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        synchronized (mActivityList) {
            // Duplicates are skipped, so registration order stays intact and getLast returns the
            // newest distinct activity.
            if (!mActivityList.contains(activity)) mActivityList.add(activity);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void registerYoutubeListener(YouTubeListener v) {
        // Replays the cached state before adding, so the listener is up to date before live
        // callbacks arrive; unlike activities, a listener added twice receives every callback
        // twice.
        onListen(v);
        synchronized (mListenerList) {
            mListenerList.add(v);
        }
    }

    public synchronized void seekTo(float mills) {
        // Takes milliseconds, the unit the seek bars report.
        mPlayerView.seekTo(mills);
    }

    public void showLarge() {
        // Width is the shorter screen side, so the player keeps portrait width in landscape;
        // height follows the ratio of the large dimens, for example a 1080 px side with a 0.5625
        // ratio gives 607 px.
        int maxWidth = Math.min(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this));
        float ratio = getResources().getDimension(R.dimen.youtube_player_height_large)
                / getResources().getDimension(R.dimen.youtube_player_width_large);
        mPlayerWinParams.width = maxWidth;
        mPlayerWinParams.height = (int) (mPlayerWinParams.width * ratio);
        mPlayerWinParams.x = 0;
        // Placed just below the status bar plus 56 dp.
        mPlayerWinParams.y = QMUIStatusBarHelper.getStatusbarHeight(this) + UIUtils.dp2px(this, 56);
        mPlayerWinParams.gravity = Gravity.START | Gravity.TOP;
        mPlayerWinParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mWindowManager.updateViewLayout(mLayoutPlayer, mPlayerWinParams);
        mOnPlayerGestureListener.setEnabled(false);
        mLayoutPlayer.hideFunctions();
        mLayoutController.hideFullscreen();
        mLayoutController.showPortrait();
    }

    public void showOutside() {
        // Height adds 42 dp to the outside dimen; the default spot sits 8 dp from the right edge
        // and 200 dp from the top, replaced by any position stored through SPHelper.
        int maxWidth = Math.min(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this));
        mPlayerWinParams.width = getResources().getDimensionPixelSize(R.dimen.youtube_player_width_outside);
        mPlayerWinParams.height = getResources().getDimensionPixelSize(R.dimen.youtube_player_height_outside)
                + UIUtils.dp2px(this, 42);
        int defaultX = maxWidth - mPlayerWinParams.width - UIUtils.dp2px(this, 8);
        int defaultY = UIUtils.dp2px(this, 200);
        mPlayerWinParams.x = SPHelper.getYoutubePlayerPosX(defaultX);
        mPlayerWinParams.y = SPHelper.getYoutubePlayerPosY(defaultY);
        mPlayerWinParams.gravity = Gravity.START | Gravity.TOP;
        mPlayerWinParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mWindowManager.updateViewLayout(mLayoutPlayer, mPlayerWinParams);
        // Outside is the only mode where the window can be dragged and the function buttons show.
        mOnPlayerGestureListener.setEnabled(true);
        mLayoutPlayer.showFunctions();
        mLayoutController.hidePortrait();
        mLayoutController.hideFullscreen();
    }

    public void showSaveMode() {
        // Width scales with the shorter screen side relative to 360 dp: if that side equals 360 dp
        // the dimen width is used as is, a larger side widens it proportionally, and height keeps
        // the dimens' ratio.
        int maxWidth = Math.min(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this));
        float playerWidth = getResources().getDimension(R.dimen.youtube_player_width_save_mode);
        float playerHeight = getResources().getDimension(R.dimen.youtube_player_height_save_mode);
        mPlayerWinParams.width = (int) (maxWidth * playerWidth / UIUtils.dp2px(this, 360));
        mPlayerWinParams.height = (int) (mPlayerWinParams.width * playerHeight / playerWidth);
        // Centred horizontally by splitting the leftover width equally; y is 234 dp below the
        // status bar.
        mPlayerWinParams.x = (int) ((maxWidth - mPlayerWinParams.width) / 2f);
        mPlayerWinParams.y = QMUIStatusBarHelper.getStatusbarHeight(this) + UIUtils.dp2px(this, 234);
        mPlayerWinParams.gravity = Gravity.START | Gravity.TOP;
        mPlayerWinParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mWindowManager.updateViewLayout(mLayoutPlayer, mPlayerWinParams);
        mOnPlayerGestureListener.setEnabled(false);
        mLayoutPlayer.hideFunctions();
        mLayoutController.hidePortrait();
        mLayoutController.hideFullscreen();
    }

    public void showSmall() {
        // With bottom gravity, y counts up from the bottom edge, so the small player sits 10 dp
        // from the left and 5.5 dp above the bottom.
        mPlayerWinParams.width = getResources().getDimensionPixelSize(R.dimen.youtube_player_width_small);
        mPlayerWinParams.height = getResources().getDimensionPixelSize(R.dimen.youtube_player_height_small);
        mPlayerWinParams.x = UIUtils.dp2px(this, 10);
        mPlayerWinParams.y = UIUtils.dp2px(this, 5.5f);
        mPlayerWinParams.gravity = Gravity.START | Gravity.BOTTOM;
        mPlayerWinParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mWindowManager.updateViewLayout(mLayoutPlayer, mPlayerWinParams);
        mOnPlayerGestureListener.setEnabled(false);
        mLayoutPlayer.hideFunctions();
        mLayoutController.hidePortrait();
        mLayoutController.hideFullscreen();
    }

    public void startLatestActivity() {
        // Reopens the most recently registered activity, or MainActivity when none is registered,
        // falling back to startActivity if sending fails.
        Intent intent = new Intent(this, mActivityList.isEmpty() ?
                MainActivity.class : mActivityList.getLast().getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PendingIntent.getActivity(this, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            startActivity(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized boolean toggleFavorite() {
        // Returns the new favorite state, or false without a current video; the change is applied
        // and then announced to activities and to the default folder.
        VideoBean favoriteVideo = VideoDataHolder.getCurrentVideo();
        if (favoriteVideo == null) return false;
        boolean favorite = DBHelper.toggleVideoInDefaultFolder(this, favoriteVideo);
        onFavorite(favorite);
        EventBus.getDefault().post(new MsgBean("updateFavoriteVideoInActivity", favoriteVideo));
        EventBus.getDefault().post(new MsgBean("updateFavoriteVideoInFolder",
                new Object[]{FolderBean.getDefaultFolder(this, true), favoriteVideo}));
        return favorite;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void togglePlay() {
        // Error code 5 triggers a full reload of the current video; any other code toggles play or
        // pause.
        if (mVideoInfo.errCode == 5) {
            loadVideo();
        } else {
            playOrPause(!isPlaying());
        }
    }

    public void unregisterSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
    }

    public void unregisterYoutubeListener(YouTubeListener v) {
        synchronized (mListenerList) {
            mListenerList.remove(v);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void updateFavoriteVideo(MsgBean msgBean) {
        // Only an update for the current video refreshes the favorite state, read again from the
        // database; the match uses VideoBean.equals.
        if(msgBean.msg.equals("updateFavoriteVideoInService")){
            VideoBean videoBean = (VideoBean) msgBean.obj;
            if(videoBean.equals(VideoDataHolder.getCurrentVideo()))
                onFavorite(DBHelper.isVideoInDefaultFolder(this, videoBean));
        }
    }

    /**
     * Lets bound clients get the running service instance to register listeners and activities.
     */
    public class YoutubeBinder extends Binder {
        public YoutubeService getService() {
            return YoutubeService.this;
        }
    }
}
