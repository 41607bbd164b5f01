package com.dalrira.magicball.tile;

import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Sends key down now and key up 100 ms later, or uses the fallback when injection is unavailable.
 */
class KeyTileClickRunnable implements Runnable {
    final KeyTile keyTile;

    KeyTileClickRunnable(KeyTile keyTile) {
        this.keyTile = keyTile;
    }

    @Override
    public void run() {
        if (keyTile.injectMode) {
            // Stored on the tile so the later up event carries the same down time.
            keyTile.downTime = SystemClock.uptimeMillis();
            keyTile.sendEvent(KeyEvent.ACTION_DOWN, 0, keyTile.downTime);
            KeyTileReleaseRunnable r = new KeyTileReleaseRunnable(this);
            keyTile.getView().postDelayed(r, 100);
        } else {
        	Log.d("KeyTile", "MagicBallKey onNonInjectModeClick");
            keyTile.onFallbackClick();
        }
    }
}
