/*
 * Settings screen with six driving-mode rows, each holding a title, an optional description and a
 * check box. The icon of each check box reflects an int read from shared preferences. The modes
 * array order matches itemLayouts. getTextIds maps a mode to one or two string ids, and
 * findItemViews pulls a row's three child views. bindCheckBox and syncCheckBox read the stored
 * value and show every row unchecked unless the master value is 1. onCreate fills the rows and
 * attaches a DriverModeToggleListener to each box, while refreshItems redraws texts and icons
 * without attaching listeners. A Bluetooth connect/disconnect receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.britezo.view;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.common.AppConstants;

public class DriverModeActivity extends Activity {
	
	private TextView titleView; // 标题视图
	
	/**
	 * Entry i is the row for modes[i], so the two arrays must keep the same order and length.
	 */
	LinearLayout itemLayouts[] = null; // 每一项
	
	SharedPreferences prefs = null; // 保存信息到本地
	
	/**
	 * Created once in onCreate; setItemValue commits through it.
	 */
	SharedPreferences.Editor editor; // 编辑prefs
	
	private ImageView backView = null; // 返回按钮视图
	
	private BackClickListener clickListener; // 响应事件
	
	Context context = null;

	private BluetoothStateReceiver receiver = null;

	// 司机模式选项定义
	static final int DRIVEMODE_WHOLE 			= 1; 			// 一键开启
	static final int DRIVEMODE_WAKE_UP 			= 2; 			// 语音唤醒
	static final int DRIVEMODE_CALL_SMS_ANSWER 	= 3;
	static final int DRIVEMODE_CALL_SMS_NOTIFY 	= 4;
	static final int DRIVEMODE_SMS_REPLY 		= 5;
	static final int DRIVEMODE_CALL_HANDSOFF 	= 6;
	
	// 所有开启项
	static final int[] modes = {
		DRIVEMODE_WHOLE,
		DRIVEMODE_WAKE_UP,
		DRIVEMODE_CALL_SMS_ANSWER,
		DRIVEMODE_CALL_SMS_NOTIFY,
		DRIVEMODE_SMS_REPLY,
		DRIVEMODE_CALL_HANDSOFF,
	};

	// 保存某个选项的值并更新图标
	static void setItemValue(DriverModeActivity activity, View itemView, String key, String otherKey, int val) {
		// A null row writes nothing. Otherwise the same value is committed under both keys and the
		// icon follows it; for example, val 1 stores 1 twice and shows the checked drawable.
		if (itemView != null) {
			activity.editor.putInt(key, val).commit();
			activity.editor.putInt(otherKey, val).commit();
			setCheckIcon((CheckBox)itemView.findViewById(2131427653), val);
		}
	}
	
	// 获得每一项的文本视图
	static int[] getTextIds(int mode) {
		// Stays null for a mode outside modes. Two ids mean title plus description; one id means
		// title only, and callers then hide the description view.
		int[] ids = null;
		
		for (int i = 0, len = modes.length; i < len; i ++) {
			if (mode == modes[i]) {
				switch (modes[i]) {
					case DRIVEMODE_WHOLE:
						ids = new int[]{2131493189,	2131493190};
						break;
					case DRIVEMODE_WAKE_UP:
						ids = new int[]{2131493749, 2131493790};
						break;
					case DRIVEMODE_CALL_SMS_ANSWER:
						ids = new int[]{2131493809, 2131493184};
						break;
					case DRIVEMODE_CALL_SMS_NOTIFY:
						ids = new int[]{2131493810, 2131493181};
						break;
					case DRIVEMODE_SMS_REPLY:
						ids = new int[]{2131493220};
						break;
					case DRIVEMODE_CALL_HANDSOFF:
						ids = new int[]{2131493910};
						break;
				}
				// Leaves the loop after the first matching mode.
				break;
			}
		}
		
		return ids;
	} 
	
	// 同步某个选项的状态值
	final void syncCheckBox(CheckBox cb, int mode) {
    	if (cb != null) {
    		// 显示当前某个选项的值
    		int curVal 	= prefs.getInt(AppConstants.driveModeKey, 0);
    		int val 	= 0;
    		if (mode == DRIVEMODE_WHOLE) {
    			val = curVal;
    		}
    		if (mode == DRIVEMODE_WAKE_UP) {
    			val = prefs.getInt(AppConstants.driveWakeupTypeKey, 0);
    			// Any stored wake-up value other than 1 displays as 0; for example, 2 shows
    			// unchecked.
    			val = val == 1 ? 1 : 0;
    		}
    		if (mode == DRIVEMODE_CALL_SMS_ANSWER) {
    			val = prefs.getInt(AppConstants.driveVoiceCallOpenKey, 0);
    		}
    		if (mode == DRIVEMODE_CALL_SMS_NOTIFY) {
    			val = prefs.getInt(AppConstants.driveVoiceSmsOpenKey, 0);
    		}
    		if (mode == DRIVEMODE_SMS_REPLY) {
    			val = prefs.getInt(AppConstants.driveCallConfirmKey, 0);
    		}
    		if (mode == DRIVEMODE_CALL_HANDSOFF) {
    			val = prefs.getInt(AppConstants.driveCallHandsoffKey, 0);
    		}
    		
    		// 总开关未开启的时候，其他所有都显示为关闭
    		if (curVal != 1) {
    			// This also covers the master row, so its icon shows checked only when the stored
    			// master value is exactly 1.
    			val = 0;
    		}
    		setCheckIcon(cb, val);
		}
    }

	// 刷新所有选项的文本和状态
	static void refreshItems(DriverModeActivity activity) {
		// Depends on itemLayouts having been filled by onCreate. It reuses the same one-id and
		// two-id handling but calls syncCheckBox, so existing click listeners stay in place.
		for (int i = 0; i < modes.length; i ++) {
			int[] 			ids = getTextIds(modes[i]);
			View[] 			views 	= findItemViews(activity.itemLayouts[i]);

			if (views != null && ids != null && ids.length == 2) {
				((TextView)views[0]).setText(ids[0]);
				((TextView)views[1]).setText(ids[1]);
				activity.syncCheckBox((CheckBox)views[2], modes[i]);
			}
			if (views != null && ids != null && ids.length == 1) {
				((TextView)views[0]).setText(ids[0]);
				((TextView)views[1]).setVisibility(View.GONE);
				activity.syncCheckBox((CheckBox)views[2], modes[i]);
			}
		}
	}
		
	// 绑定所有的CheckBox
	static View[] findItemViews(View v) {
		// Returns null for a null row; otherwise returns [title text, description text, check
		// box]. The check box id matches the one setItemValue looks up.
		View[] views 	= null;
		if (v != null) {
			views 			= new View[3];
			views[0] 		= v.findViewById(2131428005);
			views[1] 		= v.findViewById(2131428006);
			views[2] 		= v.findViewById(2131427653);
		}
		return views;
	}
	
	// 绑定CheckBox的点击响应以及图标状态
	private void bindCheckBox(CheckBox cb, int mode) {
		
	    	// Reads the value the same way as syncCheckBox, then gives the box a toggle listener
	    	// that carries its mode and the box itself.
	    	if (cb != null) {
	    		// 显示当前某个选项的值
	    		int curVal 	= prefs.getInt(AppConstants.driveModeKey, 0);
	    		int val 	= 0;
	    		if (mode == DRIVEMODE_WHOLE) {
	    			val = curVal;
	    		}
	    		if (mode == DRIVEMODE_WAKE_UP) {
	    			val = prefs.getInt(AppConstants.driveWakeupTypeKey, 0);
	    			val = val == 1 ? 1 : 0;
	    		}
	    		if (mode == DRIVEMODE_CALL_SMS_ANSWER) {
	    			val = prefs.getInt(AppConstants.driveVoiceCallOpenKey, 0);
	    		}
	    		if (mode == DRIVEMODE_CALL_SMS_NOTIFY) {
	    			val = prefs.getInt(AppConstants.driveVoiceSmsOpenKey, 0);
	    		}
	    		if (mode == DRIVEMODE_SMS_REPLY) {
	    			val = prefs.getInt(AppConstants.driveCallConfirmKey, 0);
	    		}
	    		if (mode == DRIVEMODE_CALL_HANDSOFF) {
	    			val = prefs.getInt(AppConstants.driveCallHandsoffKey, 0);
	    		}
	    		
	    		// 总开关未开启的时候
	    		if (curVal != 1) {
	    			val = 0;
	    		}
	    		
	    		setCheckIcon(cb, val);
	    		
				// 设置响应点击事件
	    		cb.setOnClickListener(new DriverModeToggleListener(this, mode, cb));	 			   		
			}
	    }
	
	static void setCheckIcon(CheckBox cb, int val) {
    	
    	if (cb != null) {
    		// Values other than 0 and 1 leave the current drawable unchanged.
    		if (val == 0 || val == 1) {
    			if (val == 0) {
    				cb.setButtonDrawable(2130837510);
    			}
    			else {
    				cb.setButtonDrawable(2130837511);	
    			}
    			
    		}
    	}
    } 

	// 选中列表中的最后一项
	static void selectLastOption(DriverModeActivity activity) {
		// Stores the index of the last array entry; for example, 4 entries store 3. An empty array
		// writes nothing.
		int len = activity.getResources().getStringArray(2131165210).length;
		if (len > 0) {
			int last = len - 1;
			if (last < len) {
				activity.prefs.edit().putInt(AppConstants.optionIndexKey, last).commit();
			}
		}
	}
    
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// 初始化本地存储
		prefs = getSharedPreferences(AppConstants.PREFS_NAME, Activity.MODE_PRIVATE);
		// One editor is kept for the activity and reused by setItemValue.
		editor = prefs.edit();
		
		// 使用SharedPreferences需要context对象
		context = this;
		
		// 布局视图
		setContentView(2130903230);
		
		// 获得每一项的引用
		itemLayouts = new LinearLayout[modes.length];
		// These six row ids follow the order of modes.
		itemLayouts[0] = (LinearLayout)findViewById(2131428065);
		itemLayouts[1] = (LinearLayout)findViewById(2131428066);
		itemLayouts[2] = (LinearLayout)findViewById(2131428067);
		itemLayouts[3] = (LinearLayout)findViewById(2131428068);
		itemLayouts[4] = (LinearLayout)findViewById(2131428069);
		itemLayouts[5] = (LinearLayout)findViewById(2131428070);
		
		// 添加文本
		for (int i = 0, len = modes.length; i < len; i ++) {
			int[] 			ids = getTextIds(modes[i]);
			View[] 			views 	= findItemViews(itemLayouts[i]);

			if (views != null && ids != null && ids.length == 2) {
				((TextView)views[0]).setText(ids[0]);
				((TextView)views[1]).setText(ids[1]);
				
				// 绑定CheckBox
				bindCheckBox((CheckBox)views[2], modes[i]);
				
				// 语音唤醒文本改变
				if (modes[i] == DRIVEMODE_WAKE_UP) {
					// 唤醒词选择
					int sel					= prefs.getInt("WAKEUP_WORDS_SELECTOR", 2);
					
					String txt 				= getResources().getString(ids[1]);
					String changedTxt 		= txt.replace("\u5feb\u8bf4\u52a9\u624b", getResources().getStringArray(2131165195)[sel]);
					
					((TextView)views[1]).setText(changedTxt);
				}
				
			}
			// Rows with a single text id hide the description view.
			if (views != null && ids != null && ids.length == 1) {
				((TextView)views[0]).setText(ids[0]);
				((TextView)views[1]).setVisibility(View.GONE);
				
				// 绑定CheckBox
				bindCheckBox((CheckBox)views[2], modes[i]);
			}			
		}
		
		backView = (ImageView)findViewById(2131427870);
		backView.setVisibility(View.VISIBLE);
		
		// 设置响应事件
		clickListener = new BackClickListener(this);
		backView.setOnClickListener(clickListener);		
		
		titleView = (TextView)findViewById(2131427646);
		titleView.setText(2131492928);

		// One receiver is registered under two filters so it hears both connect and disconnect
		// events. The single unregisterReceiver call in onDestroy drops both registrations.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
		IntentFilter close = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		
		receiver = new BluetoothStateReceiver(this, (byte) 0);
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		close.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

		registerReceiver(receiver, filter);
		registerReceiver(receiver, close);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Clearing the field keeps a later call from unregistering the receiver a second time.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
