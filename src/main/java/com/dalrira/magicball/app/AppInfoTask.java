package com.dalrira.magicball.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Shows the package resource path, the first signing signature and each requested permission with
 * its flags.
 */
class AppInfoTask implements Runnable {
    final HiddenActivity activity;

    AppInfoTask(HiddenActivity paramHiddenActivity) {
        activity = paramHiddenActivity;
    }

    public void run() {
        PackageManager localPackageManager = activity.getPackageManager();
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("ResourcePath : \n").append(activity.getPackageResourcePath());
        PackageInfo localPackageInfo;
        try {
            // Two separate lookups are made because each one asks only for the field its flag
            // requests.
            localPackageInfo = localPackageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            localStringBuilder.append("\n\nSignatures : \n").append(localPackageInfo.signatures[0].toCharsString());
            localPackageInfo = localPackageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            localStringBuilder.append("\n\nRequestedPermissions : ");
            // Permissions and their flags are read by the same index, so both arrays must be the
            // same length.
            for (int i = 0, j = localPackageInfo.requestedPermissions.length; i < j; i++) {
                localStringBuilder.append("\n").append(localPackageInfo.requestedPermissions[i])
                        .append(" = ").append(localPackageInfo.requestedPermissionsFlags[i]);
            }

        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        activity.showInfoDialog("app info :", localStringBuilder.toString());
    }
}
