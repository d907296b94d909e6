/*
 * Emoticon screen that fills a grid through FaceAdapter and hands item clicks to a
 * FaceGridItemClickListener. It also sets up a back button and a title, opens the shared
 * preferences with an editor, and computes a column width.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.common.AppConstants;

public class FaceActivity extends Activity {
	/*
	 * 常用表情
	 */
	
	Context context;
	
	/**
	 * One third of the display width in whole pixels; for example, 1080 gives 360.
	 */
	int columnWidth;
	
	SharedPreferences prefs = null;
	
	SharedPreferences.Editor editor = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 布局
		setContentView(2130903338);
		
		// 上下文
		context = this;
		
		// 列表项宽度
		columnWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
		
		// 本地配置
		prefs	= getSharedPreferences(AppConstants.PREFS_NAME, Activity.MODE_PRIVATE);
		editor	= prefs.edit();
		
		// 返回按钮
		ImageView imgBack 		= (ImageView)findViewById(2131427870);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(new BackClickListener(this));
		
		// 常用表情
		TextView tv = (TextView)findViewById(2131427646);
		tv.setText(2131493871);
		
		GridView gv = (GridView)findViewById(2131427805);
		gv.setAdapter(new FaceAdapter(this));
		
		// The click listener is given the grid view as well as the activity.
		gv.setOnItemClickListener(new FaceGridItemClickListener(this, gv));
	}
}
