package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

class HomeKeyRunnable implements Runnable {
    final HomeKeyTile tile;

    HomeKeyRunnable(HomeKeyTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.goHome(tile.context);
    }
}
