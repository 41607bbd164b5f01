/*
 * Posted 500 ms after a configuration change. It reads the detector's visible frame into
 * statusBarRect, marks full screen only when its top is 0 in landscape, snaps the ball again and
 * posts a FullScreenEvent based on the top alone.
 */
package com.dalrira.magicball.view;

import android.content.res.Configuration;
import android.util.Log;

import com.dalrira.magicball.event.FullScreenEvent;

import org.greenrobot.eventbus.EventBus;

class StatusBarRectUpdater implements Runnable {
    final MagicBallWindow owner;

    StatusBarRectUpdater(MagicBallWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.statusBarDetectView.getWindowVisibleDisplayFrame(owner.statusBarRect);
        Log.d("MagicBallWindow", "mStatusBarRect.top : " + owner.statusBarRect.top);
        owner.setFullScreen(owner.statusBarRect.top == 0 && owner.context.getResources
                ().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        owner.animateToEdge(true);
        EventBus.getDefault().post(new FullScreenEvent(owner.statusBarRect.top == 0));
    }
}
