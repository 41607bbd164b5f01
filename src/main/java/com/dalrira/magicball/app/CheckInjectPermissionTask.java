/*
 * Shows a short toast with the result of PermissionUtils.checkInjectPermission for the application
 * context. Using the application context means the toast does not depend on the activity window.
 */
package com.dalrira.magicball.app;

import android.widget.Toast;

import com.dalrira.magicball.device.PermissionUtils;

class CheckInjectPermissionTask implements Runnable {

    final HiddenActivity activity;

    CheckInjectPermissionTask(HiddenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(activity.getApplicationContext(), "checkInjectEventsPermission : " + PermissionUtils.checkInjectPermission(activity.getApplicationContext()), Toast.LENGTH_SHORT).show();
    }
}
