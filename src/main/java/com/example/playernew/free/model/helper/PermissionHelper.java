/*
 * Checks and requests runtime, overlay and write-settings permissions, and reports outcomes only
 * through an optional RequestListener, which may be null. In checkPermissions, a full grant
 * reports onGranted at once. Otherwise an explanation dialog is shown first; on confirm it either
 * asks through AndPermission or, when the first missing permission counts as always denied, opens
 * the settings page. Overlay access needs both the system's answer and a real attempt to show an
 * overlay window. First-ask flags live in the default SharedPreferences, keyed by permission name.
 */
package com.example.playernew.free.model.helper;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import com.example.playernew.R;
import com.example.playernew.free.view.CustomDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import ezy.assist.compat.SettingsCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @description : Helper class for Permission checking & requesting
 */

public class PermissionHelper {

    /**
     * Passed when starting the permission settings page, so that page's result comes back under
     * this code.
     */
    public static final int REQ_CODE_PERMISSION = 1000;

    RequestListener requestListener;

    /**
     * Probes overlay access by showing a throwaway dialog with the overlay window type
     * (TYPE_APPLICATION_OVERLAY from Android O, TYPE_SYSTEM_ALERT before). show() throwing means
     * the window was refused and gives false; the finally dismisses the dialog if it did appear,
     * so the probe leaves nothing on screen.
     */
    private static boolean tryDisplayDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.GlobalWindowStyle);
        Window window = dialog.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        try {
            dialog.show();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Below API 23 overlay access is granted at install, so the answer is true. Apps targeting 23
     * or later ask Settings.canDrawOverlays, while older targets on newer devices fall back to
     * reading the app op by reflection.
     */
    private static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context);
            } else {
                return reflectionOps(context, "OP_SYSTEM_ALERT_WINDOW");
            }
        }
    }

    /**
     * Reads the named AppOpsManager constant, e.g. OP_SYSTEM_ALERT_WINDOW, and calls
     * checkOpNoThrow(op, uid, package) by reflection. MODE_ALLOWED or MODE_FOREGROUND gives true,
     * and so does any failure along the way, so this check never reports a denial it could not
     * read.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean reflectionOps(Context context, String checkOpStr) {
        int uid = context.getApplicationInfo().uid;
        try {
            Class<?> appOpsManagerClass = Class.forName("android.app.AppOpsManager");
            Method checkOpNoThrowMethod = appOpsManagerClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opValue = appOpsManagerClass.getDeclaredField(checkOpStr);
            // The constant is a static field, so the argument to get is ignored.
            int value = (int) opValue.get(Integer.class);
            int result = (Integer) checkOpNoThrowMethod.invoke(
                    context.getSystemService(Context.APP_OPS_SERVICE),
                    value, uid, context.getApplicationContext().getPackageName());
            return result == AppOpsManager.MODE_ALLOWED || result == AppOpsManager.MODE_FOREGROUND;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Returns the permissions not held, in input order; no arguments give an empty list.
     */
    public static List<String> lackPermissions(Context context, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(context, permission)) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * check whether the app is granted permissions, return true means granted
     */
    public static boolean hasPermissions(Context context, @NonNull String... permissions) {
        // Below API 23 permissions are granted at install, so every one counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Stops at the first permission not held; an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }

            // A granted permission still counts as missing when it maps to an app op whose mode is
            // not allowed, so both the runtime grant and the op must pass.
            final String op = AppOpsManagerCompat.permissionToOp(permission);
            if (!TextUtils.isEmpty(op)) {
                // noinspection ConstantConditions
                if (AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName()) != AppOpsManagerCompat.MODE_ALLOWED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Judges only the first missing permission; false when nothing is missing.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        List<String> deniedPermissions = lackPermissions(context, permissions);
        if (deniedPermissions.isEmpty()) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // 首次请求某权限时不视为已被永久拒绝
        String firstAskPermission = deniedPermissions.get(0);
        // The flag is keyed by the permission name and reads true until written. The first call
        // for that permission stores false and returns false, so the normal request runs once
        // before AndPermission's always-denied check is ever consulted.
        if (prefs.getBoolean(firstAskPermission, true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(firstAskPermission, false);
            editor.apply();
            return false;
        }

        return AndPermission.hasAlwaysDeniedPermission(context, firstAskPermission);
    }


    /**
     * Receives the outcome of checkPermissions and requestOverlayPermission; the settings-page
     * branch of checkPermissions calls neither method.
     */
    public interface RequestListener {
        void onGranted();

        void onDenied();
    }

    /**
     * The dialog text comes only from the group of the first permission, e.g. a camera and a
     * storage permission together show only the camera text.
     */
    public static void checkPermissions(final Context context, final RequestListener requestListener, final String... permissions) {
        if (AndPermission.hasPermissions(context, permissions)) {
            handleGranted(requestListener, null);
        } else {
            // 获取相应权限组显示的提示语，请求权限而已。
            List<String> permissionTexts = Permission.transformText(context, permissions[0]);
            CustomDialog.showCheckPermissionsDialog(context, permissionTexts.get(0), new CustomDialog.SimpleDialogActionListener() {
                @Override
                public final void onPositive() {
                    super.onPositive();
                    // Runs only after the user confirms, so the first-ask flag is written only on
                    // consent; the settings branch reports nothing to the listener.
                    if (!hasAlwaysDeniedPermission(context, permissions)) {
                        AndPermission.with(context)
                                .runtime()
                                .permission(permissions)
                                .onGranted(new Action() {
                                    @Override
                                    public final void onAction(Object data) {
                                        handleGranted(requestListener, (List) data);
                                    }
                                })
                                .onDenied(new Action() {
                                    @Override
                                    public final void onAction(Object data) {
                                        handleDenied(requestListener, (List) data);
                                    }
                                })
                                .start();
                    } else {
                        // 打开权限设置页
                        AndPermission.with(context)
                                .runtime()
                                .setting()
                                .start(REQ_CODE_PERMISSION);
                    }
                }

                @Override
                public final void onNegative() {
                    super.onNegative();
                    // Dismissing the explanation dialog reports denial without asking the system.
                    if (requestListener != null) {
                        requestListener.onDenied();
                    }
                }
            });
        }
    }

    /**
     * The list from AndPermission is not used; only the listener, when present, is told.
     */
    static void handleGranted(RequestListener listener, List data) {
        if (listener != null) {
            listener.onGranted();
        }
    }

    static void handleDenied(RequestListener listener, List data) {
        if (listener != null) {
            listener.onDenied();
        }
    }

    /**
     * No-op listener so callers can override just the callback they need.
     */
    public static class SimpleRequestListener implements PermissionHelper.RequestListener {
        @Override
        public void onGranted() {

        }

        @Override
        public void onDenied() {

        }
    }

    /**
     * Because of &&, the dialog probe runs only when the permission check passes, and a reported
     * grant still yields false if the overlay window cannot be shown.
     */
    public static boolean hasOverlayPermission(Context context) {
        return PermissionHelper.canDrawOverlays(context) && PermissionHelper.tryDisplayDialog(context);
    }

    /**
     * Results from AndPermission's overlay flow go to the listener, which may be null;
     * OverlayPermissionRationale supplies the explanation step.
     */
    public static void requestOverlayPermission(Context context, RequestListener requestListener) {
        AndPermission.with(context)
                .overlay()
                .rationale(OverlayPermissionRationale.INSTANCE)
                .onGranted(new Action() {
                    @Override
                    public final void onAction(Object data) {
                        handleOverlayGranted(requestListener, (Void) data);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public final void onAction(Object data) {
                        handleOverlayDenied(requestListener, (Void) data);
                    }
                })
                .start();
    }

    /**
     * The Void argument from the overlay action carries nothing and is ignored.
     */
    public static void handleOverlayGranted(RequestListener requestListener, Void v) {
        if (requestListener != null) {
            requestListener.onGranted();
        }
    }

    public static void handleOverlayDenied(RequestListener requestListener, Void v) {
        if (requestListener != null) {
            requestListener.onDenied();
        }
    }

    /**
     * Confirming the dialog opens the system page for modifying settings; nothing is reported
     * back, so callers such as setSongAsRingtone must be run again after the grant.
     */
    public static void requestWriteSettingsPermission(final Context context) {
        CustomDialog.showCheckPermissionsDialog(context, context.getString(R.string.dialog_permission_write_setting), new CustomDialog.SimpleDialogActionListener() {
            @Override
            public final void onPositive() {
                super.onPositive();
                // 跳转到修改系统设置的权限页面
                SettingsCompat.manageWriteSettings(context);
            }
        });
    }
}
