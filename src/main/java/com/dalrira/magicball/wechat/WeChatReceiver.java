/*
 * Listens for the crypt service's start broadcast, so the hub can bind when the remote service
 * comes up after start. The receiver is registered at run time on the hub's context through
 * startReceiver and stopReceiver. Errors from registering or unregistering are only logged.
 */
package com.dalrira.magicball.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

class WeChatReceiver extends BroadcastReceiver {

    final ContextHub manager;
    private static final String ACTION_WX_CRYPT_SERVICE_START = "com.dalrira.wx.encryption.ACTION_WX_CRYPT_SERVICE_START";

    WeChatReceiver(ContextHub manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(ContextHub.TAG, "DeviceBroadcastReceiver action: " + action);
        switch (action) {
            case ACTION_WX_CRYPT_SERVICE_START:
                // Binds only when no service is held, so a connected hub ignores repeated start
                // broadcasts. The pending flag makes the later connect post an overlay for
                // whatever app is in front.
                if (manager.service == null) {
                    Log.d(ContextHub.TAG, "onReceive mService is null");
                    manager.overlayPending = true;
                    manager.bindWXCryptService();
                }
                break;
            default:
                break;
        }
    }

    public void startReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_WX_CRYPT_SERVICE_START);
        try {
            manager.context.registerReceiver(this, intentFilter);
        } catch (Exception ex) {
            Log.d(ContextHub.TAG, "startReceiver : ", ex);
        }
    }

    public void stopReceiver() {
        try {
            manager.context.unregisterReceiver(this);
        } catch (Exception ex) {
            Log.d(ContextHub.TAG, "stopReceiver : ", ex);
        }
    }

}
