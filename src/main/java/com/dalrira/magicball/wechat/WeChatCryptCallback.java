/*
 * Receives encrypt and decrypt change notifications from the remote crypt service. It passes each
 * one unchanged to every CryptListener in the owning ContextHub's list, which it reaches through
 * the connection that registered it.
 */
package com.dalrira.magicball.wechat;

import android.os.RemoteException;
import android.util.Log;

import com.dalrira.crypto.ipc.CryptListener;
import com.dalrira.crypto.ipc.CryptListenerStub;

import java.util.Iterator;

class WeChatCryptCallback extends CryptListenerStub {
    final WeChatServiceConnection connection;

    WeChatCryptCallback(WeChatServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onEncryptChanged(boolean enabled) throws RemoteException {
        Log.d(ContextHub.TAG, "onCryptChanged, enable : " + enabled);
        // The list is read at call time, so listeners added or removed after registration are
        // honoured without registering again.
        Iterator iterator = connection.owner.listeners.iterator();
        while (iterator.hasNext()) {
            ((CryptListener) iterator.next()).onEncryptChanged(enabled);
        }
    }

    @Override
    public void onDecryptChanged(boolean showPoem) throws RemoteException {
        Log.d(ContextHub.TAG, "onShowPoemChanged, showPoem : " + showPoem);
        Iterator iterator = connection.owner.listeners.iterator();
        while (iterator.hasNext()) {
            ((CryptListener) iterator.next()).onDecryptChanged(showPoem);
        }
    }
}
