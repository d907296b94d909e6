/*
 * Handles a choice in a single-choice settings dialog on the advanced settings screen. When the
 * chosen index differs from the one selected when the dialog opened, it stores the index under
 * prefKey and runs side effects tied to particular keys: text size and marker refresh, wakeup
 * start or stop, and engine availability checks. It then rewrites the summary text of the row at
 * itemIndex from the string array arrayResId. Picking the already-selected item changes nothing.
 * The dialog is cancelled in every case.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsUtils;

// 设置选项列表对话框点击监听器
final class SettingOptionClickListener2 implements DialogInterface.OnClickListener 
{
    /**
     * Index selected when the dialog opened; a click on this same index skips every write and UI
     * update.
     */
    private final int previousValue;
    private final String prefKey;
    private final int itemIndex;
    private final int arrayResId;
    
    final SettingsAdvanceActivity activity;

    SettingOptionClickListener2(SettingsAdvanceActivity activity, int previousValue, String prefKey, int itemIndex, int arrayResId) 
    {
        this.activity = activity;
        this.previousValue = previousValue;
        this.prefKey = prefKey;
        this.itemIndex = itemIndex;
        this.arrayResId = arrayResId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
    	if(previousValue != which)
    	{
    		// The map engine key is left out of this generic write because it is stored further
    		// down, and only when the chosen engine is usable.
    		if(!prefKey.equals(AppConstants.mapEngineKey))
    		{
    			this.activity.prefs.edit().putInt(prefKey, which).commit();
    		}
    		
     	   	if (this.prefKey.equals(AppConstants.textSizeSelectKey)) 
        	{
        		SettingsAdvanceActivity.notifyActionListener();
        	}
        	
     	   	if(prefKey.equals("FL0AT_1C0N_SIZE_S1GN"))
     	   	{
       			SettingsAdvanceActivity.checkSettingsMarker();
     	   	}
       							
     	   	if(prefKey.equals(AppConstants.wakeupTypeKey))
     	   	{
     	   		// Index 1 and index 2 each show their own hint toast first; afterwards index 0
     	   		// stops wakeup and any other index starts it.
     	   		if(which == 1)
        		{
        			Toast.makeText(VoiceApplication.getInstance(), R.string.wake_service_set_hint, Toast.LENGTH_LONG).show();
        		}
        		else if(which == 2)
        		{
        			Toast.makeText(VoiceApplication.getInstance(), R.string.vigour_shenzhou_tip, Toast.LENGTH_SHORT).show();
        		}
        		
     	   		if(which == 0)
     	   		{
     	   			VoiceApplication.getInstance().stopWakeup();
     	   		}
     	   		else
     	   		{
     	   			VoiceApplication.getInstance().startWakeup();
     	   		}
     	   	}
       							
    	   	if(this.prefKey.equals(AppConstants.discernAcceleratedKey)) 
        	{
        		SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, 0);
        		// Reduces the choice to a flag in the app-wide preferences file: index 0 stores 0,
        		// and any other index, such as 2, stores 1.
        		if(which == 0)
        			prefs.edit().putInt(AppConstants.discernAcceleratedKey, 0).commit();
        		else
        			prefs.edit().putInt(AppConstants.discernAcceleratedKey, 1).commit();
        	}
       							
        	if(this.prefKey.equals(AppConstants.mapEngineKey)) 
        	{
        		switch (which) 
				{
					case 0:
						this.activity.prefs.edit().putInt(this.prefKey, which).commit();
						break;
					case 1:
						boolean exist = TtsUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.baidu.BaiduMap");
						// If the package is not installed, a download dialog is shown with the
						// activity's progressHandler and the preference is not written here; the
						// row text below is still set to the new choice.
						if (!exist) 
						{
							DownloadEngineDialog downloadEngineDialog = new DownloadEngineDialog(this.activity.ownerContext);
							downloadEngineDialog.configureForEngine(8);
							downloadEngineDialog.setHandler(this.activity.progressHandler);
							downloadEngineDialog.show();
						} 
						else
						{
							this.activity.prefs.edit().putInt(this.prefKey, which).commit();
						}
						break;
					case 2:
						exist = TtsUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.autonavi.minimap");
						if (!exist) 
						{
							DownloadEngineDialog downloadEngineDialog = new DownloadEngineDialog(this.activity.ownerContext);
							downloadEngineDialog.configureForEngine(11);
							downloadEngineDialog.setHandler(this.activity.progressHandler);
							downloadEngineDialog.show();
						} 
						else
						{
							this.activity.prefs.edit().putInt(this.prefKey, which).commit();
						}
						break;
					default:
						break;
        		}
        	}
        	
        	if(this.prefKey.equals(AppConstants.searchEngineKey)) 
        	{
            	VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, 0).edit().putInt(AppConstants.searchEngineKey, which).commit();
        	}
    	   	
        	// The summary text lives in items[1] of the row's option views; which is checked
        	// against the array length, so an out-of-range index leaves the text as it was.
        	View[] items = SettingsAdvanceActivity.findOptionViews(this.activity.itemLayouts[this.itemIndex]);
			if (items != null && items.length > 0)
			{
				String[]array = this.activity.getResources().getStringArray(this.arrayResId);	
				if (array.length > 0 && which < array.length)
				{
					((TextView)items[1]).setText(array[which]);
				}
			}
    	}
        dialog.cancel();

    }
}
