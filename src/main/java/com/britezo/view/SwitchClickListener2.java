/*
 * Toggles an on/off preference for a checkbox row on the advanced settings screen. The row
 * position selects the preference key, and positions with no key do nothing. The stored int flips
 * between 0 and 1. The shake switch also shows a guide dialog on its first toggle. The checkbox
 * icon is then redrawn from the new state.
 */
package com.britezo.view;

import android.view.View;
import android.widget.CheckBox;

import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.dialog.MiuiGuideManager;

final class SwitchClickListener2 implements View.OnClickListener
{
	private final int position;
	private final CheckBox checkBox;
	
	final SettingsAdvanceActivity activity;
	
	SwitchClickListener2(SettingsAdvanceActivity sdkAdapter, int position, CheckBox checkBox)
	{
		this.activity = sdkAdapter;
		this.position = position;
		this.checkBox = checkBox;
	}
	
	@Override
	public final void onClick(View v)
	{
		String prefKey = "";
		if(position == 3)    // 自动纠错
		{
			prefKey = AppConstants.autoRecoKey;
		}
		if(position == 4)	 // 多轮对话
		{
			prefKey = AppConstants.automaticChatKey;
		}
		if(position == 5)	// Wifi控制开关
		{
			prefKey = AppConstants.wifiControlKey;
		}
		if(position == 6)	// Mobile控制开关
		{
			prefKey = AppConstants.netControlKey;
		}
		if(position == 18) //摇一摇点亮屏幕开关
		{
			prefKey = AppConstants.shakeKey;
		}
		if(position == 20) //耳机启动语音开关
		{
			prefKey = AppConstants.headsetKey;
		}
		if(position == 19) //蓝牙录音打开开关
		{
			prefKey = AppConstants.bluetoothVoiceOpenKey;
		}
		if(position == 23)	// 录音永久保存
		{
			prefKey = AppConstants.saveMusicKey;
		}
		if (position == 32)
		{
			prefKey = AppConstants.ringVibrateKey; //响铃震动
		}
		
		// Unmapped positions leave prefKey as the empty string, so the method returns before any
		// read or write.
		if(prefKey == null || prefKey.length() == 0)
		{
			return ;
		}
		
		// Flips 0 to 1 and 1 to 0; a missing key reads as 0, so the first click stores 1.
		int state = 1 - this.activity.prefs.getInt(prefKey, 0);
		
		if(prefKey.equals(AppConstants.shakeKey))
		{
			// The "shake" flag records that the guide was shown, so the dialog appears only on the
			// first shake toggle.
			if(!PreferenceStore.getInstance().getBoolean("shake", false))
			{
				MiuiGuideManager.getInstance().showRemindDialog(this.activity);
				PreferenceStore.getInstance().putBoolean("shake", true);
			}
		}
		
		// Read from activity.prefs but written through activity.prefsEditor.
		this.activity.prefsEditor.putInt(prefKey, state).commit();		
       
        // 刷新按钮
       SettingsAdvanceActivity.setCheckBoxIcon(this.checkBox, state);
	}

}
