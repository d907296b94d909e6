/*
 * Closes the session's channel, if any, on the thread closeChannel starts.
 */
package com.britezo.asr;

final class SessionCloser implements Runnable {
	final AudioStreamSession session;

	SessionCloser(AudioStreamSession session) {
		this.session = session;
	}

	@Override
	public final void run() {
		if (null != session.channel) {
			session.channel.close();
		}
	}
}
