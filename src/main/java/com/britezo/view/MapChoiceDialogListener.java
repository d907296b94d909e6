/*
 * Handles clicks in a three-choice map dialog. The chosen index 0, 1 or 2 is saved under
 * AppConstants.mapEngineKey, the dialog is dismissed and the layout launches a route to the stored
 * address. Choices 1 and 2 first check that a specific map package is installed; if it is not, a
 * DownloadEngineDialog is shown, nothing is saved and the choice dialog stays open. Any other
 * index does nothing.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsUtils;

final class MapChoiceDialogListener implements DialogInterface.OnClickListener {

	final RouteNavigationLayout layout;
	private final SharedPreferences preferences;
	private final String address;
	
	MapChoiceDialogListener(RouteNavigationLayout routenavigationlayout, SharedPreferences sharedpreferences, String addr) {
		super();
		layout = routenavigationlayout;
		preferences = sharedpreferences;
		address = addr;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		switch(i)
        {
        case 0:
            // The saved value is the list index itself, so reordering the dialog's items changes
            // what later reads of mapEngineKey mean.
            preferences.edit().putInt(AppConstants.mapEngineKey, i).commit();
            dialoginterface.dismiss();
            layout.launchRoute(address);
            break;

        case 1:
            if(!TtsUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.baidu.BaiduMap"))
            {
                DownloadEngineDialog tipdialog = new DownloadEngineDialog(layout.context);
                tipdialog.configureForEngine(8);
                tipdialog.show();
            } else
            {
            	preferences.edit().putInt(AppConstants.mapEngineKey, i).commit();
                dialoginterface.dismiss();
                layout.launchRoute(address);
            }
            break;

        case 2:
            if(!TtsUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.autonavi.minimap"))
            {
                DownloadEngineDialog tipdialog1 = new DownloadEngineDialog(layout.context);
                tipdialog1.configureForEngine(11);
                tipdialog1.show();
            } else
            {
            	preferences.edit().putInt(AppConstants.mapEngineKey, i).commit();
                dialoginterface.dismiss();
                layout.launchRoute(address);
            }
            break;

        default:
            break;
        }
	}
}
