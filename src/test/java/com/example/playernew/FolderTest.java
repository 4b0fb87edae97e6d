/*
 * Robolectric tests that drive the favourites tab, the folder detail, sort and add-to-folder
 * screens through taps, drags and dialogs, then check both what the lists show and what DBHelper
 * stored. Before each test, setUp grants permissions, installs the local media store and registers
 * a MusicService binder; the test then calls startMain, whose seed callback writes database state
 * between the splash and MainActivity, and moves between screens with next(). The helpers share
 * the static sApp and sMusic, which are set before each test and torn down after it. Main-thread
 * work only runs when a helper advances the looper, so nearly every action is followed by idle.
 */
package com.example.playernew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.playernew.free.bean.ChannelBean;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.PlaylistBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.model.loader.SongLoader;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.service.YoutubeService;
import com.example.playernew.free.ui.activity.AddToFolderLocalActivity;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.SplashActivity;
import com.example.playernew.free.ui.fragment.MainFavoriteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Folders and saved playlists (jobs J34-J38) and the favourites tab (J45), from MainActivity's favourites tab. */
public class FolderTest extends AppTest {
    /**
     * The application every helper reads strings and storage through; install assigns it again
     * before each test.
     */
    static Application sApp;
    /**
     * Controller of the MusicService built for the current test; tearDown destroys it, so every
     * test starts with a fresh service.
     */
    static ServiceController<MusicService> sMusic;

    /**
     * Runs before every test, so the permissions, the media store and the bound service are all in
     * place before any activity is built.
     */
    @Before
    public void setUp() {
        install();
    }

    /**
     * Paired with setUp: the service created by install is destroyed after each test, whether the
     * test passed or failed.
     */
    @After
    public void tearDown() {
        sMusic.destroy();
    }

    /** Storage and overlay granted, the test media store, and the MusicService. */
    static void install() {
        // Taken again on each install so the helpers point at the current test's application.
        sApp = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front so the app's permission checks pass without a
        // prompt when local songs are loaded.
        shadowOf(sApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With overlay drawing reported as allowed, the permission probe dialogs close at once;
        // dialog() skips them for this reason.
        ShadowSettings.setCanDrawOverlays(true);
        // Done before any test adds songs, since the tests call LocalMediaStore.add right after
        // setUp and read them back through SongLoader.
        LocalMediaStore.install(sApp);
        // The service has to be registered before any activity binds to it, or the binding would
        // not receive this instance.
        createMusicService();
    }

    /** The MusicService the activities bind, as BIND_AUTO_CREATE creates it. */
    static void createMusicService() {
        // Only onCreate runs here; onStartCommand is not called until a test calls startCommand on
        // sMusic itself.
        sMusic = Robolectric.buildService(MusicService.class).create();
        // Maps a bind to MusicService onto this instance's binder, so any activity that binds
        // receives the service built just above.
        shadowOf(sApp).setComponentNameAndServiceForBindServiceForIntent(new Intent(sApp, MusicService.class),
                new ComponentName(sApp, MusicService.class), sMusic.get().onBind(null));
    }

    // ---------------------------------------------------------------- helpers

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs only the tasks due within that window;
        // unlike pumpUntil it never waits in real time, so work running on other threads is not
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Formats a string resource with the given arguments, so expected texts match the app's own
     * formatted messages.
     */
    static String str(int id, Object... args) {
        return sApp.getString(id, args);
    }

    /** The app's start: SplashActivity (first run seeds the default folders), seed, then MainActivity. */
    static MainActivity startMain(Consumer<Application> seed) {
        // Set before SplashActivity is built, so the flag is already in place when the splash
        // runs.
        SPHelper.notFirstChooseInterests();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits in real time, up to 15 seconds, for the splash to request its next activity, so
        // its first-run work is done before seeding starts.
        assertTrue(pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        // The seed runs after the default folders exist but before MainActivity is built, so the
        // tab loads the seeded data when it is created. A folder added with storeFolder lands
        // after the two defaults, at position 2.
        if (seed != null) seed.accept(sApp);
        // Builds MainActivity from the intent the splash sent, as the system would.
        MainActivity main = (MainActivity) next(splash);
        idle(300);
        return main;
    }

    /**
     * Page 1 of the pager is the favourites tab; the fragment is found among the attached
     * fragments once idle has let the pager attach it.
     */
    static MainFavoriteFragment favorites(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        idle(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFavoriteFragment) return (MainFavoriteFragment) f;
        }
        throw new AssertionError("no favourites tab");
    }

    /** The bound row at an adapter position, scrolled into view. */
    static View row(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition gives null for a position that has no bound holder, so
        // the row is scrolled into view and laid out first.
        rv.scrollToPosition(pos);
        idle(100);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Walks every adapter position, scrolling each row in. A row without the given view is
     * skipped, so the list can be shorter than the item count.
     */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView tv = row(rv, i).findViewById(id);
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    /** The latest dialog still showing (the overlay permission probe dialogs close at once). */
    static Dialog dialog() {
        // The shown-dialog list also keeps dialogs that were dismissed, so it is searched from
        // newest to oldest for one that is still showing.
        idle(50);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        throw new AssertionError("no dialog showing");
    }

    /** A tap, then the looper runs (ButterKnife ignores a second click before it does). */
    static void click(View v) {
        // performClick goes through the view's click listener, not its touch handling; idle then
        // lets the handler's posted work run.
        v.performClick();
        idle(50);
    }

    /**
     * Only works on a MaterialDialog; any other dialog fails the cast.
     */
    static void positive(Dialog d) {
        ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
        idle(100);
    }

    /** Types a name into the create/rename folder dialog and taps OK. */
    static void enterName(Dialog d, String name) {
        ((EditText) d.findViewById(R.id.et_folder_name)).setText(name);
        click(d.findViewById(R.id.tv_ok));
        idle(100);
    }

    /**
     * Gives the latest toast from any earlier action, since the toasts are not cleared between
     * steps.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Stored folders in stored order, with "@" after online ones; an online "Road Trip" reads
     * "Road Trip@", so type and order are compared in one list.
     */
    static List<String> storedFolders() {
        List<String> out = new ArrayList<>();
        for (FolderBean f : DBHelper.queryFolders(sApp)) out.add(f.name + (f.isOnline ? "@" : ""));
        return out;
    }

    /** Drags a row down by its iv_sort handle past a lower row (not the last, whose edge would scroll), as a finger would. */
    static void dragDown(RecyclerView rv, int from, int to) {
        // Finds the handle on the row being dragged; its bounds are moved into the list's
        // coordinates because every event is sent to the list.
        View item = row(rv, from);
        View handle = item.findViewById(R.id.iv_sort);
        Rect r = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        rv.offsetDescendantRectToMyCoords(handle, r);
        // For a drag from 0 to 1 with row height h, the finger ends 1.25h below the handle's
        // centre, a quarter row past the target.
        float x = r.centerX(), y = r.centerY(), end = y + (to - from + 0.25f) * item.getHeight();
        // Every event keeps this same down time, so they form a single gesture.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        while (y < end) {
            // Moves in steps of a quarter row, clamped to the end; 1.25h takes five moves, the
            // last landing exactly on the end point.
            y = Math.min(end, y + item.getHeight() / 4f);
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            idle(20);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Gives the drop and the save that follows it time to run before the list is drawn.
        idle(600);
        // The drop animation is cleared when the list draws, which Robolectric never does by itself.
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Whether the app asked to start the given service since the last look. */
    static boolean started(Class<?> service) {
        // Each call removes intents from the shadow's queue of started services, so a second check
        // with no new start returns false; intents after the first match stay queued.
        for (Intent i; (i = shadowOf(sApp).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) return true;
        }
        return false;
    }

    /** A finger tap on a list row (down and up at its middle), as a user selects it. */
    static void tap(RecyclerView rv, int pos) {
        // The row's left and top are in the list's own coordinates, so the midpoint can be sent to
        // the list directly.
        View item = row(rv, pos);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down followed by an up 50 ms later goes through the list's touch handling, which a
        // performClick on the row would skip.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    static String text(Activity a, int id) {
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> titles(List<?> beans) {
        List<String> out = new ArrayList<>();
        // Anything that is neither a local song nor a video is cast to PlaylistBean, so any other
        // type throws.
        for (Object b : beans) {
            if (b instanceof LocalSongBean) out.add(((LocalSongBean) b).title);
            else if (b instanceof VideoBean) out.add(((VideoBean) b).title);
            else out.add(((PlaylistBean) b).title);
        }
        return out;
    }

    static FolderBean stored(String name, boolean online) {
        // Both the name and the type are needed: the two default folders share the name
        // "Favorites".
        return DBHelper.queryFolder(sApp, name, online);
    }

    static List<LocalSongBean> songs() {
        // The order of SongLoader is used by the tests, which index into this list.
        return SongLoader.getAllSongs(sApp);
    }

    static VideoBean video(String id, String title) {
        // Every video built here has the same channel name and duration; the id also sets its
        // thumbnail address.
        return new VideoBean(id, title, "", "https://i.ytimg.com/vi/" + id + "/mqdefault.jpg", "Aurora Lane", "PT3M", 0, 0);
    }

    /** Appends a folder to the stored list, as the create dialog's callers leave it. */
    static void storeFolder(Application app, String name, boolean online, List<LocalSongBean> songs, List<VideoBean> videos) {
        // Reads the whole list, appends and writes it all back, so seeded folders follow the
        // defaults in the order they are stored.
        List<FolderBean> folders = DBHelper.queryFolders(app);
        FolderBean folder = new FolderBean(name, online);
        if (songs != null) folder.songList.addAll(songs);
        if (videos != null) folder.videoList.addAll(videos);
        folders.add(folder);
        DBHelper.updateFolders(app, folders);
    }

    // ---------------------------------------------------------------- J34

    @Test
    public void favouritesTabCreatesRenamesDeletesAndPlaysFolders() {
        // A single song is added, so the first song in the store is "Blue Sky".
        LocalMediaStore.add("Blue Sky", "Ann", "Weather", 180000);
        MainActivity main = startMain(app -> {
            DBHelper.toggleSongInDefaultFolder(app, songs().get(0));
            DBHelper.toggleVideoInDefaultFolder(app, video("auroraNL001", "Northern Lights"));
        });
        MainFavoriteFragment fav = favorites(main);
        RecyclerView rvFolder = fav.getView().findViewById(R.id.rv_folder);
        // The two defaults share a name: position 0 is the online one and 1 the local one,
        // matching "Favorites@" and "Favorites" in storedFolders.
        assertEquals(List.of("Favorites", "Favorites"), texts(rvFolder, R.id.tv_name));

        // Create a video folder: an empty name and an existing name are refused.
        click(fav.getView().findViewById(R.id.iv_create_folder));
        Dialog choose = dialog();
        click(choose.findViewById(R.id.layout_online));
        click(choose.findViewById(R.id.tv_continue));
        // Choosing online and continuing also saves online as the default type for the next
        // create.
        assertTrue(SPHelper.isCreateOnlineFolderAsDefaultType());
        Dialog create = dialog();
        // A name of only spaces is refused as empty, and " Road Trip " below is stored trimmed.
        enterName(create, "  ");
        assertEquals(str(R.string.cannot_empty_folder_name), toast());
        // Refused because an online folder named "Favorites" already exists.
        enterName(create, "Favorites");
        assertEquals(str(R.string.exist_folder_name), toast());
        enterName(create, " Road Trip ");
        assertEquals(str(R.string.create_folder_successfully), toast());
        assertFalse(create.isShowing());
        // The new online folder follows both defaults, stored as "Road Trip@".
        assertEquals(List.of("Favorites@", "Favorites", "Road Trip@"), storedFolders());
        assertEquals(List.of("Favorites", "Favorites", "Road Trip"), texts(rvFolder, R.id.tv_name));
        // The cloud icon marks an online folder's row.
        assertEquals(View.VISIBLE, row(rvFolder, 2).findViewById(R.id.iv_cloud).getVisibility());

        // Rename it through its options sheet.
        click(row(rvFolder, 2).findViewById(R.id.iv_options));
        Dialog sheet = dialog();
        click(sheet.findViewById(R.id.tv_rename));
        enterName(dialog(), "Night Drive");
        assertEquals(str(R.string.rename_successfully), toast());
        assertEquals(List.of("Favorites", "Favorites", "Night Drive"), texts(rvFolder, R.id.tv_name));

        // Delete it.
        click(row(rvFolder, 2).findViewById(R.id.iv_options));
        click(dialog().findViewById(R.id.tv_delete));
        Dialog confirm = dialog();
        // The single-folder confirmation is checked by its message text before the positive button
        // deletes.
        assertEquals(str(R.string.dialog_confirm_delete_single_folder_msg), ((MaterialDialog) confirm).getContentView().getText().toString());
        positive(confirm);
        assertEquals(List.of("Favorites@", "Favorites"), storedFolders());
        assertEquals(List.of("Favorites", "Favorites"), texts(rvFolder, R.id.tv_name));

        // Play all: the local folder's songs go to MusicService, the video folder's videos to YoutubeService.
        click(row(rvFolder, 1).findViewById(R.id.iv_play_all));
        // Play all on the local default fills the music queue and asks MusicService to start.
        assertEquals("Blue Sky", MusicDataHolder.getSongList().get(0).title);
        assertTrue(started(MusicService.class));
        click(row(rvFolder, 0).findViewById(R.id.iv_play_all));
        // The video queue is set up through posted work, so the looper runs before the current
        // video is checked.
        idle(300);
        assertEquals("auroraNL001", VideoDataHolder.getCurrentVideo().id);
    }

    // ---------------------------------------------------------------- J35

    @Test
    public void folderDetailShufflesAndItsSortScreenReordersQueuesRemovesAndAddsSongs() {
        LocalMediaStore.add("Alpha", "Ann", "A", 180000);
        LocalMediaStore.add("Blue Sky", "Ann", "A", 180000);
        LocalMediaStore.add("Rain", "Bob", "B", 180000);
        MainActivity main = startMain(app -> storeFolder(app, "Mix", false, songs(), null));
        // Position 2 is the first folder after the two defaults, here "Mix".
        click(row(favorites(main).getView().findViewById(R.id.rv_folder), 2));
        Activity folder = next(main);
        idle(200);
        assertEquals("Mix", text(folder, R.id.tv_title));
        assertEquals("3", text(folder, R.id.tv_count));
        assertEquals(List.of("Alpha", "Blue Sky", "Rain"), texts(folder.findViewById(R.id.rv_media), R.id.tv_title));

        click(folder.findViewById(R.id.tv_shuffle_all));
        List<LocalSongBean> queue = MusicDataHolder.getSongList();
        // Shuffle is checked only by membership and size, not by order.
        assertTrue(queue.containsAll(songs()) && queue.size() == 3);
        assertTrue(started(MusicService.class));
        // Delivers the start that was asked for to the service, so a current song exists before
        // play next is used below.
        sMusic.startCommand(0, 1);
        idle(300);

        click(folder.findViewById(R.id.iv_sort));
        Activity sort = next(folder);
        RecyclerView rv = sort.findViewById(R.id.rv_video);
        // Drag "Alpha" below "Blue Sky": the stored order follows.
        dragDown(rv, 0, 1);
        // Dragging row 0 down one place swaps the first two, and the change is saved to the folder
        // at once.
        assertEquals(List.of("Blue Sky", "Alpha", "Rain"), titles(stored("Mix", false).songList));
        assertEquals(List.of("Blue Sky", "Alpha", "Rain"), texts(rv, R.id.tv_title));

        // Play next: the last queued song moves right after the playing one.
        LocalSongBean last = queue.get(2);
        // The sort screen keeps the folder's order while the queue was shuffled, so the row is
        // found by its title.
        tap(rv, texts(rv, R.id.tv_title).indexOf(last.title));
        assertTrue(sort.findViewById(R.id.tv_play_next).isEnabled());
        click(sort.findViewById(R.id.tv_play_next));
        assertEquals(List.of(queue.get(0).title, last.title, queue.get(1).title), titles(MusicDataHolder.getSongList()));
        // The play next toast is the app's "play next" string.
        assertEquals(str(R.string.play_next), toast());

        // Remove "Alpha" from the folder.
        tap(rv, 1);
        click(sort.findViewById(R.id.tv_remove));
        idle(100);
        assertEquals(List.of("Blue Sky", "Rain"), titles(stored("Mix", false).songList));
        assertEquals(List.of("Blue Sky", "Rain"), texts(rv, R.id.tv_title));
        // The folder screen behind follows.
        assertEquals(List.of("Blue Sky", "Rain"), texts(folder.findViewById(R.id.rv_media), R.id.tv_title));
        assertEquals("2", text(folder, R.id.tv_count));

        // Add "Rain" to the default local folder.
        tap(rv, 1);
        click(sort.findViewById(R.id.tv_add_to_folder));
        Activity add = next(sort);
        RecyclerView rvAdd = add.findViewById(R.id.rv_folder);
        // Only local folders are listed for songs: the local default and "Mix", not the online
        // default.
        assertEquals(List.of("Favorites", "Mix"), texts(rvAdd, R.id.tv_name));
        click(row(rvAdd, 0));
        assertEquals(str(R.string.add_to_folder_successfully), toast());
        assertEquals(List.of("Rain"), titles(stored("Favorites", false).songList));
        // Adding to a folder also finishes the add screen.
        assertTrue(add.isFinishing());
    }

    // ---------------------------------------------------------------- J36

    @Test
    public void sortFolderScreenReordersAndDeletesUserFolders() {
        // Three user folders of mixed types; the sort screen lists user folders only, not the
        // defaults.
        MainActivity main = startMain(app -> {
            storeFolder(app, "Alpha", false, null, null);
            storeFolder(app, "Beta", true, null, null);
            storeFolder(app, "Gamma", false, null, null);
        });
        MainFavoriteFragment fav = favorites(main);
        click(fav.getView().findViewById(R.id.iv_sort_folder));
        Activity sort = next(main);
        RecyclerView rv = sort.findViewById(R.id.rv_playlist);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), texts(rv, R.id.tv_name));

        dragDown(rv, 0, 1);
        // The defaults stay first; only the user folders change places, Alpha now after Beta.
        assertEquals(List.of("Favorites@", "Favorites", "Beta@", "Alpha", "Gamma"), storedFolders());
        RecyclerView rvFolder = fav.getView().findViewById(R.id.rv_folder);
        assertEquals(List.of("Favorites", "Favorites", "Beta", "Alpha", "Gamma"), texts(rvFolder, R.id.tv_name));

        // Delete stays disabled until a row is selected.
        assertFalse(sort.findViewById(R.id.tv_delete).isEnabled());
        tap(rv, 0);
        assertTrue(sort.findViewById(R.id.tv_delete).isEnabled());
        // After the drag the rows are Beta, Alpha, Gamma, so rows 0 and 2 select Beta and Gamma,
        // leaving Alpha.
        tap(rv, 2);
        click(sort.findViewById(R.id.tv_delete));
        Dialog confirm = dialog();
        // With two folders selected the confirmation uses the multi-folder message.
        assertEquals(str(R.string.dialog_confirm_delete_multi_folder_msg), ((MaterialDialog) confirm).getContentView().getText().toString());
        positive(confirm);
        assertEquals(List.of("Alpha"), texts(rv, R.id.tv_name));
        assertEquals(List.of("Favorites@", "Favorites", "Alpha"), storedFolders());
        assertEquals(List.of("Favorites", "Favorites", "Alpha"), texts(rvFolder, R.id.tv_name));
    }

    // ---------------------------------------------------------------- J37

    @Test
    public void savedPlaylistsPlayAllDeleteAndSort() {
        // Four saved playlists; the first one's videos are fetched from the loopback server
        // started by the base class.
        MainActivity main = startMain(app -> DBHelper.updatePlaylists(app, List.of(
                new PlaylistBean("PLauroraEssentials000000000000002", "Aurora Lane Essentials", null, "4"),
                new PlaylistBean("PLchillEvening0000000000000000003", "Chill Evening", null, "3"),
                new PlaylistBean("PLtopHitsToday00000000000000000001", "Top Hits Today", null, "9"),
                new PlaylistBean("PLneonNights", "Neon Nights", null, "2"))));
        MainFavoriteFragment fav = favorites(main);
        RecyclerView rvPlaylist = fav.getView().findViewById(R.id.rv_playlist);
        assertEquals(List.of("Aurora Lane Essentials", "Chill Evening", "Top Hits Today", "Neon Nights"), texts(rvPlaylist, R.id.tv_name));

        // Play all from the options sheet: the playlist's videos are fetched and queued.
        click(row(rvPlaylist, 0).findViewById(R.id.iv_options));
        Dialog sheet = dialog();
        // The options sheet shows the count taken from the playlist's stored count field, here 4.
        assertEquals(str(R.string.song_count, 4), ((TextView) sheet.findViewById(R.id.tv_count)).getText().toString());
        click(sheet.findViewById(R.id.tv_play_all));
        // The fetch does not finish on the main looper alone, so pumpUntil also waits in real
        // time, up to 15 seconds, for four videos.
        assertTrue(pumpUntil(() -> VideoDataHolder.getVideoList().size() == 4, 15000));
        assertEquals("auroraNL001", VideoDataHolder.getCurrentVideo().id);

        // Delete "Chill Evening".
        click(row(rvPlaylist, 1).findViewById(R.id.iv_options));
        click(dialog().findViewById(R.id.tv_delete));
        positive(dialog());
        // Deleting removes only that playlist from storage and from the tab.
        assertEquals(List.of("Aurora Lane Essentials", "Top Hits Today", "Neon Nights"), titles(DBHelper.queryPlaylists(sApp)));
        assertEquals(List.of("Aurora Lane Essentials", "Top Hits Today", "Neon Nights"), texts(rvPlaylist, R.id.tv_name));

        // Sort: drag, then delete all.
        click(fav.getView().findViewById(R.id.iv_sort_playlist));
        Activity sort = next(main);
        RecyclerView rv = sort.findViewById(R.id.rv_playlist);
        dragDown(rv, 0, 1);
        // The drag is saved and the tab behind the sort screen follows it.
        assertEquals(List.of("Top Hits Today", "Aurora Lane Essentials", "Neon Nights"), titles(DBHelper.queryPlaylists(sApp)));
        assertEquals(List.of("Top Hits Today", "Aurora Lane Essentials", "Neon Nights"), texts(rvPlaylist, R.id.tv_name));
        // Select all, then delete and confirm, empties both storage and the tab's list.
        click(sort.findViewById(R.id.tb_select_all));
        click(sort.findViewById(R.id.tv_delete));
        positive(dialog());
        assertTrue(DBHelper.queryPlaylists(sApp).isEmpty());
        assertEquals(0, rvPlaylist.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- J38

    @Test
    public void addVideosToAnExistingOrANewOnlineFolder() {
        // Two videos in an online folder named "Clips", which is position 2 in the tab.
        List<VideoBean> clips = List.of(video("auroraNL001", "Northern Lights"), video("auroraSR002", "Silver Rain"));
        MainActivity main = startMain(app -> storeFolder(app, "Clips", true, null, clips));
        click(row(favorites(main).getView().findViewById(R.id.rv_folder), 2));
        Activity folder = next(main);
        click(folder.findViewById(R.id.iv_sort));
        Activity sort = next(folder);

        // Into the default video folder.
        click(sort.findViewById(R.id.tb_select_all));
        click(sort.findViewById(R.id.tv_add_to_folder));
        Activity add = next(sort);
        RecyclerView rvAdd = add.findViewById(R.id.rv_folder);
        // Only online folders are listed for videos: the online default and "Clips".
        assertEquals(List.of("Favorites", "Clips"), texts(rvAdd, R.id.tv_name));
        click(row(rvAdd, 0));
        assertEquals(List.of("Northern Lights", "Silver Rain"), titles(stored("Favorites", true).videoList));
        assertTrue(add.isFinishing());

        // Into a folder created on the add-to-folder screen.
        click(sort.findViewById(R.id.tb_select_all));
        click(sort.findViewById(R.id.tv_add_to_folder));
        add = next(sort);
        click(add.findViewById(R.id.iv_create_folder));
        enterName(dialog(), "Best");
        assertEquals(str(R.string.add_to_folder_successfully), toast());
        // "Best" is placed right after the defaults, ahead of the older "Clips", unlike
        // storeFolder, which appends.
        assertEquals(List.of("Favorites@", "Favorites", "Best@", "Clips@"), storedFolders());
        assertEquals(List.of("Northern Lights", "Silver Rain"), titles(stored("Best", true).videoList));
        assertTrue(add.isFinishing());
    }

    // ---------------------------------------------------------------- J45

    @Test
    public void favouritesTabShowsCountsRecentStripFoldersAndPlaylists() {
        LocalMediaStore.add("Alpha", "Ann", "A", 180000);
        LocalMediaStore.add("Rain", "Bob", "B", 180000);
        MainActivity main = startMain(app -> {
            for (String id : new String[]{"v1", "v2", "v3", "v4"}) {
                // Four videos are recorded as recent and as played once each, which gives the top
                // tracks count of 4.
                DBHelper.recordNewRecentVideos(app, video(id, id));
                DBHelper.recordNewVideoPlayedTimes(app, video(id, id));
            }
            DBHelper.updateChannels(app, new ArrayList<>(List.of(new ChannelBean("UCauroraLane0000000000001", "Aurora Lane", null))));
            storeFolder(app, "Mix", false, songs(), null);
            DBHelper.updatePlaylists(app, List.of(new PlaylistBean("PLchillEvening0000000000000000003", "Chill Evening", null, "3"),
                    new PlaylistBean("PLroadTripRock0000000000000000004", "Road Trip Rock", null, "3")));
        });
        MainFavoriteFragment fav = favorites(main);
        View v = fav.getView();
        // Two local songs, four top tracks and one channel, as seeded above.
        assertEquals("2", ((TextView) v.findViewById(R.id.tv_count_local_music)).getText().toString());
        assertEquals("4", ((TextView) v.findViewById(R.id.tv_count_top_tracks)).getText().toString());
        assertEquals("1", ((TextView) v.findViewById(R.id.tv_count_channels)).getText().toString());
        ViewGroup phonogram = v.findViewById(R.id.phonogram_layout);
        // Four recent videos give three covers in the strip.
        assertEquals(3, phonogram.getChildCount());
        // The layout's radius attribute (20dp) sizes the overlapping covers: 2r, then r more each.
        float radius = 20 * main.getResources().getDisplayMetrics().density;
        // With r = 20 px, three covers measure 40 + 20 + 20 = 80 px, so the strip is 4r wide and
        // each cover is 2r.
        assertEquals((int) (radius * 4), phonogram.getLayoutParams().width);
        assertEquals((int) (radius * 2), phonogram.getChildAt(0).getLayoutParams().width);
        RecyclerView rvFolder = v.findViewById(R.id.rv_folder);
        assertEquals(List.of("Favorites", "Favorites", "Mix"), texts(rvFolder, R.id.tv_name));
        // Counts are shown in brackets: the empty defaults show "(0)" and "Mix" shows "(2)".
        assertEquals(List.of("(0)", "(0)", "(2)"), texts(rvFolder, R.id.tv_count));
        RecyclerView rvPlaylist = v.findViewById(R.id.rv_playlist);
        assertEquals(List.of("Chill Evening", "Road Trip Rock"), texts(rvPlaylist, R.id.tv_name));
        // Cards keep their width: two folders and two playlists fit side by side.
        for (RecyclerView rv : List.of(rvFolder, rvPlaylist)) {
            rv.scrollToPosition(0);
            idle(100);
            // The second card's right edge lies within the list, so two cards fit without
            // scrolling.
            assertTrue(rv.getChildAt(1).getRight() <= rv.getWidth());
        }
        // The one-time local song prompt was shown when the tab became visible.
        assertFalse(SPHelper.isFirstPromptLocalSong());
        assertTrue(shadowOf(sApp).getLatestPopupWindow().isShowing());
    }

    // ---------------------------------------------------------------- rules

    /** Creating, renaming and the default folders: names are checked per type, defaults stay fixed. */
    @Test
    public void folderNamesAreCheckedPerTypeAndDefaultFoldersStay() {
        // No seed, so only the two default folders exist.
        MainActivity main = startMain(null);
        View tab = favorites(main).getView();
        RecyclerView rvFolder = tab.findViewById(R.id.rv_folder);
        // The type dialog opens on the remembered type (online at first), and remembers the new choice.
        click(tab.findViewById(R.id.iv_create_folder));
        Dialog choose = dialog();
        // At first the type dialog opens on online.
        assertTrue(choose.findViewById(R.id.layout_online).isSelected());
        click(choose.findViewById(R.id.layout_local));
        click(choose.findViewById(R.id.tv_continue));
        enterName(dialog(), "Road Trip");
        click(tab.findViewById(R.id.iv_create_folder));
        choose = dialog();
        // Having created a local folder, the dialog now opens on local.
        assertTrue(choose.findViewById(R.id.layout_local).isSelected());
        click(choose.findViewById(R.id.layout_online));
        click(choose.findViewById(R.id.tv_continue));
        enterName(dialog(), "Road Trip");
        assertEquals(str(R.string.create_folder_successfully), toast());
        // The same name is allowed for both types. The online "Road Trip", created second, is
        // stored before the local one, since new folders go right after the defaults.
        assertEquals(List.of("Favorites@", "Favorites", "Road Trip@", "Road Trip"), storedFolders());

        // Renaming refuses an empty name and a name its type already has.
        click(row(rvFolder, 3).findViewById(R.id.iv_options));
        click(dialog().findViewById(R.id.tv_rename));
        Dialog rename = dialog();
        // The rename dialog opens filled with the current name.
        assertEquals("Road Trip", ((EditText) rename.findViewById(R.id.et_folder_name)).getText().toString());
        enterName(rename, "");
        assertEquals(str(R.string.cannot_empty_folder_name), toast());
        // Refused because the local default is named "Favorites"; the type's own names are the
        // ones checked.
        enterName(rename, "Favorites");
        assertEquals(str(R.string.exist_folder_name), toast());
        // A refused rename leaves the dialog open and the stored folders as they were.
        assertTrue(rename.isShowing());
        assertEquals(List.of("Favorites@", "Favorites", "Road Trip@", "Road Trip"), storedFolders());

        // A default folder offers play all only; empty, it has nothing to play.
        click(row(rvFolder, 1).findViewById(R.id.iv_options));
        Dialog sheet = dialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_rename).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_delete).getVisibility());
        click(sheet.findViewById(R.id.tv_play_all));
        assertEquals(str(R.string.nothing_to_play), toast());
        // An empty folder's row hides its play-all icon.
        assertEquals(View.GONE, row(rvFolder, 1).findViewById(R.id.iv_play_all).getVisibility());
    }

    /** The video folder screen's shuffle and sort (bound as in its checked-in binding), and an empty folder. */
    @Test
    public void videoFolderShufflesSortsAndRefusesWhenEmpty() {
        List<VideoBean> clips = List.of(video("auroraNL001", "Northern Lights"), video("auroraSR002", "Silver Rain"));
        MainActivity main = startMain(app -> storeFolder(app, "Clips", true, null, clips));
        RecyclerView rvFolder = favorites(main).getView().findViewById(R.id.rv_folder);
        click(row(rvFolder, 2));
        Activity folder = next(main);
        assertEquals("2", text(folder, R.id.tv_count));
        click(folder.findViewById(R.id.tv_shuffle_all));
        assertTrue(VideoDataHolder.getVideoList().containsAll(clips));
        // Shuffle in a video folder fills the video queue and asks YoutubeService to start.
        assertTrue(started(YoutubeService.class));
        click(folder.findViewById(R.id.iv_sort));
        Activity sort = next(folder);
        // Play next is for the video queue only once a video was the latest media played.
        tap(sort.findViewById(R.id.rv_video), 0);
        // Remove is enabled as soon as a row is selected.
        assertTrue(sort.findViewById(R.id.tv_remove).isEnabled());
        assertFalse(sort.findViewById(R.id.tv_play_next).isEnabled());
        // Removing a video there updates the folder screen behind.
        click(sort.findViewById(R.id.tv_remove));
        // The removed first video leaves only "Silver Rain" in storage, in the screen behind and
        // in its count.
        assertEquals(List.of("Silver Rain"), titles(stored("Clips", true).videoList));
        assertEquals(List.of("Silver Rain"), texts(folder.findViewById(R.id.rv_media), R.id.tv_title));
        assertEquals("1", text(folder, R.id.tv_count));

        // Row 0 is the online default, which has no videos in this test.
        click(row(rvFolder, 0));
        Activity empty = next(main);
        click(empty.findViewById(R.id.tv_shuffle_all));
        assertEquals(str(R.string.nothing_to_play), toast());
        click(empty.findViewById(R.id.iv_sort));
        assertEquals(str(R.string.nothing_to_sort), toast());
        // Sort shows a toast instead of opening the sort screen.
        assertEquals(null, shadowOf(empty).getNextStartedActivity());
    }

    /** Adding songs keeps those already there in place; creating a folder there adds them and closes the screen. */
    @Test
    public void addToLocalFolderKeepsPresentSongsAndCreatesFolders() {
        LocalMediaStore.add("Alpha", "Ann", "A", 180000);
        LocalMediaStore.add("Blue Sky", "Ann", "A", 180000);
        LocalMediaStore.add("Rain", "Bob", "B", 180000);
        // "Mix" starts with only the second song, "Blue Sky".
        startMain(app -> storeFolder(app, "Mix", false, List.of(songs().get(1)), null));
        // The add screen is opened directly with all three songs.
        Intent intent = new Intent(sApp, AddToFolderLocalActivity.class)
                .putParcelableArrayListExtra("LOCAL_SONG_LIST", new ArrayList<>(songs()));
        Activity add = Robolectric.buildActivity(AddToFolderLocalActivity.class, intent).setup().get();
        // Row 1 is "Mix"; row 0 is the local default.
        click(row(add.findViewById(R.id.rv_folder), 1));
        // The songs not yet in "Mix" go in front, in the order they arrive, and "Blue Sky",
        // already there, stays at the end rather than being added again.
        assertEquals(List.of("Alpha", "Rain", "Blue Sky"), titles(stored("Mix", false).songList));

        // The same intent is reused with only the third song, "Rain".
        intent.putParcelableArrayListExtra("LOCAL_SONG_LIST", new ArrayList<>(songs().subList(2, 3)));
        add = Robolectric.buildActivity(AddToFolderLocalActivity.class, intent).setup().get();
        click(add.findViewById(R.id.iv_create_folder));
        enterName(dialog(), "Evening");
        assertEquals(str(R.string.add_to_folder_successfully), toast());
        // "Evening" is stored right after the defaults, before "Mix", and the screen closes.
        assertEquals(List.of("Favorites@", "Favorites", "Evening", "Mix"), storedFolders());
        assertEquals(List.of("Rain"), titles(stored("Evening", false).songList));
        assertTrue(add.isFinishing());
    }

    /** Top tracks show at most 100; the song count follows the short-song setting; the local song prompt shows once. */
    @Test
    public void favouritesTabCountsFollowTheRulesAndPromptsOnce() {
        LocalMediaStore.add("Alpha", "Ann", "A", 180000);
        // A 15-second song, counted as short.
        LocalMediaStore.add("Jingle", "Ann", "A", 15000);
        MainActivity main = startMain(app -> {
            // 101 different videos, each played once.
            for (int i = 0; i < 101; i++) DBHelper.recordNewVideoPlayedTimes(app, video("v" + i, "v" + i));
        });
        View tab = favorites(main).getView();
        // The top tracks count stops at 100.
        assertEquals("100", ((TextView) tab.findViewById(R.id.tv_count_top_tracks)).getText().toString());
        TextView songCount = tab.findViewById(R.id.tv_count_local_music);
        // At first the short song is left out of the count; tapping the setting counts it, going
        // from 1 to 2.
        assertEquals("1", songCount.getText().toString());
        click(main.findViewById(R.id.cb_ignore_short_songs));
        assertEquals("2", songCount.getText().toString());
        PopupWindow prompt = shadowOf(sApp).getLatestPopupWindow();
        // Tapping the prompt's content closes it.
        prompt.getContentView().performClick();
        assertFalse(prompt.isShowing());
        // Leaving the tab and coming back does not show a new prompt: the latest popup is still
        // the first one.
        ViewPager vp = main.findViewById(R.id.vp_main);
        vp.setCurrentItem(0);
        idle(200);
        vp.setCurrentItem(1);
        idle(200);
        assertTrue(shadowOf(sApp).getLatestPopupWindow() == prompt);
    }
}
