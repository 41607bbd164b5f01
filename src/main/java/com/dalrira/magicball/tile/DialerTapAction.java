package com.dalrira.magicball.tile;

import com.dalrira.magicball.event.ForegroundEvent;
import com.dalrira.magicball.device.DeviceActions;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs on the UI thread; posts ForegroundEvent(true) before opening notifications if in call.
 */
class DialerTapAction implements Runnable {
    final DialerTile tile;

    DialerTapAction(DialerTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        if (tile.inCallVisible) {
            EventBus.getDefault().post(new ForegroundEvent(true));
            tile.dismissed = true;
        }
        DeviceActions.openNotifications(tile.context);
    }
}
