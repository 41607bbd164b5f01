/*
 * Stores the MagicBallBinder from MagicBallService in SettingsFragment.service on connect and
 * clears it on disconnect. The cast requires the bound service to return that binder type.
 */
package com.dalrira.magicball.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SettingsServiceConnection implements ServiceConnection {
    final SettingsFragment fragment;

    SettingsServiceConnection(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        fragment.service = (MagicBallBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        fragment.service = null;
    }
}
