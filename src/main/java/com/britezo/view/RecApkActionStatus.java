/*
 * Applies one download broadcast action to the row whose title equals apkName. It sets the action
 * view's text, a tag holding the same resource id as an Integer, and a ThemeColors background for
 * error, success or in-progress actions.
 */
package com.britezo.view;

import android.widget.TextView;

import com.britezo.common.ThemeColors;

final class RecApkActionStatus
    implements TextStatusCallback
{

    @Override
    public final boolean applyStatus(TextView textview, String s)
    {
        boolean flag = false;
        // Any title match returns true, even when the action is none of the three handled ones and
        // the view is left unchanged; a mismatch returns false.
        if(s.equals(apkName))
        {
            if("android.intent.action.apk_down_error".equals(action))
            {
                textview.setText(2131493890);
                textview.setTag(Integer.valueOf(2131493890));
                textview.setBackgroundColor(ThemeColors.idleColor);
            } else
            if("android.intent.action.apk_down_success".equals(action))
            {
                textview.setText(2131493892);
                textview.setTag(Integer.valueOf(2131493892));
                textview.setBackgroundColor(ThemeColors.downloadedColor);
            } else
            if("android.intent.action.apk_downing".equals(action))
            {
                textview.setText(2131493891);
                textview.setTag(Integer.valueOf(2131493891));
                textview.setBackgroundColor(ThemeColors.downloadingColor);
            }
            // A true result is what ChildViewScanThread stores in statusMatched and checks to stop
            // scanning.
            flag = true;
        }
        return flag;
    }

    RecApkActionStatus(RecommendedActivity.ApkReceiverInRec apkreceiverinrec, String s, String s1)
    {
        super();
        this.receiver = apkreceiverinrec;
        this.apkName = s;
        this.action = s1;
    }

    final RecommendedActivity.ApkReceiverInRec receiver;
    private final String apkName;
    private final String action;
}
