/*
 * Announces the time at the top of each hour, either as a prerecorded MP3 or as a text-to-speech
 * sentence. announceHour is the entry point: it skips quiet periods and non-zero minutes, checks
 * the stored on/off setting, then picks setChimeFile or speakTimeText from the stored engine mode,
 * voice type and network state. setChimeFile writes the shared chimeFilePath field before posting
 * a ChimeStarter, which reads it later through ChimePlaybackTask. speakTimeText posts a
 * TtsMessageTask on playHandler.
 */
package com.britezo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsConstants;

import java.io.File;
import java.util.Calendar;

public class HourlyChimeScheduler
{
	private SharedPreferences prefs = null;
	private Handler playHandler = null;
	private Handler mainHandler = null;
	Context context;

	/**
	 * Both handlers bind to the Looper of the thread that builds the instance, so the first
	 * getInstance call must come from a thread that has one.
	 */
	private HourlyChimeScheduler(Context context)
	{
		this.context = context;
		playHandler = new Handler();
		mainHandler = new Handler();
		prefs = this.context.getSharedPreferences(AppConstants.sharedPreferencesName,
				Context.MODE_PRIVATE);
	}

	private static HourlyChimeScheduler instance;
	/**
	 * The context given on the first call is kept; contexts passed on later calls are ignored.
	 */
	public static HourlyChimeScheduler getInstance(Context context)
	{
		if(instance == null)
		{
			synchronized (HourlyChimeScheduler.class)
			{
				if (instance == null)
					instance = new HourlyChimeScheduler(context);
			}
		}
		return instance;
	}

	/*
	 * 离线\在线合成播放标示语音
	 */

	String chimeFilePath;

	private void setChimeFile(String hour)
	{
		// Midnight maps to 24.mp3 rather than 00.mp3; chimeFileExists builds the same path, so the
		// two must change together.
		if (hour.equals("00"))
			chimeFilePath = Environment.getExternalStorageDirectory().getPath() + "/KuaiShuo/NowTime/24.mp3";
		else
			chimeFilePath = Environment.getExternalStorageDirectory().getPath() + "/KuaiShuo/NowTime/" + hour + ".mp3";
		mainHandler.post(new ChimeStarter(this));
	}

	private void speakTimeText(String str_text)
	{
		if (!StringUtils.isNotEmpty(str_text))
			return;
		if (!StringUtils.isNotEmpty(str_text))
			return;

		VoiceApplication.getInstance().setShouldSpeak(false);
		playHandler.post(new TtsMessageTask(this, str_text));
	}
	
	private static boolean chimeFileExists(String hour)
	{
		String chimeFilePath;
		if (hour.equals("00")) {
			chimeFilePath = Environment.getExternalStorageDirectory().getPath() + "/KuaiShuo/NowTime/24.mp3";
		}
		else {
			chimeFilePath = Environment.getExternalStorageDirectory().getPath() + "/KuaiShuo/NowTime/" + hour + ".mp3";
		}
		
		File file = new File(chimeFilePath);
		return file.exists();
	}

	public final void announceHour()
	{
		if (!CommonUtil.isInQuietPeriod())
		{
			Calendar currentTime = Calendar.getInstance();
			String str_seconds = "";
			if (currentTime != null)
			{
				int hour = currentTime.get(Calendar.HOUR_OF_DAY);
				int minute = currentTime.get(Calendar.MINUTE);
				str_seconds = CalendarUtils.formatHour(hour);
				// Any minute whose formatted form is not "00" clears the text, so the method
				// returns just below.
				if (!CalendarUtils.formatMinute(minute).equals("00"))
					str_seconds = "";
			}

			if (!StringUtils.isNotEmpty(str_seconds))
				return;

			// The setting defaults to 0, so announcements stay off until it is stored as 1.
			if (prefs.getInt(AppConstants.integralPointTimeKey, 0) == 1)
			{
				String str_text = "快说为您报时 现在是北京时间" + str_seconds + "点整";

				Log.d("zd---->", str_text);

				if (prefs.getInt(TtsConstants.ttsModeKey, 1) == 1)
				{
					Log.d("mjh----->", "准点报时测试引擎   离线引擎");
					int person = prefs.getInt(AppConstants.voiceLingyunPersonKey, 0);//当前报时人类型

					// Only voice types 0 and 1 may use the prerecorded files; any other type
					// always goes to speech.
					if (person == 0 || person == 1)
					{
						if (chimeFileExists(str_seconds))
							setChimeFile(str_seconds);
						else {
							speakTimeText(str_text);
						}
					}
					else {
						speakTimeText(str_text);
					}
				}
				else
				{
					//在线引擎
					Log.d("mjh----->", "准点报时测试引擎   在线引擎");
					// With a working network the online branch always speaks; without one it falls
					// back to the file, then to speech.
					if (NetworkUtil.isActiveNetworkConnected(this.context)
							&& NetworkUtil.isNetworkAvailable(this.context))
						speakTimeText(str_text);
					else
					{
						if (chimeFileExists(str_seconds))
							setChimeFile(str_seconds);
						else
							speakTimeText(str_text);
					}
				}
			}
		}
	}
}
