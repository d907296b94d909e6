package com.britezo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.common.AdProviderFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;

/**
 * Settings screen with back-button navigation. Dialog and error flow follows the same ids and
 * steps as SettingsAdvanceActivity.
 */
public class SettingsBaseActivity extends Activity implements View.OnClickListener {
	
	private TextView titleView; 
	private MMImageButton backButton;
	private MMImageButton closeButton;
	private LinearLayout[] itemLayouts = null;
	
	protected SharedPreferences prefs = null;
	protected SharedPreferences.Editor prefsEditor = null;
	
	ProgressDialog downloadDialog, loadingDialog;
	Handler downloadHandler, uiHandler;
	int maxProgress = -1;
	int defaultMessageId;
	final int stateIdle = 0;
	final int stateBusy = 1;
	final int stateDone = 0;
	boolean refreshRequested = false;
	int pollIntervalMs = 200;
	private int retryCount = 0;
	String pendingUrl;
	
	private BackClickListener buttonListener;
	
	Runnable loadTask = new BaseRefreshRunnable(this);
	
	Runnable saveTask = new BaseRunnable(this);
 
	private void bindItemClicks() {
		// Returns without binding while itemLayouts is null. Nothing in onCreate assigns it.
		if (itemLayouts == null)
			return;
		for (int i = 0; i < itemLayouts.length; ++i)
			itemLayouts[i].setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// prefs and its editor are created before the layout is loaded.
		super.onCreate(savedInstanceState);
		//初始化sharedpreference
		prefs = getSharedPreferences(AppConstants.prefsName, 0);
		prefsEditor = prefs.edit();
		uiHandler = new Handler();
		//加载设置界面
		setContentView(R.layout.settings_base);
		
		//绑定项目点击
		bindItemClicks();
		//初始化并绑定用户输入检测按钮
		backButton = (MMImageButton) findViewById(R.id.backButton);
		closeButton = (MMImageButton) findViewById(R.id.closeButton);
		titleView = (TextView) findViewById(R.id.messageTitle);
		// Both buttons start hidden. Only the back button is shown again below, so the close
		// button stays invisible.
		closeButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		
		titleView.setText(R.string. option_setting);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.title_back);
		// The back icon comes from the background drawable, so any text on the button is reset.
		backButton.resetText();

		buttonListener = new BackClickListener(this);
		backButton.setOnClickListener(buttonListener);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		ProgressDialog tempDialog = null;

		switch (id) {
		case 0:
			this.downloadDialog = new ProgressDialog(this);
			this.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.downloadDialog.setTitle(R.string. downloading_ufo_title);
			this.downloadDialog.setButton(getString(R.string. cancelBtn),
					new BaseCancelClickListenerAlt(this));
			this.downloadDialog.setCancelable(true);
			tempDialog = this.downloadDialog;
			break;
		case 1:
			String message = getString(R.string. searching_tip);
			this.loadingDialog = new ProgressDialog(this);
			this.loadingDialog.setMessage(message);
			this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.loadingDialog.setCancelable(false);
			tempDialog = this.loadingDialog;
			break;
		}
		return tempDialog;
	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			// Runs each time dialog 0 is shown. It resets progress to 0 and starts a fresh
			// BaseContactsCheckThread.
			this.downloadDialog.setMax(maxProgress);
			this.downloadDialog.setOnDismissListener(new BaseDismissListener(this));
			int count = this.downloadDialog.getProgress();
			this.downloadDialog.incrementProgressBy(-count);
			
			BaseContactsCheckThread thread = new BaseContactsCheckThread(this);
			thread.start();
			break;
		case 1:
			BaseServerConnectionThread thread2 = new BaseServerConnectionThread(this);
			thread2.start();
		}
	}
	
	void onConnectFailed() {
		showErrorDialog(false);
	}
	
	/**
	 * final, so subclasses cannot change the error flow. When success is true, refreshRequested is
	 * set before the finishing check.
	 */
	final void showErrorDialog(boolean success) {
		int msgId;
		if (success) {
			msgId = R.string. searching_err_tip;
			refreshRequested = true;
			if(CommonUtil.isAdEnabled(this))
			{
				AdProviderFactory.createProvider();
				int interval = pollIntervalMs;
			}
		} else {
			msgId = defaultMessageId;
		}
		if (isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msgId).setCancelable(false).setTitle(R.string. dialog_title_alert).setNegativeButton(R.string.btn_dialog_quit, new BaseCancelClickListener(this));
		builder.create().show();
	}
	
	void onReceivingContacts() {
		// With no URL, only a toast appears and no download dialog is shown.
		if (pendingUrl == null || pendingUrl.equals("")) {
			Toast.makeText(SettingsBaseActivity.this, getString(R.string.connecting_server_failed_tip), Toast.LENGTH_LONG).show();
			return;
		}
		// Assigned before showDialog(0), which starts the worker thread from onPrepareDialog.
		downloadHandler = new BaseProgressHandler(this);
		
		if (!isFinishing())
			showDialog(0);
	}
	
	void onConnectingWithServer() {
		showErrorDialog(true);
	}

	/**
	 * Rows are never bound here, so this has nothing to handle.
	 */
	@Override
	public void onClick(View v) {
	}

}
