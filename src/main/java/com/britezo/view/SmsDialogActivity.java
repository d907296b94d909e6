/*
 * Shows one incoming text message in a full-screen dialog and lets the user close it, reply to it,
 * call the sender, or stop and replay reading it aloud. onCreate reads name, number, body and time
 * from the "bundle_key" extras, binds the views and registers a speech listener. It also registers
 * SmsStatusReceiver for "android.intent.action.smsStatus" broadcasts, and onDestroy unregisters
 * it. The receiver changes regText, cancelButton and isReplying directly, so the cancel-button
 * branch of onClick depends on the state that broadcasts leave behind.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.tts.CloudSpeechProxy;
import com.britezo.tts.TextToSpeechService;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsMessageListener;
import com.britezo.tts.TtsPlayer;
import com.britezo.tts.TtsUtils;
import com.britezo.util.CallMgr;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.text.DecimalFormat;

public class SmsDialogActivity extends Activity implements View.OnClickListener {

	private DisplayMetrics dm = null;
	private LinearLayout contentLayout = null;
	private TextView nameText = null;
	private TextView dateText = null;
	private TextView bodyText = null;
	/** 状态栏 */
	TextView regText = null;
	/** 回复按钮 */
	private Button okButton = null;
	/** 拨号按钮 */
	private Button useButton = null;
	/** 开始回复 */
	Button cancelButton = null;
	/** 关闭按钮 */
	private ImageView noButton = null;
	/**
	 * Decides what the cancel button does next: while false, a press stops speech, shows the speak
	 * prompt and sets it true; while true, a press sets it false and reads the message aloud
	 * again. SmsStatusReceiver also sets it true on status 3.
	 */
	boolean isReplying = false;
	/**
	 * These four values are filled only in onCreate from the intent extras; until then they are
	 * empty strings.
	 */
	private String getName = "";
	private String getNum = "";
	private String getDate = "";
	private String getSmsBody = "";
	private SmsStatusReceiver sendReceiver = null;

	@Override
	public void onClick(View v) {
		// A new player is built on every click; the dial branch releases it and the replay branch
		// speaks through it, while the other branches use only the static stop().
		TtsPlayer player = new TtsPlayer(VoiceApplication.getInstance());
		switch (v.getId()) {
		case R.id.sms_dialog_close_icon:
			TtsPlayer.stop();
			finish();
			break;
		case R.id.sms_dialog_ok_btn:
			TtsPlayer.stop();
			// When this call reports true, the reply request goes out as a "sendSms" broadcast;
			// otherwise VoiceSearchActivity is started. In both cases the extras are the same: the
			// reply flag set to true, plus the sender's name and number.
			if (VoiceApplication.getInstance().getMainActivity()) {
				Bundle bundle = new Bundle();
				bundle.putBoolean(AppConstants.smsDesktopReplyKey, true);
				bundle.putString("call_name", getName);
				bundle.putString("call_num", getNum);

				Intent broadIntent = new Intent();
				broadIntent.setAction("android.intent.action.sendSms");
				// Limits the broadcast to receivers inside this app's own package.
				broadIntent.setPackage(getPackageName());
				broadIntent.putExtras(bundle);
				sendBroadcast(broadIntent);
			} else {
				Intent mainIntent = new Intent(this, VoiceSearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean(AppConstants.smsDesktopReplyKey, true);
				bundle.putString("call_name", getName);
				bundle.putString("call_num", getNum);
				mainIntent.putExtras(bundle);
				startActivity(mainIntent);
			}
			finish();
			break;
		case R.id.sms_dialog_use_btn:
			TtsPlayer.stop();
			player.release();

			// With an empty number the press does nothing more and the dialog stays open;
			// otherwise the dialog closes before the call is placed.
			if (StringUtils.hasText(getNum)) {
				finish();
				CallMgr.getInstance().makeCall(this, getNum);
			}
			break;
		case R.id.sms_dialog_cancel_btn:
			if (isReplying) {
				isReplying = false;
				cancelButton.setText(R.string.cancel_test);

				String msgID;
				// The message id is the contact name when there is one, else the number, so a
				// sender without a name is still identified.
				if (StringUtils.hasText(getName)) {
					msgID = getName;
				} else {
					msgID = getNum;
				}

				Bundle bundle = new Bundle();
				bundle.putString("msgId", msgID);
				bundle.putString("callNum", getNum);
				bundle.putString("callName", getName);
				// Together with MODE_MESSAGE, these extras ask the player to read the stored body
				// again as a message repeat.
				bundle.putBoolean("resms", true);
				bundle.putString("msg", getSmsBody);
				bundle.putString("mode", TtsConstants.MODE_MESSAGE);
				player.speak(bundle);
			} else {
				isReplying = true;
				TtsPlayer.stop();
				regText.setText(getString(R.string.speak_content_prompts));
				cancelButton.setText(R.string.test_start);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Becomes true only when name, formatted date, number and body are all non-empty, checked
		// in that nested order; a missing "date" long reads as 0 before formatting.
		boolean getDatas = false;
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.sms_dialog);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle b = intent.getBundleExtra("bundle_key");
			if (b != null && b.size() > 0) {
				getName = b.getString("callName");
				if (StringUtils.hasText(getName)) {
					long timesLong = b.getLong("date");
					getDate = CommonUtil.formatTimeOfDay(timesLong);
					if (StringUtils.hasText(getDate)) {
						getNum = b.getString("callNum");
						if (StringUtils.hasText(getNum)) {
							getSmsBody = b.getString("msg_content");
							if (StringUtils.hasText(getSmsBody)) {
								getDatas = true;
							}
						}

					}
				}
			}
		}
		// finish() only schedules the close, so the rest of onCreate still runs and binds views
		// with whatever values were read, which can be null when keys were missing.
		if (!getDatas) {
			Log.d("SmsDialogActivity", "This getDatas is false.");
			finish();
		}
		contentLayout = (LinearLayout) findViewById(R.id.dialog_content_layout);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DecimalFormat df = new DecimalFormat("0");
		String w = df.format(dm.widthPixels * 0.9F);
		int widthInt = Integer.parseInt(w);
		// The content panel is made 40 pixels narrower than the screen and as tall as its parent;
		// for example, a 1080-pixel-wide display gives a panel 1040 pixels wide.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dm.widthPixels - 40,
				FrameLayout.LayoutParams.FILL_PARENT);
		contentLayout.setLayoutParams(lp);
		nameText = (TextView) findViewById(R.id.dialog_name);
		dateText = (TextView) findViewById(R.id.dialog_date);
		bodyText = (TextView) findViewById(R.id.dialog_text);
		regText = (TextView) findViewById(R.id.dialog_status);
		okButton = (Button) findViewById(R.id.sms_dialog_ok_btn);
		okButton.setOnClickListener(this);
		useButton = (Button) findViewById(R.id.sms_dialog_use_btn);
		useButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.sms_dialog_cancel_btn);
		cancelButton.setOnClickListener(this);
		noButton = (ImageView) findViewById(R.id.sms_dialog_close_icon);
		noButton.setOnClickListener(this);
		nameText.setText(getName);
		dateText.setText(getDate);
		bodyText.setText(getSmsBody);
		// Without contact sync, the status line keeps the text from the layout.
		if (CommonUtil.isContactSyncEnabled()) {
			regText.setText(R.string.voice_recognizing);
		}
		uiHandler = new Handler();
		// The same listener object goes to both the local speech service and the cloud proxy.
		speechListener = new TtsSpeakListener(this);
		TextToSpeechService.registerListener(speechListener);
		CloudSpeechProxy.setListener(speechListener);
		// 短信送出状态接收类
		sendReceiver = new SmsStatusReceiver(this);
		IntentFilter filter = new IntentFilter(
				"android.intent.action.smsStatus");
		registerReceiver(sendReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the speech listener set in onCreate, for the local and the cloud paths alike.
		TextToSpeechService.registerListener(null);
		// Any exception from unregistering, for example when the receiver is not registered, is
		// swallowed so that destruction goes on.
		try {
			if (sendReceiver != null) {
				unregisterReceiver(sendReceiver);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsFactory.getAnalytics().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsFactory.getAnalytics().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Marks this dialog as the app's current activity each time it becomes visible.
		VoiceApplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/** 主要的uiHandler */
	Handler uiHandler;
	/** 语音事件监听 */
	private TtsMessageListener speechListener;

	/**
	 * 短信送出状态
	 * 
	 */
	public static class SmsStatusReceiver extends BroadcastReceiver {

		/**
		 * Held for the receiver's whole life; onReceive writes straight into this activity's
		 * package-private fields.
		 */
		final SmsDialogActivity hostActivity;

		public SmsStatusReceiver(SmsDialogActivity smsDialogActivity) {
			hostActivity = smsDialogActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if ("android.intent.action.smsStatus".equals(action)) {
				// Broadcasts are ignored unless the engine index is exactly 1.
				int result = TtsUtils
						.getEngineIndex(VoiceApplication.getInstance());
				if (result != 1) {
					return;
				}
				Bundle extras = intent.getExtras();
				if (extras == null) {
					return;
				}
				// The key is read exactly as spelled here; a missing key yields 0, which matches
				// no branch and changes nothing. 1 shows "recognizing", 2 shows "speaking", and 3
				// marks recognition as over and resets the button.
				int status = extras.getInt("boradcast_status");
				if (status == 1) {
					hostActivity.regText.setText(R.string.voice_recognizing);
					hostActivity.regText.invalidate();
				} else if (status == 2) {
					hostActivity.regText.setText(R.string.speaking);
					hostActivity.regText.invalidate();
				} else if (status == 3) {
					hostActivity.cancelButton.setText(R.string.test_start);
					hostActivity.regText.setText(R.string.voice_recognition_over);
					hostActivity.regText.invalidate();
					// After status 3, the next press of the cancel button takes the replay branch
					// of onClick.
					hostActivity.isReplying = true;
				}
			}
		}
	}

}
