/*
 * Handles a talk reply that has a non-empty asr_txt. It echoes the text as a TalkResponseItem and
 * adds a local item that speaks a resource reply. It then sets the activity's isCommodity flag and
 * calls setShopAsr on the application. Without asr_txt nothing changes, and exceptions go to
 * analytics.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;

import org.json.JSONObject;

  final class TalkResponseTask
    implements Runnable
  {
    final VoiceSearchActivity activity;
    private final String json;

    TalkResponseTask(VoiceSearchActivity activity, String json)
    {
      this.activity = activity;
      this.json = json;
    }

    public final void run()
    {
      try
      {
        // The local item is created before parsing but is used only when asr_txt is non-empty.
        ChatItem localItem = new TalkLocalItem(this);
        String asrText = "";
        JSONObject jsonObject = new JSONObject(this.json);
        if (!jsonObject.isNull("asr_txt"))
          asrText = jsonObject.getString("asr_txt");
        if (com.britezo.util.StringUtils.isNotEmpty(asrText))
        {
          String replyText = this.activity.getString(2131493624);
          ChatItem talkItem = new TalkResponseItem(this);
          talkItem.type = "talk_resp";
          talkItem.content = asrText;
          this.activity.addChatItem(talkItem);
          // The reply is carried in speakText with needVoice set, rather than passed as a plain
          // string as in the other tasks.
          localItem.speakText = replyText;
          localItem.needVoice = true;
          this.activity.addChatItemVoiceNotify("local", localItem);
          this.activity.isCommodity = true;
          VoiceApplication.getInstance().setShopAsr();
          return;
        }
        return;
      }
      catch (Exception exception)
      {
        com.britezo.common.AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", com.britezo.util.CommonUtil.stackTraceToString(exception));
      }
    }
  }
