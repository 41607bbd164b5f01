/*
 * Shows a short toast with the result of DensityUtil.is360 for the application context, as a
 * diagnostic action of the hidden activity.
 */
package com.dalrira.magicball.app;

import android.widget.Toast;

import com.dalrira.magicball.device.DensityUtil;

class Check360Task implements Runnable {
    final HiddenActivity activity;

    Check360Task(HiddenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(activity.getApplicationContext(), "is360 : " + DensityUtil.is360(activity.getApplicationContext()), Toast.LENGTH_SHORT).show();
    }
}
