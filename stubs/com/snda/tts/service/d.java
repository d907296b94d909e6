// Stand-in for the external speech app's status constants (com.snda.tts.service.d): the broadcast
// actions and "type" extras its service sends. The app is not installed here, so none is ever sent
// by it.
package com.snda.tts.service;

public class d {
	/** Action of the status broadcast; its extra "type" holds one of b, c, d, e, h, i. */
	public static final String a = "com.snda.tts.service.action.STATUS";
	public static final String b = "speak_begin";
	public static final String c = "speak_finish";
	public static final String d = "stopped_by_phone";
	public static final String e = "stopped_manually";
	/** Action: the service started. */
	public static final String f = "com.snda.tts.service.action.INIT_SUCCEEDED";
	/** Action: the service failed to start. */
	public static final String g = "com.snda.tts.service.action.INIT_FAILED";
	public static final String h = "pause";
	public static final String i = "release";
}
