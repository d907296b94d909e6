/*
 * Saves the speech rate as the seek bar moves, into one of two preference keys picked by the
 * stored TTS mode; the start and stop of tracking do nothing.
 */
package com.britezo.view;

import android.widget.SeekBar;

import com.britezo.common.AppConstants;
import com.britezo.tts.TtsConstants;

/**
 * 语速调节：onProgressChanged 时按当前 TTS 模式（0 或 1）把 progress 写入对应的偏好键；
 * onStartTrackingTouch/onStopTrackingTouch 为空。
 */
final class SpeechModeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsActivity activity;

    SpeechModeSeekBarListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        // A mode other than 0 or 1 writes nothing. The fromUser flag is not checked, so progress
        // set from code is saved too, with one commit per change.
        switch (activity.prefs != null
                ? activity.prefs.getInt(TtsConstants.ttsModeKey, 0)
                : 0) {
            case 0:
                activity.prefs.edit().putInt(AppConstants.voiceIflySpeedKey, paramInt).commit();
                break;
            case 1:
                activity.prefs.edit().putInt(AppConstants.voiceLingyunSpeedKey, paramInt).commit();
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
    }
}
