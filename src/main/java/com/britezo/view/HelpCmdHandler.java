/*
 * Takes the chosen command from the ChatItem in message.obj, returns its text to the caller with
 * result code 121, and ends the help screen. The text sits under "chatting_content_string" inside
 * a bundle stored as the "chatting_content_bundle" extra.
 */
package com.britezo.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.britezo.app.ChatItem;

final class HelpCmdHandler extends Handler {
    final HelpCmdActivity activity;

    private HelpCmdHandler(HelpCmdActivity activity) {
        this.activity = activity;
    }

    HelpCmdHandler(HelpCmdActivity activity, byte b) {
        this(activity);
    }

    public final void handleMessage(Message message) {
    	String cmd = ((ChatItem) message.obj).content;
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putString("chatting_content_string", cmd);
        i.putExtra("chatting_content_bundle", b);
        activity.setResult(121, i);    
        activity.finish();
    }
}
