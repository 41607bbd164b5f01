package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Toggles Wi-Fi off the UI thread for WifiTile.
 */
class WifiTapAction implements Runnable {
    final WifiTile tile;

    WifiTapAction(WifiTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.toggleWifi(tile.context);
    }
}
