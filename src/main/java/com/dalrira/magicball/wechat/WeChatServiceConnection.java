/*
 * Links Android service binding to ContextHub. On connect it stores the remote interface in the
 * hub, turns auto-sync on, posts an overlay if a start broadcast was waiting, and registers a
 * WeChatCryptCallback so remote changes reach the hub's listeners. On disconnect it clears the
 * reference, so hub queries fall back to their defaults.
 */
package com.dalrira.magicball.wechat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dalrira.crypto.ipc.CryptServiceStub;

class WeChatServiceConnection implements ServiceConnection {
    final ContextHub owner;

    WeChatServiceConnection(ContextHub owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log.d(ContextHub.TAG, "onServiceConnected");
        owner.service = CryptServiceStub.asInterface(binder);
        owner.setMagicBallShowing(true);
        if(owner.overlayPending){// the service-start broadcast arrived before this connection was established
            Log.d(ContextHub.TAG, "onServiceConnected checkOverlay");
            // service is already set at this point, so the rebuilt tile's isVisible can ask
            // isEncryptEnabled instead of falling back to false.
            OverlayHelper.showForCurrentApp(owner.context);
        }
        try {
            owner.service.registerListener(new WeChatCryptCallback(this));
        } catch (Exception ex) {
            Log.d(ContextHub.TAG, "onServiceConnected : ", ex);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(ContextHub.TAG, "onServiceDisconnected");
        owner.service = null;
    }
}
