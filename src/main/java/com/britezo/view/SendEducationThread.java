/*
 * Worker thread that submits a question and answer through CommonUtil.sendTcpRequest and reports
 * the outcome on the activity. It builds a JSON request, logs it, sends it on this thread, then
 * parses the reply's result and errorCode, reading JSON-null or missing keys as empty. Each reply
 * message is posted with runOnUiThread, and an ok reply also schedules AddCongratulationRunnable
 * on mHandler after 1000 ms. An exception posts NotifyFailRunnable and is reported to analytics.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class SendEducationThread extends Thread
{

    final VoiceSearchActivity activity;
    private final String question;
    private final String answerBody;

    SendEducationThread(VoiceSearchActivity voicesearchactivity, String s, String s1)
    {
        activity = voicesearchactivity;
        question = s;
        answerBody = s1;
    }

    @Override
    public final void run()
    {
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("action", "bookAnswerByQuestion");
            jsonobject.put("question", question);
            jsonobject.put("answerBody", answerBody);
            jsonobject.put("originCode", CommonUtil.getUserAccount());
            String s = activity.settings.getString("ksAcctId", null);
            // A missing ksAcctId setting is sent as "-999".
            jsonobject.put("ksAcctId", s == null ? "-999" : s);
            Log.d("VoiceSearchActivity", (new StringBuilder("The sendEduation params is ")).append(jsonobject.toString()).toString());
            s = CommonUtil.sendTcpRequest(jsonobject.toString());
            Log.d("VoiceSearchActivity", (new StringBuilder("edu result:")).append(s).toString());
            // When hasText rejects the reply, no notice is posted at all.
            if (StringUtils.hasText(s))
            {
                String s1 = "";
                jsonobject = new JSONObject(s);
                String s2 = jsonobject.isNull("result") ? "" : jsonobject.getString("result");
                String s3 = jsonobject.isNull("errorCode") ? "" : jsonobject.getString("errorCode");
                // "ok" is matched case-sensitively, but "fail" ignores case. Any other result
                // leaves s1 empty, and an empty notice is still posted.
                if ("ok".equals(s2))
                {
                    activity.mHandler.postDelayed(new AddCongratulationRunnable(this), 1000L);
                    s1 = activity.getString(0x7f0c034d);
                } else
                if ("fail".equalsIgnoreCase(s2))
                {
                    s1 = activity.getString(0x7f0c034e);
                    // Example: {"result":"FAIL","errorCode":"-9"} enters the fail branch and ends
                    // with the 0x7f0c034f string instead of 0x7f0c034e.
                    if (s3.equals("-9"))
                    {
                        s1 = activity.getString(0x7f0c034f);
                    }
                }
                activity.runOnUiThread(new NotifyVoiceRunnable(this, s1));
                return;
            }
        }
        catch (Exception exception)
        {
            activity.runOnUiThread(new NotifyFailRunnable(this));
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(exception));
            return;
        }
    }
}
