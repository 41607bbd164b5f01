package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Toggles mobile data off the UI thread for SimStateTile.
 */
class SimStateTapAction implements Runnable {
    final SimStateTile tile;

    SimStateTapAction(SimStateTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.toggleMobileData(tile.context);
    }
}
