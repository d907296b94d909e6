/*
 * Turns a JSON reply listing goods under "more_good" into chat output, and requires a non-empty
 * asr_txt. It gathers every non-empty "good" string. If at least one remains, it adds a tappable
 * echo of the user's text, a spoken reply and a commodity list item with one AppInfo2 per good. It
 * then opens a web view searching for the first good, passing the promotion read from the same
 * JSON. With no usable goods it only speaks a no-result message, and exceptions go to analytics.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.app.PromotionInfo;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

  final class CommodityResultTask
    implements Runnable
  {
    final VoiceSearchActivity activity;
    private final String json;

    CommodityResultTask(VoiceSearchActivity activity, String json)
    {
      this.activity = activity;
      this.json = json;
    }

    public final void run()
    {
      try
      {
        JSONObject jsonObject = new JSONObject(this.json);
        // getJSONArray throws when "more_good" is absent, so such a reply goes straight to the
        // catch block with no chat output.
        JSONArray goodsArray = jsonObject.getJSONArray("more_good");
        String asrText;
        if (!jsonObject.isNull("asr_txt"))
          asrText = jsonObject.getString("asr_txt");
        else
          asrText = "";
        if (com.britezo.util.StringUtils.isNotEmpty(asrText))
        {
          int length = goodsArray.length();
          if (length > 0)
          {
            PromotionInfo promotionInfo = this.activity.getPromotionFromJson(jsonObject);
            // This first pass drops missing and empty entries. For example,
            // [{"good":"tea"},{},{"good":""}] leaves ["tea"], so size is 1.
            ArrayList goodsList = new ArrayList();
            for (int i = 0; i < length; i++)
            {
              JSONObject goodObject = goodsArray.getJSONObject(i);
              String good = "";
              if (!goodObject.isNull("good"))
                good = goodObject.getString("good");
              if (com.britezo.util.StringUtils.isNotEmpty(good))
                goodsList.add(good);
            }
            int size = goodsList.size();
            // Reached when the array had entries but none held a usable good.
            if (size <= 0)
            {
              String noResultText = this.activity.getString(2131493626);
              this.activity.addChatItemVoiceNotify("local", noResultText);
              return;
            }
            String replyText = this.activity.getString(2131492948);
            ChatItem talkItem = new CommodityTextItem(this);
            talkItem.type = "talk_resp";
            talkItem.content = asrText;
            this.activity.addChatItem(talkItem);
            this.activity.addChatItemVoiceNotify("local", replyText);
            ChatItem commodityItem = new CommodityListItem(this);
            commodityItem.type = "commodity";
            commodityItem.title = this.activity.getResources().getString(2131493491);
            commodityItem.listItems = new ArrayList();
            for (int i = 0; i < size; i++)
            {
              String good = (String)goodsList.get(i);
              if (com.britezo.util.StringUtils.isNotEmpty(good))
              {
                AppInfo2 appInfo = new AppInfo2();
                appInfo.enabled = true;
                appInfo.checked = true;
                // Spaces are stripped from each name, so "green tea" is listed and searched as
                // "greentea".
                appInfo.name = good.replaceAll(" ", "");
                commodityItem.listItems.add(appInfo);
              }
            }
            this.activity.addChatItem(commodityItem);
            // Search page for the first recognized good
            String searchUrl = "http://m.jd.com/ware/search.action?keyword=" + URLEncoder.encode(((AppInfo2)commodityItem.listItems.get(0)).name);
            this.activity.showWebView(searchUrl, promotionInfo);
            return;
          }
          // An empty "more_good" array lands here and only speaks the no-result message.
          String noResultText = this.activity.getString(2131493626);
          this.activity.addChatItemVoiceNotify("local", noResultText);
        }
        return;
      }
      catch (Exception exception)
      {
        com.britezo.common.AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", com.britezo.util.CommonUtil.stackTraceToString(exception));
      }
    }
  }
