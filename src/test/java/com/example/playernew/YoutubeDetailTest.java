/*
 * Drives the playlist and channel detail screens against the test server: it pages their lists,
 * subscribes and unsubscribes, checks that favourites and subscriptions fill the pools
 * MainActivity's daily rows are built from, and checks the play-all and retry paths of
 * PlaylistLoader. openPlaylist and openChannel start each screen with the bean in its intent
 * extra, as the app does. The server address is the "playernew.server" system property, shared by
 * every test in the JVM. deadServer and the socket test change it, and restoreServer puts it back
 * after each test. The private helpers read SnappyDB, drain started services and force rows to
 * bind so a test can click them.
 */
package com.example.playernew;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.model.loader.PlaylistLoader;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.ArtistDetailActivity;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.SplashActivity;
import com.example.playernew.free.ui.activity.YoutubePlaylistActivity;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.example.playernew.YoutubeBrowseTest.SHORT_SCREEN;
import static com.example.playernew.YoutubeBrowseTest.data;
import static com.example.playernew.YoutubeBrowseTest.deadServer;
import static com.example.playernew.YoutubeBrowseTest.text;
import static com.example.playernew.YoutubeBrowseTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playlist and channel detail, play-all and the recommendation pools (jobs J4, J10, J11, J13). */
public class YoutubeDetailTest extends AppTest {
    /**
     * Playlist id shared by several tests; it is also matched against the ids shown in the home
     * tab's daily playlists.
     */
    static final String TOP_HITS = "PLtopHitsToday00000000000000000001";
    // Its 9 videos in playlist order (catalogue.json), 4 to a page.
    static final List<String> TOP_HITS_TITLES = Arrays.asList(
            "Aurora Lane - Northern Lights", "Midnight Echo - Neon Hearts", "Aurora Lane - Silver Rain",
            "Midnight Echo - Afterglow", "Aurora Lane - Paper Boats", "River Stone Band - Dust Road",
            "Midnight Echo - Lost Signal", "Pixel Beats - Lofi Study Mix", "River Stone Band - Campfire Song");
    /**
     * Channel id of the artist whose detail screen, uploads and playlists several tests check.
     */
    static final String AURORA = "UCauroraLane0000000000001";

    /**
     * Runs after every test, so a test that pointed the app at a dead or closing server leaves the
     * real test server in place for the next one.
     */
    @After
    public void restoreServer() {
        System.setProperty("playernew.server", sServer.baseUrl());
    }

    @Test
    @Config(qualifiers = SHORT_SCREEN)
    public void playlistDetailPagesAllItemsAndSavesPlaylist() {
        PlaylistBean bean = new PlaylistBean(TOP_HITS, "Top Hits Today", null, "9");
        YoutubePlaylistActivity a = openPlaylist(bean);
        RecyclerView rv = a.findViewById(R.id.rv_youtube_playlist);
        // The first page holds 4 videos, so at least 4 rows means the first load has finished.
        assertTrue(pumpUntil(() -> data(rv).size() >= 4, 30000));
        assertEquals("Top Hits Today", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Each pump scrolls to the last row so the list asks for the next page; 9 videos at 4 a
        // page arrive as 4, then 4, then 1, and the wait ends at 9.
        assertTrue(pumpUntil(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return data(rv).size() == TOP_HITS_TITLES.size();
        }, 30000));
        pumpUntil(() -> false, 1500); // the last page has no token: nothing more is asked for
        List<VideoBean> videos = data(rv);
        assertEquals(TOP_HITS_TITLES, titles(videos));
        // Durations must be filled in, not left as empty strings.
        assertFalse(videos.get(0).duration.isEmpty());

        // The same button toggles: the first click stores the playlist and shows the success
        // toast, and the second click removes it.
        a.findViewById(R.id.iv_subscribe).performClick();
        assertTrue(DBHelper.queryPlaylists(a).contains(bean));
        assertEquals(a.getString(R.string.subscribe_successfully), ShadowToast.getTextOfLatestToast());
        pumpUntil(() -> false, 200);
        a.findViewById(R.id.iv_subscribe).performClick();
        assertFalse(DBHelper.queryPlaylists(a).contains(bean));
    }

    @Test
    public void unknownPlaylistShowsEmptyState() {
        // An id the server does not know loads nothing, and the list shows its empty-state text
        // instead of rows.
        YoutubePlaylistActivity a = openPlaylist(new PlaylistBean("PLnoSuchPlaylist", "Gone", null, "0"));
        RecyclerView rv = a.findViewById(R.id.rv_youtube_playlist);
        assertTrue(pumpUntil(() -> text(rv).contains("Nothing here"), 30000));
    }

    @Test
    public void favoritingAVideoFeedsDailyVideosWithSimilarOnes() {
        Robolectric.buildActivity(SplashActivity.class).setup(); // first open: default folders
        YoutubePlaylistActivity a = openPlaylist(new PlaylistBean("PLchillEvening0000000000000000003", "Chill Evening", null, "3"));
        RecyclerView rv = a.findViewById(R.id.rv_youtube_playlist);
        // Chill Evening has 3 videos, and the test taps the heart on the first row.
        assertTrue(pumpUntil(() -> data(rv).size() == 3, 30000));
        VideoBean first = (VideoBean) data(rv).get(0);
        assertEquals("pixelLS0010", first.id);
        holder(rv, 0).findViewById(R.id.iv_favorite).performClick();
        // The watch page's related videos go to the waiting pool.
        assertTrue(pumpUntil(() -> stored("waitingRecommendVideos", VideoBean.class) == 11, 30000));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView daily = main.findViewById(R.id.rv_daily_video);
        List<String> ids = new ArrayList<>();
        for (Object v : data(daily)) ids.add(((VideoBean) v).id);
        // Comparing sets ignores the order of the daily rows; the size check below then makes sure
        // no id appears twice, since 11 distinct ids and 11 rows leave no room for a duplicate.
        assertEquals(new HashSet<>(Arrays.asList("auroraNL001", "auroraSR002", "auroraPB003", "auroraLH004",
                "midnightNH5", "midnightAG6", "midnightLS7", "riverDR0008", "riverCS0009", "pixelRD0011", "sunsetTW012")), new HashSet<>(ids));
        assertEquals(11, ids.size());
        // Four rows: the fifth video opens a second column, on screen beside the first.
        View firstRow = daily.getLayoutManager().findViewByPosition(0), fifth = daily.getLayoutManager().findViewByPosition(4);
        assertTrue(fifth.getLeft() >= firstRow.getRight() && fifth.getLeft() < daily.getWidth());
    }

    @Test
    public void channelDetailListsPlaylistsAndVideosAndSubscribes() {
        ArtistDetailActivity a = openChannel(new ChannelBean(AURORA, "Aurora Lane", 4, null));
        assertTrue(pumpUntil(() -> a.findViewById(R.id.rv_playlist) != null, 30000)); // header shown once both loads end
        RecyclerView playlists = a.findViewById(R.id.rv_playlist);
        List<String> names = new ArrayList<>();
        for (Object p : data(playlists)) names.add(((PlaylistBean) p).title);
        assertEquals(Arrays.asList("Top Hits Today", "Aurora Lane Essentials"), names);
        // The channel's uploads, newest first.
        assertEquals(Arrays.asList("Aurora Lane Live at the Harbor", "Aurora Lane - Paper Boats",
                "Aurora Lane - Silver Rain", "Aurora Lane - Northern Lights"), titles(a.mVideoAdapter.getData()));
        // A failed load-more page keeps what is shown.
        a.onFailure();
        // After the failed page the 4 uploads are still there and the playlist header stays
        // visible.
        assertEquals(4, a.mVideoAdapter.getData().size());
        assertTrue(a.findViewById(R.id.rv_playlist).isShown());

        a.findViewById(R.id.iv_subscribe).performClick();
        // The subscribed channel is the first one stored.
        assertEquals(AURORA, DBHelper.queryChannels(a).get(0).channelId);
        // Its playlists now wait in the pool the home tab's daily playlists are picked from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> daily = new ArrayList<>();
        for (Object p : data(main.findViewById(R.id.rv_daily_playlist))) daily.add(((PlaylistBean) p).id);
        // Both of the channel's playlists are offered, in whatever order the home tab picks them.
        assertEquals(new HashSet<>(Arrays.asList(TOP_HITS, "PLauroraEssentials000000000000002")), new HashSet<>(daily));
    }

    @Test
    public void unknownChannelShowsEmptyState() {
        ArtistDetailActivity a = openChannel(new ChannelBean("UCnobodyHere0000000000099", "Nobody", 0, null));
        RecyclerView rv = a.findViewById(R.id.rv_video);
        assertTrue(pumpUntil(() -> text(rv).contains("Nothing here"), 30000));
        // Both loads must be marked finished, or the empty state would still be waiting on the
        // other one.
        assertTrue(a.mFinishPlaylist && a.mFinishVideo);
    }

    @Test
    public void channelDetailFailureShowsNoNetwork() {
        // With the server unreachable, the channel screen shows the no-network text and keeps its
        // upload list empty.
        deadServer();
        ArtistDetailActivity a = openChannel(new ChannelBean(AURORA, "Aurora Lane", 4, null));
        RecyclerView rv = a.findViewById(R.id.rv_video);
        assertTrue(pumpUntil(() -> text(rv).contains("No network"), 30000));
        assertEquals(0, a.mVideoAdapter.getData().size());
    }

    @Test
    public void playAllOnAPlaylistCardQueuesItsVideos() {
        // Without overlay permission a play request only asks for it and starts no service.
        ShadowSettings.setCanDrawOverlays(true);
        ArtistDetailActivity a = openChannel(new ChannelBean(AURORA, "Aurora Lane", 4, null));
        assertTrue(pumpUntil(() -> a.findViewById(R.id.rv_playlist) != null, 30000)); // header shown once both loads end
        RecyclerView playlists = a.findViewById(R.id.rv_playlist);
        Application app = RuntimeEnvironment.getApplication();
        // Drains the services started so far, so the later call sees only the starts caused by the
        // play-all tap.
        started(app);
        holder(playlists, 0).findViewById(R.id.iv_play_all).performClick(); // Top Hits Today
        assertTrue(pumpUntil(() -> !VideoDataHolder.getVideoList().isEmpty(), 30000));
        // Play-all queues the first page only, which is the first 4 of the 9 titles, and starts at
        // index 0.
        assertEquals(TOP_HITS_TITLES.subList(0, 4), titles(VideoDataHolder.getVideoList()));
        assertEquals(0, VideoDataHolder.getCurrentIndex());
        // The service first shows "loading playlist", then is started to play the queue.
        pumpUntil(() -> false, 500);
        List<Intent> intents = started(app);
        // Exactly two starts: the waiting notice, and then the plain start of YoutubeService
        // without that extra.
        assertEquals(2, intents.size());
        assertTrue(intents.get(0).getBooleanExtra("WAITING_PLAYLIST_PLAY_ALL", false));
        assertEquals(YoutubeService.class.getName(), intents.get(1).getComponent().getClassName());
        assertFalse(intents.get(1).hasExtra("WAITING_PLAYLIST_PLAY_ALL"));
    }

    @Test
    public void playlistLoadIsRetriedAfterAPauseNotAtOnce() throws Exception {
        // Counts connections to a socket that accepts each one and closes it at once, so every
        // HTTP attempt from the loader fails and adds one to the count.
        AtomicInteger tries = new AtomicInteger();
        try (ServerSocket closing = new ServerSocket(0)) {
            new Thread(() -> {
                while (true) {
                    try (Socket s = closing.accept()) {
                        tries.incrementAndGet();
                    } catch (IOException e) {
                        // accept fails once the try-with-resources closes the socket, and this
                        // ends the thread.
                        return;
                    }
                }
            }).start();
            // Points the app at the closing socket; restoreServer puts the real address back
            // afterwards.
            System.setProperty("playernew.server", "http://127.0.0.1:" + closing.getLocalPort());
            PlaylistLoader.getInstance().playAll(new PlaylistBean(TOP_HITS, "Top Hits Today", null, "9"));
            // A real second with the clock held: the failures come back, no retry is due yet.
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10))
                shadowOf(Looper.getMainLooper()).idle();
            int first = tries.get();
            // The first request and its failures settle within the one second, and the count stays
            // between 1 and 3 attempts.
            assertTrue(first >= 1 && first <= 3);
            // A later attempt must still come, which shows the load is retried after a delay.
            assertTrue(pumpUntil(() -> tries.get() > first, 10000));
        } finally {
            // Stops the pending retries, so they cannot reach the server of a later test.
            PlaylistLoader.getInstance().cancelAll();
        }
    }

    // ---- helpers

    /** As RecyclerPlaylistAdapter opens it. */
    private static YoutubePlaylistActivity openPlaylist(PlaylistBean bean) {
        // The playlist travels as the "PLAYLIST_BEAN" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlaylistActivity.class).putExtra("PLAYLIST_BEAN", bean);
        return Robolectric.buildActivity(YoutubePlaylistActivity.class, intent).setup().get();
    }

    /** As the artist rows open it. */
    private static ArtistDetailActivity openChannel(ChannelBean channel) {
        // The channel travels as the "CHANNEL_BEAN" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistDetailActivity.class).putExtra("CHANNEL_BEAN", channel);
        return Robolectric.buildActivity(ArtistDetailActivity.class, intent).setup().get();
    }

    /** Size of an array kept under the key, read as DBHelper reads it. */
    private static int stored(String key, Class<?> cls) {
        try {
            DB db = DBFactory.open(RuntimeEnvironment.getApplication());
            // A key that was never written counts as 0, not as an error.
            int n = db.exists(key) ? db.getObjectArray(key, cls).length : 0;
            db.close();
            return n;
        } catch (SnappydbException e) {
            // Turns the checked database error into a test failure.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns and removes every service start recorded so far, oldest first; calling it again
     * returns only starts made since.
     */
    private static List<Intent> started(Application app) {
        List<Intent> intents = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) intents.add(i);
        return intents;
    }

    private static View holder(RecyclerView rv, int position) {
        text(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // A row that has not been laid out has no holder, so the list is measured 1080 px wide and
        // at most 1920 px tall and laid out once, and then looked up again.
        if (h == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
            h = rv.findViewHolderForAdapterPosition(position);
        }
        return h.itemView;
    }
}
