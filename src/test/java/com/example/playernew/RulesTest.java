/*
 * Exercises rules of the app's helper classes through the screens that use them, under
 * Robolectric: sleep-timer countdown text, the carousel's choice of the newest video, grid
 * spacing, sticky heads with the SideBar index, response caching and ad-slot equality. Each test
 * builds real activities and then waits on them with pumpUntil from AppTest, because loading and
 * UI updates arrive on later looper turns. One test points the system property playernew.server at
 * its own server and then stops that server. The @After hook therefore resets the property to the
 * shared server for every test that follows.
 */
package com.example.playernew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.service.SleepTimerService;
import com.example.playernew.free.ui.activity.ArtistActivity;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.YoutubeNewReleaseActivity;
import com.example.playernew.free.util.UIUtils;
import com.example.playernew.free.view.SideBar;
import com.example.playernew.util.StickyHeadEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the own helper classes (issue 4), each through the screen that uses it. */
public class RulesTest extends AppTest {

    /**
     * Runs after every test, so a test that repoints playernew.server at its own stopped server
     * leaves no dead address behind for the next test.
     */
    @After
    public void pointBackAtServer() {
        System.setProperty("playernew.server", sServer.baseUrl());
    }

    /**
     * The condition never holds, so this waits out the whole 300 ms and lets queued main-thread
     * work and loaders run.
     */
    private static void idle() {
        pumpUntil(() -> false, 300);
    }

    /** Sets the sleep timer from the main screen's dialog; returns the service start it asked for. */
    private static Intent setSleepTimer(MainActivity main, int minutes) {
        // The dialog is shown through a fragment transaction, so idle runs before the fragment is
        // looked up by its "sleep timer" tag.
        main.findViewById(R.id.tv_sleep_timer).performClick();
        idle();
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sleep timer")).getDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_time)).setProgress(minutes);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        // The loop just above discards service starts recorded earlier, so the intent read after
        // the Set click is the one that click requested.
        dialog.findViewById(R.id.tv_set).performClick();
        idle();
        // Returns null if the Set click asked for no service start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** TimeFormat.durationFormat as the sleep-timer countdown shows it: h:mm:ss from an hour on, else m:ss. */
    @Test
    public void sleepTimerCountdownShowsDurationText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 90 minutes is past one hour, so the countdown must use the h:mm:ss form.
        Intent start = setSleepTimer(main, 90);
        // The service runs with exactly the intent the dialog asked for, with start id 1.
        SleepTimerService service = Robolectric.buildService(SleepTimerService.class, start).create().startCommand(0, 1).get();
        // Reopening the dialog once the service is counting makes it show the countdown layout
        // instead of the seek bar alone.
        main.findViewById(R.id.tv_sleep_timer).performClick();
        idle();
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sleep timer")).getDialog();
        TextView countDown = dialog.findViewById(R.id.tv_count_down_time);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_count_down).getVisibility());
        // 90 minutes reads 1:30:00; the pattern also accepts 1:29:5x because a few seconds may
        // pass before the text is read.
        assertTrue(countDown.getText().toString(), countDown.getText().toString().matches("1:(29:5\\d|30:00)"));

        // A second start command with COUNT_DOWN_MINUTE 1 restarts the count at one minute, below
        // an hour, so the text switches to m:ss: 1:00, or 0:5x once seconds pass.
        service.onStartCommand(new Intent(start).putExtra("COUNT_DOWN_MINUTE", 1), 0, 2);
        idle();
        assertTrue(countDown.getText().toString(), countDown.getText().toString().matches("0:5\\d|1:00"));
        // Robolectric built this service but does not destroy it, so onDestroy is called here to
        // end the countdown.
        service.onDestroy();
    }

    /** TimeFormat.timeToMills in VideoBean's parse: the carousel gets the newest served new-release video. */
    @Test
    public void homeCarouselShowsNewestNewReleaseByPublishedTime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View carousel = main.findViewById(R.id.vp_carousel);
        // US chart page 1 by views: Northern Lights (2021-03), Neon Hearts (2020-11), Silver Rain (2021-06), Afterglow (2021-09)
        assertTrue(pumpUntil(() -> "Midnight Echo - Afterglow".equals(
                ((TextView) carousel.findViewById(R.id.tv_title)).getText().toString()), 10000));
    }

    /** GridDividerItemDecoration on the home tab's 3-column daily playlists: edges, gaps, equal widths, rows. */
    @Test
    public void dailyPlaylistGridSpacing() {
        Context app = RuntimeEnvironment.getApplication();
        // The playlists are stored before the activity is built, so the home tab finds all four
        // when it first loads.
        DBHelper.addNewPlaylistsToWaiting(app, Arrays.asList(
                new PlaylistBean("PLtopHitsToday00000000000000000001", "Top Hits Today", null, "9"),
                new PlaylistBean("PLauroraEssentials000000000000002", "Aurora Lane Essentials", null, "4"),
                new PlaylistBean("PLchillEvening0000000000000000003", "Chill Evening", null, "3"),
                new PlaylistBean("PLroadTripRock0000000000000000004", "Road Trip Rock", null, "3")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = main.findViewById(R.id.rv_daily_playlist);
        // Three columns and four items give a full first row and a second row holding one item.
        assertEquals(4, grid.getChildCount());
        int space = UIUtils.dp2px(app, 6);
        Rect[] o = new Rect[4];
        for (int i = 0; i < 4; i++) {
            o[i] = new Rect();
            // The layout manager returns the offsets that the item decorations give each child,
            // the same offsets it uses for layout.
            grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(i), o[i]);
        }
        assertEquals(space, o[0].left);
        assertEquals(space, o[2].right);
        assertEquals(space, o[0].right + o[1].left);
        assertEquals(space, o[1].right + o[2].left);
        // Together with the edge and gap checks this fixes the split in exact terms: with space s,
        // the four spaces across a row total 4s, each column gives up 4s/3, so column 0 has left s
        // and right s/3, column 1 has 2s/3 on both sides and column 2 has left s/3 and right s.
        assertEquals(o[0].left + o[0].right, o[1].left + o[1].right); // each span gives up the same width
        assertEquals(o[0].left + o[0].right, o[2].left + o[2].right);
        // The top edge of the first row is 13 dp, a separate size from the 6 dp used between and
        // beside items.
        assertEquals(UIUtils.dp2px(app, 13), o[0].top);
        assertEquals(0, o[3].top); // no row space below the first row
        // The second row starts at the first column again, so it gets the full left edge.
        assertEquals(space, o[3].left);
        assertEquals(0, o[3].bottom); // no end edge
    }

    /**
     * Drawing runs the decorations' drawing passes; the tests call this before each sticky-header
     * check. It needs a laid-out view, because a bitmap cannot have zero width or height.
     */
    private static void draw(View v) {
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static String stickyText(ArtistActivity artists) {
        // Reads the header text inside the shc container, which is the header pinned to the top of
        // the list.
        return ((TextView) artists.findViewById(R.id.shc).findViewById(R.id.tv_sticky_header)).getText().toString();
    }

    /**
     * Sticky heads and the SideBar in the artist directory. Its asset is hidden, so it is fed the list its
     * loader builds (a "Hot" head, then a head per first letter) through the same calls the loader makes.
     */
    @Test
    public void artistDirectorySideBarLetterScrollsAndHeadSticks() {
        ArtistActivity artists = Robolectric.buildActivity(ArtistActivity.class).setup().get();
        // The loader creates the adapter; the test waits for it before replacing the list.
        assertTrue(pumpUntil(() -> artists.mStickyAdapter != null, 5000));
        List<StickyHeadEntity<ChannelBean>> entities = new ArrayList<>();
        // Positions run Hot head 0, its artists 1 and 2, A head 3 with 4 to 9, M head 10 with 11
        // to 16, and R head 17 with 18 to 23, 24 rows in all.
        entities.add(new StickyHeadEntity<>(ChannelBean.EMPTY_CHANNEL, 2, "Hot"));
        entities.add(new StickyHeadEntity<>(new ChannelBean("UChot1", "Aurora Lane", null), 1, null));
        entities.add(new StickyHeadEntity<>(new ChannelBean("UChot2", "Pixel Beats", null), 1, null));
        for (String letter : new String[]{"A", "M", "R"}) {
            entities.add(new StickyHeadEntity<>(ChannelBean.EMPTY_CHANNEL, 2, letter));
            for (int i = 0; i < 6; i++) {
                entities.add(new StickyHeadEntity<>(new ChannelBean("UC" + letter + i, letter + " Artist " + i, null), 1, null));
            }
        }
        artists.initRecyclerView(entities);
        artists.initViews();
        idle();
        RecyclerView list = artists.findViewById(R.id.rv_artist);
        SideBar sideBar = artists.findViewById(R.id.side_bar);
        TextView letterShown = artists.findViewById(R.id.tv_dialog);
        // The adapter collects one name per head in list order, and the SideBar shows these names.
        assertEquals(Arrays.asList("Hot", "A", "M", "R"), artists.mStickyAdapter.getStickyNameList());

        long now = SystemClock.uptimeMillis();
        // The bar's height is split into four equal bands, one per head name; 2.5/4 of the height
        // is the middle of band index 2, which is M.
        float y = sideBar.getHeight() * 2.5f / 4; // third letter band: "M"
        // Pressing a band shows the chosen letter in the overlay text and scrolls the list to that
        // letter's head.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f, y, 0));
        assertEquals(View.VISIBLE, letterShown.getVisibility());
        assertEquals("M", letterShown.getText().toString());
        idle();
        assertEquals(10, artists.mLayoutManager.findFirstVisibleItemPosition()); // Hot+2, A+6, then M's head
        draw(list);
        assertEquals("M", stickyText(artists));
        // Lifting the finger 50 ms later hides the letter overlay again.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, sideBar.getWidth() / 2f, y, 0));
        assertEquals(View.INVISIBLE, letterShown.getVisibility());

        // The R head sits at 17, so position 20 is R's third artist, with the head already
        // scrolled off above it.
        artists.mLayoutManager.scrollToPositionWithOffset(20, 0); // the third artist under R
        idle();
        draw(list);
        assertEquals("R", stickyText(artists));
        // The sticky container stays visible while a head is pinned.
        assertEquals(View.VISIBLE, artists.findViewById(R.id.shc).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        // The unchecked cast assumes the list's adapter holds VideoBean rows.
        for (VideoBean v : ((BaseQuickAdapter<VideoBean, ?>) rv.getAdapter()).getData()) titles.add(v.title);
        return titles;
    }

    /** NetworkInterceptor: a second identical API request is answered from OkHttp's cache, with the server gone. */
    @Test
    public void repeatedApiRequestIsServedFromCache() throws Exception {
        // A separate server, so that stopping it leaves the shared one running for other tests.
        StandInServer own = StandInServer.start(0);
        System.setProperty("playernew.server", own.baseUrl());
        RecyclerView first = Robolectric.buildActivity(YoutubeNewReleaseActivity.class).setup().get().findViewById(R.id.rv_youtube_playlist);
        assertTrue(pumpUntil(() -> titles(first).size() >= 4, 10000));
        // Lets work still pending from the first response finish before the server goes away.
        idle();
        // From here on any request to this address fails, so the second screen can only get its
        // rows from the HTTP cache.
        own.stop();

        RecyclerView second = Robolectric.buildActivity(YoutubeNewReleaseActivity.class).setup().get().findViewById(R.id.rv_youtube_playlist);
        assertTrue(pumpUntil(() -> titles(second).size() >= 4, 10000));
        // Both screens must list the same first four titles in the same order.
        assertEquals(titles(first).subList(0, 4), titles(second).subList(0, 4));
    }

    /** An ad slot in a video list has no id, yet it is found and hashed like any bean. */
    @Test
    public void adSlotsAreFoundAndHashedInVideoLists() {
        // The slot carries no id, so equals (used by indexOf) and hashCode (used by HashSet) have
        // to handle a bean without one; the slot is the middle row, index 1.
        VideoBean slot = new VideoBean(true, 0);
        List<VideoBean> rows = new ArrayList<>(Arrays.asList(FolderTest.video("v1", "One"), slot, FolderTest.video("v2", "Two")));
        assertEquals(1, rows.indexOf(slot));
        assertTrue(new HashSet<>(rows).contains(slot));
    }
}
