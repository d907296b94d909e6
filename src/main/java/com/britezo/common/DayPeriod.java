package com.britezo.common;

/**
 * Part of the day, used to pick the time-of-day background.
 */
public enum DayPeriod {
	MORNING, NOON, AFTERNOON, EVENING
}
