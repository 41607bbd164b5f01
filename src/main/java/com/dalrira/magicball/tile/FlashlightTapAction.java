package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Toggles auto-rotate off the UI thread for FlashlightTile.
 */
class FlashlightTapAction implements Runnable {
    final FlashlightTile tile;

    FlashlightTapAction(FlashlightTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.toggleAutoRotate(tile.context);
    }
}
