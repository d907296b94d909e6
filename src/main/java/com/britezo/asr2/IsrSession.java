package com.britezo.asr2;

import android.content.Context;
import android.util.Log;

import com.britezo.SpeechConfig;
import com.britezo.asr.AudioStreamSession;
import com.britezo.asr.SessionStatus;
import com.britezo.common.AppConstants;

import java.util.Date;

public final class IsrSession {

	AudioStreamSession audioSession = null;
	char[] sessionId = null;
	char[] resultBuf = null;
	boolean resultOver = false;
	SessionStatus sessionStatus = new SessionStatus();

	public static String params = "\ufffd\ufffd";

	/**
	 * Stores the built string in the shared params field. Always returns true; a failure shows
	 * only as an exception from buildInitParam.
	 */
	public static boolean init(Context context, SpeechConfig config) {
		params = ServerConfig.buildInitParam(context, config);
		char[] sparams = params.toCharArray();
		return true;
	}

	public static void release() {
	}

	/**
	 * Begins a recognition session.
	 * 
	 * @param subject
	 *            (iat/search)
	 * @param config
	 *            speech configuration
	 * @return true on success, false on failure
	 */
	public final boolean beginSession(String subject, SpeechConfig config) {
		// A fresh status per session so errors from an earlier session do not carry over.
		sessionStatus = new SessionStatus();
		String networkType = config.getNetworkType().toString();
		String s = "";
		// These four network types go without a proxy; any other value is used as the proxy name.
		if (networkType.equalsIgnoreCase("wifi")
				|| networkType.equalsIgnoreCase("cmnet")
				|| networkType.equalsIgnoreCase("uninet")
				|| networkType.equalsIgnoreCase("ctnet")) {
			s += "wap_proxy=none,";
		} else {
			s += "wap_proxy=" + networkType + ",";
		}

		// sid and uid are sent only when both are set; otherwise only usr is sent.
		if (null == config.getSessionId() || null == config.getUserId()) {
			s += "usr=" + config.getImei() + "|" + config.getImsi() + ",";
		} else {
			s += "sid=" + config.getSessionId() + "," + "uid="
					+ config.getUserId() + "," + "usr=" + config.getImei()
					+ "|" + config.getImsi() + ",";
		}

		s += "aue=speex-wb,ssm=1,sub=iat,auf=audio/L16,";

		if (subject.contains("vsearch")) {
			s += "acous=vsearch,";
		} else {
			s += "acous=anhui,";
		}
		s += "lang=" + subject + ",";

		// Any sample rate other than 8000 is sent as 16k.
		if (SpeechConfig.getSampleRate() == 8000) {
			s += "rate=8k";
		} else {
			s += "rate=16k";
		}

		s += "\ufffd\ufffd";

		resultOver = false;
		char[] sessionBeginParams = "\ufffd\ufffd".toCharArray();
		char[] subjectChars = s.toCharArray();

		audioSession = new AudioStreamSession();
		Log.d(AppConstants.appName, "sessionBegin enter ");
		Date start_date = new Date();
		sessionId = audioSession.createSessionId();
		Date end_date = new Date();
		long calcuTime = end_date.getTime() - start_date.getTime();
		Log.d(AppConstants.appName, "sessionBegin ErrCode:"
				+ sessionStatus.getErrCode() + " time:" + calcuTime);

		if (sessionStatus.getErrCode() == 10111) {
			sessionBeginParams = params.toCharArray();
			sessionId = audioSession.createSessionId();
		}

		return sessionStatus.getErrCode() == 0 ? true : false;
	}

	/**
	 * Writes audio data to the session.
	 * 
	 * @param data
	 *            audio data
	 * @param len
	 *            length of the data
	 * @return true on success, false on failure
	 */
	private boolean writeAudio(byte[] data, int len) {
		// Writes require beginSession. After endSession the id is null and writes return false.
		if (null == sessionId) {
			return false;
		}

		boolean ret = true;
		Log.d(AppConstants.appName, "QISRAudioWrite enter");
		Date start_date = new Date();

		int errorcode = audioSession.write(data, len, sessionStatus);
		Date end_date = new Date();
		long calcuTime = end_date.getTime() - start_date.getTime();
		Log.d(AppConstants.appName, "QISRAudioWrite leavel:" + errorcode
				+ " time:" + calcuTime);

		if (errorcode != 0) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Writes a block of audio data.
	 * 
	 * @param vadWriteBuffer
	 *            audio data
	 * @param length
	 *            length of the data
	 * @return true on success, false on failure
	 */
	public final boolean putAudioData(byte[] vadWriteBuffer, int length) {
		Log.d(AppConstants.appName, "putAudioData| ISR_AUDIO_SAMPLE_CONTINUE");
		return writeAudio(vadWriteBuffer, length);
	}

	/**
	 * Marks the end of the audio data.
	 * 
	 * @return true on success, false on failure
	 */
	public final boolean endPutData() {
		Log.d(AppConstants.appName, "endPutData| ISR_AUDIO_SAMPLE_LAST");
		// An empty write marks the end of the audio. If no audio came before, it still starts the
		// init thread.
		return writeAudio(new byte[0], 0);
	}

	/**
	 * Ends the session.
	 * 
	 * @param params
	 *            end parameters
	 * @return true on success, false if no session is open
	 */
	public final boolean endSession(String params) {
		if (null == sessionId) {
			return false;
		}

		boolean ret = true;
		Log.d(AppConstants.appName, "sessionEnd enter ");
		Date start_date = new Date();

		char[] sParams = params.toCharArray();
		// The close is asynchronous, so this returns before the channel is closed. The id is then
		// cleared so that further writes and ends fail.
		audioSession.closeChannel();
		Date end_date = new Date();
		long calcuTime = end_date.getTime() - start_date.getTime();
		Log.d(AppConstants.appName, "sessionEnd leavel:true time:"
				+ calcuTime);

		sessionId = null;
		return ret;
	}

	/**
	 * Whether the final result has already been taken.
	 */
	public final boolean isResultOver() {
		return resultOver;
	}

	/**
	 * Returns the result as a JSON string.
	 * 
	 * @return the result, or an empty string if there is none
	 */
	public final String getJsonResult() {
		// Reading a non-null result marks the session as over.
		String strResult = "";
		if (null != resultBuf) {
			strResult = new String(resultBuf);
			Log.d(AppConstants.appName, "JSON Result:" + strResult);
			resultOver = true;
		}
		return strResult;
	}

	/**
	 * get asr result and judgement.
	 * 
	 * @return result evaluate
	 */
	public final RecognizeResult getRecognizeResult() {
		// Once the result has been taken, it is not fetched again.
		if (isResultOver()) {
			Log.d(AppConstants.appName, "dont need getresult for judgement");
			return RecognizeResult.resultOver;
		}

		Date date = new Date();
		resultBuf = audioSession.getResult(sessionStatus);
		date = new Date();
		int errorcode = sessionStatus.getErrCode();

		// rsltStatus values other than 0, 5 and 2 fall through to error.
		if (0 == errorcode) {
			int rsltStatus = sessionStatus.getRsltStatus();
			switch (rsltStatus) {
			case 0: {
				Log.d(AppConstants.appName,
						"Result: hasResult  RsltStatus is " + rsltStatus);
				if (null == resultBuf) {
					Log.d(AppConstants.appName, "Result: noResult errorcode is "
							+ errorcode);
					return RecognizeResult.noResult;
				} else {
					return RecognizeResult.hasResult;
				}

			}
			case 5: {
				Log.d(AppConstants.appName, "Result: resultOver RsltStatus is "
						+ rsltStatus);
				return RecognizeResult.resultOver;
			}
			case 2: {
				return RecognizeResult.noResult;
			}
			}
		}

		Log.d(AppConstants.appName, "Result: error errorcode is " + errorcode);
		return RecognizeResult.error;

	}
}
