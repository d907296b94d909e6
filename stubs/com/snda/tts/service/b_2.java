// Stand-in for the external speech app's binder stub: a(binder) turns the binder that binding
// returned into the service interface (null for null). The app's wire protocol is not part of
// this stand-in, so a binder from another process yields an interface whose calls fail with
// RemoteException.
package com.snda.tts.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class b_2 {
	private static final String DESCRIPTOR = "com.snda.tts.service.a";

	public static a_2 a(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof a_2) {
			return (a_2) local;
		}
		return new UnreachableService();
	}

	private static final class UnreachableService implements a_2 {
		@Override
		public int a(TtsTask task) throws RemoteException {
			throw new RemoteException("speech service protocol not available");
		}

		@Override
		public void b(String tag) throws RemoteException {
			throw new RemoteException("speech service protocol not available");
		}

		@Override
		public int a() throws RemoteException {
			throw new RemoteException("speech service protocol not available");
		}
	}
}
