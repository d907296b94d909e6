package com.britezo.offline;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.sinovoice.hcicloudsdk.android.asr.recorder.ASRRecorder;
import com.sinovoice.hcicloudsdk.common.asr.AsrGrammarId;
import com.britezo.StateListener;
import com.britezo.util.OfflineEngineManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 离线语音识别: the SinoVoice grammar recognizer. Its grammar holds the commands "打电话给" and
 * "发短信给" with the phone's contact names, the call answers "接听" and "挂断", and "你好".
 * Recorder events reach the callback and the listener on the handler's thread.
 */
public final class OfflineRecognizer implements RecognizerControl {

	private static OfflineRecognizer instance = null;

	Context context = null;
	/** Created on the thread of the first getInstance call, which must have a Looper. */
	RecognizerHandler2 handler = null;
	RecognizerCallback callback = null;
	StateListener listener = null;
	AsrGrammarId grammarId = null;
	/** The JSGF text of the grammar. */
	String grammarFile = null;
	/** Set by the handler once the grammar has loaded. */
	boolean engineReady = false;
	private String recogConfig = "";
	private ASRRecorder recorder = null;
	private boolean recorderReady = false;

	private OfflineRecognizer(Context context2) {
		context = context2.getApplicationContext();
		handler = new RecognizerHandler2(this);
		recorder = new ASRRecorder();
	}

	/**
	 * The first caller's context is kept for the singleton's lifetime.
	 */
	public static OfflineRecognizer getInstance(Context context) {
		if (instance == null) {
			synchronized (OfflineRecognizer.class) {
				if (instance == null) {
					instance = new OfflineRecognizer(context);
				}
			}
		}
		return instance;
	}

	/**
	 * The listener shows the session's stage: onPause while recording, onStop while recognizing,
	 * onResume when it is over.
	 */
	public final void setListener(StateListener listener2) {
		listener = listener2;
	}

	@Override
	public final void setCallback(RecognizerCallback callback2) {
		callback = callback2;
	}

	/**
	 * Builds the grammar and loads it on a thread of its own; the handler reports the outcome.
	 */
	public final void initEngine() {
		initRecorder();
		grammarFile = buildGrammar();
		new Thread(new GrammarLoader(this)).start();
	}

	public final boolean isEngineReady() {
		return engineReady;
	}

	/**
	 * Records and recognizes. The recorder reports each stage, the result or its error.
	 */
	@Override
	public final void start() {
		initRecorder();
		Log.d("OfflineRecognizer", "start");
		recorder.start(recogConfig, grammarFile);
	}

	/**
	 * Stops recording; what was recorded is still recognized.
	 */
	@Override
	public final void stop() {
		recorder.stop();
	}

	@Override
	public final void cancel() {
		recorder.cancel();
		if (callback != null) {
			callback.onCancelled();
		}
	}

	/**
	 * Frees the recorder and the grammar; initEngine must run again before the engine is ready.
	 */
	public final void releaseEngine() {
		Log.d("OfflineRecognizer", "releaseEngine");
		recorder.release();
		recorderReady = false;
		engineReady = false;
		if (callback != null) {
			handler.post(new UnloadGrammarTask(this));
		}
	}

	/**
	 * The recognition config for the loaded grammar.
	 */
	final void buildConfig() {
		recogConfig = "capKey=asr.local.grammar,grammarType=jsgf,isFile=no,audioFormat=pcm16k16bit";
	}

	private void initRecorder() {
		if (recorderReady) {
			return;
		}
		StringBuilder initConfig = new StringBuilder("initCapKeys=asr.local.grammar,fileFlag=android_so");
		String dataPath = OfflineEngineManager.getInstance().getEngineLocation(context);
		if (dataPath != null) {
			initConfig.append(",dataPath=").append(dataPath);
		}
		recorder.init(initConfig.toString(), new RecorderListener(this, (byte) 0));
		recorderReady = true;
	}

	/**
	 * The JSGF grammar. Contact names that cannot be spoken as one word (empty, or holding JSGF
	 * symbols) are left out.
	 */
	private String buildGrammar() {
		Set<String> names = new LinkedHashSet<String>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String name = cursor.getString(0);
				if (name != null) {
					name = name.trim();
					if (name.length() > 0 && name.matches("[^;|<>=()\\[\\]*+/\"\\s]+")) {
						names.add(name);
					}
				}
			}
		} catch (Exception e) {
			Log.d("OfflineRecognizer", "contacts: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		StringBuilder grammar = new StringBuilder("#JSGF V1.0;\ngrammar command;\n");
		if (names.isEmpty()) {
			grammar.append("public <command> = 接听 | 挂断 | 你好;\n");
		} else {
			grammar.append("public <command> = 打电话给 <name> | 发短信给 <name> | 接听 | 挂断 | 你好;\n");
			grammar.append("<name> = ");
			boolean first = true;
			for (String name : names) {
				if (!first) {
					grammar.append(" | ");
				}
				grammar.append(name);
				first = false;
			}
			grammar.append(";\n");
		}
		return grammar.toString();
	}
}
