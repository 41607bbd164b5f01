/*
 * Backs a Quick Settings tile that mirrors and toggles the app switcher. Every callback ends in
 * refreshTileState. That method reads KEY_APP_SWITCHER, marks the tile active or inactive, and
 * starts MagicBallService while the switch is on.
 */
package com.dalrira.magicball.app;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;

@TargetApi(Build.VERSION_CODES.N)
public class QuickSettingService extends TileService {
	private static final String TAG = "QuickSettingService";

	@Override
	public void onTileAdded() {
		Log.d(TAG, "onTileAdded");
		refreshTileState();
	}

	@Override
	public void onClick() {
		Log.d(TAG, "onClick");

		// The toggle itself is done by the content provider's toggleAppSwitcher method; the
		// refresh after it reads the stored preference back to update the tile.
		getContentResolver().call(Uri.parse("content://com.dalrira.magicball"), "toggleAppSwitcher",
				null, null);
		refreshTileState();
	}

	@Override
	public void onStartListening() {
		Log.d(TAG, "onStartListening");
		refreshTileState();
	}

	private void refreshTileState() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		final boolean active = sp.getBoolean(SettingsActivity.KEY_APP_SWITCHER, false);
		getQsTile().setState(active ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
		getQsTile().updateTile();
		if (active) startService(new Intent(this, MagicBallService.class));
	}
}
