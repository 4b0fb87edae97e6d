package com.example.playernew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.bean.LocalSongBean;
import com.example.playernew.free.bean.VideoBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.model.loader.SongLoader;
import com.example.playernew.free.service.MusicService;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.SplashActivity;
import com.example.playernew.free.ui.fragment.MainFavoriteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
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
    static Application sApp;
    static ServiceController<MusicService> sMusic;

    @Before
    public void setUp() {
        sApp = ApplicationProvider.getApplicationContext();
        shadowOf(sApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        LocalMediaStore.install(sApp);
        // The activities bind MusicService; Robolectric hands them this one.
        sMusic = Robolectric.buildService(MusicService.class).create();
        shadowOf(sApp).setComponentNameAndServiceForBindServiceForIntent(new Intent(sApp, MusicService.class),
                new ComponentName(sApp, MusicService.class), sMusic.get().onBind(null));
    }

    @After
    public void tearDown() {
        sMusic.destroy();
    }

    // ---------------------------------------------------------------- helpers

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String str(int id, Object... args) {
        return sApp.getString(id, args);
    }

    /** The app's start: SplashActivity (first run seeds the default folders), seed, then MainActivity. */
    static MainActivity startMain(Consumer<Application> seed) {
        SPHelper.notFirstChooseInterests();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        if (seed != null) seed.accept(sApp);
        MainActivity main = (MainActivity) next(splash);
        idle(300);
        return main;
    }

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
        rv.scrollToPosition(pos);
        idle(100);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView tv = row(rv, i).findViewById(id);
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    static Dialog dialog() {
        idle(50);
        return ShadowDialog.getLatestDialog();
    }

    static void positive(Dialog d) {
        ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
        idle(100);
    }

    /** Types a name into the create/rename folder dialog and taps OK. */
    static void enterName(Dialog d, String name) {
        ((EditText) d.findViewById(R.id.et_folder_name)).setText(name);
        d.findViewById(R.id.tv_ok).performClick();
        idle(100);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static List<String> storedFolders() {
        List<String> out = new ArrayList<>();
        for (FolderBean f : DBHelper.queryFolders(sApp)) out.add(f.name + (f.isOnline ? "@" : ""));
        return out;
    }

    /** Drags a row by its iv_sort handle onto another row's place, as a finger would. */
    static void drag(RecyclerView rv, int from, int to) {
        View item = row(rv, from);
        View handle = item.findViewById(R.id.iv_sort);
        Rect r = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        rv.offsetDescendantRectToMyCoords(handle, r);
        float x = r.centerX(), y = r.centerY(), end = y + (to - from) * item.getHeight();
        float step = Math.signum(to - from) * item.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        while (Math.abs(end - y) > 1) {
            y = Math.abs(end - y) < Math.abs(step) ? end : y + step;
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            idle(20);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(600);
    }

    static List<LocalSongBean> songs() {
        return SongLoader.getAllSongs(sApp);
    }

    static VideoBean video(String id, String title) {
        return new VideoBean(id, title, "", "https://i.ytimg.com/vi/" + id + "/mqdefault.jpg", "Aurora Lane", "PT3M", 0, 0);
    }

    /** Appends a folder to the stored list, as the create dialog's callers leave it. */
    static void storeFolder(Application app, String name, boolean online, List<LocalSongBean> songs, List<VideoBean> videos) {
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
        LocalMediaStore.add("Blue Sky", "Ann", "Weather", 180000);
        MainActivity main = startMain(app -> {
            DBHelper.toggleSongInDefaultFolder(app, songs().get(0));
            DBHelper.toggleVideoInDefaultFolder(app, video("auroraNL001", "Northern Lights"));
        });
        MainFavoriteFragment fav = favorites(main);
        RecyclerView rvFolder = fav.getView().findViewById(R.id.rv_folder);
        assertEquals(List.of("Favorites", "Favorites"), texts(rvFolder, R.id.tv_name));

        // Create a video folder: an empty name and an existing name are refused.
        fav.getView().findViewById(R.id.iv_create_folder).performClick();
        Dialog choose = dialog();
        choose.findViewById(R.id.layout_online).performClick();
        choose.findViewById(R.id.tv_continue).performClick();
        assertTrue(SPHelper.isCreateOnlineFolderAsDefaultType());
        Dialog create = dialog();
        enterName(create, "  ");
        assertEquals(str(R.string.cannot_empty_folder_name), toast());
        enterName(create, "Favorites");
        assertEquals(str(R.string.exist_folder_name), toast());
        enterName(create, " Road Trip ");
        assertEquals(str(R.string.create_folder_successfully), toast());
        assertFalse(create.isShowing());
        assertEquals(List.of("Favorites@", "Favorites", "Road Trip@"), storedFolders());
        assertEquals(List.of("Favorites", "Favorites", "Road Trip"), texts(rvFolder, R.id.tv_name));
        assertEquals(View.VISIBLE, row(rvFolder, 2).findViewById(R.id.iv_cloud).getVisibility());

        // Rename it through its options sheet.
        row(rvFolder, 2).findViewById(R.id.iv_options).performClick();
        Dialog sheet = dialog();
        sheet.findViewById(R.id.tv_rename).performClick();
        enterName(dialog(), "Night Drive");
        assertEquals(str(R.string.rename_successfully), toast());
        assertEquals(List.of("Favorites", "Favorites", "Night Drive"), texts(rvFolder, R.id.tv_name));

        // Delete it.
        row(rvFolder, 2).findViewById(R.id.iv_options).performClick();
        dialog().findViewById(R.id.tv_delete).performClick();
        Dialog confirm = dialog();
        assertEquals(str(R.string.dialog_confirm_delete_single_folder_msg), ((MaterialDialog) confirm).getContentView().getText().toString());
        positive(confirm);
        assertEquals(List.of("Favorites@", "Favorites"), storedFolders());
        assertEquals(List.of("Favorites", "Favorites"), texts(rvFolder, R.id.tv_name));

        // Play all: the local folder's songs go to MusicService, the video folder's videos to YoutubeService.
        row(rvFolder, 1).findViewById(R.id.iv_play_all).performClick();
        assertEquals("Blue Sky", MusicDataHolder.getSongList().get(0).title);
        assertEquals(MusicService.class.getName(), shadowOf(sApp).getNextStartedService().getComponent().getClassName());
        row(rvFolder, 0).findViewById(R.id.iv_play_all).performClick();
        idle(300);
        assertEquals("auroraNL001", VideoDataHolder.getCurrentVideo().id);
    }
}
