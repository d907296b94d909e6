package com.britezo.util;

import android.content.Context;

/**
 * Posted by CallMgr.makeCall(Context, String, Handler): places the call when it runs.
 */
final class DelayedCallTask implements Runnable {
	final CallMgr callMgr;
	private final String number;
	private final Context context;

	DelayedCallTask(CallMgr callMgr, String number, Context context) {
		this.callMgr = callMgr;
		this.number = number;
		this.context = context;
	}

	@Override
	public final void run() {
		callMgr.makeCall(context, number);
	}
}
