package com.britezo.app;

/**
 * A custom announcement format: the words said before and after a caller's or sender's name.
 * type 0 is for SMS and 1 for calls; the keys name the settings that hold the format.
 */
public final class FormatRecord {
	public int type;
	public String title;
	public String subtitle;
	public String prefix;
	public String suffix;
	public String resultKey;
	public String leftKey;
	public String rightKey;
}
