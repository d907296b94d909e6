package com.britezo.app;

/**
 * The volume and brightness rules of the offline JSGF grammar.
 */
public final class GrammarSource {

	private GrammarSource() {
	}

	public static String getVolumeGrammar() {
		return "<volumecontrolcommand> = (增大音量|调大音量|音量大一点|减小音量|调小音量|音量小一点|静音|恢复音量);";
	}

	public static String getBrightnessGrammar() {
		return "<brightnesscontrolcommand> = (调亮屏幕|增加亮度|屏幕亮一点|调暗屏幕|降低亮度|屏幕暗一点);";
	}
}
