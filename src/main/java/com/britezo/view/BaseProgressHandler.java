package com.britezo.view;

import android.os.Handler;
import android.os.Message;

final class BaseProgressHandler extends Handler 
{
    final SettingsBaseActivity activity;

    BaseProgressHandler(SettingsBaseActivity activity) 
    {
        this.activity = activity;
    }

    /**
     * Message 0 advances by one. Once progress reaches maxProgress the dialog closes.
     * onConnectingWithServer runs only when maxProgress > 0, so a cancel (-1) closes without
     * completing. With maxProgress 3, the third message completes.
     */
    @Override
    public final void handleMessage(Message message) 
    {
        switch (message.what) 
        {
        case 0:
        	this.activity.downloadDialog.incrementProgressBy(1);
            //全部处理完成后
            if(this.activity.downloadDialog.getProgress() >= this.activity.maxProgress)
            {
            	this.activity.downloadDialog.dismiss();	
            	if(this.activity.maxProgress > 0)
            	{
            		this.activity.onConnectingWithServer();
            	}
            } 
            break;
        default:
            break;
        }
        super.handleMessage(message);
    }
}
