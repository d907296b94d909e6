// Stand-in for the platform's hidden android.tts.SynthProxy (the native Pico engine's Java side).
// The native library is not part of this host, so the proxy holds no engine: every call answers
// ERROR and nothing is spoken.
package android.tts;

public class SynthProxy {
	private static final int ERROR = -1;

	public SynthProxy(String nativeSoLib, String engineConfig) {
	}

	public int setLanguage(String language, String country, String variant) {
		return ERROR;
	}

	public int speak(String text, int streamType) {
		return ERROR;
	}

	public int stop() {
		return ERROR;
	}

	public int stopSync() {
		return ERROR;
	}

	public void shutdown() {
	}
}
