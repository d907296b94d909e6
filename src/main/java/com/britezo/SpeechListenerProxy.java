/*
 * Calling half of the listener binder pair: each SpeechListener call is packed into a Parcel and
 * sent to the remote binder, where SpeechListenerStub unpacks it. Every call writes the
 * "com.britezo.ISpeechListener" token first, then its arguments in the order the stub reads them.
 * It transacts with FLAG_ONEWAY and no reply Parcel, so the caller does not wait for the listener
 * and gets nothing back. SpeechServiceStub builds this proxy when the listener binder is not a
 * local object.
 */
package com.britezo;

import android.os.RemoteException;

final class SpeechListenerProxy implements SpeechListener
{
	
    /**
     * asBinder returns this same binder, so passing the proxy on over binder sends the original
     * listener.
     */
    private android.os.IBinder remote;
    SpeechListenerProxy(android.os.IBinder remote)
    {
        this.remote = remote;
    }
    @Override
    public android.os.IBinder asBinder()
    {
        return remote;
    }
    @Override
    public final void onResult(java.lang.String rResult) throws android.os.RemoteException
    {
        // The pooled Parcel is recycled in finally, so it goes back to the pool even when transact
        // throws RemoteException.
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.britezo.ISpeechListener");
            _data.writeString(rResult);
            remote.transact(SpeechListenerStub.TRANSACTION_onResult, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }
    @Override
    public final void onAudio(byte[] buffer, int size) throws android.os.RemoteException
    {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.britezo.ISpeechListener");
            // writeByteArray stores the length before the bytes, and the stub's createByteArray
            // reads it back. size travels as a separate int after the array, so the receiver gets
            // both the whole array and the stated byte count.
            _data.writeByteArray(buffer);
            _data.writeInt(size);
            remote.transact(SpeechListenerStub.TRANSACTION_onAudio, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }
    
    @Override
    public final void onError(int rErrorCode) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.britezo.ISpeechListener");
            _data.writeInt(rErrorCode);
            remote.transact(SpeechListenerStub.TRANSACTION_onError, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

    @Override
    public final void onBegin() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.britezo.ISpeechListener");
            remote.transact(SpeechListenerStub.TRANSACTION_onBegin, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

    @Override
    public final void onEnd() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.britezo.ISpeechListener");
            remote.transact(SpeechListenerStub.TRANSACTION_onEnd, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }
    @Override
    public final void onPartialResult(java.lang.String rResult) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.britezo.ISpeechListener");
            _data.writeString(rResult);
            remote.transact(SpeechListenerStub.TRANSACTION_onPartialResult, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

}
