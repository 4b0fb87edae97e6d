/*
 * Hosts a sliding-up player panel under a subclass's own content, switching between a local music
 * player and a YouTube player and linking both to their background services. Setup creates the
 * panel and decides which player shows, onResume binds both services through this one connection
 * object, and onServiceConnected hands each service to its player layout and queue sheet.
 * collapsePanel and expandPanel drive the panel, while mAimState lets onPanelStateChanged repeat
 * an interrupted move. Fullscreen is tracked only through the requested orientation, and
 * mSystemUiOption keeps the system UI flags to restore on exit.
 */
package com.example.playernew.free.ui.activity.base;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.playernew.R;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.PermissionHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.model.loader.PlaylistLoader;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.util.ComponentUtils;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.bottomsheet.BottomSheetOptionsLocal;
import com.example.playernew.free.view.bottomsheet.BottomSheetOptionsOnline;
import com.example.playernew.free.view.bottomsheet.BottomSheetQueueLocal;
import com.example.playernew.free.view.bottomsheet.BottomSheetQueueOnline;
import com.example.playernew.free.view.player.SlidingLocalPlayerLayout;
import com.example.playernew.free.view.player.SlidingYoutubePlayerLayout;
import com.example.playernew.util.QMUIStatusBarHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * You can use the default content view layout
 * {@link R.layout#layout_sliding_up_panel} and specialize
 * your sub content view layout by overriding the method
 * {@link BaseSlidingPlayerActivity#contentLayoutResId()}.<br/>
 * <br/>
 * You can also override the method {@link BaseSlidingPlayerActivity#createContentView()}
 * To use other content view layout, but you have to know exactly
 * what you are doing.
 */

@SuppressLint("ResourceType")
public abstract class BaseSlidingPlayerActivity extends BaseApiActivity
        implements ServiceConnection, ViewTreeObserver.OnGlobalLayoutListener, SlidingUpPanelLayout.PanelSlideListener {
    @BindView(R.id.layout_loading_playlist)
    View mLayoutLoadingPlaylist;
    @BindView(R.id.layout_sliding_local_player)
    SlidingLocalPlayerLayout mLayoutSlidingLocalPlayer;
    @BindView(R.id.layout_sliding_youtube_player)
    SlidingYoutubePlayerLayout mLayoutSlidingYoutubePlayer;
    @BindView(R.id.layout_small_local_player)
    View mLayoutSmallLocalPlayer;
    @BindView(R.id.layout_small_youtube_player)
    View mLayoutSmallYoutubePlayer;
    @BindView(R.id.sliding_up_panel_layout)
    SlidingUpPanelLayout mSlidingUpPanel;

    /**
     * Both stay null until onServiceConnected; every use is null-checked because binding is
     * asynchronous and starts in onResume.
     */
    MusicService mMusicService;
    YoutubeService mYoutubeService;

    /**
     * Created lazily by the show methods, so each may be null when the services connect or when
     * dialogs are dismissed.
     */
    BottomSheetQueueLocal mBottomSheetQueueLocal;
    BottomSheetOptionsLocal mBottomSheetOptionsLocal;
    BottomSheetQueueOnline mBottomSheetQueueOnline;
    BottomSheetOptionsOnline mBottomSheetOptionsOnline;

    /**
     * Target of the last collapse or expand request; while non-null it lets those methods run even
     * when the panel already reports that state, and it is cleared once the panel settles in an
     * unrelated non-dragging state.
     */
    private SlidingUpPanelLayout.PanelState mAimState;

    private boolean mIsStatusBarBlackText;
    /**
     * System UI flags captured after setup and after each collapse or expand, restored by
     * exitFullscreen to undo the hidden status bar.
     */
    private int mSystemUiOption;

    /**
     * The landscape request doubles as the fullscreen flag read by isFullscreen, so it must stay
     * in step with hiding the status bar.
     */
    public void enterFullscreen() {
        if (!isFullscreen()) {
            UIUtils.hideStatusBar(this,true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public void exitFullscreen() {
        if (isFullscreen()) {
            getWindow().getDecorView().setSystemUiVisibility(mSystemUiOption);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * A panel height of 0 is the hidden marker that isSlidingUpPanelHidden reads; collapsing too
     * makes sure a later showPanel brings back the small bar.
     */
    public void hidePanel() {
        if (!isSlidingUpPanelHidden()) {
            mSlidingUpPanel.setPanelHeight(0);
            collapsePanel();
            dismissBottomSheetDialogs();
        }
    }

    public boolean isFullscreen() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    public boolean isSlidingUpPanelCollapsed() {
        return mSlidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED;
    }

    public boolean isSlidingUpPanelHidden() {
        return mSlidingUpPanel.getPanelHeight() <= 0;
    }

    /**
     * Priority order: leave fullscreen, then collapse a visible expanded panel, then let the
     * subclass consume the press, and only then fall back to the default.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreen()) {
            exitFullscreen();
        } else if (!isSlidingUpPanelCollapsed() && !isSlidingUpPanelHidden()) {
            collapsePanel();
        } else {
            if (!needHandleOthersBeforeBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Keeps the YouTube service's fullscreen mode matching the requested orientation that
     * enterFullscreen or exitFullscreen just set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mYoutubeService != null) {
            if (isFullscreen()) {
                mYoutubeService.enterFullscreen();
            } else {
                mYoutubeService.exitFullscreen();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind can find the panel views, and the
        // UI flags are read after making the bar translucent so exitFullscreen restores that look.
        setContentView(createContentView());
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        mSystemUiOption = getWindow().getDecorView().getSystemUiVisibility();
        initSlidingUpPanel();
        init(savedInstanceState);
        // Registered last so quitMusic and quitVideo only fire once the views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both services were bound with this same connection, so one unbind call releases
        // whichever of them connected.
        if (mYoutubeService != null || mMusicService != null) {
            unbindService(this);
        }
        if (mYoutubeService != null) {
            mYoutubeService.unregisterSlidingPlayerActivity(this);
            mYoutubeService.unregisterYoutubeListener(mLayoutSlidingYoutubePlayer);
        }
        if (mMusicService != null) {
            mMusicService.unregisterSlidingPlayerActivity(this);
            mMusicService.unregisterLocalMusicListener(mLayoutSlidingLocalPlayer);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGlobalLayout() {
        // Re-applies the small YouTube view after layout passes while the panel is collapsed.
        if (mYoutubeService != null && isSlidingUpPanelCollapsed()) {
            mYoutubeService.showSmall();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Small players fade as the panel opens: offset 0 gives alpha 1, 0.25 gives 0.75, fully
        // open gives 0.
        mLayoutSmallYoutubePlayer.setAlpha(1 - slideOffset);
        mLayoutSmallLocalPlayer.setAlpha(1 - slideOffset);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mLayoutSmallYoutubePlayer.setVisibility(View.GONE);
            mLayoutSmallLocalPlayer.setVisibility(View.GONE);
        }

        // Re-issues the aimed move when the panel lands on ANCHORED or on a state whose ordinal
        // plus the aim's ordinal is 1 (an aim at ordinal 1 matches a new state at ordinal 0); the
        // mAimState != null guard in collapsePanel and expandPanel lets the repeat run.
        if (newState == SlidingUpPanelLayout.PanelState.ANCHORED || (mAimState != null && 1 - newState.ordinal() == mAimState.ordinal())) {
            if (mAimState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                collapsePanel();
            } else if (mAimState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                expandPanel();
            }
        }else {
            // DRAGGING is passed over so a move still in progress keeps its aim.
            if (newState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                mAimState = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes open sheets so they are not still showing when another Activity takes over.
        dismissBottomSheetDialogs();// 防止切换Activity的时候还显示着
    }

    @Override
    public void onResume() {
        super.onResume();
        // 初始化时候设置界面,要绑定服务
        if (mYoutubeService == null) {
            YoutubeService.bindService(this, this);
        }
        //初始化时设置界面，绑定服务
        if (mMusicService == null) {
            MusicService.bindService(this, this);
        }
        checkToShowPlayerState();
    }
    //绑定服务
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder type tells which of the two services connected, since one connection object
        // serves both.
        if (binder instanceof YoutubeService.YoutubeBinder) {
            mYoutubeService = ((YoutubeService.YoutubeBinder) binder).getService();
            mYoutubeService.registerSlidingPlayerActivity(this);
            mYoutubeService.registerYoutubeListener(mLayoutSlidingYoutubePlayer);
            checkToShowPlayerState();
            mLayoutSlidingYoutubePlayer.bindVideoService(mYoutubeService);//把服务传过去
            // A queue sheet opened before the connection gets the service here; one created later
            // binds it when it is built.
            if (mBottomSheetQueueOnline != null) {
                mBottomSheetQueueOnline.bindVideoService(mYoutubeService);
            }
        } else if (binder instanceof MusicService.MusicBinder) {
            mMusicService = ((MusicService.MusicBinder) binder).getService();
            mMusicService.registerSlidingPlayerActivity(this);
            mMusicService.registerLocalMusicListener(mLayoutSlidingLocalPlayer);
            mLayoutSlidingLocalPlayer.bindMusicService(mMusicService);
            if (mBottomSheetQueueLocal != null) {
                mBottomSheetQueueLocal.bindMusicService(mMusicService);//绑定服务
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Unregisters from both services, whichever one disconnected, as long as its field is set.
        if (mYoutubeService != null) {
            mYoutubeService.unregisterSlidingPlayerActivity(this);
            mYoutubeService.unregisterYoutubeListener(mLayoutSlidingYoutubePlayer);
        }
        if (mMusicService != null) {
            mMusicService.unregisterSlidingPlayerActivity(this);
            mMusicService.unregisterLocalMusicListener(mLayoutSlidingLocalPlayer);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // when the app leaves the foreground, show the youtube popup player outside.
        if (!ComponentUtils.isAppRunningForeground(this) || !ComponentUtils.getRunningAppPackageName(this).equals(getPackageName())) {
            if (mYoutubeService != null) {
                mYoutubeService.showOutside();
            }
        }
    }



    /**根据事件信息展现UI*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitMusic(MsgBean msgBean){
        if (msgBean.msg.equals("quitMusic")){
            mLayoutSlidingYoutubePlayer.setVisibility(View.VISIBLE);
            mLayoutSlidingLocalPlayer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitVideo(MsgBean msgBean){
        if (msgBean.msg.equals("quitVideo")){
            mLayoutSlidingYoutubePlayer.setVisibility(View.GONE);
            mLayoutSlidingLocalPlayer.setVisibility(View.VISIBLE);
        }
    }

    public void setStatusBarBlackText(boolean statusBarBlackText) {
        // Dark-theme subclasses keep their status bar style and ignore requests.
        if (isDarkStatusBarTheme()) {
            return;
        }
        // Cached so the helper is called only on a real change; since the field starts false, a
        // first request for light text does nothing.
        if (mIsStatusBarBlackText != statusBarBlackText) {
            mIsStatusBarBlackText = statusBarBlackText;
            if (statusBarBlackText) {
                QMUIStatusBarHelper.setStatusBarLightMode(this);
            } else {
                QMUIStatusBarHelper.setStatusBarDarkMode(this);
            }
        }
    }

    public void showPanel(boolean isLoadingPlaylistInfo) {
        // Height is restored only from the hidden state, while the loading overlay is toggled on
        // every call.
        if (isSlidingUpPanelHidden()) {
            mSlidingUpPanel.setPanelHeight(getResources().getDimensionPixelOffset(R.dimen.sliding_panel_height));
            if (mYoutubeService != null) {
                mYoutubeService.showSmall();
            }
        }
        mLayoutLoadingPlaylist.setVisibility(isLoadingPlaylistInfo ? View.VISIBLE : View.GONE);
    }

    /**显示队列信息*/
    public void showPlayingQueueLocal() {
        // Lazily built and reused; the service is bound at creation only if it has already
        // connected.
        if (mBottomSheetQueueLocal == null) {
            mBottomSheetQueueLocal = new BottomSheetQueueLocal(this);
            if (mMusicService != null) {
                mBottomSheetQueueLocal.bindMusicService(mMusicService);
            }
        }
        // The queue is refreshed and scrolled to the current song before each show, so a reused
        // sheet shows the current state.
        mBottomSheetQueueLocal.resetQueue();
        mBottomSheetQueueLocal.scrollToCurrentSong();//点击后滚动到当前播放
        mBottomSheetQueueLocal.show();
    }

    public void showPlayingQueueOnline() {
        if (mBottomSheetQueueOnline == null) {
            mBottomSheetQueueOnline = new BottomSheetQueueOnline(this);
            if (mYoutubeService != null) {
                mBottomSheetQueueOnline.bindVideoService(mYoutubeService);
            }
        }
        mBottomSheetQueueOnline.resetQueue();
        mBottomSheetQueueOnline.scrollToCurrentVideo();
        mBottomSheetQueueOnline.showAsOverlay();
    }

    public void showSongOptions(LocalSongBean song, boolean isFromQueue) {
        // One options sheet is reused, with the song and its source set again before each show.
        if (mBottomSheetOptionsLocal == null) {
            mBottomSheetOptionsLocal = new BottomSheetOptionsLocal(this);
        }
        mBottomSheetOptionsLocal.setSong(song, isFromQueue);
        mBottomSheetOptionsLocal.showAsOverlay();
    }

    public void showVideoOptions(VideoBean video, boolean isFromQueue) {
        if (mBottomSheetOptionsOnline == null) {
            mBottomSheetOptionsOnline = new BottomSheetOptionsOnline(this);
        }
        mBottomSheetOptionsOnline.setVideo(video, isFromQueue);
        mBottomSheetOptionsOnline.showAsOverlay();
    }

    /**
     * Sub content view layout res id
     */
    public abstract int contentLayoutResId();
    /**
     * Called at the end of onCreate, after the views are bound.
     */
    public abstract void init(Bundle savedInstanceState);
    /**
     * Subclass should be overriding this to judge whether the
     * whole status bar is dark theme.
     *
     * @return The flag of the style of the status bar
     */
    public boolean isDarkStatusBarTheme() {
        return false;
    }
    /**
     * Subclass should be overriding this to judge whether must
     * switch to light style or dark style.
     *
     * @return The flag whether the custom status bar specification is scheduled
     */
    public boolean mustStatusBarBlackText() {
        return false;
    }

    /**
     * Subclass should be overriding this to handle the back press itself;
     * returning true skips the default back handling.
     */
    public boolean needHandleOthersBeforeBackPressed() {
        return false;
    }

    /**
     * Syncs the youtube player with the fullscreen, playlist and panel state.
     */
    private void checkToShowPlayerState() {
        // Priority: fullscreen wins, then an active playlist shows the YouTube player with the
        // loading overlay, otherwise a visible panel resizes the YouTube view to match collapsed
        // or expanded.
        if (mYoutubeService != null) {
            if (isFullscreen()) {
                UIUtils.hideStatusBar(this, true);
                mYoutubeService.enterFullscreen();
            } else if (PlaylistLoader.getInstance().getCurrentPlaylist() != null) {
                mLayoutSlidingYoutubePlayer.setVisibility(View.VISIBLE);
                mLayoutSlidingLocalPlayer.setVisibility(View.GONE);
                showPanel(true);
            } else if (!isSlidingUpPanelHidden()) {
                if (isSlidingUpPanelCollapsed()) {
                    mYoutubeService.showSmall();
                } else {
                    mYoutubeService.showLarge();
                }
            }
        }
    }

    public View createContentView() {
        // The base layout is inflated without a parent; the subclass layout is then inflated into
        // content_container and attached to it.
        View view = getLayoutInflater().inflate(R.layout.layout_sliding_up_panel, null);
        ViewGroup contentContainer = view.findViewById(R.id.content_container);
        getLayoutInflater().inflate(contentLayoutResId(), contentContainer);
        return view;
    }

    private void initSlidingUpPanel() {
        // With touch off, the panel moves only through collapsePanel and expandPanel, which keep
        // mAimState and the status bar in step.
        mSlidingUpPanel.setTouchEnabled(false);//触摸没反应
        mSlidingUpPanel.addPanelSlideListener(this);

        // An active playlist shows the YouTube player with the loading overlay; otherwise the last
        // played media type picks the player, video only with overlay permission and a stored
        // video list, and if neither case holds both layouts keep their inflated visibility.
        if (PlaylistLoader.getInstance().getCurrentPlaylist() != null) {
            mLayoutSlidingYoutubePlayer.setVisibility(View.VISIBLE);
            mLayoutSlidingLocalPlayer.setVisibility(View.GONE);
            showPanel(true);//显示底部
        } else {
            if (PermissionHelper.hasOverlayPermission(this) && SPHelper.isLatestPlayingMediaTypeVideo()
                    && !VideoDataHolder.getVideoList().isEmpty()) {//如果表最后是Video那么做最后一次播放的Video
                mLayoutSlidingYoutubePlayer.setVisibility(View.VISIBLE);
                mLayoutSlidingLocalPlayer.setVisibility(View.GONE);
            } else if (SPHelper.isLatestPlayingMediaTypeMusic() && !MusicDataHolder.getSongList().isEmpty()) {
                mLayoutSlidingYoutubePlayer.setVisibility(View.GONE);
                mLayoutSlidingLocalPlayer.setVisibility(View.VISIBLE);
            }
            showPanel(false);
        }
        mLayoutSlidingYoutubePlayer.bindSlidingPlayerActivity(this);
        mLayoutSlidingLocalPlayer.bindSlidingPlayerActivity(this);

        // Setting any click listener, even null, makes the overlay clickable so it absorbs taps
        // instead of passing them to the views behind it.
        mLayoutLoadingPlaylist.setOnClickListener(null);
    }

    /**收起播放面板*/
    public void collapsePanel() {
        // Runs when not yet collapsed, or when a pending aim needs the move repeated from
        // onPanelStateChanged.
        if (!isSlidingUpPanelCollapsed() || mAimState != null) {
            mAimState = SlidingUpPanelLayout.PanelState.COLLAPSED;

            // Small players are made visible before collapsing, undoing the GONE set when the
            // panel expanded.
            mLayoutSmallYoutubePlayer.setVisibility(View.VISIBLE);
            mLayoutSmallLocalPlayer.setVisibility(View.VISIBLE);

            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);//设置状态
            if (!mustStatusBarBlackText()) {
                setStatusBarBlackText(false);
            }
            // Re-captured after the status bar style changes so exitFullscreen restores the
            // current look.
            mSystemUiOption = getWindow().getDecorView().getSystemUiVisibility();
            if (mYoutubeService != null) {
                mYoutubeService.showSmall();//显示youtube Small
            }
        }
    }

    /**展开播放面板*/
    public void expandPanel() {
        // Mirror of collapsePanel: runs from the collapsed state or when repeating a pending aim.
        if (isSlidingUpPanelCollapsed() || mAimState != null) {
            mAimState = SlidingUpPanelLayout.PanelState.EXPANDED;

            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            setStatusBarBlackText(true);
            mSystemUiOption = getWindow().getDecorView().getSystemUiVisibility();
            if (mYoutubeService != null) {
                mYoutubeService.showLarge();
            }
        }
    }

    /**
     * Each sheet is null-checked because it exists only after its show method has run once.
     */
    private void dismissBottomSheetDialogs() {
        if (mBottomSheetQueueOnline != null) {
            mBottomSheetQueueOnline.dismiss();
        }
        if (mBottomSheetOptionsOnline != null) {
            mBottomSheetOptionsOnline.dismiss();
        }
        if (mBottomSheetQueueLocal != null) {
            mBottomSheetQueueLocal.dismiss();
        }
        if (mBottomSheetOptionsLocal != null) {
            mBottomSheetOptionsLocal.dismiss();
        }
    }
}
