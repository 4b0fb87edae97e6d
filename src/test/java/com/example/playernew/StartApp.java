/*
 * Starts the app the way a launcher would: it builds SplashActivity, polls up to 15 s for the
 * splash to start another screen, then follows that start with next. With no stored state, the
 * screen reached must be ChooseInterestsActivity.
 */
package com.example.playernew;

import android.app.Activity;

import com.example.playernew.free.ui.activity.ChooseInterestsActivity;
import com.example.playernew.free.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, as a launcher does it: MyApp, then SplashActivity, then the screen it opens. */
public class StartApp extends AppTest {

    @Test
    public void splashOpensTheNextScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000));
        Activity shown = next(splash);
        // Prints the screen reached, so a run's output names it even when the assertion below
        // fails.
        System.out.println("Showing: " + shown.getClass().getSimpleName());
        assertEquals(ChooseInterestsActivity.class, shown.getClass());
    }
}
