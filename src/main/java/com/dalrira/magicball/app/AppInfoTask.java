/*
 * Builds a text report for this app and shows it in the activity's info dialog: the resource path,
 * the first signing signature, and each requested permission with its flag value.
 */
package com.dalrira.magicball.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class AppInfoTask implements Runnable {
    final HiddenActivity activity;

    AppInfoTask(HiddenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        PackageManager packageManager = activity.getPackageManager();
        StringBuilder info = new StringBuilder();
        info.append("ResourcePath : \n").append(activity.getPackageResourcePath());
        PackageInfo packageInfo;
        try {
            // Two lookups are made, one per flag. If the package lookup throws, the report keeps
            // only what was appended before the failure, and the dialog still opens.
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            info.append("\n\nSignatures : \n").append(packageInfo.signatures[0].toCharsString());
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            info.append("\n\nRequestedPermissions : ");
            // requestedPermissionsFlags is read at the same index, so each line pairs a permission
            // name with its integer flag.
            for (int i = 0, j = packageInfo.requestedPermissions.length; i < j; i++) {
                info.append("\n").append(packageInfo.requestedPermissions[i])
                        .append(" = ").append(packageInfo.requestedPermissionsFlags[i]);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        activity.showInfoDialog("app info :", info.toString());
    }
}
