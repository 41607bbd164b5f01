package com.dalrira.magicball.device;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Answers permission checks from the permission state that Android reports, and opens the screens
 * where the user grants what is missing.
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Activity activity) {
        return canDrawOverlays(activity);
    }

    /**
     * Returns true when nothing is left to wait for: the permission is held already or the
     * platform grants it at install time. Otherwise the system prompt is shown.
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasPermission(activity, permission)) {
            return true;
        }
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    public static void openPermissionSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean canInjectEvents(Context context) {
        return hasPermission(context, "android.permission.INJECT_EVENTS");
    }

    public static boolean checkInjectPermission(Context context) {
        return canInjectEvents(context);
    }

    /** Asks for the overlay (system alert window) permission when it is not held yet. */
    public static void executeEcCheck(Context context) {
        if (!canDrawOverlays(context)) {
            openPermissionSettings(context);
        }
    }

    public static boolean canLaunchDeviceAdminAdd(Context context) {
        return new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .resolveActivity(context.getPackageManager()) != null;
    }

    /** Without the add-admin prompt, the security settings list the device administrators. */
    public static void handleNoDeviceAdmin(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * True while the old permission model holds: the platform or the app's target is below level.
     */
    public static boolean checkSdkLevel(Context context, int level) {
        return Build.VERSION.SDK_INT < level || context.getApplicationInfo().targetSdkVersion < level;
    }
}
