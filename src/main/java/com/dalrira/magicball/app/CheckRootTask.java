/*
 * Shows a short toast with the result of ShellUtils.checkRoot, run directly on the thread that
 * handles the list tap.
 */
package com.dalrira.magicball.app;

import android.widget.Toast;

import com.dalrira.magicball.device.ShellUtils;

class CheckRootTask implements Runnable {

    final HiddenActivity activity;

    CheckRootTask(HiddenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(activity.getApplicationContext(), "checkRoot : " + ShellUtils.checkRoot(), Toast.LENGTH_SHORT).show();
    }
}
