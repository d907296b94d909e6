/*
 * Handles a JSON reply for a browser search. It reads asr_txt, search_type and search_key, each
 * defaulting to "" when absent or JSON null. Only when both the recognized text and the search key
 * are non-empty does it go on: it echoes the text into the chat, speaks a local reply and passes
 * the type and key to the activity's inlay browser search. Any exception is reported to analytics
 * instead of propagating.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;

import org.json.JSONObject;

  final class BrowserSearchTask implements Runnable
  {
    final VoiceSearchActivity activity;
    private final String json;

    BrowserSearchTask(VoiceSearchActivity activity, String json)
    {
      this.activity = activity;
      this.json = json;
    }

    public final void run()
    {
      try
      {
        String asrText = "";
        String searchType = "";
        String searchKey = "";
        // Each field is read only when isNull is false, because getString would throw on a missing
        // key. Missing or null fields therefore stay "" and fail the emptiness checks below.
        JSONObject jsonObject = new JSONObject(this.json);
        if (!jsonObject.isNull("asr_txt"))
          asrText = jsonObject.getString("asr_txt");
        if (!jsonObject.isNull("search_type"))
          searchType = jsonObject.getString("search_type");
        if (!jsonObject.isNull("search_key"))
          searchKey = jsonObject.getString("search_key");
        if ((com.britezo.util.StringUtils.isNotEmpty(asrText)) && (com.britezo.util.StringUtils.isNotEmpty(searchKey)))
        {
          String replyText = this.activity.getString(2131492948);
          // The asrText test repeats the outer check; the new condition is that the reply string
          // from resources is non-empty.
          if ((com.britezo.util.StringUtils.isNotEmpty(asrText)) && (com.britezo.util.StringUtils.isNotEmpty(replyText)))
          {
            // The user's text is added first and the reply second, so the chat shows question then
            // answer before the search starts.
            this.activity.addChatItem("back", asrText);
            this.activity.addChatItemVoiceNotify("local", replyText);
            this.activity.browserSearchByKeyToInlay(searchType, searchKey);
          }
        }
      }
      catch (Exception exception)
      {
        com.britezo.common.AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", com.britezo.util.CommonUtil.stackTraceToString(exception));
      }
    }
  }
