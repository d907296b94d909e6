/*
 * Builds a grammar rule of noise words from a text asset and stores it in the shared preferences
 * under noise_str. It loads the asset only while the stored value is at most 100 characters long.
 * The short default is therefore replaced once, and after a rule of more than 100 characters is
 * stored, later runs do not read the asset again.
 */
package com.britezo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class NoiseLoader
  implements Runnable
{
  private final Context context;
  private final String assetPath;

  NoiseLoader(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.assetPath = paramString;
  }

  public final void run()
  {
    SharedPreferences localSharedPreferences = VoiceApplication.getInstance().getSharedPreferences(AppConstants.PREFS_NAME, 0);
    // The default "你好" is two characters long, so a first run passes this check.
    if (localSharedPreferences.getString("noise_str", "你好").length() <= 100)
    {
      try
      {
        InputStream localInputStream = this.context.getResources().getAssets().open(this.assetPath);
        try
        {
        InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream, "utf-8");
        BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
        StringBuffer localStringBuffer = new StringBuffer();
        String str1 = localBufferedReader.readLine();
        while (str1 != null)
        {
          localStringBuffer.append(str1).append("|");
          str1 = localBufferedReader.readLine();
        }
        // asset lines joined into one alternation rule
        String str2 = localStringBuffer.toString();
        // Drops the trailing "|": lines a and b give "a|b|", then i = 3, then the rule
        // "<noisename>=(a|b);". The asset needs at least one line, because an empty asset leaves i
        // at -1.
        int i = localStringBuffer.toString().length() - 1;
        String str4 = "<noisename>=(" + str2.substring(0, i) + ");";
        // commit writes the preference synchronously on the thread running this task.
        localSharedPreferences.edit().putString("noise_str", str4).commit();
        return;
        }
        finally
        {
          // Closes the asset stream both after the early return and when reading fails.
          localInputStream.close();
        }
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }
}
