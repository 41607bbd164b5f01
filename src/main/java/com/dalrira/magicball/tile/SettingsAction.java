/*
 * Opens the system Settings screen; FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context
 * that is not an Activity.
 */
package com.dalrira.magicball.tile;

import android.content.Intent;
import android.provider.Settings;

import com.dalrira.magicball.device.DeviceActions;

class SettingsAction implements Runnable {
    final SettingsTile tile;

    SettingsAction(SettingsTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DeviceActions.startActivitySafely(tile.context, intent);
    }
}
