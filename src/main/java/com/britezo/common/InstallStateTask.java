/*
 * Works out an app's display state off the UI thread and then renders it. doInBackground only asks
 * AppManager whether the package is installed and keeps the answer in a field. onPostExecute,
 * which AsyncTask runs afterwards on the UI thread, checks in order: installed, then downloaded
 * but not marked, then marked, and otherwise waiting. In compact mode each state gets its own
 * background color. Otherwise the background is neutral and the progress bar hidden, except while
 * downloading, when the background is cleared and the bar shows the stored percent.
 */
package com.britezo.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ApkInfo;

/**
 * 在后台检查应用是否已安装，并据此更新状态文字、背景和下载进度
 */
final class InstallStateTask extends AsyncTask {

	private final ApkInfo appInfo;
	private final TextView statusView;
	private final boolean compact;
	private final ProgressBar progressBar;
	/**
	 * Written in doInBackground and read in onPostExecute. AsyncTask runs them in that order, so
	 * the answer travels through this field instead of through the task result.
	 */
	boolean installed;

	InstallStateTask(final ApkInfo appInfo, final TextView textView, final boolean cm, ProgressBar progressBar) {
		this.appInfo = appInfo;
		this.statusView = textView;
		this.compact = cm;
		this.progressBar = progressBar;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		installed = AppManager.hasApp(appInfo.packageName);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// doInBackground always returns null, so r is null here and is only handed on to the
		// superclass.
		String r = (String)result;
		Log.i("CC", "isInstalled:" + installed);
		if(installed){
			statusView.setText(R.string.label_installed);
			statusView.setTag(R.string.label_installed);
			if(compact){
				statusView.setBackgroundColor(ThemeColors.COLOR_INSTALLED);
			}else{
				statusView.setBackgroundColor(ThemeColors.COLOR_NORMAL);
				progressBar.setVisibility(View.GONE);
			}
		}else if(AppManager.isDownloaded(appInfo.fileName) && !AppManager.isMarked(appInfo.name)){
			statusView.setText(R.string.label_downloaded);
			statusView.setTag(R.string.label_downloaded);
			if(compact){
				statusView.setBackgroundColor(ThemeColors.COLOR_DOWNLOADED);
			}else{
				statusView.setBackgroundColor(ThemeColors.COLOR_NORMAL);
				progressBar.setVisibility(View.GONE);
			}
		}else if(AppManager.isMarked(appInfo.name)){
			statusView.setText(R.string.label_downloading);
			statusView.setTag(R.string.label_downloading);
			if(compact){
				statusView.setBackgroundColor(ThemeColors.COLOR_DOWNLOADING);
			}else{
				Context ctx = VoiceApplication.getInstance();
				// Percent is stored per app name and falls back to 0 when absent. A stored 45
				// shows the downloading label, three spaces, then "45%".
				int p = ctx.getSharedPreferences(AppConstants.downloadProgressPrefs, 0).getInt(appInfo.name, 0);
				String txt = ctx.getResources().getText(R.string.label_downloading)+"   " + p +"%";
				statusView.setText(txt);
				// Unlike the other branches, this path sets no tag, so the view keeps whatever tag
				// it had before.
				statusView.setBackgroundDrawable(null);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(p);
			}
		}else{
			statusView.setText(R.string.label_waitingfordown);
			statusView.setTag(R.string.label_waitingfordown);
			if(compact){
				statusView.setBackgroundColor(ThemeColors.COLOR_NORMAL);
			}else{
				statusView.setBackgroundColor(ThemeColors.COLOR_NORMAL);
				progressBar.setVisibility(View.GONE);
			}
		}
		super.onPostExecute(r);
	}

}
