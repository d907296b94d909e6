/*
 * Answers date and time questions from a JSON reply that has a non-empty asr_txt and type. For
 * "date1" the reply is the date_txt text. For "time" it is a resource prefix followed by the
 * current time from CalendarUtils. Any other type yields no reply. When both the user's text and
 * the reply end up non-empty, the text is echoed and the reply spoken; exceptions go to analytics.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;

import org.json.JSONObject;

  final class DateTimeReplyTask implements Runnable
  {
    final VoiceSearchActivity activity;
    private final String json;

    DateTimeReplyTask(VoiceSearchActivity activity, String json)
    {
      this.activity = activity;
      this.json = json;
    }

    public final void run()
    {
      try
      {
        String asrText = "";
        String type = "";
        String replyText = "";
        JSONObject jsonObject = new JSONObject(this.json);
        if (!jsonObject.isNull("asr_txt"))
          asrText = jsonObject.getString("asr_txt");
        if (com.britezo.util.StringUtils.isNotEmpty(asrText))
        {
          if (!jsonObject.isNull("type"))
            type = jsonObject.getString("type");
          if (com.britezo.util.StringUtils.isNotEmpty(type))
          {
            // date_txt is read for every type but kept only for "date1"; "time" overwrites it and
            // other types clear it.
            if (!jsonObject.isNull("date_txt"))
              replyText = jsonObject.getString("date_txt");
            if ("date1".equals(type))
            {
              // Clearing asrText makes the final check fail, so a "date1" reply without date_txt
              // adds nothing to the chat.
              if (!com.britezo.util.StringUtils.isNotEmpty(replyText))
              {
                replyText = "";
                asrText = "";
              }
            }
            else if ("time".equals(type))
            {
              String time = com.britezo.util.CalendarUtils.getCurrentTime();
              // An empty current time ends the task with no chat output at all.
              if (!com.britezo.util.StringUtils.isNotEmpty(time))
                return;
              replyText = this.activity.getString(2131493629) + time;
            }
            else
            {
              // Clearing both strings makes any type other than "date1" or "time" a silent no-op.
              replyText = "";
              asrText = "";
            }
            if ((com.britezo.util.StringUtils.isNotEmpty(asrText)) && (com.britezo.util.StringUtils.isNotEmpty(replyText)))
            {
              this.activity.addChatItem("back", asrText);
              this.activity.addChatItemVoiceNotify("local", replyText);
            }
          }
        }
      }
      catch (Exception exception)
      {
        com.britezo.common.AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", com.britezo.util.CommonUtil.stackTraceToString(exception));
      }
    }
  }
