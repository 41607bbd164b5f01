/*
 * Declares the remote control surface of the crypt service: it can set and query encryption and
 * decryption, register and unregister change listeners, and set three boolean flags for sync,
 * debug and verbose. Every method may throw RemoteException when it is called through a proxy.
 */
package com.dalrira.crypto.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface CryptService extends IInterface {
	public void setEncryptEnabled(boolean enabled) throws RemoteException;
	public boolean isEncryptEnabled() throws RemoteException;
	public void setDecryptEnabled(boolean enabled) throws RemoteException;
	public boolean isDecryptEnabled() throws RemoteException;
	
	public void registerListener(CryptListener listener) throws RemoteException;
	public void unregisterListener(CryptListener listener) throws RemoteException;

	public void setAutoSync(boolean autoSync) throws RemoteException;
	public void setDebugMode(boolean debug) throws RemoteException;
	public void setVerbose(boolean verbose) throws RemoteException;
}
