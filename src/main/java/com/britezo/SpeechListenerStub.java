/*
 * Receiving half of the listener binder pair: subclasses implement the SpeechListener callbacks,
 * and onTransact turns each incoming transaction code into the matching call. Each case checks the
 * interface token and reads arguments in the order SpeechListenerProxy wrote them. It writes
 * nothing to reply, which fits the proxy's one-way calls. Unknown codes fall through to Binder's
 * default handling.
 */
package com.britezo;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class SpeechListenerStub extends android.os.Binder implements com.britezo.SpeechListener
{
    @Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code)
        {
            case INTERFACE_TRANSACTION:
            {
                // Answers the interface-descriptor query with the listener token.
                reply.writeString("com.britezo.ISpeechListener");
                return true;
            }
            case TRANSACTION_onResult:
            {
                // enforceInterface throws SecurityException when the parcel's token differs, so a
                // parcel meant for another interface is rejected before any argument is read.
                data.enforceInterface("com.britezo.ISpeechListener");
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onResult(_arg0);
                return true;
            }
            case TRANSACTION_onAudio:
            {
                data.enforceInterface("com.britezo.ISpeechListener");
                byte[] _arg0;
                _arg0 = data.createByteArray();
                int _arg1;
                _arg1 =  data.readInt();
                this.onAudio(_arg0,_arg1);
                return true;
            }
            case TRANSACTION_onError:
            {
                data.enforceInterface("com.britezo.ISpeechListener");
                int _arg0;
                _arg0 = data.readInt();
                this.onError(_arg0);
                return true;
            }
            case TRANSACTION_onBegin:
            {
                data.enforceInterface("com.britezo.ISpeechListener");
                this.onBegin();
                return true;
            }
            case TRANSACTION_onEnd:
            {
                data.enforceInterface("com.britezo.ISpeechListener");
                this.onEnd();
                return true;
            }
            
            case TRANSACTION_onPartialResult:
            {
                data.enforceInterface("com.britezo.ISpeechListener");
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.onPartialResult(_arg0);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
	}

    /**
     * Codes are FIRST_CALL_TRANSACTION plus 0 to 5, and they must match what SpeechListenerProxy
     * sends. The offsets do not follow declaration order (onBegin +2, onError +3, onPartialResult
     * +4, onEnd +5), so change them only on both sides together.
     */
    static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onAudio = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onBegin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_onPartialResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
}
