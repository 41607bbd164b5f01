package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Toggles mobile data off the UI thread for MobileDataTile.
 */
class MobileDataTapAction implements Runnable {
    final MobileDataTile tile;

    MobileDataTapAction(MobileDataTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.toggleMobileData(tile.context);
    }
}
