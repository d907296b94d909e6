/*
 * Decides, on launch, between the first-run path and the returning path, using the "isFirst"
 * preference, which it reads here but never writes. Both paths record a "show" flag. A first run
 * also stores a default voice volume and posts GuideNextRunnable after 1000 ms; a returning user
 * gets WakeupVoiceSearchRunnable after 500 ms, along with whether the intent asked for a wake-up.
 * The screen ignores touches, and pressing back ends the whole process.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.List;

import com.britezo.common.AppConstants;

public class GuideViewActivity extends Activity
{
	private String TAG = "GuideViewActivity";
	
	private List pageList = null;
	private ViewPager viewPager = null;
	private Handler handler = null;
    private LinearLayout container = null;
    // 该界面不响应任何触摸操作
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {  
		Log.e(TAG,"dispatchTouchEvent");
        return false; 
    }    
	
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
    	
    	Log.e(TAG,"onTouchEvent");
    	return super.onTouchEvent(event);
    }    

	@Override
	public void onBackPressed()
	{
		// Ends the whole process instead of only finishing this activity.
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		Log.d("Jordan.lee","GuideView ...start");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903277);
		handler = new Handler();

		Intent inte = getIntent();

		boolean isWavup = false;

		if(inte != null){

			String action = inte.getAction();

			// Only this exact action marks the launch as a wake-up; a null intent or any other
			// action leaves it false.
			if(action != null && action.equals("WAKEUP_COMMAND")){

				isWavup = true;
			}
		}

		SharedPreferences perfs = getSharedPreferences(AppConstants.PREFS_NAME,Context.MODE_PRIVATE);
		Editor editor = perfs.edit();
		// Defaults to true when the key is missing, so a fresh install takes the first-run branch.
		boolean isFirst = perfs.getBoolean("isFirst", true);
		if (!isFirst) {
			editor.putBoolean("show", true).commit();
			handler.postDelayed(new WakeupVoiceSearchRunnable(GuideViewActivity.this, isWavup), 500);
		} else {
			editor.putBoolean("show", false).commit();
			//编辑语音搜索offset音量的音量
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Integer division: a maximum of 15 gives 7, and the stored volume is 8.
			int currentVoice = (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) / 2;
			editor.putInt(AppConstants.voiceVolumeKey, currentVoice+1);
			editor.commit();
			handler.postDelayed(new GuideNextRunnable(GuideViewActivity.this), 1000);
		}

	}

}
