/*
 * Runnable that launches the shortcut's package through its launcher intent, run from
 * AppShortcutTile.onTap via BackgroundRunner.
 */
package com.dalrira.magicball.tile;

import android.content.Intent;

import com.dalrira.magicball.device.DeviceActions;

class AppLaunchAction implements Runnable {
    final AppShortcutTile tile;

    AppLaunchAction(AppShortcutTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        // getLaunchIntentForPackage returns null when the package has no launchable activity; that
        // value is passed on unchanged.
        Intent intent = tile.context.getPackageManager().getLaunchIntentForPackage(tile.shortcut.packageName);
        DeviceActions.startActivitySafely(tile.context, intent);
    }
}
