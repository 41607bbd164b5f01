package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Toggles GPS on a background thread.
 */
class RefreshRunnable implements Runnable {
    final RefreshEventTile tile;

    RefreshRunnable(RefreshEventTile ht) {
        tile = ht;
    }

    @Override
    public void run() {
        DeviceActions.toggleGps(tile.context);
    }
}
