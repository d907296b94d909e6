/*
 * Handles packages that AppManager does not report as installed, setting the row's button to
 * downloaded, downloading or idle. The state comes from the file path and download URL of the
 * ApkInfo found for the package. It always returns false.
 */
package com.britezo.view;

import android.widget.TextView;

import com.britezo.app.ApkInfo;
import com.britezo.common.AppManager;
import com.britezo.common.ThemeColors;

final class RecApkDownloadStatus implements TextStatusCallback {
    final RecommendedActivity.ApkReceiverInRec receiver;

    @Override
    public final boolean applyStatus(final TextView textview, final String s)
    {
    	// Installed packages are left untouched here; RecApkInstalledStatus sets that state.
    	if( !AppManager.hasApp(s) ) {
    		final ApkInfo apkinfo = receiver.activity.findApkInfo(s);
    		// isDownloaded is checked before isMarked, so an existing file wins even while its URL
    		// is still marked.
    		if( AppManager.isDownloaded(apkinfo.filePath) ) {
    			textview.setText(2131493892);
    			textview.setTag(Integer.valueOf(2131493892));
    			textview.setBackgroundColor(ThemeColors.downloadedColor);
    		}
    		else if( AppManager.isMarked(apkinfo.downloadUrl) ) {
    			textview.setText(2131493891);
    			textview.setTag(Integer.valueOf(2131493891));
    			textview.setBackgroundColor(ThemeColors.downloadingColor);
    		}
    		else {
    			textview.setText(2131493890);
    			textview.setTag(Integer.valueOf(2131493890));
    			textview.setBackgroundColor(ThemeColors.idleColor);
    		}
    	}
        return false;
    }


    RecApkDownloadStatus(final RecommendedActivity.ApkReceiverInRec apkreceiverinrec)
    {
        receiver = apkreceiverinrec;
    }
}
