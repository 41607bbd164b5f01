/*
 * Client-side CryptListener that forwards each callback across a Binder to a remote
 * CryptListenerStub. Each call writes the interface token and the flag as an int, makes a
 * synchronous transaction (flags 0), then rethrows any exception the remote side wrote into the
 * reply.
 */
package com.dalrira.crypto.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class CryptListenerProxy implements CryptListener {
	private IBinder remote;
	
	CryptListenerProxy(IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public IBinder asBinder() {
		return remote;
	}
	
	public String getInterfaceDescriptor() {
		// Must equal CryptListenerStub's DESCRIPTOR, because the stub's enforceInterface rejects a
		// token that does not match.
		return "com.dalrira.wx.encryption.IWXCryptListener";
	}
	
	@Override
	public void onEncryptChanged(boolean enabled) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken(getInterfaceDescriptor());
			data.writeInt(enabled ? 1 : 0);
			
			remote.transact(CryptListenerStub.TRANSACTION_onEncryptChanged, data, reply, 0);
			reply.readException();
		} finally {
			// Both pooled parcels are recycled even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onDecryptChanged(boolean enabled) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(getInterfaceDescriptor());
			data.writeInt(enabled ? 1 : 0);

			remote.transact(CryptListenerStub.TRANSACTION_onDecryptChanged, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
