/*
 * Covers the sleep timer, the local and YouTube save-mode screens, restoring the last queue at
 * launch, and the storage and overlay permission rationales. Setup comes from FolderTest:
 * install() runs before each test, and tearDown destroys the shared MusicService controller, and
 * the YoutubeService controller when one was made. Services are driven by hand: the test checks or
 * finds the recorded start, runs it with startCommand, then calls idle with a number of
 * milliseconds. No page script runs in the YouTube player, so tests call its JavaScript bridge
 * directly and read back the last script the app evaluated.
 */
package com.example.playernew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.global.MyApp;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.service.SleepTimerService;
import com.example.playernew.free.service.YoutubePlayerView;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.LocalActivity;
import com.example.playernew.free.ui.activity.LocalSaveModeActivity;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.YoutubeSaveModeActivity;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.example.playernew.free.view.player.YoutubePlayerLayout;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static com.example.playernew.FolderTest.click;
import static com.example.playernew.FolderTest.dialog;
import static com.example.playernew.FolderTest.favorites;
import static com.example.playernew.FolderTest.idle;
import static com.example.playernew.FolderTest.positive;
import static com.example.playernew.FolderTest.sApp;
import static com.example.playernew.FolderTest.sMusic;
import static com.example.playernew.FolderTest.songs;
import static com.example.playernew.FolderTest.startMain;
import static com.example.playernew.FolderTest.started;
import static com.example.playernew.FolderTest.str;
import static com.example.playernew.FolderTest.text;
import static com.example.playernew.FolderTest.toast;
import static com.example.playernew.FolderTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sleep timer (J39), save mode (J40), restoring the last queue at launch (J41) and the permission rationales (J44). */
public class PlaybackExtrasTest extends AppTest {
    /**
     * Stays null unless a test calls createYoutubeService; tearDown checks for that.
     */
    private ServiceController<YoutubeService> mYoutube;

    @Before
    public void setUp() {
        FolderTest.install();
    }

    @After
    public void tearDown() {
        sMusic.destroy();
        if (mYoutube != null) mYoutube.destroy();
    }

    /** Plays the local songs from one of them, as a song list does: the queue is set and MusicService started. */
    private static void play(Activity from, int index) {
        // showSongs sets the queue and requests a start. The test confirms the request and runs it
        // with start id 1, and 300 ms of idling lets playback begin.
        MusicService.showSongs(from, songs(), index);
        assertTrue(started(MusicService.class));
        sMusic.startCommand(0, 1);
        idle(300);
    }

    private static Intent startedIntent(Class<?> service) {
        // Consumes recorded starts up to the first one for this service, so earlier ones are lost
        // and a later call only sees later starts.
        for (Intent i; (i = shadowOf(sApp).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) return i;
        }
        throw new AssertionError("not started: " + service.getSimpleName());
    }

    /** The YoutubeService the activities bind (overlay permission granted). */
    private YoutubeService createYoutubeService() {
        mYoutube = Robolectric.buildService(YoutubeService.class).create();
        // Binds YoutubeService the same way LocalPlayerTest binds MusicService: every bind for it
        // reaches this instance.
        shadowOf(sApp).setComponentNameAndServiceForBindServiceForIntent(new Intent(sApp, YoutubeService.class),
                new ComponentName(sApp, YoutubeService.class), mYoutube.get().onBind(null));
        return mYoutube.get();
    }

    private YoutubePlayerLayout overlay() {
        WindowManager wm = (WindowManager) mYoutube.get().getSystemService(Context.WINDOW_SERVICE);
        // The floating player is added to the WindowManager as a view and is found among the views
        // the shadow window manager holds.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof YoutubePlayerLayout) return (YoutubePlayerLayout) v;
        }
        throw new AssertionError("no player window");
    }

    /** The player page's bridge: Robolectric runs no page script, so the test speaks for the page. */
    private YoutubePlayerView.Bridge page() {
        // The bridge is registered on the player WebView under the name "Android".
        return (YoutubePlayerView.Bridge) shadowOf((YoutubePlayerView) overlay().findViewById(R.id.youtube_player))
                .getJavascriptInterface("Android");
    }

    private String lastJs() {
        // The last JavaScript string sent to the page, used to check the commands the app issues.
        return shadowOf((YoutubePlayerView) overlay().findViewById(R.id.youtube_player)).getLastEvaluatedJavascript();
    }

    private static String content(Dialog d) {
        return ((MaterialDialog) d).getContentView().getText().toString();
    }

    /** The page the app opened for a result under PermissionHelper.REQ_CODE_PERMISSION, if any. */
    private static ShadowActivity.IntentForResult settingsPage(Activity a) {
        // Skips results with other request codes; returns null when none used 1000.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode == 1000) return r;
        }
        return null;
    }

    private static float brightness(Activity a) {
        return a.getWindow().getAttributes().screenBrightness;
    }

    // ---------------------------------------------------------------- J39

    @Test
    public void sleepTimerCountsDownAndStopsPlayback() {
        LocalMediaStore.add("Blue Sky", "Ann", "Weather", 180000);
        MainActivity main = startMain(null);
        play(main, 0);
        assertTrue(sMusic.get().isPlaying());

        click(main.findViewById(R.id.tv_sleep_timer));
        Dialog d = dialog();
        IndicatorSeekBar minutes = d.findViewById(R.id.sb_time);
        // The dialog opens at 30 minutes.
        assertEquals(30, minutes.getProgress());
        // A change of progress updates both the label and the stored minute at once, before Set is
        // pressed.
        minutes.setProgress(1);
        assertEquals("1", ((TextView) d.findViewById(R.id.tv_selected_time)).getText().toString());
        assertEquals(1, SPHelper.getSleepTimerMinute());
        click(d.findViewById(R.id.tv_set));
        assertEquals(str(R.string.set_sleep_timer, 1), toast());
        assertFalse(d.isShowing());
        // The service is built from the intent the dialog started, so it reads COUNT_DOWN_MINUTE
        // 1.
        ServiceController<SleepTimerService> timer = Robolectric.buildService(SleepTimerService.class,
                startedIntent(SleepTimerService.class)).create().startCommand(0, 1);

        // Half way: the reopened dialog shows the time left; the song still plays.
        idle(30000);
        click(main.findViewById(R.id.tv_sleep_timer));
        d = dialog();
        idle(100);
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_count_down).getVisibility());
        assertEquals("0:29", ((TextView) d.findViewById(R.id.tv_count_down_time)).getText().toString());
        assertTrue(sMusic.get().isPlaying());

        // Closed with back, that dialog hears no more; one opened again hears the end.
        d.onBackPressed();
        idle(100);
        assertFalse(d.isShowing());
        click(main.findViewById(R.id.tv_sleep_timer));
        d = dialog();

        // Time is up: playback stops.
        idle(30000);
        assertFalse(sMusic.get().isPlaying());
        assertEquals(str(R.string.expire_sleep_timer), toast());
        assertEquals(View.GONE, d.findViewById(R.id.layout_count_down).getVisibility());
        assertTrue(shadowOf(timer.get()).isStoppedBySelf());
        // Nothing at error level was logged under the EventBus tag.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.type >= Log.ERROR));
    }

    /** A new start replaces the running countdown; cancelling stops the service before it runs out. */
    @Test
    public void sleepTimerRestartsOnANewStartAndCancels() {
        LocalMediaStore.add("Blue Sky", "Ann", "Weather", 180000);
        MainActivity main = startMain(null);
        play(main, 0);
        // A 1-minute timer, started by hand.
        ServiceController<SleepTimerService> timer = Robolectric.buildService(SleepTimerService.class,
                new Intent(sApp, SleepTimerService.class).putExtra("COUNT_DOWN_MINUTE", 1)).create().startCommand(0, 1);
        idle(40000);
        // At 40 s a new start resets the countdown. 40 s later, 80 s in total, only 40 s of the
        // new minute have passed, so music still plays; 25 s more is 65 s after the reset, and
        // playback stops.
        timer.startCommand(0, 2);
        idle(40000);
        assertTrue(sMusic.get().isPlaying());
        idle(25000);
        assertFalse(sMusic.get().isPlaying());

        // Plays again and starts the timer anew before cancelling it from the dialog.
        play(main, 0);
        timer.startCommand(0, 3);
        click(main.findViewById(R.id.tv_sleep_timer));
        click(dialog().findViewById(R.id.tv_cancel_timer));
        assertEquals(str(R.string.cancel_sleep_timer), toast());
        // Cancelling records a stop of SleepTimerService and shows a toast.
        assertEquals(SleepTimerService.class.getName(), shadowOf(sApp).getNextStoppedService().getComponent().getClassName());
        timer.destroy();
        // 70 s is past the cancelled minute, yet music still plays.
        idle(70000);
        assertTrue(sMusic.get().isPlaying());
    }

    // ---------------------------------------------------------------- J40

    @Test
    public void localSaveModeShowsAndControlsThePlayingSong() {
        LocalMediaStore.add("Alpha", "Ann", "A", 200000);
        LocalMediaStore.add("Blue Sky", "Bob", "B", 180000);
        MainActivity main = startMain(null);
        play(main, 0);
        // The local player's save-mode button opens the save-mode screen.
        click(main.findViewById(R.id.layout_sliding_local_player).findViewById(R.id.iv_save_mode));
        Activity save = next(main);
        idle(300);
        // The title reads "title - artist", and 200000 ms shows as "3:20".
        assertEquals("Alpha - Ann", text(save, R.id.tv_title));
        assertEquals("3:20", text(save, R.id.tv_duration));
        ToggleImageView playButton = save.findViewById(R.id.iv_play);
        assertTrue(playButton.isChecked());

        click(playButton);
        assertFalse(sMusic.get().isPlaying());
        assertFalse(playButton.isChecked());
        // Next moves to Blue Sky, which plays.
        click(save.findViewById(R.id.iv_play_next));
        idle(300);
        assertEquals("Blue Sky - Bob", text(save, R.id.tv_title));
        assertTrue(sMusic.get().isPlaying());

        // The screen dims 3 s after the last control; a tap on the cover lights it again.
        float lit = brightness(save);
        idle(3100);
        // After 3.1 s without a control the window brightness drops to 0.05.
        assertEquals(0.05f, brightness(save), 0.001f);
        click(save.findViewById(R.id.iv_blur));
        assertEquals(lit, brightness(save), 0.001f);
    }

    @Test
    public void youtubeSaveModeShowsAndControlsThePlayingVideo() {
        createYoutubeService();
        MainActivity main = startMain(null);
        // A queue of two videos, starting at the first; the service's start is then delivered by
        // hand.
        YoutubeService.showVideos(main, List.of(video("auroraNL001", "Northern Lights"), video("auroraSR002", "Silver Rain")), 0);
        mYoutube.withIntent(startedIntent(YoutubeService.class)).startCommand(0, 1);
        // The test reports page ready, a state change and a 222-second duration, which the save
        // screen shows as "3:42".
        page().onReady();
        page().onStateChange(1);
        page().onDuration(222.0);
        idle(200);

        // The floating player's save mode button.
        click(overlay().findViewById(R.id.iv_function_save_mode));
        Intent intent = shadowOf(sApp).getNextStartedActivity();
        assertEquals(YoutubeSaveModeActivity.class.getName(), intent.getComponent().getClassName());
        // The save screen is built with the exact intent the floating player started.
        Activity save = Robolectric.buildActivity(YoutubeSaveModeActivity.class, intent).setup().get();
        idle(300);
        assertEquals("Northern Lights - Aurora Lane", text(save, R.id.tv_title));
        assertEquals("3:42", text(save, R.id.tv_duration));
        assertTrue(((ToggleImageView) save.findViewById(R.id.iv_play)).isChecked());
        // The player window sits centred across the screen.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) overlay().getLayoutParams();
        // side is the display's shorter edge. The window's width plus twice its x offset equals it
        // to within 1 px, so both margins are equal.
        int side = Math.min(save.getResources().getDisplayMetrics().widthPixels, save.getResources().getDisplayMetrics().heightPixels);
        assertEquals(side, 2 * lp.x + lp.width, 1);

        // Next moves VideoDataHolder to index 1 and updates the title with no idling needed.
        click(save.findViewById(R.id.iv_play_next));
        assertEquals(1, VideoDataHolder.getCurrentIndex());
        assertEquals("Silver Rain - Aurora Lane", text(save, R.id.tv_title));
        click(save.findViewById(R.id.iv_play));
        // Play on a playing video sends "p.pauseVideo()" to the page.
        assertEquals("p.pauseVideo()", lastJs());
    }

    /** Before anything plays, save mode's play starts the stored queue, and a seek is forwarded to the player. */
    @Test
    public void localSaveModeStartsTheStoredQueueAndSeeks() {
        LocalMediaStore.add("Alpha", "Ann", "A", 200000);
        // The queue is stored first, so that rerunning MyApp.onCreate sees it, as a new launch
        // would.
        DBHelper.updateMusicLatestPlayingQueue(sApp, songs());
        ((MyApp) sApp).onCreate();
        // The service is recreated after the app's onCreate, as it would be when the first screen
        // binds it.
        sMusic.destroy();
        FolderTest.createMusicService();
        Activity save = Robolectric.buildActivity(LocalSaveModeActivity.class).setup().get();
        idle(300);
        assertEquals("Alpha - Ann", text(save, R.id.tv_title));
        // Play starts MusicService with the stored queue even though nothing was playing.
        click(save.findViewById(R.id.iv_play));
        assertTrue(started(MusicService.class));
        sMusic.startCommand(0, 1);
        idle(300);
        assertTrue(sMusic.get().isPlaying());

        IndicatorSeekBar seek = save.findViewById(R.id.sb_progress);
        SeekBar.OnSeekBarChangeListener finger = shadowOf(seek).getOnSeekBarChangeListener();
        finger.onStartTrackingTouch(seek);
        seek.setProgress(60000);
        finger.onStopTrackingTouch(seek);
        idle(100);
        // The seek is sent when the drag ends; the position must be within 1000 ms of 60000.
        assertEquals(60000, sMusic.get().mMediaPlayer.getCurrentPosition(), 1000);
    }

    // ---------------------------------------------------------------- J41

    @Test
    public void launchRestoresTheLastSongQueueInTheMiniPlayer() {
        LocalMediaStore.add("Alpha", "Ann", "A", 200000);
        LocalMediaStore.add("Blue Sky", "Bob", "B", 180000);
        // What the last run left: its queue, the song it was on, music as the latest media.
        DBHelper.updateMusicLatestPlayingQueue(sApp, songs());
        // Index 1 in the stored queue is Blue Sky.
        SPHelper.setLatestPlayingMusicIndex(1);
        SPHelper.setLatestPlayingMediaTypeMusic();
        // The launch: MyApp, then the service as the first screen binds it.
        ((MyApp) sApp).onCreate();
        sMusic.destroy();
        FolderTest.createMusicService();
        MainActivity main = startMain(null);

        View local = main.findViewById(R.id.layout_sliding_local_player);
        // Music was the latest media type, so only the local mini player is shown, with Blue Sky
        // by Bob.
        assertEquals(View.VISIBLE, local.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_sliding_youtube_player).getVisibility());
        assertEquals("Blue Sky", ((TextView) local.findViewById(R.id.tv_small_title)).getText().toString());
        assertEquals("Bob", ((TextView) local.findViewById(R.id.tv_small_channel_title)).getText().toString());

        // The mini player's play starts the service, which plays the restored song. Start id 2 is
        // used because the controller was made by createMusicService.
        click(local.findViewById(R.id.iv_small_play));
        assertTrue(started(MusicService.class));
        sMusic.startCommand(0, 2);
        idle(300);
        assertTrue(sMusic.get().isPlaying());
        assertEquals("Blue Sky", MusicDataHolder.getCurrentSong().title);
        assertTrue(((ToggleImageView) local.findViewById(R.id.iv_small_play)).isChecked());
    }

    /** The last video queue comes back in the mini player only with the overlay permission. */
    @Test
    public void lastVideoQueueIsRestoredOnlyWithTheOverlayPermission() {
        DBHelper.updateVideoLatestPlayingQueue(sApp, List.of(video("auroraNL001", "Northern Lights")));
        SPHelper.setLatestPlayingMediaTypeVideo();
        ((MyApp) sApp).onCreate();
        // Without the overlay permission, the restored video queue is not shown.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = startMain(null);
        assertEquals(View.GONE, main.findViewById(R.id.layout_sliding_youtube_player).getVisibility());

        // With the permission granted and the service bindable, a fresh main screen shows the
        // YouTube mini player with the restored title, and the local one stays hidden.
        ShadowSettings.setCanDrawOverlays(true);
        createYoutubeService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        View player = main.findViewById(R.id.layout_sliding_youtube_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_sliding_local_player).getVisibility());
        assertEquals("Northern Lights", ((TextView) player.findViewById(R.id.tv_small_title)).getText().toString());
    }

    // ---------------------------------------------------------------- J44

    /** Storage: the rationale names the permission; refusing closes the local screen; once asked, the settings page opens, and a grant there fills the screen. */
    @Test
    public void storagePermissionRationaleLeadsToTheRequestOrTheSettingsPage() {
        LocalMediaStore.add("Blue Sky", "Ann", "Weather", 180000);
        shadowOf(sApp).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The library's request bridge is not served here: its request stays pending, as while the system asks.
        shadowOf(sApp).declareActionUnbindable(sApp.getPackageName() + ".andpermission.bridge");
        MainActivity main = startMain(null);
        click(favorites(main).getView().findViewById(R.id.layout_local_music));
        Activity local = next(main);
        Dialog d = dialog();
        // The rationale names the permission as "Storage".
        assertEquals(str(R.string.dialog_request_normal_permission_msg, "Storage"), content(d));
        ((MaterialDialog) d).getActionButton(DialogAction.NEGATIVE).performClick();
        idle(100);
        assertTrue(local.isFinishing());

        // Allow: the first time the system is asked; after that the app's settings page opens.
        local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        // The first Allow asks the system, so no settings page is opened for a result.
        positive(dialog());
        assertNull(settingsPage(local));
        local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        // A second Allow opens the app's details page in Settings, pointed at "package:" plus the
        // package name.
        positive(dialog());
        ShadowActivity.IntentForResult settings = settingsPage(local);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + sApp.getPackageName(), settings.intent.getDataString());
        // Back from the settings page with the permission: the local screen fills.
        shadowOf(sApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result code is RESULT_CANCELED, yet the screen checks the permission again, now
        // granted, and shows the count of 1 song.
        shadowOf(local).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle(300);
        assertFalse(local.isFinishing());
        assertEquals(str(R.string.song_count, 1), text(local, R.id.tv_count));
    }

    /** Overlay: without it, a floating dialog first asks; refusing shows nothing further. */
    @Test
    public void overlayPermissionRationaleRefusedShowsNoFloatingDialog() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = startMain(null);
        // Dialogs shown so far are counted, so only the ones this tap opens are measured.
        int before = ShadowDialog.getShownDialogs().size();
        click(favorites(main).getView().findViewById(R.id.iv_create_folder));
        Dialog d = dialog();
        assertEquals(str(R.string.dialog_request_alert_permission_msg), content(d));
        ((MaterialDialog) d).getActionButton(DialogAction.NEGATIVE).performClick();
        idle(100);
        assertFalse(d.isShowing());
        // Exactly one new dialog, the rationale, was shown: refusing opens no floating dialog.
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
    }
}
