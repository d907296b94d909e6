/*
 * Creates a memo from a JSON reply. asr_txt, memo_content and memo_time must each be non-empty,
 * checked in that order, and the first missing one is logged and ends the task. The period type
 * and value are optional. MemoManager stores the memo, and when it returns one the chat shows the
 * user's text, a spoken confirmation with the memo's repeat or time text, and a memo item.
 * Exceptions go to analytics.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.app.Memo;
import com.britezo.common.MemoManager;

import org.json.JSONObject;

  final class MemoTask
    implements Runnable
  {
    final VoiceSearchActivity activity;
    private final String json;

    MemoTask(VoiceSearchActivity activity, String json)
    {
      this.activity = activity;
      this.json = json;
    }

    public final void run()
    {
      try
      {
        String asrText = "";
        String memoContent = "";
        String memoTime = "";
        String periodType = "";
        String periodValue = "";
        // Every field starts as "" and is overwritten only when present and not JSON null, so
        // missing fields fail the emptiness checks instead of throwing.
        JSONObject jsonObject = new JSONObject(this.json);
        if (!jsonObject.isNull("asr_txt"))
          asrText = jsonObject.getString("asr_txt");
        if (!com.britezo.util.StringUtils.isNotEmpty(asrText))
        {
          Log.d("VoiceSearchActivity", "This asr_txt is null.");
          return;
        }
        if (!jsonObject.isNull("memo_content"))
          memoContent = jsonObject.getString("memo_content");
        if (!com.britezo.util.StringUtils.isNotEmpty(memoContent))
        {
          Log.d("VoiceSearchActivity", "This memo_content is null.");
          return;
        }
        if (!jsonObject.isNull("memo_time"))
          memoTime = jsonObject.getString("memo_time");
        if (!com.britezo.util.StringUtils.isNotEmpty(memoTime))
        {
          Log.d("VoiceSearchActivity", "This memo_time is null.");
          return;
        }
        if (!jsonObject.isNull("memo_period_type"))
          periodType = jsonObject.getString("memo_period_type");
        if (!jsonObject.isNull("memo_period_value"))
          periodValue = jsonObject.getString("memo_period_value");
        // A one-off memo whose time check fails is not saved
        if ((!com.britezo.util.StringUtils.isNotEmpty(periodType)) && (com.britezo.util.CalendarUtils.isExpired(memoTime)))
        {
          String rejectText = this.activity.getString(2131493445);
          this.activity.addChatItemVoiceNotify("local", rejectText);
          return;
        }
        MemoManager.getInstance();
        Memo memo = MemoManager.addMemo(memoTime, asrText, memoContent, periodType, periodValue);
        // A null result from addMemo leaves the chat unchanged, with no echo and no message.
        if (memo != null)
        {
          String memoText;
          // Any non-empty periodType selects repeatText for the confirmation; otherwise timeText
          // is used.
          if (com.britezo.util.StringUtils.isNotEmpty(periodType))
            memoText = memo.repeatText;
          else
            memoText = memo.timeText;
          String replyText = this.activity.getString(2131493444) + memoText;
          this.activity.addChatItem("back", asrText);
          this.activity.addChatItemVoice("local", replyText);
          ChatItem memoItem = new MemoItem(this);
          memoItem.type = "memo";
          memoItem.memo = memo;
          this.activity.addChatItemNotify(memoItem);
        }
        return;
      }
      catch (Exception exception)
      {
        com.britezo.common.AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", com.britezo.util.CommonUtil.stackTraceToString(exception));
      }
    }
  }
