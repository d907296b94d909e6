/*
 * Server side of the speech-service binder. The constructor registers the object under
 * "com.britezo.ISpeechService", so same-process callers can get it back through
 * queryLocalInterface. onTransact decodes start, stop and abort transactions into the
 * SpeechControl methods that a subclass implements. Each call replies with writeNoException and
 * then the boolean result as an int, 1 for true and 0 for false.
 */
package com.britezo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SpeechServiceStub extends Binder implements
		SpeechControl {

	public SpeechServiceStub() {
		this.attachInterface(this, "com.britezo.ISpeechService");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.britezo.ISpeechService");
			return true;
		}
		case TRANSACTION_startRecognize: {
			data.enforceInterface("com.britezo.ISpeechService");
			java.lang.String _arg0;
			_arg0 = data.readString();
			com.britezo.SpeechListener _arg1;
			IBinder binder = data.readStrongBinder();
			// A null binder becomes a null listener, which SpeechService.startRecognize rejects
			// with false.
			if (binder == null) {
				_arg1 = null;
			} else {
				// 同进程直接使用本地对象，否则经代理转发
				IInterface iin = binder.queryLocalInterface("com.britezo.ISpeechListener");
				_arg1 = (iin != null && iin instanceof SpeechListener) ? (SpeechListener) iin
						: new SpeechListenerProxy(binder);
			}
			boolean _result = this.startRecognize(_arg0, _arg1);
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_stopRecognize: {
			data.enforceInterface("com.britezo.ISpeechService");
			boolean _result = this.stopRecognizer();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_abortRecognize: {
			data.enforceInterface("com.britezo.ISpeechService");
			boolean _result = this.abortRecognize();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Clients must send these codes: start is FIRST_CALL_TRANSACTION, stop is +1 and abort is +2.
	 */
	static final int TRANSACTION_startRecognize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_stopRecognize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_abortRecognize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
}
