package com.britezo.asr;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * 语音识别会话类
 *
 */
public final class AudioStreamSession {

	// network transport channel
	NetworkUtil channel = null;

	// recognized text result
	String result = null;

	// flag indicates whether result thread started.
	boolean resultStarted = false;

	// flag indicates whether init thread started.
	boolean initStarted = false;

	// audio sample data cache
	ByteArrayOutputStream pending = null;

	// audio sample upload stream
	OutputStream output = null;

	/**
	 * write audio sample to server.
	 * 
	 * @param audio_data
	 *            audio sample data.
	 * @param aud_len
	 *            data length.
	 * @param status
	 *            return status.
	 * @return 0 if success.
	 */
	public final int write(byte[] audio_data, int aud_len, SessionStatus status) {
		// start network init thread.
		if (!initStarted) {
			// The init thread is started only on the first write; later writes reuse whatever
			// channel it opens.
			new NetworkInitThread(this, status).start();
		}
		initStarted = true;

		int ret = 0;
		try {
			// Until the channel is open, samples collect in pending. Once it opens, buffered bytes
			// are sent before the new block so the audio order is kept.
			if (null != this.channel && this.channel.isOpened()) {
				if (null == this.output) {
					this.output = this.channel.getOutputStream();
				}
				// if have pending data, send it.
				if (pending.size() > 0) {
					this.output.write(pending.toByteArray(), 0, pending.size());
					pending = new ByteArrayOutputStream();
				}
				this.output.write(audio_data, 0, aud_len);
			} else {
				// Relies on createSessionId having run, since pending is only created there.
				pending.write(audio_data, 0, aud_len);
			}
		} catch (Exception e) {
			// Any failure is reported and returned as -1; the status object is not changed here.
			AnalyticsFactory.getAnalytics().trackPage(
					VoiceApplication.getInstance(),
					"MSC", CommonUtil.stackTraceToString(e));
			ret = -1;
		}
		return ret;
	}

	/**
	 * create a session id. actually it is timestamp.
	 * 
	 * @return the session id.
	 */
	public final char[] createSessionId() {
		// A fresh buffer per session so audio from an earlier session is never replayed.
		pending = new ByteArrayOutputStream();
		return new Long(System.currentTimeMillis()).toString().toCharArray();
	}

	/**
	 * Get recognized text result. 
	 * Note: this method can only be invoked 
	 * after audio stream upload successfully. 
	 * And monitor session status do not forget.
	 * 
	 * @return char of text result. 
	 * Note: caller must translate it Java string.
	 */
	public final char[] getResult(SessionStatus status) {
		// The first call starts the thread that flushes audio and fetches the result; later calls
		// only poll and keep any error that the network threads set. rsltStatus 5 means a result is
		// present, 2 means none yet.
		if (!this.resultStarted) {
			new NetworkWaitThread(this, status).start();
		}
		this.resultStarted = true;

		if (null != this.result) {
			status.setRsltStatus(5);
			return this.result.toCharArray();
		} else {
			status.setRsltStatus(2);
			return null;
		}
	}

	/**
	 * to close network even while network is blocking.
	 * 
	 * @return always 0.
	 */
	public final int closeChannel() {
		// Closing runs on its own thread so the caller is not held up by a channel call that is
		// blocking.
		new Thread(new SessionCloser(this)).start();
		return 0;
	}

}
