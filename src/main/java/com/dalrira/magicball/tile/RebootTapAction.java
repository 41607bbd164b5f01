/*
 * Runnable that RebootTile queues on BackgroundRunner; it forwards the context to
 * DeviceActions.reboot.
 */
package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

class RebootTapAction implements Runnable {
    final RebootTile tile;

    RebootTapAction(RebootTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.reboot(tile.context);
    }
}
