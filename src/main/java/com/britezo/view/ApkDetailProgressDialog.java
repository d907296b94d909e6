/*
 * A progress dialog bound to an ApkDetailActivity2; dismissing it while the activity's dataLoaded
 * flag is still false also finishes that activity.
 */
package com.britezo.view;

import android.app.ProgressDialog;
import android.content.Context;

final class ApkDetailProgressDialog extends ProgressDialog
{

    @Override
    public final void dismiss()
    {
        if(!activity.dataLoaded)
            activity.finish();
        super.dismiss();
    }

    ApkDetailProgressDialog(ApkDetailActivity2 apkdetailactivity2, Context context)
    {
    	super(context);
    	activity = apkdetailactivity2;
    }
    final ApkDetailActivity2 activity;

}
