/*
 * Flips an on/off setting when a toggle row is clicked. The row's hidden key text picks a
 * preference name, and the stored int is inverted and saved. The row background then switches to
 * the open or closed toggle image.
 */
package com.britezo.view;

import android.view.View;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.AppConstants;

/**
 * 各种Toggle点击事件响应类.
 */
final class ToggleClickListener2 implements View.OnClickListener
{
	// 创建Toggle点击事件监听器
	public ToggleClickListener2(SettingsItemAdapter prefsHost)
	{
		this.prefsHost = prefsHost;
	}

	/** 配置选项Adapter */
	SettingsItemAdapter prefsHost;

	@Override
	public final void onClick(View v)
	{
		ItemViewHolder holder = (ItemViewHolder) v.getTag();
		View container = holder.container;
		// The TextViewKey text is expected to be one of "0" to "8"; any other text falls back to
		// the voice tip key.
		TextView textView = (TextView) container.findViewById(R.id.TextViewKey);

		// 根据配置选项所对应的文字加以判断，分别进行响应操作
		String prefName = AppConstants.voiceTipOpenKey; // 代表 Key 值的变量
		
		//根据文字分别判断，给不同 prefName 赋值
		if (textView.getText().equals("0"))  prefName = AppConstants.voiceTipOpenKey;
		else if (textView.getText().equals("2")) prefName = AppConstants.voiceSmsOpenKey;
		else if (textView.getText().equals("1")) prefName = AppConstants.voiceCallOpenKey;
		else if (textView.getText().equals("7")) prefName = AppConstants.bluetoothVoiceOpenKey;
		else if (textView.getText().equals("8")) prefName = AppConstants.autoConnectKey;
		else if (textView.getText().equals("3")) prefName = AppConstants.autoRecoKey;
		else if (textView.getText().equals("6")) prefName = AppConstants.silentKey;
		else if (textView.getText().equals("5")) prefName = AppConstants.shakeKey;
		else if (textView.getText().equals("4")) prefName = AppConstants.autoDialKey;
		
		// 分别取出键值,也是表示开关的整型值
		int switchVal = 1 - prefsHost.getPrefs().getInt(prefName, 0);
		
		// The new value is 1 minus the stored one, default 0: a stored 0 or no value gives 1
		// (open), and a stored 1 gives 0 (closed). A stored 2 would give -1, which is saved but
		// matches no case, so the background stays.
		prefsHost.getPrefs().edit().putInt(prefName, switchVal).commit();
		switch (switchVal)
		{
			case 0:
				((ItemViewHolder) v.getTag()).container.setBackgroundResource(R.drawable.cloze_toggle_button);
				break; // 关闭
			case 1:
				((ItemViewHolder) v.getTag()).container.setBackgroundResource(R.drawable.open_toggle_button);
				break; // 打开
		}
	}
}
