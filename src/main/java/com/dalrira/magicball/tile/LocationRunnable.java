package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Toggles GPS on a background thread.
 */
class LocationRunnable implements Runnable {
    final LocationTile tile;

    LocationRunnable(LocationTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.toggleGps(tile.context);
    }
}
