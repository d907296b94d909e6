/*
 * Shows a screen that sizes a progress bar and its "done/total" text from the contact count
 * reported by AsrManager, then starts a DownloadThread that reports back through a
 * DownloadHandler. This only happens when AsrManager returns a non-empty package url. The positive
 * button gets a DataPackageClickListener and the cancel button gets a BackClickListener.
 * startDownload reads progressBar and progressText, so it must run after onCreate has found those
 * views. openWirelessSettings opens the system wireless settings screen and finishes the activity
 * whether or not that works.
 */
package com.britezo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.util.AsrManager;

public class DownloadDataPackageActivity extends Activity {

	private Button positiveButton = null;
	
	Button cancelButton = null;
	
	private TextView titleView = null;
	
	TextView messageView = null;
	
	String packageUrl;
	
	private BackClickListener positiveListener = null;

	String tag = DownloadDataPackageActivity.class.getSimpleName();
	
	Handler handler;
	
	int progress;
	
	/**
	 * Holds -1 until startDownload stores the contact count.
	 */
	int totalCount = -1;
	
	final int baseValue = 0;
	
	ProgressBar progressBar = null;
	
	TextView progressText = null;

	boolean downloading = false;
	
	int pollInterval = 200;

	public final void openWirelessSettings() {
        try {
            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));//系统无线设置界面
            DownloadDataPackageActivity.this.finish();
        } catch (Exception e) {
            // Reached when no activity handles the settings intent. An alert is built, then the
            // activity still finishes on the next line.
            new AlertDialog.Builder(this).setTitle(getString(2131493192))
                    .setMessage(getString(2131493235))
                    .setPositiveButton(2131493278, null).create().show();
            DownloadDataPackageActivity.this.finish();
        }
    }

	// 开始下载数据包
	public final void startDownload() {
		packageUrl = AsrManager.getInstance().getContactsJson(1);
		totalCount = AsrManager.getInstance().getContactCount();
		// The bar maximum and the text are set before the url check, so they update even when only
		// the toast follows. A count of 120 gives a maximum of 120 and the text "0/120".
		progressBar.setMax(totalCount);
		progressText.setText("0/" + totalCount);
		if (packageUrl != null && !packageUrl.equals("")) {
			// The handler is created before the thread starts so the thread has somewhere to
			// report. The isFinishing check keeps work from starting for an activity that is
			// already closing.
			handler = new DownloadHandler(this);
			if (!isFinishing()) {
				new DownloadThread(this).start();
			}
		} else {
			Toast.makeText(this, getString(2131493238), Toast.LENGTH_LONG).show();
		}
	}

	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		// 布局设置
		setContentView(2130903094);
		
		// 实例化按钮和标题视图
		positiveButton = (Button)findViewById(2131427582);
		cancelButton = (Button)findViewById(2131427581);
		
		titleView = (TextView)findViewById(2131427646);
		titleView.setText(2131493227);

		messageView = (TextView)findViewById(2131427659);
		progressText = (TextView)findViewById(2131427660);

		positiveButton.setText(2131493423);
		cancelButton.setText(2131493422);
		
		// 事件监听
		positiveListener = new BackClickListener(this);
		
		progressBar = (ProgressBar)findViewById(2131427661);

		positiveButton.setOnClickListener(new DataPackageClickListener(this));
		// The cancel button reuses the back listener stored in positiveListener.
		cancelButton.setOnClickListener(positiveListener);

	}	
}
