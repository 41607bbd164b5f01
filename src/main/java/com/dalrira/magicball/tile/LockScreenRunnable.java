package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Locks the screen on a background thread.
 */
class LockScreenRunnable implements Runnable {
    final LockScreenTile tile;

    LockScreenRunnable(LockScreenTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.lockScreen(tile.context);
    }
}
