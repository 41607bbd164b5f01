package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Calls DeviceActions.reboot on a background thread.
 */
class LockTapAction implements Runnable {
    final LockTile tile;

    LockTapAction(LockTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.reboot(tile.context);
    }
}
