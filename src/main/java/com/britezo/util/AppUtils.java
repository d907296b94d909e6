package com.britezo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Installed-package checks.
 */
public final class AppUtils {
	private final Context context;

	public AppUtils(Context context) {
		this.context = context;
	}

	/** Version code of an installed package, -1 when it is not installed. */
	public final int getPackageVersion(String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		return info != null ? info.versionCode : -1;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return getPackageInfo(context, packageName) != null;
	}

	public static boolean isInstalled(Context context, String packageName) {
		return isAppInstalled(context, packageName);
	}

	private static PackageInfo getPackageInfo(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return null;
		}
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
