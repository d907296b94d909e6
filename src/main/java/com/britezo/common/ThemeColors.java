package com.britezo.common;

/**
 * Background colors of the install-state labels and buttons of recommended apps.
 */
public final class ThemeColors {
	public static final int COLOR_INSTALLED = 0xFF8BB83A;
	public static final int COLOR_DOWNLOADED = 0xFFF0972C;
	public static final int COLOR_DOWNLOADING = 0xFF3A9FD8;
	public static final int COLOR_NORMAL = 0xFF41B0F7;

	public static final int installedColor = COLOR_INSTALLED;
	public static final int downloadedColor = COLOR_DOWNLOADED;
	public static final int downloadingColor = COLOR_DOWNLOADING;
	public static final int idleColor = COLOR_NORMAL;
	public static final int primaryColor = COLOR_NORMAL;
	public static final int buttonColor = COLOR_NORMAL;

	private ThemeColors() {
	}
}
