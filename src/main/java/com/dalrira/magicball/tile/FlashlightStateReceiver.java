package com.dalrira.magicball.tile;

import com.dalrira.magicball.platform.hardware.FlashlightStateListener;

/**
 * Copies controller on and off events into the tile and redraws it each time.
 */
class FlashlightStateReceiver implements FlashlightStateListener {
    final FlashlightTile flashlight;

    FlashlightStateReceiver(FlashlightTile flashlight) {
        this.flashlight = flashlight;
    }

    @Override
    public void onFlashlightOn() {
        flashlight.torchOn = true;
        flashlight.refresh();
    }

    @Override
    public void onFlashlightOff() {
        flashlight.torchOn = false;
        flashlight.refresh();
    }
}
