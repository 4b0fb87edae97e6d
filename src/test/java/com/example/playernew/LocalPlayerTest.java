package com.example.playernew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.LocalActivity;
import com.example.playernew.free.view.imageview.ToggleImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing local songs through MusicService (job J28) and the rules it rests on. */
public class LocalPlayerTest extends AppTest {
    private Application mApp;
    private ServiceController<MusicService> mController;
    private MusicService mService;
    private int mStartId;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocalMediaStore.install(mApp);
        // The system creates the service when a screen binds it; here it is created up front and handed to binders.
        mController = Robolectric.buildService(MusicService.class).create();
        mService = mController.get();
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent(mApp, MusicService.class),
                new ComponentName(mApp, MusicService.class), mService.onBind(null));
    }

    /** Delivers the service starts the app asked for, as the system would, then runs the looper a while. */
    private void run() {
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
            if (MusicService.class.getName().equals(intent.getComponent().getClassName())) {
                mController.withIntent(intent).startCommand(0, ++mStartId);
            }
        }
        pumpUntil(() -> false, 300);
    }

    private static void click(View v) {
        assertTrue(v.performClick());
    }

    private static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (tv.getText().toString().equals(title)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    private Activity openLocal() {
        Activity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        run();
        return local;
    }

    private static View player(Activity a) {
        return a.findViewById(R.id.layout_sliding_local_player);
    }

    private static String playing(Activity a) {
        return ((TextView) player(a).findViewById(R.id.tv_small_title)).getText().toString();
    }

    private Notification notification() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1002);
    }

    /** Taps the notification button with this title. */
    private void tapNotification(String title) throws Exception {
        for (Notification.Action action : notification().actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
                run();
                return;
            }
        }
        throw new AssertionError("no button " + title);
    }

    @Test
    public void songRowPlaysAndPlayerAndNotificationControlIt() throws Exception {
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

        click(player(local).findViewById(R.id.iv_play));
        assertFalse(mService.isPlaying());
        assertFalse(((ToggleImageView) player(local).findViewById(R.id.iv_small_play)).isChecked());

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
        bar.setProgress(60000);
        drag.onStopTrackingTouch(bar);
        run();
        assertTrue(mService.mMediaPlayer.getCurrentPosition() >= 60000);
        assertEquals("1:00/3:00", bar.getContentDescription().toString());

        // The notification buttons.
        tapNotification("Pause");
        assertFalse(mService.isPlaying());
        tapNotification("Play");
        assertTrue(mService.isPlaying());
        tapNotification("Previous");
        assertEquals("Bravo", playing(local));
        tapNotification("Next");
        assertEquals("Charlie", notification().extras.getString(Notification.EXTRA_TITLE));
        tapNotification("Close");
        assertFalse(mService.isPlaying());
        assertEquals(null, notification());
    }
}
