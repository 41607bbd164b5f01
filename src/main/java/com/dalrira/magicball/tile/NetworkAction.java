package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Toggles Wi-Fi off the UI thread for NetworkTile.
 */
class NetworkAction implements Runnable {
    final NetworkTile tile;

    NetworkAction(NetworkTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.toggleWifi(tile.context);
    }
}
