package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Toggles airplane mode off the UI thread for AirplaneModeTile.
 */
class AirplaneModeTapAction implements Runnable {
    final AirplaneModeTile tile;

    AirplaneModeTapAction(AirplaneModeTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.toggleAirplaneMode(tile.context);
    }
}
