/*
 * Switches the TTS mode when the user picks 0 or 1 in the mode dialog; mode holds the mode that
 * was active when the dialog opened. A real change releases TtsPlayer, commits the new mode and
 * applies it with a speaker: the saved speaker for mode 0, speaker 0 for mode 1. Every path that
 * does not return early then updates the seek bar, refreshes item 16 and cancels the dialog.
 */
package com.britezo.view;

import android.content.DialogInterface;

import com.britezo.common.AppConstants;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.OfflineEngineManager;

/**
 * TTS 模式选择监听：选中与当前不同的模式（0 或 1）时释放 TTS 引擎、保存模式并应用发音人；
 * 模式 1 需先通过 OfflineEngineManager 的检查。
 */
final class TtsModeClickListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;
    private final int mode;

    TtsModeClickListener(SettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            case 0:
                if (mode != 0) {
                    TtsPlayer.release();
                    activity.prefs.edit().putInt(TtsConstants.ttsModeKey, 0).commit();
                    // The saved speaker is read after the mode commit, from its own key with 0 as
                    // the default.
                    int person = activity.prefs.getInt(AppConstants.voiceIflyPersonKey, 0);
                    SettingsActivity.applyTtsMode(activity, paramInt);
                    SettingsActivity.applySpeakerChoice(activity, person);
                    if (paramDialogInterface != null) {
                        paramDialogInterface.cancel();
                    }
                }
                break;

            case 1:
                if (mode != 1) {
                    // Mode 1 is taken only when checkEngineSilently returns false; a true result
                    // returns at once, leaving the dialog open and the mode unchanged.
                    if (!OfflineEngineManager.getInstance().checkEngineSilently(this.activity)) {
                        TtsPlayer.release();
                        activity.prefs.edit().putInt(TtsConstants.ttsModeKey, 1).commit();
                        SettingsActivity.applyTtsMode(activity, paramInt);
                        SettingsActivity.applySpeakerChoice(activity, 0);
                        paramDialogInterface.cancel();
                    } else {
                        return;
                    }
                } else {
                    paramDialogInterface.cancel();
                }
                break;
        }
        this.activity.updateSeekBarProgress();
        SettingsActivity.refreshItem(this.activity, 16);
        paramDialogInterface.cancel();
    }
}
