package com.britezo.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;
import android.util.Log;

import com.britezo.R;
import com.britezo.app.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends text messages through SmsManager. The radio reports each send back through a broadcast;
 * a message the radio could not send is kept as a template, and the minute tick
 * (TimeChangeReceiver) sends the kept templates once more.
 */
public final class SmsUtil {
	private static final String ACTION_SMS_SENT = "com.britezo.action.SMS_SENT";
	private static SmsUtil instance = null;

	/** Messages to send again, each { text, number }. */
	private final List<String[]> templates = new ArrayList<String[]>();
	private Context appContext = null;
	private int requestCode = 0;
	/** Whether the last reported send went out; null before the first report. */
	private Boolean lastSent = null;

	private SmsUtil() {
	}

	public static synchronized SmsUtil getInstance() {
		if (instance == null) {
			instance = new SmsUtil();
		}
		return instance;
	}

	/**
	 * Starts listening for the send reports, on the application context. Later calls change
	 * nothing.
	 */
	public final synchronized void init(Context context) {
		if (appContext != null) {
			return;
		}
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// From Android 13 a receiver registered in code says whether other apps may reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			appContext.registerReceiver(new SentReceiver(), new IntentFilter(ACTION_SMS_SENT), Context.RECEIVER_NOT_EXPORTED);
		} else {
			appContext.registerReceiver(new SentReceiver(), new IntentFilter(ACTION_SMS_SENT));
		}
	}

	/**
	 * Sends text to number, split into parts when it is too long for one message. With save the
	 * message is also written to the sent box, as the user's own messages are; service codes
	 * (balance queries) are sent without it. False when the text or number is empty or the
	 * SmsManager refuses the message; true means the radio has it, and its report comes later.
	 */
	public final boolean sendSms(Context context, String text, String number, boolean save) {
		if (!StringUtils.isNotEmpty(text) || !StringUtils.isNotEmpty(number)) {
			return false;
		}
		init(context);
		try {
			Intent sent = new Intent(ACTION_SMS_SENT);
			sent.setPackage(appContext.getPackageName());
			sent.putExtra("text", text);
			sent.putExtra("number", number);
			PendingIntent sentIntent = PendingIntent.getBroadcast(appContext, nextRequestCode(), sent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// the phone's default SMS line, named without asking the SMS service for it
			SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId());
			ArrayList<String> parts = smsManager.divideMessage(text);
			if (parts.size() <= 1) {
				smsManager.sendTextMessage(number, null, text, sentIntent, null);
			} else {
				// Only the last part reports, so one message gives one report.
				ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
				for (int i = 0; i < parts.size(); i++) {
					sentIntents.add(i == parts.size() - 1 ? sentIntent : null);
				}
				smsManager.sendMultipartTextMessage(number, null, parts, sentIntents, null);
			}
		} catch (Exception e) {
			Log.e("SmsUtil", "send to " + number + " failed: " + e);
			return false;
		}
		if (save) {
			saveToSentBox(context, text, number);
		}
		return true;
	}

	/**
	 * The text of a contact card: the contact's name and phone number on two lines.
	 */
	public final String buildContactText(ContactInfo contact, Context context) {
		return contact.getName() + "\n" + contact.getPhoneNumber();
	}

	/** True while messages wait to be sent again. */
	public static boolean checkTemplates() {
		SmsUtil util = getInstance();
		synchronized (util) {
			return !util.templates.isEmpty();
		}
	}

	/**
	 * Sends the kept messages once more. Each is sent again once per report of failure, so a
	 * message goes on being retried every minute while the radio cannot send it.
	 */
	public final void onTimeChanged(Context context) {
		List<String[]> retry;
		synchronized (this) {
			retry = new ArrayList<String[]>(templates);
			templates.clear();
		}
		for (String[] message : retry) {
			sendSms(context, message[0], message[1], false);
		}
	}

	/** Toasts how the last message went; before any report it shows nothing. */
	public final void show(Context context) {
		if (lastSent == null) {
			return;
		}
		ToastHelper.getInstance(context).show(lastSent ? context.getString(R.string.sms_sent_reply) : "短信发送失败");
	}

	private synchronized int nextRequestCode() {
		return ++requestCode;
	}

	/** Failures are logged only: the message still went to the radio. */
	private static void saveToSentBox(Context context, String text, String number) {
		try {
			ContentValues values = new ContentValues();
			values.put("address", number);
			values.put("body", text);
			values.put("date", System.currentTimeMillis());
			values.put("read", 1);
			values.put("type", 2);
			context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
		} catch (Exception e) {
			Log.w("SmsUtil", "could not write the sent box: " + e);
		}
	}

	/** Keeps a message the radio did not send, for the next minute tick. */
	private final class SentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean ok = getResultCode() == Activity.RESULT_OK;
			synchronized (SmsUtil.this) {
				lastSent = ok;
				if (!ok) {
					templates.add(new String[] { intent.getStringExtra("text"), intent.getStringExtra("number") });
				}
			}
			Log.d("SmsUtil", "sms to " + intent.getStringExtra("number") + (ok ? " sent" : " failed, kept for a retry"));
		}
	}
}
