/*
 * Queued by RecentsTile.onFallbackClick on BackgroundRunner; keeps the tile only to reach its
 * context.
 */
package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Calls DeviceActions.showRecentApps for RecentsTile's fallback path.
 */
class RecentsTapAction implements Runnable {
    final RecentsTile tile;

    RecentsTapAction(RecentsTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.showRecentApps(tile.context);
    }
}
