/*
 * Provides stateless static queries against the package manager and the activity manager. One
 * hashes the app's signing certificate. One checks whether the app's own process is in the
 * foreground. One looks up the package of whatever app is in front. None of these methods shares
 * state or depends on the others.
 */
package com.example.playernew.free.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.List;

public class ComponentUtils {

    /**
     * SHA1 of the app's signing certificate as upper-case hex, or "" when it cannot be read. Never
     * null, since it is sent as a request header.
     */
    public static String getSHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // When no signature is found the method returns "" and hashes nothing.
            if (info.signatures == null || info.signatures.length == 0) return "";
            // Only the first signature is hashed, even if the package lists several.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            // %02X gives two upper-case digits per byte, with negative bytes taken as unsigned: 10
            // becomes "0A" and -1 becomes "FF", so a 20-byte SHA1 gives 40 characters.
            for (byte b : digest) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is checked. The first match
            // decides the result, so the app's other named processes are never considered.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts, so a visible or lower importance returns
                // false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Package of the top activity of the front task, else of the foreground process, else "".
     */
    public static String getRunningAppPackageName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the top task only.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // Uses the task's answer only when the list is non-empty and its top activity is known;
        // otherwise the method falls through to the process scan.
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getPackageName();
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Takes the first package in the process's pkgList. If that list is null or
                    // empty, the process name is used instead.
                    return process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
                }
            }
        }
        return "";
    }
}
