/*
 * Launches the ShortcutTile's entry intent; the entry is read when the action runs, not when it is
 * queued.
 */
package com.dalrira.magicball.tile;

import com.dalrira.magicball.device.DeviceActions;

class ShortcutTapAction implements Runnable {
    final ShortcutTile tile;

    ShortcutTapAction(ShortcutTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        DeviceActions.startActivitySafely(tile.context, tile.entry.getIntent());
    }
}
