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

    WeChatCryptCallback(WeChatServiceConnection WeChatServiceConnection) {
        connection = WeChatServiceConnection;
    }

    @Override
    public void onEncryptChanged(boolean z) throws RemoteException {
        Log.d(ContextHub.TAG, "onCryptChanged, enable : " + z);
        // The list is read at call time, so listeners added or removed after registration are
        // honoured without registering again.
        Iterator iterator = connection.owner.listeners.iterator();
        while (iterator.hasNext()) {
            ((CryptListener) iterator.next()).onEncryptChanged(z);
        }
    }

    @Override
    public void onDecryptChanged(boolean z) throws RemoteException {
        Log.d(ContextHub.TAG, "onShowPoemChanged, showPoem : " + z);
        Iterator iterator = connection.owner.listeners.iterator();
        while (iterator.hasNext()) {
            ((CryptListener) iterator.next()).onDecryptChanged(z);
        }
    }
}
