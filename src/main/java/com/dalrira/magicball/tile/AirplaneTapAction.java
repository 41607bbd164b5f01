package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Calls DeviceActions.goBack for AirplaneTile's fallback path.
 */
class AirplaneTapAction implements Runnable {
    final AirplaneTile tile;

    AirplaneTapAction(AirplaneTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.goBack(tile.context);
    }
}
