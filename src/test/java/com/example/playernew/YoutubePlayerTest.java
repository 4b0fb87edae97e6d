/*
 * Tests the video player service end to end without a browser. createService builds a
 * YoutubeService and registers its binder, so any activity that binds gets this instance.
 * deliverStart forwards the start intent the app sent, and page() returns the JavaScript bridge
 * named "Android" on the player's WebView. Through it a test acts as the page, reporting ready,
 * state, duration and time, while lastJs shows the command the service sent to the page. A test
 * must call createService before playAurora or deliverStart, and must call deliverStart after each
 * tap that starts the service. The tests cover the overlay window, the notification with id 1001,
 * play modes, the queue and options sheets, favourites, sharing, Recent play and Top tracks.
 */
package com.example.playernew;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.service.YoutubePlayerView;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.AddToFolderOnlineActivity;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.YoutubeRecentPlayActivity;
import com.example.playernew.free.ui.activity.YoutubeSearchActivity;
import com.example.playernew.free.ui.activity.YoutubeTopTracksActivity;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.free.view.player.YoutubePlayerLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.example.playernew.YoutubeSearchTest.AURORA_VIDEOS;
import static com.example.playernew.YoutubeSearchTest.data;
import static com.example.playernew.YoutubeSearchTest.idle;
import static com.example.playernew.YoutubeSearchTest.openMain;
import static com.example.playernew.YoutubeSearchTest.row;
import static com.example.playernew.YoutubeSearchTest.tap;
import static com.example.playernew.YoutubeSearchTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18–J24: the video player service, its overlay and notification, the queue and options sheets, recent play, top tracks. */
public class YoutubePlayerTest extends AppTest {
    /**
     * The application is shared by the service, the shadows and the database helpers.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Set only by createService; stays null in tests that never create the service, which is why
     * destroyService checks it.
     */
    private ServiceController<YoutubeService> mService;
    /**
     * Raised before each delivered start, so every startCommand gets a new start id: 1, 2, 3 and
     * so on.
     */
    private int mStartId;

    /** Overlay permission granted; the service exists as BIND_AUTO_CREATE makes it, and every binding activity gets it. */
    private YoutubeService createService() {
        ShadowSettings.setCanDrawOverlays(true);
        mService = Robolectric.buildService(YoutubeService.class).create();
        // Maps a bind to YoutubeService onto this controller's binder, so activities and the test
        // drive one service instance.
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent(mApp, YoutubeService.class),
                new ComponentName(mApp, YoutubeService.class), mService.get().onBind(null));
        return mService.get();
    }

    @After
    public void destroyService() {
        // Tears down the service so its window and notification do not carry into the next test.
        if (mService != null) mService.destroy();
    }

    /** Hands the running service the start the app asked for (showVideos → startForegroundService). */
    private void deliverStart() {
        Intent intent;
        // Other services may have been started first; the loop skips them until the YoutubeService
        // start, and fails if the queue runs out before it.
        do {
            intent = shadowOf(mApp).getNextStartedService();
            assertNotNull(intent);
        } while (!YoutubeService.class.getName().equals(intent.getComponent().getClassName()));
        // Delivers the start with flags 0 and then runs the main looper so its work takes effect.
        mService.withIntent(intent).startCommand(0, ++mStartId);
        idle();
    }

    /** The search screen as a history tag opens it, its results shown. */
    private ActivityController<YoutubeSearchActivity> openSearch(String keyword) {
        Intent intent = new Intent(mApp, YoutubeSearchActivity.class).putExtra("SEARCH", keyword);
        ActivityController<YoutubeSearchActivity> c = Robolectric.buildActivity(YoutubeSearchActivity.class, intent).setup();
        // Waits up to 15 seconds for the result layout to become visible before any row is tapped.
        assertTrue(pumpUntil(() -> c.get().findViewById(R.id.layout_result).getVisibility() == View.VISIBLE, 15000));
        return c;
    }

    /** Search "aurora lane", tap its first video and let the page report ready. */
    private YoutubeSearchActivity playAurora() {
        YoutubeSearchActivity search = openSearch("aurora lane").get();
        tap(row(search.findViewById(R.id.rv_video), 0));
        deliverStart();
        // No real page loads under Robolectric, so the test reports ready itself; the tests then
        // see the first video's load command as the last script run.
        page().onReady();
        idle();
        return search;
    }

    private YoutubePlayerLayout overlay() {
        WindowManager wm = (WindowManager) mService.get().getSystemService(Context.WINDOW_SERVICE);
        // Looks for the player among the views added through the shadow window manager; the
        // overlay is the one that is a YoutubePlayerLayout.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof YoutubePlayerLayout) return (YoutubePlayerLayout) v;
        }
        throw new AssertionError("no player window");
    }

    private YoutubePlayerView playerView() {
        return overlay().findViewById(R.id.youtube_player);
    }

    private YoutubePlayerView.Bridge page() {
        return (YoutubePlayerView.Bridge) shadowOf(playerView()).getJavascriptInterface("Android");
    }

    private String lastJs() {
        return shadowOf(playerView()).getLastEvaluatedJavascript();
    }

    private static String load(String id) {
        // For "auroraNL001" this gives p.loadVideoById("auroraNL001",0.0): the video id quoted,
        // and a start time of 0.0.
        return "p.loadVideoById(\"" + id + "\",0.0)";
    }

    private Notification notification() {
        // Reads the player notification by its id 1001; after the player is closed this returns
        // null, as the notification-buttons test checks.
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
    }

    /** Taps a notification button: its PendingIntent sends the BaseMediaService broadcast. */
    private void press(String title) throws Exception {
        // Matches buttons by visible title; sending the action's PendingIntent stands in for a
        // tap, and idle lets the broadcast be handled.
        for (Notification.Action a : notification().actions) {
            if (a.title.toString().equals(title)) {
                a.actionIntent.send();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + title);
    }

    private static View panel(YoutubeSearchActivity a, int id) {
        return a.findViewById(R.id.layout_sliding_youtube_player).findViewById(id);
    }

    private static VideoBean video(String id, String title) {
        // Builds a video with a fixed channel and duration, so the records seeded in the database
        // differ only by id and title.
        return new VideoBean(id, title, "", "https://thumbs.example/vi/" + id + "/hqdefault.png", "Aurora Lane", "3:42", 0, 0);
    }

    @Test
    public void playingVideosLoadsThemStoresPlaysAndFollowsAutoNextAndSeek() {
        createService();
        YoutubeSearchActivity search = playAurora();
        // The first tapped result loads first, and the whole result list becomes the queue.
        assertEquals(load("auroraNL001"), lastJs());
        assertEquals("Aurora Lane - Northern Lights", ((TextView) panel(search, R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList(AURORA_VIDEOS), titles(VideoDataHolder.getVideoList()));
        assertEquals(Arrays.asList("Aurora Lane - Northern Lights"), titles(DBHelper.queryRecentVideos(search)));
        assertEquals("Aurora Lane - Northern Lights", notification().extras.getString(Notification.EXTRA_TITLE));

        // State 1, which the IFrame player API uses for playing, counts one play of the video and
        // checks the play toggle.
        page().onApiChange("{}");
        page().onStateChange(1);
        page().onDuration(222.0);
        idle();
        List<VideoBean> played = DBHelper.queryVideoPlayedTimes(search);
        assertEquals("auroraNL001", played.get(0).id);
        assertEquals(1, played.get(0).playedTimes);
        assertTrue(((ToggleImageView) panel(search, R.id.iv_play)).isChecked());

        SeekBar seek = overlay().findViewById(R.id.sb_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        // Progress is in milliseconds: 60000 becomes seekTo(60.0,true), and the seek is sent only
        // when the drag stops.
        seek.setProgress(60000);
        drag.onStopTrackingTouch(seek);
        assertEquals("p.seekTo(60.0,true)", lastJs());

        // At 221.6 of 222.0 seconds the video is treated as finished, so the next one loads;
        // Silver Rain moves to index 1 and to the top of recent plays.
        page().onCurrentSeconds(221.6);
        assertTrue(pumpUntil(() -> load("auroraSR002").equals(lastJs()), 5000));
        assertEquals(1, VideoDataHolder.getCurrentIndex());
        assertEquals(Arrays.asList("Aurora Lane - Silver Rain", "Aurora Lane - Northern Lights"),
                titles(DBHelper.queryRecentVideos(search)));
    }

    @Test
    public void playModesDecideTheNextVideo() {
        createService();
        YoutubeSearchActivity search = playAurora();
        View mode = panel(search, R.id.iv_play_mode);
        // Each tap on the mode button moves from 0 to 1 to 2 and back to 0.
        tap(mode);
        assertEquals(1, SPHelper.getPlayMode());
        // In mode 1 the current video repeats: next stays at index 0 and reloads Northern Lights.
        tap(panel(search, R.id.iv_play_next));
        assertEquals(0, VideoDataHolder.getCurrentIndex());
        assertEquals(load("auroraNL001"), lastJs());

        tap(mode);
        assertEquals(2, SPHelper.getPlayMode());
        // In mode 2 next picks a random index, but never the current one, and the five taps check
        // that.
        for (int i = 0; i < 5; i++) {
            int before = VideoDataHolder.getCurrentIndex();
            tap(panel(search, R.id.iv_play_next));
            assertNotEquals(before, VideoDataHolder.getCurrentIndex());
        }

        tap(mode);
        assertEquals(0, SPHelper.getPlayMode());
        // In mode 0 previous steps back one and wraps around the 4 queued videos: from index 0 it
        // goes to (0 + 3) % 4 = 3.
        int previous = (VideoDataHolder.getCurrentIndex() + 3) % 4;
        tap(panel(search, R.id.iv_play_previous));
        assertEquals(previous, VideoDataHolder.getCurrentIndex());
        assertEquals(load(VideoDataHolder.getCurrentVideo().id), lastJs());
    }

    @Test
    public void notificationButtonsDriveThePlayer() throws Exception {
        // Opens the main screen first so the app is running while the notification buttons are
        // used.
        openMain();
        YoutubeService service = createService();
        YoutubeSearchActivity search = playAurora();
        page().onStateChange(1);
        idle();

        // Next and then Previous go to index 1 and back to 0, and Pause sends pauseVideo because
        // the page reported playing.
        press("Next");
        assertEquals(load("auroraSR002"), lastJs());
        press("Previous");
        assertEquals(load("auroraNL001"), lastJs());
        press("Pause");
        assertEquals("p.pauseVideo()", lastJs());
        press("Favorite");
        assertTrue(DBHelper.isVideoInDefaultFolder(search, VideoDataHolder.getCurrentVideo()));
        assertTrue(((ToggleImageView) panel(search, R.id.iv_favorite)).isChecked());
        assertNotNull(notification());

        // Music played last: the buttons do nothing. A locked screen: next quits instead.
        SPHelper.setLatestPlayingMediaTypeMusic();
        press("Next");
        // With music as the latest media type, Next leaves index 0 as it was.
        assertEquals(0, VideoDataHolder.getCurrentIndex());
        SPHelper.setLatestPlayingMediaTypeVideo();
        // With the keyguard locked, Next closes the player and removes its notification instead of
        // moving on.
        shadowOf((android.app.KeyguardManager) mApp.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        press("Next");
        assertEquals(0, VideoDataHolder.getCurrentIndex());
        assertFalse(service.isPlayerAppeared());
        assertEquals(null, notification());
    }

    @Test
    public void floatingPlayerOutsideTheAppMovesAndReopensTheApp() {
        createService();
        ActivityController<YoutubeSearchActivity> c = openSearch("aurora lane");
        tap(row(c.get().findViewById(R.id.rv_video), 0));
        deliverStart();

        // The app's process is reported as cached, and the activity is paused and stopped, so the
        // player counts as outside the app and switches to its outside width with the function bar
        // shown.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(mApp.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        c.pause().stop();
        idle();
        YoutubePlayerLayout window = overlay();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(mApp.getResources().getDimensionPixelSize(R.dimen.youtube_player_width_outside), params.width);
        assertEquals(View.VISIBLE, window.findViewById(R.id.layout_functions).getVisibility());

        View cover = window.findViewById(R.id.cover_view);
        int x = params.x, y = params.y;
        long t = SystemClock.uptimeMillis();
        // A drag from (50,50) to (10,100) moves the window by -40 in x and +50 in y, and the new
        // position is saved in SPHelper.
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        idle();
        assertEquals(x - 40, params.x);
        assertEquals(y + 50, params.y);
        assertEquals(params.x, SPHelper.getYoutubePlayerPosX(-1));
        assertEquals(params.y, SPHelper.getYoutubePlayerPosY(-1));

        // Two quick taps at one point, 100 ms apart, with no movement, bring the search screen
        // back to the front.
        t = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 60, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 60, 60, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 60, 60, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 130, MotionEvent.ACTION_UP, 60, 60, 0));
        idle();
        Intent reopened = shadowOf(mApp).getNextStartedActivity();
        assertEquals(YoutubeSearchActivity.class.getName(), reopened.getComponent().getClassName());
    }

    @Test
    public void queueAndOptionsSheetsPlayNextRemoveAndAddToFolder() {
        openMain();
        createService();
        YoutubeSearchActivity search = playAurora();
        tap(panel(search, R.id.iv_queue));
        // The queue sheet lists the queue in order, and tapping row 2 plays Paper Boats.
        android.app.Dialog queueSheet = ShadowDialog.getLatestDialog();
        RecyclerView queue = queueSheet.findViewById(R.id.rv_queue);
        assertEquals(Arrays.asList(AURORA_VIDEOS), titles(data(queue)));
        tap(row(queue, 2));
        deliverStart();
        assertEquals(load("auroraPB003"), lastJs());

        // Play next on row 0 moves Northern Lights out of index 0, which shifts Paper Boats to
        // index 1, and puts it right after Paper Boats. The order becomes [1, 2, 0, 3], and Paper
        // Boats stays current.
        tap(row(queue, 0).findViewById(R.id.iv_options));
        android.app.Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, options.findViewById(R.id.tv_remove).getVisibility());
        tap(options.findViewById(R.id.tv_play_next));
        deliverStart();
        List<String> order = Arrays.asList(AURORA_VIDEOS[1], AURORA_VIDEOS[2], AURORA_VIDEOS[0], AURORA_VIDEOS[3]);
        assertEquals(order, titles(VideoDataHolder.getVideoList()));
        assertEquals(order, titles(data(queue)));
        assertEquals(AURORA_VIDEOS[2], VideoDataHolder.getCurrentVideo().title);

        // Removing the last row leaves 3 videos, and the current video is unchanged.
        tap(row(queue, 3).findViewById(R.id.iv_options));
        tap(options.findViewById(R.id.tv_remove));
        deliverStart();
        assertEquals(order.subList(0, 3), titles(VideoDataHolder.getVideoList()));
        assertEquals(order.subList(0, 3), titles(data(queue)));
        assertEquals(AURORA_VIDEOS[2], VideoDataHolder.getCurrentVideo().title);

        // Row 1 is the current video, so playing it next leaves the order as it is.
        tap(row(queue, 1).findViewById(R.id.iv_options));
        tap(options.findViewById(R.id.tv_play_next));
        assertEquals(order.subList(0, 3), titles(data(queue)));

        tap(row(queue, 1).findViewById(R.id.iv_options));
        // Adding to a folder opens AddToFolderOnlineActivity; choosing Favorites stores the
        // current video, checks the panel heart and closes that screen.
        tap(options.findViewById(R.id.tv_add_to_folder));
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(AddToFolderOnlineActivity.class.getName(), intent.getComponent().getClassName());
        AddToFolderOnlineActivity add = Robolectric.buildActivity(AddToFolderOnlineActivity.class, intent).setup().get();
        RecyclerView folders = add.findViewById(R.id.rv_folder);
        FolderBean favourites = (FolderBean) data(folders).get(0);
        assertEquals("Favorites", favourites.name);
        tap(row(folders, 0));
        assertTrue(DBHelper.isVideoInFolder(add, favourites, (VideoBean) data(queue).get(1)));
        assertTrue(((ToggleImageView) panel(search, R.id.iv_favorite)).isChecked());
        assertTrue(add.isFinishing());

        // Clearing the queue empties it and hides the sliding player panel.
        tap(queueSheet.findViewById(R.id.iv_clear_queue));
        assertTrue(VideoDataHolder.getVideoList().isEmpty());
        assertTrue(search.isSlidingUpPanelHidden());
    }

    @Test
    public void withoutOverlayPermissionAVideoTapOnlyAsks() {
        // createService is not called here, so this test never grants the overlay permission;
        // tapping a video only shows the permission dialog.
        YoutubeSearchActivity search = openSearch("aurora lane").get();
        tap(row(search.findViewById(R.id.rv_video), 0));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        tap(ask.getActionButton(DialogAction.NEGATIVE));
        // Declining must start no YoutubeService and leave the queue empty.
        for (Intent i; (i = shadowOf(mApp).getNextStartedService()) != null; ) {
            assertNotEquals(YoutubeService.class.getName(), i.getComponent().getClassName());
        }
        assertTrue(VideoDataHolder.getVideoList().isEmpty());
    }

    @Test
    public void favouriteFromCoverOrRowGoesToTheDefaultFolder() {
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        idle();
        createService();
        YoutubeSearchActivity search = playAurora();
        VideoBean current = VideoDataHolder.getCurrentVideo();

        // One tap on the cover favourites the current video into the default folder. The overlay
        // and panel hearts, the notification's first button title and the main folder count all
        // follow the change.
        tap(overlay().findViewById(R.id.cover_view));
        FolderBean folder = FolderBean.getDefaultFolder(search, true);
        assertTrue(DBHelper.isVideoInFolder(search, folder, current));
        assertTrue(((ToggleImageView) overlay().findViewById(R.id.iv_favorite)).isChecked());
        assertTrue(((ToggleImageView) panel(search, R.id.iv_favorite)).isChecked());
        assertEquals("Unfavorite", notification().actions[0].title.toString());
        RecyclerView mainFolders = main.findViewById(R.id.rv_folder);
        assertEquals(1, ((FolderBean) data(mainFolders).get(0)).videoList.size());

        // The heart on the video's row in Recent play takes it out again.
        tap(main.findViewById(R.id.layout_recent_play));
        YoutubeRecentPlayActivity recent = (YoutubeRecentPlayActivity) next(main);
        idle();
        ToggleImageView rowHeart = row(recent.findViewById(R.id.rv_youtube_playlist), 0).findViewById(R.id.iv_favorite);
        assertTrue(rowHeart.isChecked());
        // The row heart in Recent play removes it again, and the same views all go back to their
        // unfavourited state.
        tap(rowHeart);
        assertFalse(rowHeart.isChecked());
        assertFalse(DBHelper.isVideoInDefaultFolder(search, current));
        assertFalse(((ToggleImageView) overlay().findViewById(R.id.iv_favorite)).isChecked());
        assertEquals("Favorite", notification().actions[0].title.toString());
        assertEquals(0, ((FolderBean) data(mainFolders).get(0)).videoList.size());
    }

    @Test
    public void shareAndOpenInYoutubeSendTheWatchLink() {
        createService();
        YoutubeSearchActivity search = playAurora();
        // The watch link is the video id placed after watch?v=.
        String link = "https://www.youtube.com/watch?v=auroraNL001";
        // Share wraps an ACTION_SEND with type text/plain in a chooser, while the YouTube link
        // opens an ACTION_VIEW on the same link.
        tap(panel(search, R.id.iv_share));
        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        tap(panel(search, R.id.layout_link_to_youtube));
        Intent view = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());

        // Sharing from the queue's options leaves the queue as it is.
        tap(panel(search, R.id.iv_queue));
        RecyclerView queue = ShadowDialog.getLatestDialog().findViewById(R.id.rv_queue);
        // Sharing row 1 sends that row's link, not the current video's, and the queue order stays
        // the same.
        tap(row(queue, 1).findViewById(R.id.iv_options));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        assertEquals("https://www.youtube.com/watch?v=auroraSR002",
                ((Intent) shadowOf(mApp).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Arrays.asList(AURORA_VIDEOS), titles(data(queue)));
    }

    @Test
    public void recentPlayListsTheLatestVideosFirst() {
        // Earlier plays, stored as the player stores them.
        for (String[] v : new String[][]{{"auroraNL001", "Northern Lights"}, {"auroraSR002", "Silver Rain"}, {"auroraNL001", "Northern Lights"}}) {
            // Northern Lights is recorded twice, with Silver Rain in between; the list shows it
            // once and first, because the latest play comes first.
            DBHelper.recordNewRecentVideos(mApp, video(v[0], v[1]));
        }
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        idle();
        tap(main.findViewById(R.id.layout_recent_play));
        YoutubeRecentPlayActivity recent = (YoutubeRecentPlayActivity) next(main);
        idle();
        assertEquals("Recently played", ((TextView) recent.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("Northern Lights", "Silver Rain"), titles(data(recent.findViewById(R.id.rv_youtube_playlist))));
    }

    @Test
    public void topTracksListsTheMostPlayedFirstUpTo100() {
        // Earlier plays, counted as the player counts them.
        String[][] plays = {{"auroraSR002", "Silver Rain"}, {"auroraNL001", "Northern Lights"}, {"auroraPB003", "Paper Boats"},
                {"auroraNL001", "Northern Lights"}, {"auroraPB003", "Paper Boats"}, {"auroraNL001", "Northern Lights"}};
        // Northern Lights is played 3 times, Paper Boats 2 and Silver Rain 1, so the list shows
        // that order and the count shows 3 distinct videos.
        for (String[] v : plays) DBHelper.recordNewVideoPlayedTimes(mApp, video(v[0], v[1]));
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        idle();
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_count_top_tracks)).getText().toString());
        tap(main.findViewById(R.id.layout_top_tracks));
        YoutubeTopTracksActivity top = (YoutubeTopTracksActivity) next(main);
        idle();
        assertEquals("My top tracks", ((TextView) top.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("Northern Lights", "Paper Boats", "Silver Rain"), titles(data(top.findViewById(R.id.rv_youtube_playlist))));

        List<VideoBean> many = new ArrayList<>();
        // 101 more videos, each played once, make 104 distinct videos, but the list shows only
        // 100.
        for (int i = 0; i < 101; i++) many.add(video("v" + i, "Song " + i));
        for (VideoBean v : many) DBHelper.recordNewVideoPlayedTimes(main, v);
        YoutubeTopTracksActivity full = Robolectric.buildActivity(YoutubeTopTracksActivity.class).setup().get();
        idle();
        assertEquals(100, data(full.findViewById(R.id.rv_youtube_playlist)).size());
    }
}
