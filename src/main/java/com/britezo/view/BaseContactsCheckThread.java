package com.britezo.view;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.britezo.R;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.AudioFileUtil;
import com.britezo.util.CommonUtil;

final class BaseContactsCheckThread extends Thread 
{
    final SettingsBaseActivity activity;

    BaseContactsCheckThread(SettingsBaseActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread and fetches an audio file for each contact's "user_name". One
     * progress message goes out per contact after its fetch succeeds.
     */
    @Override
    public final void run() 
    {
    	try
        {
	        //联系人列表
        	JSONObject json = new JSONObject(activity.pendingUrl);
        	// A missing "contacts" key throws and ends in the catch below. An empty array shows
        	// the no-data toast instead.
        	JSONArray contacts = json.getJSONArray("contacts");
        	AudioFileUtil spUtil = new AudioFileUtil();
	        if(contacts == null || contacts.length()<= 0)
	        {
	        	final String msg = activity.getString(R.string.no_data);
	        	// Toast 需在主线程显示
	        	activity.runOnUiThread(new Runnable()
	        	{
	        		@Override
	        		public void run()
	        		{
	        			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	        		}
	        	});
	        	return;	
	        }
	    
	        // Progress is sent after each successful fetch, so each finished item advances the bar by
	        // one.
	        for(int i = 0; i < contacts.length(); i++)
	        {   
	            //如果进度被强制取消
	            if(activity.maxProgress < 0)
	            {
	            	// maxProgress becomes negative when the progress dialog's dismiss listener
	            	// runs.
	            	activity.downloadDialog.dismiss();
	            	return;
	            }
	
	            //处理名称列表
	            JSONObject tmpitem =  contacts.getJSONObject(i);
	            String contact = tmpitem.getString("user_name"); 
	
	            String audioPath = AudioFileUtil.fetchAudioFile(activity.getApplicationContext(), contact, contact, 1);
	            //如果获取失败
	            if(audioPath == null || audioPath.equals(""))
	            {
	            	// The first failed fetch ends the whole run. defaultMessageId is set before
	            	// loadTask is posted so it shows this message.
	            	activity.defaultMessageId = R.string.download_audio_error;
	            	activity.downloadHandler.post(activity.loadTask);
	            	activity.downloadDialog.dismiss();
	            	return;
	            }

	            //更新进度
	        	activity.downloadHandler.sendEmptyMessage(0);
	        }
        }
        catch(Exception e)
        {
        	// Any exception is reported under the "SettingsAdvanceActivity" tag and the thread
        	// ends.
        	AnalyticsFactory.getAnalytics().trackPage(this.activity.getApplicationContext(), "SettingsAdvanceActivity", CommonUtil.stackTraceToString(e));
        	activity.defaultMessageId = R.string.download_audio_error;
        	activity.downloadHandler.post(activity.loadTask);
        	activity.downloadDialog.dismiss();
        }
    }
}
