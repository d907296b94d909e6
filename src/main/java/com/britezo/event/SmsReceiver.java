package com.britezo.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.britezo.common.AppConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;
import com.britezo.view.SmsDialogActivity;

/**
 * 新短信广播 (SMS_RECEIVED). With SMS reading on (voiceSmsOpenKey), a new message is read aloud
 * in the chosen format and, with the desktop setting on (smsDesktopKey, on by default), shown in
 * SmsDialogActivity. The operator's reply to a balance query also goes to the main screen.
 */
public class SmsReceiver extends BroadcastReceiver {
	/** How long after a balance query the operator's reply is awaited. */
	static final long BALANCE_REPLY_WINDOW = 10 * 60 * 1000L;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (parts == null || parts.length == 0 || parts[0] == null) {
			return;
		}
		// A long message arrives in several parts from one sender; their bodies are joined.
		StringBuilder body = new StringBuilder();
		for (SmsMessage part : parts) {
			if (part != null && part.getMessageBody() != null) {
				body.append(part.getMessageBody());
			}
		}
		String number = parts[0].getOriginatingAddress();
		if (isBalanceReply(context, number)) {
			// the main screen shows the operator's answer to its balance query
			Intent balance = new Intent("com.britezo.balance_detail_action");
			balance.setPackage(context.getPackageName());
			balance.putExtra("msg", body.toString());
			context.sendBroadcast(balance);
		}
		announce(context, number, body.toString(), parts[0].getTimestampMillis());
	}

	/**
	 * A message from an operator's service number (10086, 10010, 10001, ...) within
	 * BALANCE_REPLY_WINDOW of the last balance query the main screen sent.
	 */
	static boolean isBalanceReply(Context context, String number) {
		long sent = CommonUtil.getLastSyncTime(context);
		return number != null && number.startsWith("100") && sent > 0
				&& System.currentTimeMillis() - sent < BALANCE_REPLY_WINDOW;
	}

	/**
	 * With SMS reading on, shows the message in SmsDialogActivity (when the desktop setting is on)
	 * and reads it aloud.
	 */
	static void announce(Context context, String number, String body, long date) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		if (prefs.getInt(AppConstants.voiceSmsOpenKey, 0) != 1 || !StringUtils.isNotEmpty(number)) {
			return;
		}
		if (prefs.getInt(AppConstants.smsDesktopKey, 1) == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("callName", contactName(context, number));
			bundle.putString("callNum", number);
			bundle.putLong("date", date);
			bundle.putString("msg_content", body);
			Intent dialog = new Intent(context, SmsDialogActivity.class);
			dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			dialog.putExtra("bundle_key", bundle);
			context.startActivity(dialog);
		}
		readAloud(context, number, body);
	}

	/**
	 * Speaks the message in the chosen SMS format, unless the quiet period is on or a call is
	 * going on.
	 */
	static void readAloud(Context context, String number, String body) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (CommonUtil.isInQuietPeriod() || telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
			Log.d("SmsReceiver", "not read aloud now");
			return;
		}
		String text = CommonUtil.buildSpokenText(context, contactName(context, number), number, body);
		if (StringUtils.isNotEmpty(text)) {
			TtsPlayer.speak(context, text);
		}
	}

	/**
	 * The contact name saved for this number, or the number itself when there is none.
	 */
	static String contactName(Context context, String number) {
		String name = null;
		Cursor cursor = null;
		try {
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			cursor = context.getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
		} catch (Exception e) {
			// Without access to the contacts the number stands for the name.
			Log.d("SmsReceiver", "contact lookup failed: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return StringUtils.isNotEmpty(name) ? name : number;
	}
}
