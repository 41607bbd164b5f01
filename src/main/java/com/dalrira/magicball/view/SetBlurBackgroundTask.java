package com.dalrira.magicball.view;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.util.Log;

/**
 * Runs on the UI thread to set the blurred drawable as the panel background.
 */
class SetBlurBackgroundTask implements Runnable {

    SetBlurBackgroundTask(BlurTask bluttask, RoundedBitmapDrawable roundedbitmapdrawable) {
        super();
        blurTask = bluttask;
        blurDrawable = roundedbitmapdrawable;
    }

    @Override
    public void run() {
        blurTask.expandView.expandPanel.setBackground(blurDrawable);
        // Logs time from the task's startTime to the moment the background is set.
        Log.d("ExpandView", (new StringBuilder()).append("set blur time : ").append(System.currentTimeMillis() - blurTask.startTime).toString());
    }

    final BlurTask blurTask;
    final RoundedBitmapDrawable blurDrawable;

}
