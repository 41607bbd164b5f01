package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Calls DeviceActions.showRecentApps for ScreenTile's fallback path.
 */
class ScreenTapAction implements Runnable {
    final ScreenTile tile;

    ScreenTapAction(ScreenTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.showRecentApps(tile.context);
    }
}
