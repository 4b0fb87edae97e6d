/*
 * Drives the app's local-music screens under Robolectric over songs put in LocalMediaStore,
 * checking lists, detail pages, search, favorites, deletion, ringtone, sharing and the
 * artist-picture fetcher. setUp grants storage access and installs a fresh store before every
 * test, so each test adds its songs first and only then opens a screen, whose loaders read the
 * store. The helpers click views and drain the main looper, read texts from a list's bound rows,
 * find option sheets and the newest showing MaterialDialog, and read MusicService starts from the
 * shadow application's queue. Favorites are read back from the default folder through DBHelper.
 */
package com.example.playernew;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.example.playernew.free.adapter.RecyclerLocalSongAdapter;
import com.example.playernew.free.bean.LocalArtistBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.glide.LocalArtistDataFetcher;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.PermissionHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.model.loader.ArtistLoader;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.LocalActivity;
import com.example.playernew.free.ui.activity.LocalAlbumActivity;
import com.example.playernew.free.ui.activity.LocalArtistActivity;
import com.example.playernew.free.ui.activity.LocalSearchActivity;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.SplashActivity;
import com.example.playernew.free.view.imageview.ToggleImageView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local music screens (jobs J25-J27, J30-J33) on songs put into a test media store. */
public class LocalMusicTest extends AppTest {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Granted up front so LocalActivity builds its tabs at once; the permission test denies
        // them again to reach the request dialog.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // Installed before any activity is built, so every loader reads this test's new, empty
        // store.
        LocalMediaStore.install(mApp);
    }

    /** The app's start: its first open stores the default folders. */
    static void startApp() {
        // Only create runs; tests that read favorites call this before tapping a heart.
        Robolectric.buildActivity(SplashActivity.class).create();
    }

    static void idle() {
        // The condition never holds, so the wait ends only at its 300 limit, leaving time for
        // background loads to reach the views.
        pumpUntil(() -> false, 300);
    }

    static void click(View v) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here; idling the main looper then runs the work the click posted.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of one id in each bound row of a list. */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Only attached children are read, so the result holds the rows laid out on screen in
        // display order; a row without the id is skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(id);
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Every row is expected to have tv_title; the first match wins, and no match fails the
            // test.
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (tv.getText().toString().equals(title)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Activity openLocal() {
        // setup takes the activity through create, start and resume; the idle afterwards lets its
        // song loaders fill the lists.
        Activity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        idle();
        return local;
    }

    /** Opens a song row's options sheet and taps one option. */
    static void option(Activity local, String title, int optionId) {
        click(row(local.findViewById(R.id.rv_song), title).findViewById(R.id.iv_options));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Checks that the sheet belongs to the tapped row before pressing its option.
        assertEquals(title, ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        click(sheet.findViewById(optionId));
    }

    /** The last material dialog still showing. */
    static MaterialDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so the latest MaterialDialog still showing is returned and
        // dismissed ones are skipped.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof MaterialDialog && shown.get(i).isShowing()) return (MaterialDialog) shown.get(i);
        throw new AssertionError("no dialog");
    }

    static void confirm() {
        click(dialog().getActionButton(DialogAction.POSITIVE));
    }

    /** Whether the app asked for MusicService to start since the last call (binds are recorded as starts too). */
    private boolean musicServiceStarted() {
        boolean started = false;
        Intent i;
        // Drains the whole queue, so each call reports only starts since the previous one; tests
        // call it once and ignore the result to clear earlier starts before the click under test.
        while ((i = shadowOf(mApp).getNextStartedService()) != null)
            started |= MusicService.class.getName().equals(i.getComponent().getClassName());
        return started;
    }

    private List<String> favorites() {
        List<String> out = new ArrayList<>();
        // Reads the songs of the folder named by R.string.default_folder and keeps only their
        // titles.
        for (LocalSongBean s : DBHelper.queryFolder(mApp, mApp.getString(R.string.default_folder), false).songList) out.add(s.title);
        return out;
    }

    @Test
    public void localScreenShowsSongsArtistsAndAlbumsInTabs() {
        LocalMediaStore.add("Blue Sky", "Ann", "Weather", 180000);
        LocalMediaStore.add("Alpha", "Bob", "Letters", 200000);
        LocalMediaStore.add("Rain", "Ann", "Weather", 150000);
        Activity local = openLocal();
        ViewPager vp = local.findViewById(R.id.vp_local);
        TabLayout tabs = local.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Artists", tabs.getTabAt(1).getText().toString());

        assertEquals("3 songs", text(local.getWindow().getDecorView(), R.id.tv_count));
        // Titles come out sorted, not in insertion order: Alpha, Blue Sky, Rain, though Blue Sky
        // was added first.
        assertEquals(List.of("Alpha", "Blue Sky", "Rain"), texts(local.findViewById(R.id.rv_song), R.id.tv_title));
        // Clears the starts recorded while the screen opened.
        musicServiceStarted();
        click(local.findViewById(R.id.tv_shuffle_all));
        assertTrue(musicServiceStarted());
        assertEquals(3, MusicDataHolder.getSongList().size());

        tabs.getTabAt(1).select();
        idle();
        RecyclerView artists = vp.findViewById(R.id.rv_artist);
        assertEquals(List.of("Ann", "Bob"), texts(artists, R.id.tv_name));
        // Counts follow the rows: Ann has Blue Sky and Rain, Bob only Alpha.
        assertEquals(List.of("2", "1"), texts(artists, R.id.tv_count));

        tabs.getTabAt(2).select();
        idle();
        // Albums are listed by title, Letters before Weather.
        assertEquals(List.of("Letters", "Weather"), texts(vp.findViewById(R.id.rv_album), R.id.tv_title));
    }

    @Test
    public void withoutStoragePermissionTheScreenClosesUntilItIsGiven() {
        shadowOf(mApp).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        idle();
        // Pressing the negative button of the permission dialog closes the screen.
        click(dialog().getActionButton(DialogAction.NEGATIVE));
        assertTrue(local.isFinishing());

        // Back from the permission settings page (request 1000) with storage now allowed, the tabs are built.
        LocalActivity again = Robolectric.buildActivity(LocalActivity.class).setup().get();
        idle();
        // Granted only after the activity exists, so the activity result alone must rebuild the
        // tabs; the code passed is RESULT_CANCELED, so the test passes only if the screen checks
        // the permission again instead of relying on that code.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        again.onActivityResult(PermissionHelper.REQ_CODE_PERMISSION, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(3, ((TabLayout) again.findViewById(R.id.tabs)).getTabCount());
        assertFalse(again.isFinishing());
    }

    @Test
    public void songsUnder20sAreHiddenUntilTheSettingIsOff() {
        LocalMediaStore.add("Long", "Ann", "A", 180000);
        // 15000 ms is under the 20-second cut in the test's name, so Jingle stays out while the
        // setting is on.
        LocalMediaStore.add("Jingle", "Ann", "A", 15000);
        assertEquals(List.of("Long"), texts(openLocal().findViewById(R.id.rv_song), R.id.tv_title));

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CheckBox ignore = main.findViewById(R.id.cb_ignore_short_songs);
        // The setting starts on; one click turns it off, and a newly opened screen then lists both
        // songs sorted by title.
        assertTrue(ignore.isChecked());
        click(ignore);
        assertEquals(List.of("Jingle", "Long"), texts(openLocal().findViewById(R.id.rv_song), R.id.tv_title));
    }

    @Test
    public void albumAndArtistRowsOpenTheirPagesWhichPlayAll() {
        LocalMediaStore.add("Rain", "Aurora Lane", "Weather", 150000);
        LocalMediaStore.add("Blue Sky", "Aurora Lane", "Weather", 180000);
        LocalMediaStore.add("Alpha", "Aurora Lane", "Letters", 200000);
        LocalMediaStore.add("Other", "Bob", "Letters", 200000);
        Activity local = openLocal();
        TabLayout tabs = local.findViewById(R.id.tabs);
        ViewPager vp = local.findViewById(R.id.vp_local);

        tabs.getTabAt(2).select();
        idle();
        click(row(vp.findViewById(R.id.rv_album), "Weather"));
        Activity album = next(local);
        assertTrue(album instanceof LocalAlbumActivity);
        idle();
        View header = album.findViewById(R.id.layout_detail);
        assertEquals("Weather", text(header, R.id.tv_title));
        assertEquals("Aurora Lane", text(header, R.id.tv_artist));
        // Only two of the four songs are in Weather, and the header takes the artist Aurora Lane
        // from them.
        assertEquals("2 songs", text(header, R.id.tv_count));
        // Songs in an album come in track order (the order they were added here).
        assertEquals(List.of("Rain", "Blue Sky"), texts(album.findViewById(R.id.rv_song), R.id.tv_title));
        // Cleared first so the check after the play-all click sees only its start.
        musicServiceStarted();
        click(album.findViewById(R.id.fab_play_all));
        assertTrue(musicServiceStarted());
        // Play-all begins at the first row, Rain, with the album's two songs as the list.
        assertEquals("Rain", MusicDataHolder.getCurrentSong().title);
        assertEquals(2, MusicDataHolder.getSongList().size());

        tabs.getTabAt(1).select();
        idle();
        RecyclerView artists = vp.findViewById(R.id.rv_artist);
        // Stays null if no row shows Aurora Lane, and the click below then throws.
        View annRow = null;
        for (int i = 0; i < artists.getChildCount(); i++)
            if (text(artists.getChildAt(i), R.id.tv_name).equals("Aurora Lane")) annRow = artists.getChildAt(i);
        click(annRow);
        Activity artist = next(local);
        assertTrue(artist instanceof LocalArtistActivity);
        idle();
        assertEquals("Aurora Lane", text(artist.findViewById(R.id.layout_detail), R.id.tv_title));
        // The artist picture comes through Last.fm (the stand-in server).
        ImageView picture = artist.findViewById(R.id.layout_detail).findViewById(R.id.iv_thumb);
        // The detail image must become a bitmap not created from the default artist drawable
        // within 10000.
        assertTrue(pumpUntil(() -> picture.getDrawable() instanceof BitmapDrawable
                && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.ic_default_thumb_artist, 10000));
        // Aurora Lane has three songs over Weather and Letters; Bob's song in Letters is not
        // counted.
        assertEquals("2 albums, 3 songs", text(artist.findViewById(R.id.layout_detail), R.id.tv_count));
        assertEquals(List.of("Weather", "Letters"), texts(artist.findViewById(R.id.rv_album), R.id.tv_title));
        List<String> artistSongs = new ArrayList<>();
        // Read from the adapter's data rather than attached rows, so every song counts even if it
        // is not laid out.
        for (LocalSongBean s : ((RecyclerLocalSongAdapter) ((RecyclerView) artist.findViewById(R.id.rv_song)).getAdapter()).getData())
            artistSongs.add(s.title);
        // Songs follow track order, which add set to the insertion order.
        assertEquals(List.of("Rain", "Blue Sky", "Alpha"), artistSongs);
        click(artist.findViewById(R.id.fab_play_all));
        // Play-all on the artist page queues all three of the artist's songs.
        assertEquals(3, MusicDataHolder.getSongList().size());
    }

    @Test
    public void searchMatchesSubstringsAndPinyin() {
        LocalMediaStore.add("Blue Sky", "Ann", "Weather", 180000);
        LocalMediaStore.add("月亮代表我的心", "Teresa", "Moon", 200000);
        LocalMediaStore.add("Rain", "Skyler", "Drops", 150000);
        Activity local = openLocal();
        click(local.findViewById(R.id.iv_search));
        Activity search = next(local);
        assertTrue(search instanceof LocalSearchActivity);
        RecyclerView songs = search.findViewById(R.id.rv_song);
        // Everything is listed before anything is typed.
        assertTrue(pumpUntil(() -> songs.getAdapter().getItemCount() == 3, 5000));

        EditText box = search.findViewById(R.id.et_search);
        box.setText("SKY");
        // Upper-case SKY matches Blue Sky by title and Rain through its artist Skyler, so matching
        // ignores case and covers artist names.
        assertTrue(pumpUntil(() -> songs.getAdapter().getItemCount() == 2, 5000));
        idle();
        assertEquals(List.of("Blue Sky", "Rain"), texts(songs, R.id.tv_title));
        // No album title contains sky, so the album section is hidden while the artist section
        // lists Skyler.
        assertEquals(View.GONE, search.findViewById(R.id.layout_album).getVisibility());
        assertEquals(List.of("Skyler"), texts(search.findViewById(R.id.rv_artist), R.id.tv_name));

        box.setText("e");
        // Each of the three rows is expected to match "e", and the count label reads "3 songs".
        assertTrue(pumpUntil(() -> songs.getAdapter().getItemCount() == 3, 5000));
        idle();
        assertEquals("3 songs", ((TextView) search.findViewById(R.id.tv_song_count)).getText().toString());

        box.setText("liang");
        // "liang" appears in no stored field, so the one match must come through the pinyin of the
        // non-Latin title.
        assertTrue(pumpUntil(() -> songs.getAdapter().getItemCount() == 1, 5000));
        idle();
        assertEquals(List.of("月亮代表我的心"), texts(songs, R.id.tv_title));

        box.setText("zzz");
        // An unmatched query shows the empty layout and hides the results.
        assertTrue(pumpUntil(() -> search.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, search.findViewById(R.id.layout_result).getVisibility());
    }

    @Test
    public void rowHeartKeepsTheSongInTheDefaultFolder() {
        // Runs first so the default folder is stored before a heart is tapped.
        startApp();
        LocalMediaStore.add("Alpha", "Ann", "A", 180000);
        LocalMediaStore.add("Bravo", "Ann", "A", 180000);
        Activity local = openLocal();
        ToggleImageView heart = row(local.findViewById(R.id.rv_song), "Bravo").findViewById(R.id.iv_favorite);
        assertFalse(heart.isChecked());
        // Each tap flips the heart and adds or removes Bravo from the default folder, read back
        // through DBHelper.
        click(heart);
        assertTrue(heart.isChecked());
        assertEquals(List.of("Bravo"), favorites());
        click(heart);
        assertFalse(heart.isChecked());
        assertEquals(List.of(), favorites());
    }

    @Test
    public void deletingASongFileRemovesItEverywhere() {
        startApp();
        LocalMediaStore.add("Alpha", "Ann", "A", 180000);
        String id = LocalMediaStore.add("Bravo", "Bob", "B", 180000);
        // The path is read before deletion, since the row is gone afterwards.
        String path = LocalMediaStore.get(id, MediaStore.Audio.AudioColumns.DATA);
        Activity local = openLocal();
        RecyclerView songs = local.findViewById(R.id.rv_song);
        // Bravo is made a favorite and Alpha is played, so deleting Bravo must also clear it from
        // the favorites folder and the play list.
        click(row(songs, "Bravo").findViewById(R.id.iv_favorite));
        click(row(songs, "Alpha"));
        assertEquals(2, MusicDataHolder.getSongList().size());

        option(local, "Bravo", R.id.tv_delete);
        // The file stays until the confirmation dialog's positive button is pressed.
        assertTrue(new File(path).exists());
        confirm();
        idle();
        assertFalse(new File(path).exists());
        assertNull(LocalMediaStore.get(id, MediaStore.Audio.AudioColumns.TITLE));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Alpha"), texts(songs, R.id.tv_title));
        assertEquals("1 songs", text(songs.getRootView(), R.id.tv_count));
        // Bob's only song was Bravo, so Bob drops from the artist tab.
        assertEquals(List.of("Ann"), texts(((ViewPager) local.findViewById(R.id.vp_local)).findViewById(R.id.rv_artist), R.id.tv_name));
        assertEquals(List.of(), favorites());
        assertEquals(1, MusicDataHolder.getSongList().size());
    }

    @Test
    public void ringtoneIsSetWhenSettingsMayBeWrittenElseTheSettingsPageOpens() {
        String id = LocalMediaStore.add("Bell", "Ann", "A", 30000);
        Activity local = openLocal();
        AppOpsManager ops = (AppOpsManager) mApp.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED for WRITE_SETTINGS makes system settings unwritable to the app, so choosing
        // ringtone and confirming opens the settings page for this package instead.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, mApp.getApplicationInfo().uid, mApp.getPackageName(), AppOpsManager.MODE_ERRORED);
        option(local, "Bell", R.id.tv_ringtone);
        confirm();
        Intent settings = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + mApp.getPackageName(), settings.getDataString());
        // That path leaves the row untouched, so is_ringtone still reads "0".
        assertEquals("0", LocalMediaStore.get(id, MediaStore.Audio.AudioColumns.IS_RINGTONE));

        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, mApp.getApplicationInfo().uid, mApp.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With the mode allowed, no confirm call follows; the option alone sets the flag and the
        // system ringtone to the song's content Uri.
        option(local, "Bell", R.id.tv_ringtone);
        assertEquals("1", LocalMediaStore.get(id, MediaStore.Audio.AudioColumns.IS_RINGTONE));
        assertEquals("content://media/external/audio/media/" + id,
                Settings.System.getString(mApp.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("Set as ringtone", ShadowToast.getTextOfLatestToast());
    }

    /** The artist picture's fetcher (Glide's, for a local artist) ends every load with data or a failure. */
    @Test
    public void artistPictureLoadsEndWithDataOrAFailure() throws Exception {
        LocalMediaStore.add("One", "<unknown>", "A", 180000);
        LocalMediaStore.add("Two", "Quiet Hours", "B", 180000);
        LocalMediaStore.add("Three", "Aurora Lane", "C", 180000);
        List<Object> ends = new ArrayList<>();
        DataFetcher.DataCallback<InputStream> callback = new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                ends.add(data);
            }

            @Override
            public void onLoadFailed(Exception e) {
                ends.add(e);
            }
        };
        // An unknown name asks nothing, and Last.fm has no picture of Quiet Hours.
        LocalArtistDataFetcher fetcher = null;
        // The outer loop fixes the order of loads, so ends holds the unknown name's result first
        // and Aurora Lane's last; fetcher keeps the last one made.
        for (String name : List.of("<unknown>", "Quiet Hours", "Aurora Lane"))
            for (LocalArtistBean artist : ArtistLoader.getAllArtists(mApp))
                if (artist.getName().equals(name)) (fetcher = new LocalArtistDataFetcher(artist)).loadData(Priority.NORMAL, callback);
        // Three entries right after the loop mean every load reported back before loadData
        // returned; otherwise this fails.
        assertEquals(3, ends.size());
        assertTrue(ends.get(0) instanceof IOException);
        assertTrue(ends.get(1) instanceof IOException);
        // Glide's cleanup, once it has read the picture, closes its stream.
        fetcher.cleanup();
        // The third entry is the stream handed to onDataReady; a read after cleanup must throw.
        assertThrows(IOException.class, ((InputStream) ends.get(2))::read);
    }

    @Test
    public void shareSendsTheSongFileToAChooser() {
        String id = LocalMediaStore.add("Bell", "Ann", "A", 30000);
        Activity local = openLocal();
        option(local, "Bell", R.id.tv_share);
        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // The stream is the song's content Uri, built from the same collection Uri and id as in
        // LocalMediaStore.add.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read-grant flag lets the chosen app open that content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
