/*
 * Holds one process-wide connection to the remote crypt service in WECHAT_PACKAGE and exposes its
 * encrypt and decrypt switches. start registers a WeChatReceiver and binds the service.
 * WeChatServiceConnection fills in service once bound and clears it on disconnect, so each query
 * first checks it for null and returns false or does nothing. Listeners kept here are notified by
 * WeChatCryptCallback when the remote side reports a change.
 */
package com.dalrira.magicball.wechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.dalrira.crypto.ipc.CryptListener;
import com.dalrira.crypto.ipc.CryptService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContextHub {
    static final String TAG = "WeChatEncryption";
    private static ContextHub instance;
    public static final String WECHAT_PACKAGE = "com.dalrira.wx.encryption";
    CryptService service;
    /**
     * Set true by WeChatReceiver and read on each connect; once set, every later connect also
     * posts an overlay for the current app.
     */
    boolean overlayPending;
    /**
     * Raw list of CryptListener objects; addListener keeps entries unique, so a listener added
     * twice is notified once per change.
     */
    List listeners = new CopyOnWriteArrayList();
    Context context;
    private WeChatReceiver receiver;
    private ServiceConnection connection;

    private ContextHub(Context context)
    {
        connection = new WeChatServiceConnection(this);
        this.context = context;
    }

    /**
     * The first context passed in is kept; later calls ignore their argument and return the same
     * instance.
     */
    public static ContextHub getInstance(Context context ) {
        if ( instance == null )
            instance = new ContextHub( context );
        return instance;
    }

    public void start() {
        Log.d(TAG, "start");
        receiver = new WeChatReceiver(this);
        receiver.startReceiver();
        bindWXCryptService();
    }

    final void bindWXCryptService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, "com.dalrira.wx.encryption.WXCryptService"));
        try {
            // BIND_AUTO_CREATE starts the remote service if needed; the binder arrives later in
            // WeChatServiceConnection.onServiceConnected, and any exception here is only logged.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (service != null) {
                service.setAutoSync(true);
            }
        } catch (Exception e) {
            Log.d(TAG, "connectWXCrypt", e);
        }
    }

    public void stop() {
        Log.d(TAG, "stop");
        if (receiver != null) {
            receiver.stopReceiver();
        }
        if (service != null) {
            // Auto-sync is switched off while the service reference is still usable, before
            // unbinding.
            setMagicBallShowing(false);
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                Log.d(TAG, "stop", e);
            }
        }
    }

    public boolean isWork() {
        boolean isWork = false;
        if ( service != null ) {
            try {
                // A remote failure leaves false, so an unreachable service reads the same as
                // encryption switched off.
                isWork = service.isEncryptEnabled();
            } catch ( Exception ex ) {
                Log.d(TAG, "isWork : ", ex);
            }
        } else {
            Log.d(TAG, "isWork, mService is null");
        }
        Log.d(TAG, "isWork : "+ isWork);
        return isWork;
    }

    public void toggleShowPoem() {
        Log.d(TAG, "toggleShowPoem");
        if (service == null) {
            Log.d(TAG, "toggleShowPoem mService is null");
            return;
        }
        try {
            // Reads and then writes the remote flag to flip decryption; the change comes back to
            // listeners through WeChatCryptCallback.onDecryptChanged.
            service.setDecryptEnabled(!service.isDecryptEnabled());
        } catch (Exception e) {
            Log.d(TAG, "toggleShowPoem", e);
        }
    }

    public boolean isShowPoem() {
        boolean isShowPoem = false;
        if ( service == null ) {
            Log.d(TAG, "isShowPoem mService is null");
        } else {
            try {
                isShowPoem = service.isDecryptEnabled();
            } catch (Exception e) {
                Log.d(TAG, "isShowPoem", e);
            }
        }
        return isShowPoem;
    }

    public void addListener(CryptListener listener) {
        if ( !listeners.contains(listener) ) {
            listeners.add(listener);
        }
    }

    public void removeListener(CryptListener listener) {
        if ( listeners.contains(listener) ) {
            listeners.remove(listener);
        }
    }

    public void setMagicBallShowing(boolean isShow) {
        if ( service == null ) {
            Log.d(TAG, "setMagicBallShowing mService is null");
        } else {
            try {
                // Auto-sync follows whether the ball is shown: on at connect, off in stop.
                service.setAutoSync(isShow);
            } catch ( Exception ex ) {
                Log.d(TAG, "setMagicBallShowing : ", ex);
            }
        }
    }


}
