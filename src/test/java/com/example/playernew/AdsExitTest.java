/*
 * Checks ad settings, ad containers and the exit screen through Robolectric activities against the
 * test server from AppTest. Tests point the system property playernew.server elsewhere when they
 * need failing requests, and the @After method points it back. Asynchronous work is awaited with
 * pumpUntil, which takes a condition and a time limit in milliseconds. A condition that is never
 * true is used to let pending work run for a fixed time. Ad settings live in static fields and in
 * the PrefrenceADS preferences, which tests both seed and read.
 */
package com.example.playernew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.playernew.exit.Exit_Activity;
import com.example.playernew.free.ui.activity.ArtistActivity;
import com.example.playernew.free.ui.activity.ChartActivity;
import com.example.playernew.free.ui.activity.GenresActivity;
import com.example.playernew.free.ui.activity.LocalActivity;
import com.example.playernew.free.ui.activity.SplashActivity;
import com.example.playernew.network.AdData;
import com.example.playernew.network.Constant;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote configs, ads and the exit screen (J1 configs, J42, J43). */
public class AdsExitTest extends AppTest {

    @After
    public void pointBackAtServer() {
        // Runs after each test, so a closed-server URL never leaks into the next test.
        System.setProperty("playernew.server", sServer.baseUrl());
    }

    /** A loopback URL where nothing listens. */
    static String closedServer() throws IOException {
        // Port 0 takes a free port; the socket closes on return, so connections to that URL are
        // refused.
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    private static SharedPreferences adPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrefrenceADS", Context.MODE_PRIVATE);
    }

    /** The exit screen after the splash has loaded the exit-apps list. */
    private static Activity openExitScreen() {
        StartTest.startFromSplash();
        return Robolectric.buildActivity(Exit_Activity.class).setup().get();
    }

    @Test
    public void splashStoresServedAdsSettings() {
        // Seeds -1 so that the zeros asserted below can only come from the splash.
        AdData.showpopup = AdData.forcetotap = AdData.showrate = Constant.Priority = -1;
        AdData.extraparameter = 0;
        StartTest.startFromSplash();
        // Waits up to 10 s for the served extraparameter of 1.
        assertTrue(pumpUntil(() -> AdData.extraparameter == 1, 10000));
        assertEquals(0, Constant.Priority);
        assertEquals(0, AdData.showpopup);
        assertEquals(0, AdData.forcetotap);
        assertEquals(0, AdData.showrate);
        assertFalse(adPrefs().contains(Constant.type_ads)); // extraparameter 1 stores no ad type
    }

    @Test
    public void whenConfigRequestsFailSplashStoresFbTypeAndMovesOn() throws IOException {
        // With nothing listening, every config request fails.
        System.setProperty("playernew.server", closedServer());
        AdData.extraparameter = 0;
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to 40 s for both the fallback ad type and the start of the next screen.
        assertTrue(pumpUntil(() -> adPrefs().contains(Constant.type_ads)
                && shadowOf(splash).peekNextStartedActivity() != null, 40000));
        assertEquals(Constant.ADS_FB, adPrefs().getString(Constant.type_ads, null));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exitScreenShowsServedAppsBySortAndTapOpensStorePage() {
        Activity exit = openExitScreen();
        RecyclerView grid = exit.findViewById(R.id.exitrecyclerview);
        // Lets the grid lay out its items before they are read.
        pumpUntil(() -> false, 200);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.appname)).getText().toString());
        }
        // The grid must list the three served apps in this order.
        assertEquals(Arrays.asList("Photo Frame", "Radio Now", "Step Counter"), titles);

        // Tapping the first item must open its store page as an ACTION_VIEW market URI.
        grid.getChildAt(0).findViewById(R.id.mainlayout).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.photoframe"), store.getData());
    }

    @Test
    public void exitDialogRateAndCloseAct() {
        Activity exit = openExitScreen();
        exit.findViewById(R.id.close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No ad loads under test, so the dialog's ad container stays empty.
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.googleNativeAdsView)).getChildCount());

        // Registers an activity for the market URI in the shadow package manager, so the rate tap
        // has something to resolve to.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + exit.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(exit.getPackageManager()).addResolveInfoForIntent(market, store);
        dialog.findViewById(R.id.rateapp).performClick();
        // Rating opens the app's own store page, closes the dialog and keeps the exit screen open.
        assertEquals(market.getData(), shadowOf(exit).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.close).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The dialog's close button closes the dialog and finishes the exit screen.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void adScreensOpenWithEmptyAdContainers() {
        List<Activity> screens = new ArrayList<>();
        screens.add(MainScreenTest.startMain());
        for (Class<? extends Activity> c : Arrays.asList(ArtistActivity.class, LocalActivity.class, ChartActivity.class, GenresActivity.class)) {
            screens.add(Robolectric.buildActivity(c).setup().get());
        }
        // Gives ad loads one second to run before the containers are checked.
        pumpUntil(() -> false, 1000);
        ViewGroup home = MainScreenTest.tab((FragmentActivity) screens.get(0), 0).getView().findViewById(R.id.googleNativeAdsView);
        assertEquals(0, home.getChildCount());
        for (Activity a : screens.subList(1, screens.size())) {
            ViewGroup container = a.findViewById(R.id.adsLayout);
            // Screens without adsLayout use googleNativeAdsView as their ad container.
            if (container == null) container = a.findViewById(R.id.googleNativeAdsView);
            // The screen name is the failure message, showing which screen got a child.
            assertEquals(a.getClass().getSimpleName(), 0, container.getChildCount());
            assertFalse(a.isFinishing());
        }
    }
}
