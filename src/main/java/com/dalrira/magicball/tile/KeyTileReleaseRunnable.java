package com.dalrira.magicball.tile;

import android.view.KeyEvent;

/**
 * Sends the up event that completes the press started by the click runnable.
 */
class KeyTileReleaseRunnable implements Runnable {
    final KeyTileClickRunnable clickRunnable;

    KeyTileReleaseRunnable(KeyTileClickRunnable clickRunnable) {
        this.clickRunnable = clickRunnable;
    }

    @Override
    public void run() {
       clickRunnable.keyTile.sendKey(KeyEvent.ACTION_UP, 0);
    }
}
