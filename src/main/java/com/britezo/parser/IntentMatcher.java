package com.britezo.parser;

import android.content.Context;

import org.json.JSONObject;

import com.britezo.util.CommonUtil;

/**
 * Turns a sentence of the offline grammar (CommonUtil.buildGrammarBytes) into the command JSON
 * that the network would have returned, built by CommonUtil's command builders. Returns null for
 * a sentence it does not know (noise words included).
 */
public class IntentMatcher {
	private static IntentMatcher instance = null;

	private static final String[] CALL_PREFIXES = { "打电话给", "打给", "呼叫" };
	private static final String[] LISTEN_PREFIXES = { "我要听", "我想听", "播放" };
	/** Music control words and the cmd_type each stands for. */
	private static final String[][] MUSIC_CONTROLS = { { "上一首", "up" }, { "下一首", "down" },
			{ "换一首", "change" }, { "关闭音乐", "close" }, { "停止播放", "pause" } };

	private IntentMatcher() {
	}

	public static synchronized IntentMatcher getInstance() {
		if (instance == null) {
			instance = new IntentMatcher();
		}
		return instance;
	}

	public final String match(Context context, String sentence) {
		if (sentence == null) {
			return null;
		}
		// The recognizer may put spaces between the grammar's words.
		String text = sentence.replaceAll("\\s+", "");
		if (text.length() == 0) {
			return null;
		}
		String json = CommonUtil.buildConfirmJson(context, text);
		if (json != null) {
			return json;
		}
		json = CommonUtil.buildSelectJson(text);
		if (json != null) {
			return json;
		}
		for (String[] control : MUSIC_CONTROLS) {
			if (control[0].equals(text)) {
				return CommonUtil.buildCommandJson(context, 7, control[1]).toString();
			}
		}
		for (String prefix : CALL_PREFIXES) {
			if (text.startsWith(prefix) && text.length() > prefix.length()) {
				return CommonUtil.buildCommandJson(context, 1, text.substring(prefix.length())).toString();
			}
		}
		for (String prefix : LISTEN_PREFIXES) {
			if (text.startsWith(prefix) && text.length() > prefix.length()) {
				return CommonUtil.buildCommandJson(context, 6, text).toString();
			}
		}
		if (text.startsWith("打开") || text.startsWith("关闭")) {
			return matchOpenClose(context, text.startsWith("打开"), text.substring(2));
		}
		if (text.contains("音量") || text.contains("声音") || text.contains("大声") || text.contains("小声")
				|| text.contains("静音")) {
			return matchVolume(context, text);
		}
		if (text.contains("亮") || text.contains("暗")) {
			return matchBrightness(context, text);
		}
		return null;
	}

	/**
	 * A phone setting (Bluetooth, WIFI, …) is switched either way; a phone function (contacts,
	 * camera, …) or any other app can only be opened.
	 */
	private static String matchOpenClose(Context context, boolean open, String name) {
		if (name.length() == 0) {
			return null;
		}
		JSONObject setting = CommonUtil.buildCommandJson(context, 4, (open ? "open," : "close,") + name);
		if (setting.has("app_name")) {
			return setting.toString();
		}
		if (!open) {
			return null;
		}
		JSONObject function = CommonUtil.buildCommandJson(context, 3, name);
		if (function.has("app_name")) {
			return function.toString();
		}
		return CommonUtil.buildCommandJson(context, 5, name).toString();
	}

	/**
	 * cmd_type silent, reset, up or down, as the main screen's volume command reads it.
	 */
	private static String matchVolume(Context context, String text) {
		String type;
		if (text.contains("静音")) {
			type = "silent";
		} else if (text.contains("默认") || text.contains("恢复")) {
			type = "reset";
		} else if (text.contains("小") || text.contains("低") || text.contains("减") || text.contains("降")) {
			type = "down";
		} else if (text.contains("大") || text.contains("高") || text.contains("加") || text.contains("增")) {
			type = "up";
		} else {
			return null;
		}
		return CommonUtil.buildCommandJson(context, 8, type + "#" + text).toString();
	}

	/**
	 * cmd_type up or down, as the main screen's brightness command reads it.
	 */
	private static String matchBrightness(Context context, String text) {
		String type;
		if (text.contains("暗") || text.contains("低") || text.contains("减") || text.contains("降")) {
			type = "down";
		} else if (text.contains("亮一") || text.contains("调亮") || text.contains("高") || text.contains("加")
				|| text.contains("增") || text.contains("大")) {
			type = "up";
		} else {
			return null;
		}
		return CommonUtil.buildCommandJson(context, 9, type + "#" + text).toString();
	}
}
