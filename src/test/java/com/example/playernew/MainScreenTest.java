/*
 * Opens the main screen through the splash, with interests already chosen, and checks its four
 * tabs, the back press, the sleep timer dialog, the ignore-short-songs checkbox, and tab callbacks
 * that arrive when no view exists. startMain and tab are shared with other tests. tab() finds a
 * page fragment by the tag FragmentPagerAdapter gives it, and returns null for a page that has not
 * been created. pumpUntil(() -> false, 200) is given a condition that is never true, so it always
 * runs for its whole budget.
 */
package com.example.playernew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.playernew.exit.Exit_Activity;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.service.SleepTimerService;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.fragment.MainFavoriteFragment;
import com.example.playernew.free.ui.fragment.MainRadioFragment;
import com.example.playernew.free.ui.fragment.MainSearchFragment;
import com.example.playernew.free.ui.fragment.MainYoutubeFragment;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (issue 3, J39, J45, J46): tabs, back to the exit screen, sleep timer, ignore-short-songs setting. */
public class MainScreenTest extends AppTest {

    /** Interests already chosen: the splash opens the main screen. */
    static MainActivity startMain() {
        SPHelper.notFirstChooseInterests();
        Activity shown = StartTest.startFromSplash();
        assertEquals(MainActivity.class, shown.getClass());
        return (MainActivity) shown;
    }

    static Fragment tab(FragmentActivity main, int position) {
        // The tag has the form "android:switcher:" + pager id + ":" + position, built by the pager
        // adapter.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + position);
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        Class<?>[] expected = {MainYoutubeFragment.class, MainFavoriteFragment.class, MainSearchFragment.class, MainRadioFragment.class};
        // Each tab is selected in turn and must show its fragment resumed, marked visible to the
        // user, and with its view attached.
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            pumpUntil(() -> false, 200);
            Fragment f = tab(main, i);
            assertEquals(expected[i], f.getClass());
            assertTrue(f.isResumed());
            assertTrue(f.getUserVisibleHint());
            assertTrue(f.getView().isAttachedToWindow());
        }
        // The search tab, at index 2, stays registered on the default EventBus.
        assertTrue(EventBus.getDefault().isRegistered(tab(main, 2)));
    }

    @Test
    public void backOnMainOpensExitScreen() {
        MainActivity main = startMain();
        main.onBackPressed();
        // Back starts Exit_Activity and leaves the main screen unfinished.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Exit_Activity.class.getName(), intent.getComponent().getClassName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void sleepTimerDialogSetsTimeAndStartsService() {
        MainActivity main = startMain();
        main.findViewById(R.id.tv_sleep_timer).performClick();
        pumpUntil(() -> false, 200);
        // The dialog fragment is found through its "sleep timer" tag.
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sleep timer");
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());

        ((SeekBar) dialog.findViewById(R.id.sb_time)).setProgress(45);
        // Moving the seek bar updates the label straight away: 45 shows as "45".
        assertEquals("45", ((TextView) dialog.findViewById(R.id.tv_selected_time)).getText().toString());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ; // the players' services
        // Set starts SleepTimerService with COUNT_DOWN_MINUTE 45, stores 45 as the timer minute,
        // and dismisses and removes the fragment.
        dialog.findViewById(R.id.tv_set).performClick();
        pumpUntil(() -> false, 200);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SleepTimerService.class.getName(), service.getComponent().getClassName());
        assertEquals(45, service.getIntExtra("COUNT_DOWN_MINUTE", 0));
        assertEquals(45, SPHelper.getSleepTimerMinute());
        assertFalse(dialog.isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("sleep timer"));
    }

    @Test
    public void ignoreShortSongsSettingTogglesAndFavoriteTabRecounts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LocalMediaStore.install(RuntimeEnvironment.getApplication());
        // A 10-second song and a 200-second song. With the ignore setting on at start, only the
        // long one is counted ("1"); once the setting is turned off, both are ("2").
        LocalMediaStore.add("Jingle", "Ann", "Shorts", 10000);
        LocalMediaStore.add("Long Song", "Ann", "Shorts", 200000);
        MainActivity main = startMain();
        // Tab 1 is the favourites page, which shows the local music count.
        TextView count = tab(main, 1).getView().findViewById(R.id.tv_count_local_music);
        assertTrue(SPHelper.isSettingIgnoreSongsLessThan());
        assertEquals("1", count.getText().toString());

        main.findViewById(R.id.cb_ignore_short_songs).performClick();
        pumpUntil(() -> false, 200);

        assertFalse(SPHelper.isSettingIgnoreSongsLessThan());
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void tabCallsThatFindNoViewDoNothing() {
        // The pager may make the favourite tab visible before its view exists: the first-run
        // prompt waits for a later visit.
        new MainFavoriteFragment().setUserVisibleHint(true);
        // The first-run prompt flag stays set because the fragment had no view to show it in.
        assertTrue(SPHelper.isFirstPromptLocalSong());

        // A new-release result that arrives after the home tab's view is gone is dropped.
        MainActivity main = startMain();
        MainYoutubeFragment youtube = (MainYoutubeFragment) tab(main, 0);
        // Detaching the fragment destroys its view; the late callbacks below must neither throw
        // nor create a new view.
        main.getSupportFragmentManager().beginTransaction().detach(youtube).commitNow();
        youtube.onFailure();
        youtube.onVideoSuccessful(new ArrayList<>());
        assertNull(youtube.getView());
    }
}
