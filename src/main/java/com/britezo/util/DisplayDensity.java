/*
 * Copies the application display's density and densityDpi into static fields once, when the class
 * is first loaded. VoiceApplication must already have an instance at that point.
 */
package com.britezo.util;

import android.util.DisplayMetrics;

import com.britezo.VoiceApplication;

public final class DisplayDensity
{
  public static float density = 0.0F;
  public static int densityDpi = 0;

  static
  {
    DisplayMetrics localDisplayMetrics = VoiceApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics();
    densityDpi = localDisplayMetrics.densityDpi;
    density = localDisplayMetrics.density;
  }
}
