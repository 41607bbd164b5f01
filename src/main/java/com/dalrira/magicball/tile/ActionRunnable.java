package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Locks the screen on a background thread.
 */
class ActionRunnable implements Runnable {
    final ActionTile tile;

    ActionRunnable(ActionTile ht) {
        tile = ht;
    }

    @Override
    public void run() {
        DeviceActions.lockScreen(tile.context);
    }
}
