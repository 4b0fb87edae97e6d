/*
 * Browses charted videos and the directory screens against the local server whose address sits in
 * the playernew.server property. Tests build MainActivity or a list screen, follow clicks with
 * next, and poll with pumpUntil until the adapter data or the shown text matches. Failure tests
 * point the property at a dead loopback port through deadServer; the @After hook then resets it to
 * the shared server. The helpers at the end read adapter data, titles and visible text, and
 * YoutubeDetailTest uses them too.
 */
package com.example.playernew;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.global.MyApp;
import com.example.playernew.free.ui.activity.ArtistActivity;
import com.example.playernew.free.ui.activity.ChartActivity;
import com.example.playernew.free.ui.activity.GenresActivity;
import com.example.playernew.free.ui.activity.GenresThemeActivity;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.YoutubeNewReleaseActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YouTube browsing (jobs J3, J5, J6, J7, J9, J12) against the stand-in server. */
public class YoutubeBrowseTest extends AppTest {
    // The server's mostPopular chart for region US, most viewed first, 4 to a page (catalogue.json).
    static final List<String> US_CHART = Arrays.asList(
            "Aurora Lane - Northern Lights", "Midnight Echo - Neon Hearts", "Aurora Lane - Silver Rain",
            "Midnight Echo - Afterglow", "Aurora Lane - Paper Boats", "Aurora Lane Live at the Harbor",
            "River Stone Band - Dust Road", "River Stone Band - Campfire Song", "Pixel Beats - Lofi Study Mix");

    // A page (4 items here, 50 on YouTube) that fits the screen leaves load-more off, as in BRVAH.
    static final String SHORT_SCREEN = "h240dp";

    @After
    public void restoreServer() {
        // deadServer leaves the property on a dead port, so every test ends by pointing it back at
        // the shared server.
        System.setProperty("playernew.server", sServer.baseUrl());
    }

    @Test
    public void homeTabShowsNewReleaseFromChart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView row = main.findViewById(R.id.rv_new_release);
        // The first page holds 4 items, and loading can take up to 30 s.
        assertTrue(pumpUntil(() -> data(row).size() == 4, 30000));
        assertEquals(US_CHART.subList(0, 4), titles(data(row)));
        // Checks the rendered row text as well as the adapter data.
        assertTrue(text(row).contains("Aurora Lane - Northern Lights"));
    }

    @Test
    public void homeTabFailureShowsRefreshThenReloads() {
        // The working address is kept so that this test can restore it before the retry.
        String server = deadServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View refresh = main.findViewById(R.id.view_refresh);
        RecyclerView row = main.findViewById(R.id.rv_new_release);
        // With no server listening the request fails, and the screen shows its refresh view.
        assertTrue(pumpUntil(() -> refresh.getVisibility() == View.VISIBLE, 30000));
        assertTrue(text(row).contains("No network"));

        // The server is restored before the click, so the reload can succeed.
        System.setProperty("playernew.server", server);
        refresh.performClick();
        assertTrue(pumpUntil(() -> data(row).size() == 4, 30000));
        // After a good load the refresh view is removed from layout entirely.
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    @Config(qualifiers = "fr-rFR") // region FR: no catalogue video is charted there
    public void homeTabEmptyChartShowsEmptyState() {
        // The fr-rFR qualifier makes the app's region code FR, so it asks for the FR chart.
        assertEquals("FR", MyApp.sRegionCode);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView row = main.findViewById(R.id.rv_new_release);
        assertTrue(pumpUntil(() -> text(row).contains("Nothing here"), 30000));
        // The empty state is shown in place of rows; the adapter holds none.
        assertEquals(0, data(row).size());
    }

    @Test
    @Config(qualifiers = SHORT_SCREEN)
    public void newReleasePagesToTheEndOfTheChart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SHORT_SCREEN keeps the first page from filling the screen.
        main.findViewById(R.id.tv_more_new_release).performClick();
        Activity list = next(main);
        assertTrue(list instanceof YoutubeNewReleaseActivity);
        RecyclerView rv = list.findViewById(R.id.rv_youtube_playlist);
        assertTrue(pumpUntil(() -> data(rv).size() >= 4, 30000));
        assertEquals(list.getString(R.string.new_release), ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // Scrolling to the end asks for the next page token's page until the last page has no token.
        assertTrue(pumpUntil(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return data(rv).size() == US_CHART.size();
        }, 30000));
        // Waits a further 1.5 s so that any extra, unwanted page would have time to arrive before
        // the full list is compared.
        pumpUntil(() -> false, 1500);
        assertEquals(US_CHART, titles(data(rv)));
    }

    @Test
    public void newReleaseFailureShowsNoNetwork() {
        // The returned address is not needed here; the @After hook restores it.
        deadServer();
        Activity list = Robolectric.buildActivity(YoutubeNewReleaseActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_youtube_playlist);
        assertTrue(pumpUntil(() -> text(rv).contains("No network"), 30000));
        // A failed first load leaves the adapter empty, with only the message shown.
        assertEquals(0, data(rv).size());
    }

    // Charts, genres, themes and artists come only from the hidden assets (PROJECT.md): empty lists.
    @Test
    public void chartsScreenOpensEmpty() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_charts).performClick();
        Activity charts = next(main);
        assertTrue(charts instanceof ChartActivity);
        pumpUntil(() -> false, 500);
        // Both lists are empty, because their source data is absent.
        assertEquals(0, count(charts, R.id.rv_top_tracks));
        assertEquals(0, count(charts, R.id.rv_chart));
    }

    @Test
    public void genresScreenOpensEmpty() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_genres).performClick();
        Activity genres = next(main);
        assertTrue(genres instanceof GenresActivity);
        pumpUntil(() -> false, 500);
        assertEquals(0, count(genres, R.id.rv_genres));
        assertEquals(0, count(genres, R.id.rv_theme));
    }

    @Test
    public void radioTabOpensTheThemeScreen() {
        // The theme list itself comes from the hidden assets, so the screen is not started here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = main.findViewById(R.id.vp_main);
        // Page index 3 is the radio tab, the last of the four; it is selected without animation.
        vp.setCurrentItem(3, false);
        pumpUntil(() -> false, 300);
        main.findViewById(R.id.btnstartfm).performClick();
        // The intent is only inspected, so the theme screen never actually runs.
        assertEquals(GenresThemeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void artistDirectoryShowsOnlyHotHeader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_more_artist).performClick();
        Activity artists = next(main);
        assertTrue(artists instanceof ArtistActivity);
        assertTrue(pumpUntil(() -> ((ArtistActivity) artists).mStickyAdapter != null, 30000));
        assertEquals(Arrays.asList("Hot"), ((ArtistActivity) artists).mStickyAdapter.getStickyNameList());
        // The single head entry is the only row: no artist rows follow it.
        assertEquals(1, ((ArtistActivity) artists).mStickyAdapter.getData().size());
    }

    // ---- helpers shared with YoutubeDetailTest

    /** Points the app at a loopback port nobody listens on; returns the working server address. */
    static String deadServer() {
        // Saved first so the caller can restore it later.
        String server = System.getProperty("playernew.server");
        // Binding port 0 gets a free port from the system, and try-with-resources closes the
        // socket again, so connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("playernew.server", "http://127.0.0.1:" + socket.getLocalPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView rv) {
        // Returns an empty list while no adapter is attached, so polling conditions can call it
        // before the screen has set one.
        return rv.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    static List<String> titles(List<VideoBean> videos) {
        List<String> titles = new ArrayList<>();
        for (VideoBean v : videos) titles.add(v.title);
        return titles;
    }

    static int count(Activity a, int id) {
        // Expects the view to already have an adapter.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** All text the view shows, laid out first. */
    static String text(View v) {
        // A view that has not been laid out yet is measured at exactly 1080 px wide and at most
        // 1920 px high, then laid out, so its children exist in their measured positions.
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Skips views that are invisible or gone along with everything under them, so hidden
        // messages such as a gone refresh view add no text.
        if (v.getVisibility() != View.VISIBLE) return;
        // Each TextView's text is followed by a newline, so contains checks cannot match across
        // two views.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
