/*
 * Parses a speech-recognition JSON result and routes the recognized text on the activity. Both
 * asr_txt and phonenum are read, and a missing or JSON-null key counts as an empty string. The
 * activity's mode flags are checked in a fixed order, and the first one that is set receives only
 * the text. With no flag set, the text becomes a back chat item followed by a spoken phone-number
 * item. Any exception, such as unparsable JSON, is reported to analytics with its stack trace
 * instead of being thrown.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class AsrResultRunnable   implements Runnable
{
    final VoiceSearchActivity activity;
    private final String json;

    AsrResultRunnable(VoiceSearchActivity voicesearchactivity, String s)
    {
        activity = voicesearchactivity;
        json = s;
    }

    @Override
    public final void run()
    {
        try
        {
            JSONObject jsonobject = new JSONObject(json);
            String s = "";
            String s3 = "";
            if (!jsonobject.isNull("asr_txt"))
            {
                s = jsonobject.getString("asr_txt");
            }
            if (!jsonobject.isNull("phonenum"))
            {
                s3 = jsonobject.getString("phonenum");
            }
            // Both asr_txt and phonenum must pass hasText; if either fails, only a log line is
            // written.
            if (!StringUtils.hasText(s))
            {
                Log.d("VoiceSearchActivity", "This asr_txt is null and empty.");
                return;
            }
            if (!StringUtils.hasText(s3))
            {
                Log.d("VoiceSearchActivity", "This phonenum is null and empty.");
                return;
            }
            // Order matters: with both isSendSms and isEducation set, only appendSmsContent runs.
            if (activity.isSendSms)
            {
                activity.appendSmsContent(s);
                return;
            }
            if (activity.isRouteNavigation)
            {
                activity.addRouteContent(s);
                return;
            }
            if (activity.isSendWeibo)
            {
                activity.appendSnsContent(s);
                return;
            }
            if (activity.isEducation)
            {
                activity.appendEducationContent(s);
                return;
            }
            activity.addChatItem("back", s);
            // Example: asr_txt "call Tom" and phonenum "12345" with no flag set add a back item
            // "call Tom", then a local item whose content is "12345" and whose spoken text comes
            // from CommonUtil.spaceOutChars.
            ChatItem chatitem = new AsrPhoneChatItem(this);
            chatitem.type = "local";
            chatitem.needVoice = true;
            chatitem.speakText = CommonUtil.spaceOutChars(s3);
            chatitem.content = s3;
            chatitem.needTalk = false;
            activity.addChatItemVoice(chatitem);
            return;
        }
        catch (Exception exception)
        {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(exception));
            return;
        }
    }
}
