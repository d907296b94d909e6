/*
 * Runs as a background thread that polls AsrManager every 500 ms until it reports ready, then
 * dismisses the owner's progressDialog if one is set.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.AsrManager;
import com.britezo.util.CommonUtil;

public final class ProcessDialogWaitThread extends Thread
{
    public ProcessDialogWaitThread(ResetProgressDialog resetprogressdialog)
    {
        super();
        this.owner = resetprogressdialog;
    }

    @Override
    public final void run()
    {
        try {
            while (!AsrManager.getInstance().isReady()) {
                this.sleep(500L);
            }
        }
        catch (Exception e) {
        	// An interruption or other exception ends the wait early and is sent to analytics as a
        	// stack-trace string; the finally block still dismisses the dialog.
        	AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "ProcessDialog", CommonUtil.stackTraceToString(e));
        }
        finally {
        	if( this.owner.progressDialog != null ) {
        		this.owner.progressDialog.dismiss();
        	}
        }
    }
    
    final ResetProgressDialog owner;
}
