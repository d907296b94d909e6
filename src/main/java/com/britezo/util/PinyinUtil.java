package com.britezo.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin through pinyin4j.
 */
public final class PinyinUtil {

	private PinyinUtil() {
	}

	/**
	 * Each Chinese character becomes one lower-case syllable; syllables are separated by single
	 * spaces, and each run of other characters is kept as one word, e.g. "QQ音乐" gives
	 * "QQ yin yue". withTone adds the tone digit, e.g. "yin1 yue4"; a character with several
	 * readings takes the first. A null text gives "".
	 */
	public static String toPinyin(String text, boolean withTone) {
		if (text == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(withTone ? HanyuPinyinToneType.WITH_TONE_NUMBER : HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		StringBuilder result = new StringBuilder();
		StringBuilder word = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				readings = null;
			}
			if (readings != null && readings.length > 0) {
				append(result, word.toString());
				word.setLength(0);
				append(result, readings[0]);
			} else if (Character.isWhitespace(c)) {
				append(result, word.toString());
				word.setLength(0);
			} else {
				word.append(c);
			}
		}
		append(result, word.toString());
		return result.toString();
	}

	private static void append(StringBuilder result, String part) {
		if (part.length() == 0) {
			return;
		}
		if (result.length() > 0) {
			result.append(' ');
		}
		result.append(part);
	}
}
