package com.britezo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts from any thread. A new toast replaces the one still on screen.
 */
public final class ToastHelper {
	private static ToastHelper instance;

	private final Context context;
	private final Handler handler;
	private Toast toast;

	private ToastHelper(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.handler = new Handler(Looper.getMainLooper());
	}

	public static synchronized ToastHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ToastHelper(context);
		}
		return instance;
	}

	/** Callers on background threads are handed over to the main thread. */
	public void show(final String text) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showNow(text);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					showNow(text);
				}
			});
		}
	}

	private void showNow(String text) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}
}
