/*
 * Checks the app's start: what the splash seeds on a clean install, where it routes, the rule on
 * the choose-interests screen and the tabs of the main screen. startFromSplash is shared by the
 * routing tests. It builds the splash, polls until the splash starts another activity, checks that
 * the splash is finishing and returns the screen that was started. Routing depends on the SPHelper
 * flags, which one test sets before the splash runs.
 */
package com.example.playernew;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.playernew.free.bean.FolderBean;
import com.example.playernew.free.model.helper.DBHelper;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.ui.activity.ChooseInterestsActivity;
import com.example.playernew.free.ui.activity.MainActivity;
import com.example.playernew.free.ui.activity.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (J1, J2): splash seeding and routing, choose-interests' rule, the main screen's tabs. */
public class StartTest extends AppTest {

    /** Runs the splash as a launcher does and returns the screen it opens. */
    static Activity startFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash may wait before routing, so up to 20 s of polling is allowed.
        assertTrue(pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000));
        // The splash must close itself after routing, so Back does not return to it.
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void cleanInstallSeedsDefaultFoldersAndOpensChooseInterests() {
        Context app = RuntimeEnvironment.getApplication();
        Activity shown = startFromSplash();

        List<FolderBean> folders = DBHelper.queryFolders(app);
        // A clean install seeds exactly two folders, both with the default name: the first online,
        // the second offline.
        assertEquals(2, folders.size());
        assertTrue(folders.get(0).isOnline);
        assertFalse(folders.get(1).isOnline);
        assertEquals(app.getString(R.string.default_folder), folders.get(0).name);
        assertEquals(app.getString(R.string.default_folder), folders.get(1).name);
        // The first-open flag is cleared once seeding is done, so a later start does not seed
        // again.
        assertFalse(SPHelper.isFirstOpenApp());

        assertEquals(ChooseInterestsActivity.class, shown.getClass());
        ViewPager pager = shown.findViewById(R.id.vp_interests);
        assertEquals(2, pager.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Each page's first child is its RecyclerView.
            RecyclerView genres = (RecyclerView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            assertEquals(0, genres.getAdapter().getItemCount()); // hidden assets: no genres or themes
        }
    }

    @Test
    public void withInterestsChosenSplashOpensMainWithFourTabs() {
        // Marks interests as already chosen, so the splash routes to the main screen instead of
        // the choose screen.
        SPHelper.notFirstChooseInterests();
        Activity shown = startFromSplash();

        assertEquals(MainActivity.class, shown.getClass());
        TabLayout tabs = shown.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        int[] titles = {R.string.main_tab_home, R.string.main_tab_favorite, R.string.main_tab_search, R.string.main_tab_radio};
        for (int i = 0; i < 4; i++) {
            // Tab titles must follow the order home, favorite, search, radio.
            assertEquals(shown.getString(titles[i]), tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void chooseInterestsWithoutGenreShowsToastAndStays() {
        Activity choose = Robolectric.buildActivity(ChooseInterestsActivity.class).setup().get();
        ViewPager pager = choose.findViewById(R.id.vp_interests);

        // Nothing is selected yet, so pressing the operate button must be refused.
        choose.findViewById(R.id.tv_operate).performClick();
        // Gives the toast and any navigation 200 ms to happen before the checks.
        pumpUntil(() -> false, 200);

        assertEquals(choose.getString(R.string.choose_interests_at_least), ShadowToast.getTextOfLatestToast());
        // The refusal leaves the pager on its first page, starts no activity and keeps the
        // first-choose flag set.
        assertEquals(0, pager.getCurrentItem());
        assertFalse(choose.isFinishing());
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertTrue(SPHelper.isFirstChooseInterests());
    }
}
