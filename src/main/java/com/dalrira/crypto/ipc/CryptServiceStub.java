/*
 * Server-side base for CryptService: an implementation subclasses it. onTransact decodes each
 * incoming transaction, checks the interface token, calls the matching abstract method and writes
 * the reply. asInterface gives callers either the local object, when the binder is in this
 * process, or a CryptServiceProxy. Listener arguments are rebuilt through
 * CryptListenerStub.asInterface, so a listener from another process arrives as a
 * CryptListenerProxy.
 */
package com.dalrira.crypto.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CryptServiceStub extends Binder implements CryptService {
	/**
	 * These codes are shared with CryptServiceProxy and form the wire contract. Renumbering any
	 * one of them breaks peers built with the old values.
	 */
	static final int TRANSACTION_setEncryptEnabled = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_isEncryptEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_setDecryptEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_isDecryptEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 5;
	
	static final int TRANSACTION_setAutoSync = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_setDebugMode = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_setVerbose = IBinder.FIRST_CALL_TRANSACTION + 8;

	private static final String DESCRIPTOR = "com.dalrira.wx.encryption.IWXCryptService";
	
	public CryptServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast transaction client binder into a local {@link CryptService}
	 */
	public static CryptService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}

		IInterface in = binder.queryLocalInterface(DESCRIPTOR);

		if (in != null && in instanceof CryptService) {
			return (CryptService)in;
		} else {
			return new CryptServiceProxy(binder);
		}
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			// INTERFACE_TRANSACTION is the framework's descriptor query, and the answer tells a
			// peer which interface this binder implements.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}

			case TRANSACTION_setEncryptEnabled: {
				// enforceInterface reads the token that the proxy wrote, before any argument is
				// read, and it throws a SecurityException if the token does not match.
				data.enforceInterface(DESCRIPTOR);
				setEncryptEnabled(0 != data.readInt());
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_isEncryptEnabled: {
				data.enforceInterface(DESCRIPTOR);
				boolean ret = isEncryptEnabled();
				// The proxy calls readException before readInt, so the exception header must come
				// before the result. A false result is therefore sent as the header followed by 0.
				reply.writeNoException();
				reply.writeInt(ret?1:0);
				return true;
			}

			case TRANSACTION_setDecryptEnabled: {
				data.enforceInterface(DESCRIPTOR);
				setDecryptEnabled(0 != data.readInt());
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_isDecryptEnabled: {
				data.enforceInterface(DESCRIPTOR);
				boolean ret = isDecryptEnabled();
				reply.writeNoException();
				reply.writeInt(ret?1:0);
				return true;
			}

			case TRANSACTION_registerListener: {
				data.enforceInterface(DESCRIPTOR);
				// When the proxy sent a null binder, asInterface returns null, and
				// registerListener receives that null.
				registerListener(CryptListenerStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_unregisterListener: {
				data.enforceInterface(DESCRIPTOR);
				unregisterListener(CryptListenerStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_setAutoSync: {
				data.enforceInterface(DESCRIPTOR);
				setAutoSync(0 != data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setDebugMode: {
				data.enforceInterface(DESCRIPTOR);
				setDebugMode(0 != data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setVerbose: {
				data.enforceInterface(DESCRIPTOR);
				setVerbose(0 != data.readInt());
				reply.writeNoException();
				return true;
			}
			default: {
				// Unknown codes fall back to Binder's default handling, which returns false for
				// codes it does not recognise.
				return super.onTransact(code, data, reply, flags);
			}
		}
	}
}
