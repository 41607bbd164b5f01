/*
 * Applies the blurred drawable that BlurTask built as the expand panel's background. Because
 * BlurTask posts this task to the view, it runs on the UI thread, and it logs the milliseconds
 * since that BlurTask was created.
 */
package com.dalrira.magicball.view;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.util.Log;

class SetBlurBackgroundTask implements Runnable {

    SetBlurBackgroundTask(BlurTask blurTask, RoundedBitmapDrawable blurDrawable) {
        this.blurTask = blurTask;
        this.blurDrawable = blurDrawable;
    }

    @Override
    public void run() {
        blurTask.expandView.expandPanel.setBackground(blurDrawable);
        Log.d("ExpandView", "set blur time : " + (System.currentTimeMillis() - blurTask.startTime));
    }

    final BlurTask blurTask;
    final RoundedBitmapDrawable blurDrawable;

}
