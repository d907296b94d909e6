/*
 * Handles a contact query reply that has a non-empty asr_txt. It takes the last result stored by
 * AsrManager and parses it as JSON. It overwrites that object's command, command_detail and
 * asr_txt with this reply's command, "query_contact" and the recognized text. The merged JSON goes
 * to the activity's showMoreContactList. Nothing is shown when asr_txt or the last result is
 * empty, and exceptions go to analytics.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;

import org.json.JSONObject;

  final class ContactQueryTask
    implements Runnable
  {
    final VoiceSearchActivity activity;
    private final String json;

    ContactQueryTask(VoiceSearchActivity activity, String json)
    {
      this.activity = activity;
      this.json = json;
    }

    public final void run()
    {
      try
      {
        JSONObject jsonObject = new JSONObject(this.json);
        // getString throws when "command" is missing, so the task ends in the catch block before
        // any check.
        String command = jsonObject.getString("command");
        String asrText = "";
        if (!jsonObject.isNull("asr_txt"))
          asrText = jsonObject.getString("asr_txt");
        if (com.britezo.util.StringUtils.isNotEmpty(asrText))
        {
          String lastResult = com.britezo.util.AsrManager.getInstance().getLastResult();
          if (com.britezo.util.StringUtils.isNotEmpty(lastResult))
          {
            // A last result that is not valid JSON throws here and is reported to analytics.
            JSONObject contactObject = new JSONObject(lastResult);
            contactObject.put("command", command);
            contactObject.put("command_detail", "query_contact");
            contactObject.put("asr_txt", asrText);
            this.activity.showMoreContactList(contactObject.toString());
          }
        }
      }
      catch (Exception exception)
      {
        com.britezo.common.AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", com.britezo.util.CommonUtil.stackTraceToString(exception));
      }
    }
  }
