/*
 * Clicking a memo item clears the application's exit flag and opens MemoActivity, using the item
 * layout's context to start it.
 */
package com.britezo.view;

import android.content.Intent;
import android.view.View;

import com.britezo.VoiceApplication;
import com.britezo.view.memo.MemoActivity;

/**
 * 查看备忘详情点击响应类.
 */
final class MemoClickListener implements View.OnClickListener
{
	// 本类主备忘项视图
	final MemoLayout layout;
	
	MemoClickListener(MemoLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		VoiceApplication.getInstance().setExitApp(false);
		
		// 跳转至MemoActivity活动窗口
		Intent intent = new Intent();
		intent.setClass(layout.context, MemoActivity.class);
		layout.context.startActivity(intent);
	}
}
