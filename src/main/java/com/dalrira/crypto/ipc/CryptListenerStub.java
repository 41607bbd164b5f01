/*
 * Server-side base for CryptListener: a subclass implements the two callbacks, and onTransact
 * unpacks each incoming transaction into a call to one of them. asInterface gives callers either
 * the local object or a CryptListenerProxy, so they use one interface either way. The transaction
 * codes here are shared with the proxy, so both sides must agree on them.
 */
package com.dalrira.crypto.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CryptListenerStub extends Binder implements CryptListener {
	private static final String DESCRIPTOR = "com.dalrira.wx.encryption.IWXCryptListener";

	/**
	 * Codes are positional, so reordering or inserting one breaks peers built with the old
	 * numbering.
	 */
	static final int TRANSACTION_onEncryptChanged = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_onDecryptChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

	public CryptListenerStub() {
		attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * Cast transaction client binder into a local {@link CryptListener}
	 */
	public static CryptListener asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}

		IInterface in = binder.queryLocalInterface(DESCRIPTOR);

		// queryLocalInterface returns the object attached in the constructor only when the binder
		// is in this process; otherwise it returns null and calls go through the proxy.
		if (in != null && in instanceof CryptListener) {
			return (CryptListener)in;
		} else {
			return new CryptListenerProxy(binder);
		}
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			
			case TRANSACTION_onEncryptChanged: {
				data.enforceInterface(DESCRIPTOR);
				// Any nonzero int decodes as true, which matches the proxy's 1/0 encoding.
				onEncryptChanged(0 != data.readInt());
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onDecryptChanged: {
				data.enforceInterface(DESCRIPTOR);
				onDecryptChanged(0 != data.readInt());
				reply.writeNoException();
				return true;
			}

			default: {
				return super.onTransact(code, data, reply, flags);
			}
		}
	}
}
