/*
 * Reads the system screen-brightness settings. Both methods return a default instead of throwing
 * when a setting cannot be read.
 */
package com.britezo.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

public final class BrightnessUtil {
    public static boolean isAutoBrightnessEnabled(Activity activity) {
        boolean bAuto;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            // True only when the stored mode equals 1; a missing setting gives false.
            bAuto = 1 == Settings.System.getInt(contentResolver, "screen_brightness_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            bAuto = false;
        }
        return bAuto;
    }

    public static int getBrightness(Activity activity) {
        int _brightness = 0;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            // Any failure, including a missing setting, returns 0.
            _brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _brightness;
    }
}
