/*
 * Uncaught-exception handler that prints the throwable's stack trace into an in-memory byte
 * stream, turns it into a string, and logs the failing thread's name, id and state plus the trace
 * as warnings under ANDROID_ZD. It only logs; the shown code hands the exception to no other
 * handler.
 */
package com.britezo;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private VoiceApplication app;
	
	public CrashHandler(VoiceApplication app) {
		this.app = app; 
	}
	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		String exception_str = null;
		PrintStream err = null;
		ByteArrayOutputStream byteArrStream = null;
		try {
			byteArrStream = new ByteArrayOutputStream();
			err = new PrintStream(byteArrStream);
			e.printStackTrace(err);
			byte[] data = byteArrStream.toByteArray();
			exception_str = new String(data);

		} catch (Exception ee) {
			ee.printStackTrace();
		} finally {
			try {
				if (err != null) {
					err.close();
				}
				if (byteArrStream != null) {
					byteArrStream.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		long id = t.getId();
		Log.w("ANDROID_ZD", "Thread.getName()=" + t.getName() + " id=" + id
				+ " state=" + t.getState());
		// If building the string threw, exception_str is still null and the log reads Error[null].
		Log.w("ANDROID_ZD", "Error[" + exception_str + "]");
	}
}
