/*
 * Turns a JSON reply for an operator command into two chat items: the recognized text as a back
 * item and the result as a spoken local notice. Nothing is added unless asr_txt and result both
 * pass hasText, and missing or JSON-null keys count as empty. For the 除 operator, num2 decides the
 * reply: a missing or empty num2 stops after the back item, and num2 "0" replaces the result with
 * a string resource. Exceptions are reported to analytics with their stack trace.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class OperatorResultRunnable  implements Runnable
{
    final VoiceSearchActivity activity;
    private final String json;

    OperatorResultRunnable(VoiceSearchActivity voicesearchactivity, String s)
    {
        activity = voicesearchactivity;
        json = s;
    }

    @Override
    public final void run()
    {
        try
        {
            String s = "";
            String s1 = "";
            String s2 = "";
            String s4 = "";
            JSONObject jsonobject = new JSONObject(json);
            if (!jsonobject.isNull("asr_txt"))
            {
                s = jsonobject.getString("asr_txt");
            }
            if (StringUtils.hasText(s))
            {
                if (!jsonobject.isNull("operator"))
                {
                    s1 = jsonobject.getString("operator");
                }
                if (!jsonobject.isNull("result"))
                {
                    s2 = jsonobject.getString("result");
                }
                if (StringUtils.hasText(s2))
                {
                    Log.d("VoiceSearchActivity", (new StringBuilder("asr_txt ")).append(s).append("　　operator　").append(s1).toString());
                    ChatItem chatitem = new OperatorChatItem(this);
                    chatitem.content = s;
                    chatitem.type = "back";
                    activity.addChatItem(chatitem);
                    if ("除".equals(s1))
                    {
                        if (!jsonobject.isNull("num2"))
                        {
                            // s is reused for num2 here; the asr text already sits in the chat
                            // item.
                            s = jsonobject.getString("num2");
                        } else
                        {
                            s = "";
                        }
                        if (!StringUtils.hasText(s))
                        {
                            // Returns after the back item was added, so that item stays without
                            // any reply.
                            return;
                        }
                        // This is an exact string match: num2 "0" picks the resource text, while
                        // "0.0" or "4" fall through to the result.
                        if ("0".equals(s))
                        {
                            s4 = activity.getString(0x7f0c03a9);
                        } else
                        {
                            s4 = s2;
                        }
                    } else
                    {
                        s4 = s2;
                    }
                    activity.addChatItemVoiceNotify("local", s4);
                    return;
                }
            }
        }
        catch (Exception exception)
        {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(exception));
            return;
        }
    }

}
