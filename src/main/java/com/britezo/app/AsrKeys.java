package com.britezo.app;

/**
 * Licence credentials of the offline speech engine (VoiceAuthManager). No licence is held:
 * these are placeholders, to be replaced with real values.
 */
public final class AsrKeys {
	public static final String cloudUrl = "YOUR_CLOUD_URL";
	public static final String appKey = "YOUR_APP_KEY";
	public static final String developerKey = "YOUR_DEVELOPER_KEY";

	private AsrKeys() {
	}
}
