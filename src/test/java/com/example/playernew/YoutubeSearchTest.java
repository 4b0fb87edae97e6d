/*
 * Drives the app's favourite-artist, search landing, search and full-result screens under
 * Robolectric and checks what the user would see. The tests share a few helpers. openMain goes
 * through SplashActivity to reach MainActivity, idle and tap run the main looper after clicks, row
 * lays out a RecyclerView so a row's view exists, data and titles read the beans behind a list,
 * and searchFor starts the search screen with a keyword. State carries across screens through
 * DBHelper (subscriptions and search history), VideoDataHolder and the "playernew.server" system
 * property. One test points that property at a dead port and always restores it to
 * sServer.baseUrl() in a finally block.
 */
package com.example.playernew;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dl7.tag.TagLayout;
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.ui.activity.ArtistDetailActivity;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.SplashActivity;
import com.example.playernew.free.ui.activity.YoutubeFavoriteArtistActivity;
import com.example.playernew.free.ui.activity.YoutubeSearchActivity;
import com.example.playernew.free.ui.activity.YoutubeSearchArtistResultActivity;
import com.example.playernew.free.ui.activity.YoutubeSearchVideoResultActivity;
import com.example.playernew.free.view.SearchStateLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14–J17: favourite artists, the search landing page, the search screen and its full result lists. */
public class YoutubeSearchTest extends AppTest {
    /**
     * Expected video titles for the "aurora lane" search, in the order the result list holds them.
     */
    static final String[] AURORA_VIDEOS = {"Aurora Lane - Northern Lights", "Aurora Lane - Silver Rain",
            "Aurora Lane - Paper Boats", "Aurora Lane Live at the Harbor"};

    /** A returning user's start: interests chosen before, SplashActivity seeds the database and opens MainActivity. */
    static MainActivity openMain() {
        // Set before the splash is built, because setup() runs the create, start and resume steps
        // at once and the splash decides there where to go.
        SPHelper.notFirstChooseInterests();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The next screen is not started at once, so the test polls until Robolectric has recorded
        // a started intent before next takes it.
        assertTrue(pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        return (MainActivity) next(splash);
    }

    static void idle() {
        // Runs every task queued on the main looper that is due now, so posted work from clicks
        // and list updates lands before the assertions read the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View v) {
        // performClick returns true only when a click listener is set, so this assert also proves
        // the view is wired to do something.
        assertTrue(v.performClick());
        idle();
    }

    /** The row a user taps: the list is laid out on a tall screen first. */
    static View row(RecyclerView rv, int position) {
        // Without a measure and layout the RecyclerView has no children,
        // findViewHolderForAdapterPosition gives null and .itemView throws. A 1080 by 6000 exact
        // size binds enough rows for positions such as 8 in the full video list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<?> data(RecyclerView rv) {
        // The cast holds for every list read here, and getData hands back the adapter's own list,
        // so its size and order are what the adapter shows from.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    static List<String> titles(List<?> beans) {
        List<String> titles = new ArrayList<>();
        for (Object o : beans) {
            // Anything that is neither a VideoBean nor a ChannelBean is cast to PlaylistBean, so
            // plain strings such as suggestion rows must not be passed here.
            titles.add(o instanceof VideoBean ? ((VideoBean) o).title
                    : o instanceof ChannelBean ? ((ChannelBean) o).title : ((PlaylistBean) o).title);
        }
        return titles;
    }

    static YoutubeSearchActivity searchFor(String keyword) {
        // The keyword goes in the "SEARCH" extra, the same extra a history tag sends when tapped
        // in the landing-page test.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), YoutubeSearchActivity.class)
                .putExtra("SEARCH", keyword);
        YoutubeSearchActivity search = Robolectric.buildActivity(YoutubeSearchActivity.class, intent).setup().get();
        // Done means the searching flag has cleared and stateShown is no longer null (loading). It
        // then is "" for results or the state's message.
        assertTrue(pumpUntil(() -> !search.mIsSearching && stateShown(search) != null, 15000));
        return search;
    }

    /** null while loading; "" when the results show; else the state's text. */
    static String stateShown(Activity search) {
        // A hidden state layout means the results are in view, so the method gives "".
        SearchStateLayout state = search.findViewById(R.id.layout_search_state);
        if (state.getVisibility() != View.VISIBLE) return "";
        // Child 1 of the state layout is taken as its message. If the layout is shown but that
        // text is hidden, the screen counts as still loading and null is returned.
        TextView tip = (TextView) state.getChildAt(1);
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : null;
    }

    @Test
    public void favouriteArtistsListsSubscribedChannels() {
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        // Page 1 of the main pager holds the favourite-channels entry, whose count starts at "0"
        // on a fresh database.
        idle();
        TextView count = main.findViewById(R.id.tv_count_channels);
        assertEquals("0", count.getText().toString());
        tap(main.findViewById(R.id.layout_favorite_channels));
        YoutubeFavoriteArtistActivity favourites = (YoutubeFavoriteArtistActivity) next(main);
        RecyclerView list = favourites.findViewById(R.id.rv_artist);
        // The favourites screen stays open while the channel screen below subscribes, so the later
        // checks show whether it refreshes on its own.
        assertTrue(data(list).isEmpty());

        // Subscribing on the channel's screen, opened as an artist row opens it.
        ChannelBean aurora = new ChannelBean("UCauroraLane0000000000001", "Aurora Lane", "https://thumbs.example/channel/aurora.png");
        // The channel screen is opened directly with the bean in "CHANNEL_BEAN", the same extra
        // the favourites row is later checked to send.
        Intent intent = new Intent(main, ArtistDetailActivity.class).putExtra("CHANNEL_BEAN", aurora);
        ArtistDetailActivity detail = Robolectric.buildActivity(ArtistDetailActivity.class, intent).setup().get();
        // Subscribing is tapped only after both the video and playlist loads report finished.
        assertTrue(pumpUntil(() -> detail.mFinishVideo && detail.mFinishPlaylist, 15000));
        tap(detail.findViewById(R.id.iv_subscribe));

        // The list already open and the database both hold the one channel, and the main screen's
        // count has moved from "0" to "1" without reopening anything.
        assertEquals(Arrays.asList("Aurora Lane"), titles(data(list)));
        assertEquals(Arrays.asList("Aurora Lane"), titles(DBHelper.queryChannels(main)));
        assertEquals("1", count.getText().toString());
        tap(row(list, 0));
        // getNextStartedActivity removes the intent it returns, so it reads the start caused by
        // this tap.
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(aurora.channelId, ((ChannelBean) opened.getParcelableExtra("CHANNEL_BEAN")).channelId);
    }

    @Test
    public void searchLandingShowsHistoryTagsAndDeletesThem() {
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        // Page 2 of the main pager is the search landing page, and its history block stays hidden
        // while there is no history.
        idle();
        View history = main.findViewById(R.id.layout_history);
        assertEquals(View.GONE, history.getVisibility());

        tap(main.findViewById(R.id.layout_search));
        YoutubeSearchActivity search = (YoutubeSearchActivity) next(main);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("midnight echo");
        // IME_ACTION_SEARCH imitates the keyboard's search key, which submits the typed keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(pumpUntil(() -> !search.mIsSearching, 15000));

        // The tags on MainActivity, still alive under the search screen, now hold the submitted
        // keyword first.
        TagLayout tags = main.findViewById(R.id.tag_layout_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("midnight echo", ((TextView) tags.getChildAt(0)).getText().toString());
        tap(tags.getChildAt(0));
        // Tapping a tag starts a search screen with the tag's text in the "SEARCH" extra.
        assertEquals("midnight echo", shadowOf(main).getNextStartedActivity().getStringExtra("SEARCH"));

        tap(main.findViewById(R.id.iv_delete_history));
        // The delete icon opens a confirmation dialog. Only its positive action clears the
        // history, hides the block and empties the database table.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(DBHelper.querySearchHistory(main).isEmpty());
    }

    @Test
    public void searchSuggestsThenShowsArtistsVideosAndPlaylists() {
        // Opened with no extra, so the screen waits for input.
        YoutubeSearchActivity search = Robolectric.buildActivity(YoutubeSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        // Text is typed but not submitted, and the suggestions list fills on its own.
        box.setText("aur");
        RecyclerView tips = search.findViewById(R.id.rv_search_tip);
        assertTrue(pumpUntil(() -> !data(tips).isEmpty(), 15000));
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertTrue(data(tips).contains("aurora lane"));

        // Suggestion rows hold plain lowercase strings, and tapping one runs a search for that
        // exact text.
        tap(row(tips, data(tips).indexOf("aurora lane")));
        // "" from stateShown means the results are in view.
        assertTrue(pumpUntil(() -> "".equals(stateShown(search)), 15000));
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_result).getVisibility());
        assertEquals(Arrays.asList("Aurora Lane"), titles(data(search.findViewById(R.id.rv_artist))));
        assertEquals(Arrays.asList(AURORA_VIDEOS), titles(data(search.findViewById(R.id.rv_video))));
        assertEquals(Arrays.asList("Top Hits Today", "Aurora Lane Essentials"), titles(data(search.findViewById(R.id.rv_playlist))));
        // Both "more" links stay hidden with one artist and four videos. The search for "e" below,
        // with four artists and twelve videos, shows them.
        assertEquals(View.GONE, search.findViewById(R.id.tv_more_artist).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.tv_more_video).getVisibility());
        // Only the chosen suggestion is saved to history, not the typed prefix "aur".
        assertEquals(Arrays.asList("aurora lane"), DBHelper.querySearchHistory(search));
    }

    @Test
    public void blankKeywordNoMatchAndFailedRequestShowTheirStates() throws Exception {
        YoutubeSearchActivity search = Robolectric.buildActivity(YoutubeSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        // A keyword of spaces only starts no search. The state layout stays hidden ("") and
        // nothing is written to history.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("", stateShown(search));
        assertTrue(DBHelper.querySearchHistory(search).isEmpty());

        // "zzqx" is expected to match nothing, which shows the "No results found" state and hides
        // the artist section.
        YoutubeSearchActivity none = searchFor("zzqx");
        assertEquals("No results found", stateShown(none));
        assertEquals(View.GONE, none.findViewById(R.id.layout_artist).getVisibility());

        int deadPort;
        // Binding port 0 gets a free port from the system. The socket closes when the try block
        // ends, so requests to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // Redirects the app's requests to the dead port. The finally block restores the test
        // server so later tests are not left offline.
        System.setProperty("playernew.server", "http://127.0.0.1:" + deadPort);
        try {
            YoutubeSearchActivity offline = searchFor("aurora");
            assertTrue(stateShown(offline).startsWith("No network"));
            assertEquals(View.GONE, offline.findViewById(R.id.layout_result).getVisibility());
            // Pull-to-refresh stays enabled in the failed state so the user can retry.
            assertTrue(offline.findViewById(R.id.swipe_refresh).isEnabled());
        } finally {
            System.setProperty("playernew.server", sServer.baseUrl());
        }
    }

    @Test
    public void moreOpensTheFullArtistAndVideoLists() {
        ShadowSettings.setCanDrawOverlays(true);
        // The one-letter keyword "e" matches many items: twelve videos and four artists.
        YoutubeSearchActivity search = searchFor("e");
        List<?> videos = data(search.findViewById(R.id.rv_video));
        assertEquals(12, videos.size());
        // The adapter reports 5 rows while its data holds all 12 videos, so the search page shows
        // only the first five and offers "more".
        assertEquals(5, ((RecyclerView) search.findViewById(R.id.rv_video)).getAdapter().getItemCount());
        TextView moreVideo = search.findViewById(R.id.tv_more_video);
        assertEquals(View.VISIBLE, moreVideo.getVisibility());
        tap(moreVideo);
        YoutubeSearchVideoResultActivity all = (YoutubeSearchVideoResultActivity) next(search);
        idle();
        // The title is the keyword, two spaces, then "(Songs)".
        assertEquals("e  (Songs)", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = all.findViewById(R.id.rv_youtube_playlist);
        assertEquals(titles(videos), titles(data(list)));
        // With the slot at row 4, rows 0 to 3 are videos 0 to 3 and rows 5 to 8 are videos 4 to 7.
        // Row 8 is therefore videos.get(7).
        tap(row(list, 8)); // the 8th video: an empty ad slot (no ad is served) sits at row 4
        // Tapping a video hands the whole result list to VideoDataHolder as the queue and marks
        // the tapped one as current.
        assertEquals(titles(videos), titles(VideoDataHolder.getVideoList()));
        assertEquals(videos.get(7), VideoDataHolder.getCurrentVideo());

        List<String> fourArtists = Arrays.asList("Aurora Lane", "Midnight Echo", "River Stone Band", "Sunset Harbor");
        assertEquals(fourArtists, titles(data(search.findViewById(R.id.rv_artist))));
        TextView moreArtist = search.findViewById(R.id.tv_more_artist);
        assertEquals(View.VISIBLE, moreArtist.getVisibility());
        tap(moreArtist);
        YoutubeSearchArtistResultActivity artists = (YoutubeSearchArtistResultActivity) next(search);
        assertEquals("e  (Artists)", ((TextView) artists.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(fourArtists, titles(data(artists.findViewById(R.id.rv_artist))));
        // A holder at row 3 proves all four artists are laid out on the full-list screen.
        assertNotNull(row(artists.findViewById(R.id.rv_artist), 3));
    }
}
