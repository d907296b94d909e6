// Stand-in for the external speech app's TtsTask: one text to speak (a) and its caller's tag (b).
package com.snda.tts.service;

public class TtsTask {
	public String a;
	public String b;
}
