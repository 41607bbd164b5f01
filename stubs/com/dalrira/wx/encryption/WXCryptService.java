/*
 * Stand-in for the crypt service of the separate app com.dalrira.wx.encryption, which is outside
 * this project. It answers the CryptService IPC that ContextHub binds: it keeps the encrypt and
 * decrypt (show-poem) switches in memory and calls each registered CryptListener back when one of
 * them changes. It does no encryption itself.
 */
package com.dalrira.wx.encryption;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dalrira.crypto.ipc.CryptListener;
import com.dalrira.crypto.ipc.CryptServiceStub;

import java.util.ArrayList;
import java.util.List;

public class WXCryptService extends Service {
    private boolean encrypt;
    private boolean decrypt;
    private final List<CryptListener> listeners = new ArrayList<>();

    private final CryptServiceStub binder = new CryptServiceStub() {
        @Override
        public void setEncryptEnabled(boolean enabled) throws RemoteException {
            if (encrypt != enabled) {
                encrypt = enabled;
                for (CryptListener listener : new ArrayList<>(listeners)) {
                    listener.onEncryptChanged(enabled);
                }
            }
        }

        @Override
        public boolean isEncryptEnabled() {
            return encrypt;
        }

        @Override
        public void setDecryptEnabled(boolean enabled) throws RemoteException {
            if (decrypt != enabled) {
                decrypt = enabled;
                for (CryptListener listener : new ArrayList<>(listeners)) {
                    listener.onDecryptChanged(enabled);
                }
            }
        }

        @Override
        public boolean isDecryptEnabled() {
            return decrypt;
        }

        @Override
        public void registerListener(CryptListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(CryptListener listener) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listener != null && listeners.get(i).asBinder() == listener.asBinder()) {
                    listeners.remove(i);
                }
            }
        }

        @Override
        public void setAutoSync(boolean sync) {
        }

        @Override
        public void setDebugMode(boolean debug) {
        }

        @Override
        public void setVerbose(boolean verbose) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
