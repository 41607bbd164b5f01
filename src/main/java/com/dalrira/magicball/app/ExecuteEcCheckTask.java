/*
 * Runs PermissionUtils.executeEcCheck with the application context. This task shows nothing
 * itself, so any feedback comes from that call.
 */
package com.dalrira.magicball.app;

import com.dalrira.magicball.device.PermissionUtils;

class ExecuteEcCheckTask implements Runnable {

    final HiddenActivity activity;

    ExecuteEcCheckTask(HiddenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        PermissionUtils.executeEcCheck(activity.getApplicationContext());
    }
}
