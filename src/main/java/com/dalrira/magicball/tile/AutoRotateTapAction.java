package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Toggles auto-rotate off the UI thread for AutoRotateTile.
 */
class AutoRotateTapAction implements Runnable {
    final AutoRotateTile tile;

    AutoRotateTapAction(AutoRotateTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.toggleAutoRotate(tile.context);
    }
}
