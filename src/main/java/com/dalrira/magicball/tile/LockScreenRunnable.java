package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Locks the screen on a background thread.
 */
class LockScreenRunnable implements Runnable {
    final LockScreenTile tile;

    LockScreenRunnable(LockScreenTile ht) {
        tile = ht;
    }

    @Override
    public void run() {
        DeviceActions.lockScreen(tile.context);
    }
}
