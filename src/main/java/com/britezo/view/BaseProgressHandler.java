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
     * Message 0 advances by one. Once progress reaches totalCount the dialog closes.
     * onDownloadComplete runs only when totalCount > 0, so a cancel (-1) closes without
     * completing. With totalCount 3, the third message completes.
     */
    @Override
    public final void handleMessage(Message message) 
    {
        switch (message.what) 
        {
        case 0:
        	this.activity.progressDialog.incrementProgressBy(1);
            //全部处理完成后
            if(this.activity.progressDialog.getProgress() >= this.activity.totalCount)
            {
            	this.activity.progressDialog.dismiss();	
            	if(this.activity.totalCount > 0)
            	{
            		SettingsBaseActivity.onDownloadComplete(this.activity);
            	}
            } 
            break;
        default:
            break;
        }
        super.handleMessage(message);
    }
}
