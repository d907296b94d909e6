/*
 * Background step of the first-visit flow started by FirstComingRunnable: it reads voice settings
 * and either speaks a welcome prompt or goes straight to the microphone. With the real-voice
 * setting at 1, which is its default, the person comes from the key that matches the TTS mode. A
 * zero person leads to a delayed welcome[1] sound, and any other value to a spoken welcome[0] chat
 * item. With the setting off, only a pressed mic triggers mikeRecPressed(false).
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsConstants;
import com.britezo.util.AudioPlayer;

final class CheckSettingsThread extends Thread
{
    final FirstComingRunnable parent;
    private final boolean micPressed;

    CheckSettingsThread(FirstComingRunnable firstcomingrunnable, boolean flag)
    {
        parent = firstcomingrunnable;
        micPressed = flag;
    }

    @Override
    public final void run()
    {
        // Stays -1 when the TTS mode is neither 0 nor 1, for example the default -1, and that
        // value then takes the spoken-prompt branch below.
        int i = -1;
        if (parent.activity.settings.getInt(AppConstants.realVoiceKey, 1) == 1)
        {
            int j = parent.activity.settings.getInt(TtsConstants.ttsModeKey, -1);
            if (j == 1)
            {
                i = parent.activity.settings.getInt(AppConstants.voiceLingyunPersonKey, 0);
            } else
            if (j == 0)
            {
                i = parent.activity.settings.getInt(AppConstants.voiceIflyPersonKey, 0);
            }
            if (i == 0)
            {
                // When getAdvanceVersionBtState is true, this path ends with neither a sound nor a
                // mic action.
                if (!VoiceApplication.getInstance().getAdvanceVersionBtState())
                {
                    AudioPlayer.playDelayed(parent.activity.mContext, parent.activity.welcome[1], parent.activity.mHandler, new SettingsCallback(this, micPressed));
                    return;
                }
            } else
            {
                ChatItem chatitem = new SettingsPromptItem(this);
                chatitem.speakText = parent.activity.mContext.getResources().getString(parent.activity.welcome[0]);
                // needTalk mirrors micPressed, so recording starts only when the mic was
                // pressed.
                if (micPressed)
                {
                    chatitem.needTalk = true;
                } else
                {
                    chatitem.needTalk = false;
                }
                chatitem.needVoice = true;
                parent.activity.textVoice(chatitem);
                return;
            }
        } else
        if (micPressed)
        {
            parent.activity.mikeRecPressed(false);
            return;
        }
    }
}
