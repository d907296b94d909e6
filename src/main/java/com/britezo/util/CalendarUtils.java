package com.britezo.util;

import com.britezo.app.Memo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Times of memos and reminders, in the local time zone.
 *
 * Text forms: a date-time is "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm"; a time of day is
 * "HH:mm:ss" or "HH:mm". Repeat values (Memo.repeatValue and repeatDays): weekly ones are days of
 * the week, 1 for Monday to 7 for Sunday, several separated by commas ("1,3,5"); monthly ones a
 * day of the month ("15"); yearly ones "MM-dd" (see toYearPeriod).
 */
public final class CalendarUtils {
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_TIME_SHORT = "yyyy-MM-dd HH:mm";
	private static final Pattern TIME_OF_DAY = Pattern.compile("(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?\\s*$");
	/** Weekday names by number, 0 and 7 both Sunday. */
	private static final String WEEKDAY_NAMES = "日一二三四五六日";
	private static final Pattern MONTH_DAY = Pattern.compile("(\\d{1,2})\\D+(\\d{1,2})\\D*$");

	public static Calendar getNow() {
		return Calendar.getInstance();
	}

	/** The present time of day, e.g. "09:05". */
	public static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm", Locale.US).format(getNow().getTime());
	}

	/** Two digits: 8 gives "08". */
	public static String formatHour(int hour) {
		return String.format(Locale.US, "%02d", hour);
	}

	/** Two digits: 0 gives "00". */
	public static String formatMinute(int minute) {
		return String.format(Locale.US, "%02d", minute);
	}

	/**
	 * A date-time text as a Calendar; null when it is in neither date-time form.
	 */
	public static Calendar parseDateTime(String text) {
		if (text == null) {
			return null;
		}
		String[] patterns = { DATE_TIME, DATE_TIME_SHORT };
		for (String pattern : patterns) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(format.parse(text.trim()));
				return calendar;
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/**
	 * The time of day at the end of the text (a plain time, or the time part of a date-time),
	 * set on today's date. Null when the text ends in no valid time.
	 */
	public static Calendar parseTime(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = TIME_OF_DAY.matcher(text.trim());
		if (!m.find()) {
			return null;
		}
		int hour = Integer.parseInt(m.group(1));
		int minute = Integer.parseInt(m.group(2));
		int second = m.group(3) != null ? Integer.parseInt(m.group(3)) : 0;
		if (hour > 23 || minute > 59 || second > 59) {
			return null;
		}
		Calendar calendar = getNow();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/** The date-time in epoch millis; 0 when it cannot be parsed. */
	public static long toMillis(String dateTime) {
		Calendar calendar = parseDateTime(dateTime);
		return calendar != null ? calendar.getTimeInMillis() : 0L;
	}

	/** True when the date-time has passed, and when it cannot be parsed. */
	public static boolean isExpired(String dateTime) {
		Calendar calendar = parseDateTime(dateTime);
		return calendar == null || calendar.getTimeInMillis() <= System.currentTimeMillis();
	}

	/** True when the time of day is still ahead today; false when it cannot be parsed. */
	public static boolean isGreaterThanNowTime(String time) {
		Calendar calendar = parseTime(time);
		return calendar != null && calendar.getTimeInMillis() > System.currentTimeMillis();
	}

	/** Today at the time of day, in epoch millis; 0 when it cannot be parsed. */
	public static long todayRemindTime(String time) {
		Calendar calendar = parseTime(time);
		return calendar != null ? calendar.getTimeInMillis() : 0L;
	}

	/** Tomorrow at the time of day, in epoch millis; 0 when it cannot be parsed. */
	public static long nextDayRemindTime(String time) {
		Calendar calendar = parseTime(time);
		if (calendar == null) {
			return 0L;
		}
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTimeInMillis();
	}

	/**
	 * A spoken or written yearly date as the yearly repeat value "MM-dd": "3-15", "03-15",
	 * "2014-03-15" and "3月15日" all give "03-15". Text without a month and day is returned as it
	 * is.
	 */
	public static String toYearPeriod(String value) {
		if (value == null) {
			return null;
		}
		Matcher m = MONTH_DAY.matcher(value.trim());
		if (!m.find()) {
			return value;
		}
		return String.format(Locale.US, "%02d-%02d", Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
	}

	/** True for every repeat type but 0 (once). */
	public static boolean isRepeat(Memo memo) {
		return memo.repeatType != 0;
	}

	/**
	 * When the memo is next due, in epoch millis: for a one-off memo its own date and time (or its
	 * stored remindTime when it has no date), for a repeating one the next time after now.
	 */
	public static long getRemindTime(Memo memo) {
		if (isRepeat(memo)) {
			return nextRemindTime(memo);
		}
		if (memo.year <= 0) {
			return memo.remindTime;
		}
		Calendar calendar = getNow();
		calendar.set(memo.year, memo.month - 1, memo.day, memo.hour, memo.minute, memo.second);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * The first time after now at which a repeating memo is due, at its hour, minute and second:
	 * daily (repeatType 1), on the weekdays in repeatValue (2), on the day of the month in
	 * repeatValue (3; in shorter months on their last day), on the "MM-dd" in repeatValue (4), or
	 * on the weekdays in repeatDays (5). 0 for a one-off memo and for a repeat value that names
	 * no day.
	 */
	public static long nextRemindTime(Memo memo) {
		return nextRemindTime(memo, System.currentTimeMillis());
	}

	/**
	 * The same as nextRemindTime(Memo), counted from the given time instead of now: the first time
	 * after it at which the repeating memo is due.
	 */
	public static long nextRemindTime(Memo memo, long after) {
		Calendar day = getNow();
		day.setTimeInMillis(after);
		day.set(Calendar.HOUR_OF_DAY, memo.hour);
		day.set(Calendar.MINUTE, memo.minute);
		day.set(Calendar.SECOND, memo.second);
		day.set(Calendar.MILLISECOND, 0);
		// Four years cover every rule, February 29th included.
		for (int i = 0; i <= 366 * 4; i++) {
			if (day.getTimeInMillis() > after && isDueOn(memo, day)) {
				return day.getTimeInMillis();
			}
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return 0L;
	}

	private static boolean isDueOn(Memo memo, Calendar day) {
		switch (memo.repeatType) {
		case 1:
			return true;
		case 2:
			return hasWeekday(memo.repeatValue, day);
		case 3: {
			int wanted = parseNumber(memo.repeatValue);
			int last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
			return wanted > 0 && day.get(Calendar.DAY_OF_MONTH) == Math.min(wanted, last);
		}
		case 4:
			return String.format(Locale.US, "%02d-%02d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)).equals(toYearPeriod(memo.repeatValue));
		case 5:
			return hasWeekday(memo.repeatDays, day);
		default:
			return false;
		}
	}

	/** Whether the day is one of the weekdays in the list (1 Monday ... 7 Sunday; 0 is Sunday too). */
	private static boolean hasWeekday(String days, Calendar day) {
		if (days == null) {
			return false;
		}
		// Calendar counts from 1 for Sunday to 7 for Saturday.
		int weekday = day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : day.get(Calendar.DAY_OF_WEEK) - 1;
		for (String part : days.split("[,，\\s]+")) {
			int value = parseNumber(part);
			if (value == weekday || (value == 0 && weekday == 7)) {
				return true;
			}
		}
		return false;
	}

	/** The number in the text, or -1. */
	private static int parseNumber(String text) {
		if (text == null) {
			return -1;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * The memo's date, "yyyy-MM-dd": its own date fields, or the date of its remindTime when it
	 * has no date (repeating memos).
	 */
	public static String formatDate(Memo memo) {
		if (memo.year > 0) {
			return String.format(Locale.US, "%04d-%02d-%02d", memo.year, memo.month, memo.day);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(memo.remindTime);
	}

	/**
	 * How a repeating memo repeats, with its time of day: "每天 07:00", "每周一 10:00",
	 * "每月15日 10:00", "每年03-15 10:00" or "工作日 08:00".
	 */
	public static String formatRepeat(Memo memo) {
		String time = formatTime(memo);
		switch (memo.repeatType) {
		case 1:
			return "每天 " + time;
		case 2: {
			StringBuilder days = new StringBuilder("每周");
			for (String part : (memo.repeatValue == null ? "" : memo.repeatValue).split("[,，\\s]+")) {
				int value = parseNumber(part);
				if (value >= 0 && value <= 7) {
					days.append(WEEKDAY_NAMES.charAt(value));
				}
			}
			return days + " " + time;
		}
		case 3:
			return "每月" + memo.repeatValue + "日 " + time;
		case 4:
			return "每年" + memo.repeatValue + " " + time;
		case 5:
			return "工作日 " + time;
		default:
			return formatDate(memo) + " " + time;
		}
	}

	/** The memo's time of day, "HH:mm". */
	public static String formatTime(Memo memo) {
		return formatHour(memo.hour) + ":" + formatMinute(memo.minute);
	}
}
