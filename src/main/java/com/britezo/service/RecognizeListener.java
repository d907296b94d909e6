/*
 * Recognizer callbacks for dictation from the float window. Only end of speech and the final
 * result do anything; every other event is ignored.
 */
package com.britezo.service;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.offline.RecognizerEventCallback;

/**
 * Handles dictation in the float window: non-blank text is sent to FLOAT_SPEAK_MODE as a command.
 */
final class RecognizeListener implements RecognizerEventCallback {

    RecognizeListener(FloatService service) {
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
        // End of speech sets menu state 0. onResult later moves it to 1 for usable text.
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
        
    }

    @Override
    public final void onReleased() {
        
    }

    @Override
    public final void onVolumeChanged(final int volume) {
        
    }

    @Override
    public final void onError(final String partialResults) {
        
    }

    @Override
    public final void onPartialResult(final String partialResults) {
        
    }
    
    @Override
    public final void onResult(final String results) {
        // Wakeup listening restarts before the result is examined, whatever the result holds.
        VoiceApplication.getInstance().startWakeup();
        
        // Null text and blank text (for example "  ") both show did_not_hear with command state 1
        // and false.
        if (results == null) {
            mService.setCommandState(1, false, mService.getString(R.string.did_not_hear));
        } else if (results != null && results.trim().length() == 0) {
            mService.setCommandState(1, false, mService.getString(R.string.did_not_hear));
        } else {
            // Menu state 1 is set before the text is handed to FloatService.handleRecognizedText.
            mService.updateMenuState(1);
            FloatService.handleRecognizedText(mService, results, AppConstants.FLOAT_SPEAK_MODE);
        }
    }
}
