/*
 * Drives the local music screen, its sliding player, the queue sheet and the media notification
 * against one real MusicService built by Robolectric. setUp creates that service once and
 * registers its binder, so any screen that binds MusicService gets the same instance the test
 * inspects. Robolectric only records startService calls, so run() hands each recorded start to
 * that instance's onStartCommand with a new start id and then idles the looper. Each test
 * therefore clicks, calls run(), and only then asserts. The helpers read the player's views and
 * the notification posted under id 1002, and fire the notification's buttons through their
 * PendingIntents.
 */
package com.example.playernew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.MsgBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.service.BaseMediaService;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.AddToFolderLocalActivity;
import com.example.playernew.free.ui.activity.LocalActivity;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.example.playernew.LocalMusicTest.click;
import static com.example.playernew.LocalMusicTest.confirm;
import static com.example.playernew.LocalMusicTest.idle;
import static com.example.playernew.LocalMusicTest.row;
import static com.example.playernew.LocalMusicTest.startApp;
import static com.example.playernew.LocalMusicTest.texts;
import static org.robolectric.Shadows.shadowOf;

/** Playing local songs through MusicService (job J28) and the rules it rests on. */
public class LocalPlayerTest extends AppTest {
    /**
     * The Robolectric application; its shadow records started services and serves bound ones.
     */
    private Application mApp;
    /**
     * Controller of the single MusicService; run() feeds recorded start intents to it.
     */
    private ServiceController<MusicService> mController;
    private MusicService mService;
    /**
     * Start id for onStartCommand. It is pre-incremented in run(), so the first delivered start
     * gets 1 and each later start in the same test gets the next number.
     */
    private int mStartId;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // With storage granted, the local screen can read songs without going through the
        // rationale dialog.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // Each test then fills this fake media store with LocalMediaStore.add before opening a
        // screen.
        LocalMediaStore.install(mApp);
        // The system creates the service when a screen binds it; here it is created up front and handed to binders.
        mController = Robolectric.buildService(MusicService.class).create();
        // Kept so tests can assert on the service directly, through isPlaying() and its
        // mMediaPlayer.
        mService = mController.get();
        // From here on, a bindService for a MusicService intent connects to this instance's
        // binder, so the screens and the test share one service.
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent(mApp, MusicService.class),
                new ComponentName(mApp, MusicService.class), mService.onBind(null));
    }

    /** Delivers the service starts the app asked for, as the system would, then runs the looper a while. */
    private void run() {
        Intent intent;
        // Drains every recorded start. Starts aimed at other services are dropped without being
        // run.
        while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
            if (MusicService.class.getName().equals(intent.getComponent().getClassName())) {
                // withIntent replaces the controller's intent, and startCommand runs
                // onStartCommand synchronously, so the service has acted on the command before
                // idle() runs.
                mController.withIntent(intent).startCommand(0, ++mStartId);
            }
        }
        idle();
    }

    private Activity openLocal() {
        Activity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        // Binding (not a start) is recorded as a start too: drop it.
        while (shadowOf(mApp).getNextStartedService() != null) ;
        // The queue was just drained, so this call usually has no start to deliver and only idles
        // the looper.
        run();
        return local;
    }

    private static View player(Activity a) {
        // Controls are looked up inside the sliding player, so views with the same ids elsewhere
        // on the screen are not matched.
        return a.findViewById(R.id.layout_sliding_local_player);
    }

    private static String playing(Activity a) {
        // The mini player's title; the tests use it as the name of the current song.
        return ((TextView) player(a).findViewById(R.id.tv_small_title)).getText().toString();
    }

    private Notification notification() {
        // Returns null when nothing is posted under this id, which the Close check relies on.
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1002);
    }

    /** Taps the notification button with this title. */
    private void tapNotification(String title) throws Exception {
        for (Notification.Action action : notification().actions) {
            // Buttons are matched by their visible title, for example "Pause" or "Unfavorite".
            if (action.title.toString().equals(title)) {
                // Firing the PendingIntent only queues the service's work; run() delivers it and
                // settles the looper before the caller asserts.
                action.actionIntent.send();
                run();
                return;
            }
        }
        throw new AssertionError("no button " + title);
    }

    private static void listen(long seconds) {
        // Advances the main looper clock and runs the delayed tasks that fall due, so listen(22)
        // runs past the end of a 21-second song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Dialog sheet() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog has already been closed, so a test never works with a
        // dismissed sheet.
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void songRowPlaysAndPlayerAndNotificationControlIt() throws Exception {
        // Three 3-minute songs listed as Alpha, Bravo, Charlie; the next/previous assertions below
        // depend on this order.
        LocalMediaStore.add("Alpha", "Ann", "One", 180000);
        LocalMediaStore.add("Bravo", "Bob", "Two", 180000);
        LocalMediaStore.add("Charlie", "Cid", "Three", 180000);
        Activity local = openLocal();
        click(row(local.findViewById(R.id.rv_song), "Bravo"));
        run();
        assertTrue(mService.isPlaying());
        assertEquals("Bravo", playing(local));
        assertEquals("Bob", ((TextView) player(local).findViewById(R.id.tv_small_channel_title)).getText().toString());
        assertTrue(((ToggleImageView) player(local).findViewById(R.id.iv_play)).isChecked());
        assertEquals("Bravo", notification().extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(shadowOf(mService).getLastForegroundNotification());

        ToggleImageView play = player(local).findViewById(R.id.iv_play);
        // getCurrent() returns the drawable for the button's present state, so comparing
        // identities after the click shows that the state's drawable changed.
        Drawable pause = play.getDrawable().getCurrent();
        click(play);
        assertFalse(mService.isPlaying());
        assertNotSame(pause, play.getDrawable().getCurrent()); // "Play" in its own colour
        assertFalse(((ToggleImageView) player(local).findViewById(R.id.iv_small_play)).isChecked());

        // Next from Bravo gives Charlie, and a second Next wraps round to Alpha. Previous from
        // Alpha then wraps back to Charlie, so the default mode loops the whole list.
        click(player(local).findViewById(R.id.iv_play_next));
        run();
        assertEquals("Charlie", playing(local));
        assertTrue(mService.isPlaying());
        click(player(local).findViewById(R.id.iv_play_next));
        run();
        assertEquals("Alpha", playing(local));
        click(player(local).findViewById(R.id.iv_play_previous));
        run();
        assertEquals("Charlie", playing(local));

        // Seeking happens when the finger leaves the seek bar.
        SeekBar bar = player(local).findViewById(R.id.sb_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // The progress changes while a drag is in progress; the seek is only sent on
        // onStopTrackingTouch.
        bar.setProgress(60000);
        drag.onStopTrackingTouch(bar);
        run();
        // The check uses >= because the song keeps playing after the seek.
        assertTrue(mService.mMediaPlayer.getCurrentPosition() >= 60000);
        // 60000 ms shows as 1:00, plus the few seconds that have played, out of 180000 ms shown as
        // 3:00.
        assertTrue(bar.getContentDescription().toString().matches("1:0\\d/3:00"));

        // The notification buttons.
        tapNotification("Pause");
        assertFalse(mService.isPlaying());
        tapNotification("Play");
        assertTrue(mService.isPlaying());
        // Previous from Charlie goes back to Bravo.
        tapNotification("Previous");
        assertEquals("Bravo", playing(local));
        tapNotification("Next");
        assertEquals("Charlie", notification().extras.getString(Notification.EXTRA_TITLE));
        // Close both stops playback and removes the notification, so notification() then returns
        // null.
        tapNotification("Close");
        assertFalse(mService.isPlaying());
        assertEquals(null, notification());
    }

    @Test
    public void playModeDecidesWhatFollowsAndAFinishedSongMovesOn() {
        // The 21-second songs let each listen(22) cross exactly one song end.
        LocalMediaStore.add("Alpha", "Ann", "One", 21000);
        LocalMediaStore.add("Bravo", "Bob", "Two", 21000);
        LocalMediaStore.add("Charlie", "Cid", "Three", 21000);
        Activity local = openLocal();
        click(row(local.findViewById(R.id.rv_song), "Alpha"));
        run();
        // When Alpha finishes, the default list loop moves on to Bravo by itself.
        listen(22);
        assertEquals("Bravo", playing(local));
        assertTrue(mService.isPlaying());

        ImageView mode = player(local).findViewById(R.id.iv_play_mode);
        // The first click switches to single loop, as the drawable's resource id shows.
        click(mode);
        assertEquals(R.drawable.ic_play_mode_single_loop, shadowOf(mode.getDrawable()).getCreatedFromResId());
        // In single loop the finished Bravo starts again instead of moving on.
        listen(22);
        assertEquals("Bravo", playing(local));
        assertTrue(mService.isPlaying());

        // The second click switches to random. Each of the three Next presses lands on a song
        // different from the one playing.
        click(mode);
        assertEquals(R.drawable.ic_play_mode_random, shadowOf(mode.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 3; i++) {
            String before = playing(local);
            click(player(local).findViewById(R.id.iv_play_next));
            run();
            assertNotEquals(before, playing(local));
        }
        // The third click brings back list loop, so the button cycles through three modes.
        click(mode);
        assertEquals(R.drawable.ic_play_mode_list_loop, shadowOf(mode.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refusedAudioFocusShowsAToastAndLosingItPauses() {
        LocalMediaStore.add("Alpha", "Ann", "One", 180000);
        Activity local = openLocal();
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        // Only the next focus request is refused, so the first play attempt fails.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        click(row(local.findViewById(R.id.rv_song), "Alpha"));
        run();
        assertEquals("Could not get audio focus", ShadowToast.getTextOfLatestToast());
        assertFalse(mService.isPlaying());

        // With focus granted, the player's play button retries the song that failed.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        click(player(local).findViewById(R.id.iv_play));
        run();
        assertTrue(mService.isPlaying());
        // The test calls the listener registered with the last focus request directly. A transient
        // loss pauses the service and unchecks the play button.
        shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest.getOnAudioFocusChangeListener()
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(mService.isPlaying());
        assertFalse(((ToggleImageView) player(local).findViewById(R.id.iv_play)).isChecked());
    }

    @Test
    public void aSongThatCannotPlayShowsAToastAndNextStillPlays() {
        // add returns the new row's id as a string; that id builds the content URI the service
        // plays from.
        String broken = LocalMediaStore.add("Broken", "Ann", "One", 180000);
        LocalMediaStore.add("Good", "Ann", "One", 180000);
        // The shadow player throws this IOException when it is given this song's URI as its data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(mApp,
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(broken))), new IOException("bad file"));
        Activity local = openLocal();
        click(row(local.findViewById(R.id.rv_song), "Broken"));
        run();
        assertEquals("Cannot play this song", ShadowToast.getTextOfLatestToast());
        assertFalse(mService.isPlaying());
        int toasts = ShadowToast.shownToastCount();
        // After an error the play button tries the song again.
        click(player(local).findViewById(R.id.iv_play));
        run();
        // Exactly one more toast means the retry failed again in the same way.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Next still moves past the broken song to Good, which plays.
        click(player(local).findViewById(R.id.iv_play_next));
        run();
        assertEquals("Good", playing(local));
        assertTrue(mService.isPlaying());
    }

    @Test
    public void queueSheetPlaysReordersRemovesAndClears() {
        for (String t : new String[]{"Alpha", "Bravo", "Charlie"}) LocalMediaStore.add(t, "Ann", "One", 180000);
        Activity local = openLocal();
        click(row(local.findViewById(R.id.rv_song), "Alpha"));
        run();
        // Opens the queue sheet for the playing song.
        click(player(local).findViewById(R.id.iv_queue));
        Dialog queue = sheet();
        RecyclerView rv = queue.findViewById(R.id.rv_queue);
        // Idling lets the RecyclerView lay out its rows before texts() reads them.
        idle();
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), texts(rv, R.id.tv_title));
        // The playing marker is shown on the row of the current song.
        assertEquals(View.VISIBLE, row(rv, "Alpha").findViewById(R.id.iv_playing).getVisibility());

        // Tapping a queue row plays that song.
        click(row(rv, "Charlie"));
        run();
        assertEquals("Charlie", playing(local));

        // Play next moves Alpha to follow the current song Charlie: [Alpha, Bravo, Charlie]
        // becomes [Bravo, Charlie, Alpha], and the current song does not change.
        click(row(rv, "Alpha").findViewById(R.id.iv_options));
        click(sheet().findViewById(R.id.tv_play_next));
        idle();
        assertEquals("Will play next", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Bravo", "Charlie", "Alpha"), texts(rv, R.id.tv_title));
        assertEquals("Charlie", playing(local));

        // Sharing from a row's options keeps the row.
        click(row(rv, "Alpha").findViewById(R.id.iv_options));
        click(sheet().findViewById(R.id.tv_share));
        idle();
        assertEquals(List.of("Bravo", "Charlie", "Alpha"), texts(rv, R.id.tv_title));

        click(row(rv, "Bravo").findViewById(R.id.iv_options));
        Dialog options = sheet();
        // Remove is offered in a queue row's options.
        assertEquals(View.VISIBLE, options.findViewById(R.id.tv_remove).getVisibility());
        click(options.findViewById(R.id.tv_remove));
        idle();
        // Removing Bravo leaves [Charlie, Alpha], so Next from Charlie gives Alpha.
        assertEquals(List.of("Charlie", "Alpha"), texts(rv, R.id.tv_title));
        click(player(local).findViewById(R.id.iv_play_next));
        run();
        assertEquals("Alpha", playing(local));

        // Clearing closes the sheet, stops playback and empties MusicDataHolder. The panel height
        // drops to 0, which hides the player.
        click(queue.findViewById(R.id.iv_clear_queue));
        run();
        assertFalse(queue.isShowing());
        assertFalse(mService.isPlaying());
        assertTrue(MusicDataHolder.getSongList().isEmpty());
        assertEquals(0, ((SlidingUpPanelLayout) local.findViewById(R.id.sliding_up_panel_layout)).getPanelHeight());
    }

    @Test
    public void playerOptionsAddTheSongToAFolder() {
        startApp();
        LocalMediaStore.add("Alpha", "Ann", "One", 180000);
        Activity local = openLocal();
        click(row(local.findViewById(R.id.rv_song), "Alpha"));
        run();
        click(player(local).findViewById(R.id.iv_options));
        click(sheet().findViewById(R.id.tv_add_to_folder));
        // peek leaves the intent queued, so next(local) below can still open the activity.
        Intent intent = shadowOf(mApp).peekNextStartedActivity();
        assertEquals(AddToFolderLocalActivity.class.getName(), intent.getComponent().getClassName());
        // The song travels as a parcelable list under "LOCAL_SONG_LIST".
        assertEquals("Alpha", ((LocalSongBean) intent.getParcelableArrayListExtra("LOCAL_SONG_LIST").get(0)).title);
        Activity add = next(local);
        idle();
        RecyclerView folders = add.findViewById(R.id.rv_folder);
        // The only folder listed is "Favorites".
        assertEquals(List.of("Favorites"), texts(folders, R.id.tv_name));
        // Tapping the folder shows a toast, finishes the screen and stores the song in that folder
        // in the database.
        click(folders.getChildAt(0));
        assertEquals("Added to folder", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals("Alpha", DBHelper.queryFolder(mApp, "Favorites", false).songList.get(0).title);
        // The player's heart reflects that the song is now in "Favorites".
        assertTrue(((ToggleImageView) player(local).findViewById(R.id.iv_favorite)).isChecked());
    }

    @Test
    public void heartsInPlayerNotificationAndRowShareTheDefaultFolder() throws Exception {
        startApp();
        LocalMediaStore.add("Alpha", "Ann", "One", 180000);
        Activity local = openLocal();
        // The row view is kept so its own heart can be tapped later.
        View row = row(local.findViewById(R.id.rv_song), "Alpha");
        click(row);
        run();
        ToggleImageView heart = player(local).findViewById(R.id.iv_favorite);
        // As with the play button, drawable identity shows the change of state.
        Drawable like = heart.getDrawable().getCurrent();
        click(heart);
        assertTrue(heart.isChecked());
        assertNotSame(like, heart.getDrawable().getCurrent()); // "Liked" in its own colour
        assertTrue(((ToggleImageView) player(local).findViewById(R.id.iv_small_favorite)).isChecked());
        // The heart stores the song in the "Favorites" folder in the database.
        assertEquals(1, DBHelper.queryFolder(mApp, "Favorites", false).songList.size());

        // The notification's Unfavorite removes the song from the folder and unchecks the player's
        // heart.
        tapNotification("Unfavorite");
        assertFalse(heart.isChecked());
        assertTrue(DBHelper.queryFolder(mApp, "Favorites", false).songList.isEmpty());

        // The row's heart adds the song back. The player's heart is checked again and the
        // notification's first button goes back to "Unfavorite".
        click(row.findViewById(R.id.iv_favorite));
        assertTrue(heart.isChecked());
        assertEquals("Unfavorite", notification().actions[0].title.toString());
    }

    @Test
    public void deletingThePlayingLastSongMovesOnToTheFirst() {
        LocalMediaStore.add("Alpha", "Ann", "One", 180000);
        LocalMediaStore.add("Bravo", "Ann", "One", 180000);
        Activity local = openLocal();
        // Bravo is the last song in the list.
        click(row(local.findViewById(R.id.rv_song), "Bravo"));
        run();
        click(player(local).findViewById(R.id.iv_options));
        click(sheet().findViewById(R.id.tv_delete));
        // confirm() accepts the delete confirmation before run() delivers the service's next
        // start.
        confirm();
        run();
        // Once the last song is deleted, playback wraps to the first remaining song, Alpha, which
        // plays.
        assertEquals(List.of("Alpha"), texts(local.findViewById(R.id.rv_song), R.id.tv_title));
        assertEquals("Alpha", playing(local));
        assertTrue(mService.isPlaying());
    }

    @Test
    public void playBroadcastAfterTheSleepTimerQuitReloadsTheSong() {
        LocalMediaStore.add("Alpha", "Ann", "One", 180000);
        Activity local = openLocal();
        click(row(local.findViewById(R.id.rv_song), "Alpha"));
        run();
        // The sleep timer's end releases the player and keeps the queue.
        EventBus.getDefault().post(new MsgBean("quitMusic", null));
        run();
        assertFalse(mService.isPlaying());
        // The notification's play button, pressed as the quit takes it away.
        mApp.sendBroadcast(new Intent(BaseMediaService.ACTION_TOGGLE_PLAY).setPackage(mApp.getPackageName()));
        run();
        // The service loads Alpha again from the queue it kept and plays it.
        assertTrue(mService.isPlaying());
        assertEquals("Alpha", playing(local));
    }
}
