/*
 * Records the device log to a file in the app directory and later sends it gzipped to the log
 * server. startLogging deletes any old file and starts logcat writing to that path through root
 * shell commands. uploadInBackground starts a LogUploadThread, which calls back into
 * performUpload. performUpload needs an active network and an existing file, streams the file
 * compressed in a POST, and removes the file only when the whole reply body equals OK, so a failed
 * upload leaves it for another try.
 */
package com.britezo.util;

import android.content.Context;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public final class LogUploader {
	private static LogUploader instance = null;
	private static Object lock = new Object();
	
	String logFilePath = StringUtils.getAppDirectory() +
			File.separator + "kuaishuo.log";

	private LogUploader() {
	}

	/**
	 * Creates the single shared instance on first call; the second null check inside the lock
	 * stops two threads that both saw null from each creating one.
	 */
	public static LogUploader getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new LogUploader();
				}
			}
		}
		
		return instance;
	}
	
	public final void startLogging(Context context) {
		ToastHelper.getInstance(context)
				.show("已经打开日志记录功能，点击关闭开始上传");
		// The trailing & backgrounds each shell command; logcat -f keeps writing the device log to
		// logFilePath, which performUpload later reads.
		CommonUtil.execRootCommand("rm -f " + logFilePath + " &");
		CommonUtil.execRootCommand("logcat -f " + logFilePath + " &");
	}
	
	public final void uploadInBackground(Context context) {
		ToastHelper.getInstance(context).show("正在上传日志");
		LogUploadThread uploadThread = new LogUploadThread(this, context);
		uploadThread.start();
	}
	
	// Gzips the log file, posts it to the log server and deletes it once the server answers "OK".
	public final void performUpload(Context context) {
		// Without a connection it returns quietly and the log file stays in place for a later
		// upload.
		if (!NetworkUtil.isActiveNetworkConnected(context))
			return;
		
		InputStream in = null;
		HttpURLConnection connection = null;
		OutputStream out = null;
		BufferedReader ir = null;
		try {
			File file = new File(logFilePath);
			if (!file.exists()) {
				return;
			}
			
			in = new FileInputStream(file);
			URL url = new URL(AppConstants.serverBase + "/car/LogSrv?imsi=12384791341");
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"multipart/form-data;");
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
						
			// The request body is the file's bytes compressed as one gzip stream, with no
			// multipart framing around them.
			out = new GZIPOutputStream(new DataOutputStream(
					connection.getOutputStream()));

			byte[] buf = new byte[AppConstants.BUFFER_SIZE];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

			// Closing here finishes the gzip trailer and the request body before the response is
			// requested; the close in finally repeats it.
			out.flush();
			out.close();

			StringBuilder msg = new StringBuilder();
			InputStream is = connection.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			ir = new BufferedReader(isr);
			Log.v(AppConstants.appName, "read complete time is  "
					+ System.currentTimeMillis());
			String s = "";
			// Lines are joined with no separators, so a reply of OK followed by a newline still
			// matches the check below.
			while ((s = ir.readLine()) != null) {
				msg.append(s);
			}

			isr.close();

			if (is != null) {
				is.close();
			}

			if (msg.toString().equals("OK")) {
				ToastHelper.getInstance(context).show("上传日志成功");
				CommonUtil.execRootCommand("rm -f " + logFilePath + " &");
			} else {
				ToastHelper.getInstance(context).show("上传日志失败");
			}

		} catch (Exception e) {
			// Any failure, whether opening the file, writing, or reading the reply, is sent to
			// analytics with its stack trace and the file is kept.
			AnalyticsFactory.getAnalytics()
					.trackPage(VoiceApplication.getInstance(), "LogUtil",
							CommonUtil.stackTraceToString(e));
		} finally {
			// Each resource is closed on its own with errors ignored, so one failing close does
			// not leave the others or the connection open.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e2) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
				}
			}
			if (ir != null) {
				try {
					ir.close();
				} catch (Exception e2) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	
}
