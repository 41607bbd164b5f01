/*
 * Starts TakeScreenshotService with an explicit intent from the tile's context; ScreenshotTile
 * runs it 315 ms after its request event.
 */
package com.dalrira.magicball.tile;

import android.content.Intent;

import com.dalrira.magicball.screenshot.TakeScreenshotService;

class ScreenshotAction implements Runnable {
    final ScreenshotTile tile;

    ScreenshotAction(ScreenshotTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        Intent intent = new Intent(tile.context, TakeScreenshotService.class);
        tile.context.startService(intent);
    }
}
