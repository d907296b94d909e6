/*
 * Marks a row as installed, with the installed color, when AppManager reports the package; other
 * rows are left unchanged. It always returns false, so it never stops a row scan.
 */
package com.britezo.view;

import android.widget.TextView;

import com.britezo.common.AppManager;
import com.britezo.common.ThemeColors;

final class RecApkInstalledStatus
    implements TextStatusCallback
{

    @Override
    public final boolean applyStatus(TextView textview, String s)
    {
        if(AppManager.hasApp(s))
        {
            textview.setText(2131493893);
            textview.setTag(Integer.valueOf(2131493893));
            textview.setBackgroundColor(ThemeColors.installedColor);
        }
        return false;
    }

    RecApkInstalledStatus(RecommendedActivity.ApkReceiverInRec apkreceiverinrec)
    {
        this.receiver = apkreceiverinrec;
    }

    final RecommendedActivity.ApkReceiverInRec receiver;
}
