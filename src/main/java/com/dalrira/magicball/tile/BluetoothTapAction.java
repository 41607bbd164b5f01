package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

/**
 * Toggles airplane mode off the UI thread for BluetoothTile.
 */
class BluetoothTapAction implements Runnable {
    final BluetoothTile tile;

    BluetoothTapAction(BluetoothTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.toggleAirplaneMode(tile.context);
    }
}
