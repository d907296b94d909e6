/*
 * Recognizer callbacks for the wakeup path. Final text is matched by IntentMatcher, and a match
 * longer than two characters goes to FloatService.dispatchCommand. A match it does not handle
 * opens VoiceSearchActivity with the match and switches to view 1. A missing or short match, or
 * any exception, shows the network result; null text shows did_not_hear. Cancellation and errors
 * clear isReady, so UnlockClickListener will switch back to view 0.
 */
package com.britezo.service;

import android.content.Intent;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.offline.RecognizerEventCallback;
import com.britezo.parser.IntentMatcher;
import com.britezo.view.VoiceSearchActivity;

final class WakeupListener implements RecognizerEventCallback {
    WakeupListener(FloatService service) {
        mService = service;
    }
    
    private final FloatService mService;
    
    @Override
    public final void onReadyForSpeech() {
        
    }

    @Override
    public final void onBeginningOfSpeech() {
        
    }

    @Override
    public final void onEndOfSpeech() {
        // End of speech sets menu state 0. onResult moves it to 1 once text arrives.
        mService.updateMenuState(0);
    }

    @Override
    public final void onRecordStarted() {
        
    }

    @Override
    public final void onRecordStopped() {
        
    }

    @Override
    public final void onCancelled() {
        // Cancelling clears readiness, resets menu state 0 and stops voice output.
        mService.isReady = false;
        
        mService.updateMenuState(0);
        mService.stopVoice();
    }

    @Override
    public final void onReleased() {
        
    }

    @Override
    public final void onVolumeChanged(final int volume) {
        
    }

    @Override
    public final void onError(final String partialResults) {
        // Errors clear isReady and show dismiss_float_window as command state 1.
        mService.isReady = false;
        mService.setCommandState(1, false, 
                mService.getString(R.string.dismiss_float_window));
    }

    @Override
    public final void onPartialResult(final String partialResults) {
        
    }
    
    @Override
    public final void onResult(final String results) {
        // Wakeup listening restarts first, whatever the result holds.
        VoiceApplication.getInstance().startWakeup();
        
        if (results != null) {
        	mService.updateMenuState(1);
        	
            String strResults = IntentMatcher.getInstance().match(mService.context, results);
            
            boolean isGrammars = strResults != null;
            
            try
			{
				if (strResults != null
					&& strResults.length() <= 2){
					isGrammars = false;
				}
				
				if (isGrammars)
                {
                    // A false return means no command took the match, so the match is passed to
                    // VoiceSearchActivity as float_result.
                    boolean isHandle = mService.dispatchCommand(strResults);
                    if (!isHandle)
                    {	                        
                        Intent intent = new Intent(mService.context, VoiceSearchActivity.class);
                        // NEW_TASK is needed because the launch may come from a non-Activity
                        // context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("float_result", strResults);
                        mService.context.startActivity(intent);
                        mService.switchView(1);
                    }
                }
                else
                {
                    //无网无网络词库提示信息
                    mService.showNetworkResult();
                }
			}
			catch(Exception e)
			{
                //无网无网络词库提示信息
	    		mService.showNetworkResult();
			}
        } else {
            // Null recognizer text shows did_not_hear with command state 1 and false; menu state
            // stays as end of speech left it.
            mService.setCommandState(1, false, mService.context.getString(R.string.did_not_hear));
        }
    }
}
