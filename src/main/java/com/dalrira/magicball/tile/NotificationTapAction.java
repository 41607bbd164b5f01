/*
 * Scheduled by NotificationTile.startAction 315 ms after a tap. Setting dismissed after the post
 * lets NotificationTile later send the matching ForceNotFullScreenEvent(false) on a switch away
 * from systemui or when the panel shows.
 */
package com.dalrira.magicball.tile;

import com.dalrira.magicball.event.ForceNotFullScreenEvent;
import com.dalrira.magicball.device.DeviceActions;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs on the UI thread; posts ForceNotFullScreenEvent(true) before opening notifications if full screen.
 */
class NotificationTapAction implements Runnable {
    final NotificationTile tile;

    NotificationTapAction(NotificationTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        if (tile.fullScreen) {
            EventBus.getDefault().post(new ForceNotFullScreenEvent(true));
            tile.dismissed = true;
        }
        DeviceActions.openNotifications(tile.context);
    }
}
