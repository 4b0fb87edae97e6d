/*
 * Offers static UI helpers with no state of their own. Pixel conversions and screen and action-bar
 * sizes are read from the context's resources and theme. The system-UI helpers edit flag bits on
 * the activity's decor view. The keyboard and keyguard helpers go through their system services.
 */
package com.example.playernew.free.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UIUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28, and 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, int px) {
        // No rounding is applied: 27px at density 2.75 gives about 9.82dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        // Taken from the resource display metrics, so the value follows the current configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The theme's actionBarSize in pixels, or 0 when the theme has none.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme lacks actionBarSize, which leads to the 0
        // result. Passing true follows references to the final value.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // complexToDimensionPixelSize turns the packed dimension into whole pixels; 56dp at
            // density 3 gives 168.
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * The display size available to the app (without the navigation bar).
     */
    public static Point getAppUsableScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * hide true adds the fullscreen flags to the decor view, false clears them.
     */
    public static void hideStatusBar(Activity activity, boolean hide) {
        View decorView = activity.getWindow().getDecorView();
        // These three bits together are what hide and show toggle; all other visibility bits are
        // left alone.
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int visibility = decorView.getSystemUiVisibility();
        // OR adds the three flags and AND NOT removes exactly those three. Calling with hide false
        // therefore also clears the HIDE_NAVIGATION flag that hideNavigationBar sets.
        decorView.setSystemUiVisibility(hide ? visibility | flags : visibility & ~flags);
    }

    public static void hideNavigationBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Only adds bits and never clears them; hideStatusBar(decorView, false) is the call that
        // removes these two.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Focus is requested first so the keyboard attaches to this field. SHOW_IMPLICIT marks the
        // request as one the user did not make directly.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still supplies the window token the input method
        // manager needs.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isScreenLocked(Context context) {
        // Reads the keyguard state from KeyguardManager.
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }
}
