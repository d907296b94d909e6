/*
 * Handles a click by asking the holder's activity to show its help info; that activity must be a
 * VoiceSearchActivity, or the cast throws ClassCastException.
 */
package com.britezo.view.adapters;

import android.view.View;

import com.britezo.view.VoiceSearchActivity;

/** 帮助函数响应点击的初始化 */
final class HelpClickListener implements View.OnClickListener {
    final ChatAdapter holder;
    
    HelpClickListener(ChatAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View view)
    {
        ((VoiceSearchActivity) this.holder.activity).showHelpInfo();
    }
}
