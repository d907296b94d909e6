package com.britezo.app;

import java.io.Serializable;

/**
 * A memo or reminder. The fields from id to remindFlag are the columns of the memo table.
 * repeatType is 0 for once, 1 daily, 2 weekly, 3 monthly, 4 yearly and 5 on the days in
 * repeatDays; status 1 means open.
 */
public final class Memo implements Serializable {
	public int id;
	/** What to be reminded of. */
	public String title;
	/** The rest of the spoken sentence. */
	public String text;
	public String time;
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public long remindTime;
	public String periodType;
	public String periodValue;
	public int repeatType;
	public String repeatValue;
	public String repeatDays;
	public int category;
	public int status;
	/** Epoch millis as a decimal string, or null before the first reminder. */
	public String lastRemindDate;
	/** 1 reminds, 0 not; a new memo reminds. */
	public int remindFlag = 1;

	public String detail;
	public int avatarFlag;
	public String repeatText;
	public String timeText;
}
