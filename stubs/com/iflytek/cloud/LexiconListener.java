// Stand-in for the iFlytek speech SDK's LexiconListener: told when a lexicon upload ends (error null on success).
package com.iflytek.cloud;

public interface LexiconListener {
	void onLexiconUpdated(String lexiconId, SpeechError error);
}
