/*
 * Runs on the first AudioStreamSession.getResult call and polls every 100 ms until the channel is
 * open. It then sends any buffered audio, calls sendRequest and stores the reply in
 * session.result, which later getResult polls return.
 */
package com.britezo.asr;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

import java.io.ByteArrayOutputStream;

final class NetworkWaitThread extends Thread {
	final AudioStreamSession session;
	private SessionStatus callback;

	public NetworkWaitThread(AudioStreamSession session, SessionStatus callback) {
		super();
		this.session = session;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			// With 50 the loop checks 51 times and sleeps 100 ms after each miss, about 5.1 s in
			// all; with auto-connect on, 150 gives about 15.1 s.
			int timeout = 50;
			if (VoiceApplication.getInstance().isAutoConn()) {
				timeout = 150;
			}

			// The channel may still be created by the init thread; wait for it within the timeout.
			{
				for (int i = 0; i <= timeout; ++i) {
					if (null != this.session.channel && this.session.channel.isOpened()) {
						if (null == this.session.output) {
							this.session.output = this.session.channel
									.getOutputStream();
						}

						// if have pending data, send it.
						if (this.session.pending.size() > 0) {
							this.session.output.write(
									this.session.pending.toByteArray(), 0,
									this.session.pending.size());
							// A fresh buffer after the flush keeps write from sending the same
							// bytes again.
							this.session.pending = new ByteArrayOutputStream();
						}

						this.session.result = this.session.channel
								.sendRequest();
						return;
					}

					Thread.sleep(100);
				}
				throw new Exception("init network timeout! " + (timeout * 100));
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
					"MSC", CommonUtil.stackTraceToString(e));
			// The same -1 error code is used for a timeout and for a failed send.
			this.callback.setErrCode(-1);
		}
	}
}
