package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Clears pending only after cleanup returns, reopening the tile to taps.
 */
class DelayAction implements Runnable {
    final DelayTile tile;

    DelayAction(DelayTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.oneKeyCleanUp(tile.context);
        tile.pending = false;
    }
}
