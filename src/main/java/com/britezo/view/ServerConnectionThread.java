/*
 * Validates the account with the server off the UI thread for the advanced settings screen. It
 * sends one NUL byte to the validation URL, reads the reply and closes the connection in finally.
 * It then dismisses the loading dialog and posts loadTask with a message id, or saveTask, to
 * uiHandler. Because result starts empty and a thrown exception never assigns it, a connection or
 * read failure is reported the same way as an empty reply, as valid_failure.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

// 服务器连接线程（调用后端接口，根据返回值，返回成功与否）
final class ServerConnectionThread extends Thread 
{
    final SettingsAdvanceActivity activity;

    ServerConnectionThread(SettingsAdvanceActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * Sends one NUL byte to validUserUrl and maps the reply. "Fail" shows invalid_username, an
     * empty reply shows valid_failure, and anything else posts saveTask.
     */
    @Override
    public final void run() 
    {
        String result = "";
        NetworkUtil connection = null;
        try 
        {
        	connection = new NetworkUtil(AppConstants.validUserUrl, 5000);
            connection.open();
            byte[] param = "\0".getBytes("utf-8");
            connection.getOutputStream().write(param);
            //发送请求
            result = connection.sendRequest();
        }
        catch(Exception e)
        {
        	AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SettingsAdvanceActivity", CommonUtil.stackTraceToString(e));
        }
        finally
        {
        	// connection stays null only when the constructor itself threw; a failure in open,
        	// write or sendRequest still reaches close.
        	if(connection != null)
        	{
        		connection.close();	
        	}
        }
        
        //让进度框消失
        if(this.activity.loadingDialog != null) 
        {
        	this.activity.loadingDialog.dismiss();
        }
        //判断结果
        if(result.equals("Fail")) 
        {
        	// Set before posting, since loadTask reads defaultMessageId.
        	this.activity.defaultMessageId = R.string.invalid_username;
        	this.activity.uiHandler.post(this.activity.loadTask);
        }
        else if(result.equals(""))
        {
        	this.activity.defaultMessageId = R.string.valid_failure;
        	this.activity.uiHandler.post(this.activity.loadTask);
        } 
        else 
        {
        	this.activity.uiHandler.post(this.activity.saveTask);
        }
    }
}
