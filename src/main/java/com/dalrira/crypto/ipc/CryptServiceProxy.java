/*
 * Client-side CryptService that turns each call into a synchronous Binder transaction on a remote
 * CryptServiceStub. Every method has the same shape. It obtains data and reply parcels and writes
 * the interface token and any argument. It then makes a transaction with the matching stub code
 * and calls readException. It reads a result if there is one, and it recycles both parcels in
 * finally. Whatever is written here for a code must mirror what CryptServiceStub.onTransact reads
 * for that same code.
 */
package com.dalrira.crypto.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class CryptServiceProxy implements CryptService {
	private IBinder remote;
	
	CryptServiceProxy(IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public IBinder asBinder() {
		return remote;
	}

	public String getInterfaceDescriptor() {
		// Must match CryptServiceStub's DESCRIPTOR, because the stub's enforceInterface throws a
		// SecurityException when the token differs, so every call would fail.
		return "com.dalrira.wx.encryption.IWXCryptService";
	}

	@Override
	public void setEncryptEnabled(boolean enabled) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(getInterfaceDescriptor());
			// Booleans travel as ints, 1 for true and 0 for false; the stub treats any nonzero
			// value as true.
			data.writeInt(enabled ? 1 : 0);
			
			remote.transact(CryptServiceStub.TRANSACTION_setEncryptEnabled, data, reply, 0);
			// The stub writes the exception header first, so readException has to read it before
			// anything else; it rethrows a server-side exception here.
			reply.readException();
		} finally {
			// The parcels are recycled in finally, so they go back to the pool even when transact
			// throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isEncryptEnabled() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken(getInterfaceDescriptor());
			
			remote.transact(CryptServiceStub.TRANSACTION_isEncryptEnabled, data, reply, 0);
			reply.readException();
			// The result follows the exception header, so it is read only once readException has
			// returned. For example, a reply of [no exception, 1] yields true.
			return 0 != reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setDecryptEnabled(boolean enabled) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(getInterfaceDescriptor());
			data.writeInt(enabled ? 1 : 0);
			
			remote.transact(CryptServiceStub.TRANSACTION_setDecryptEnabled, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isDecryptEnabled() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(getInterfaceDescriptor());

			remote.transact(CryptServiceStub.TRANSACTION_isDecryptEnabled, data, reply, 0);
			reply.readException();
			return 0 != reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void registerListener(CryptListener listener) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(getInterfaceDescriptor());
			// Only the listener's binder is sent, and a null listener sends a null binder. If a
			// local CryptListenerStub is passed, a service in another process receives a proxy to
			// it.
			data.writeStrongBinder(listener != null ? listener.asBinder() : null);

			remote.transact(CryptServiceStub.TRANSACTION_registerListener, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void unregisterListener(CryptListener listener) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(getInterfaceDescriptor());
			data.writeStrongBinder(listener != null ? listener.asBinder() : null);

			remote.transact(CryptServiceStub.TRANSACTION_unregisterListener, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setAutoSync(boolean autoSync) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(getInterfaceDescriptor());
			data.writeInt(autoSync ? 1 : 0);

			remote.transact(CryptServiceStub.TRANSACTION_setAutoSync, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setDebugMode(boolean debug) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(getInterfaceDescriptor());
			data.writeInt(debug ? 1 : 0);

			remote.transact(CryptServiceStub.TRANSACTION_setDebugMode, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setVerbose(boolean verbose) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken(getInterfaceDescriptor());
			data.writeInt(verbose ? 1 : 0);

			remote.transact(CryptServiceStub.TRANSACTION_setVerbose, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
