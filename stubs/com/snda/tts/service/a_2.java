// Stand-in for the external speech app's service interface: a(task) queues a text (negative when
// refused), b(tag) pauses the caller's speech, a() activates the service.
package com.snda.tts.service;

import android.os.RemoteException;

public interface a_2 {
	int a(TtsTask task) throws RemoteException;

	void b(String tag) throws RemoteException;

	int a() throws RemoteException;
}
