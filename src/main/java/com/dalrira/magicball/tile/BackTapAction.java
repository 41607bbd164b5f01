/*
 * Queued by BackTile.onFallbackClick on BackgroundRunner; keeps the tile only to reach its
 * context.
 */
package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Calls DeviceActions.goBack for BackTile's fallback path.
 */
class BackTapAction implements Runnable {
    final BackTile tile;

    BackTapAction(BackTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.goBack(tile.context);
    }
}
