/*
 * Runs the cleanup, then clears CleanUpTile's pending flag so taps work again.
 */
package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

class CleanUpAction implements Runnable {
    final CleanUpTile tile;

    CleanUpAction(CleanUpTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.oneKeyCleanUp(tile.context);
        tile.pending = false;
    }
}
