/*
 * Declares the two Binder callbacks that report changes to the encrypt and decrypt enabled states.
 */
package com.dalrira.crypto.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface CryptListener extends IInterface {
	public void onEncryptChanged(boolean enabled) throws RemoteException;

	public void onDecryptChanged(boolean enabled) throws RemoteException;
}
