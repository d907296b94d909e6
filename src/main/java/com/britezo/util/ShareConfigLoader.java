/*
 * Thread that fills SocialShareHelper's static share settings. It fetches a random share item from
 * msg.xml under AppConstants.serverBase and picks the share link. It then sets the content and
 * picture path from that item or from the constructor values.
 */
package com.britezo.util;

import com.britezo.common.AppConstants;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.app.ShareItem;
import com.britezo.share.SocialShareHelper;

import java.util.List;
import java.util.Random;

final class ShareConfigLoader extends Thread
{
  private final String fallbackUrl;
  private final String fallbackTitle;

  ShareConfigLoader(String paramString1, String paramString2)
  {
    this.fallbackUrl = paramString1;
    this.fallbackTitle = paramString2;
  }

  public final void run()
  {
    ShareItem localShareItem = CommonUtil.fetchRandomShareItem(AppConstants.serverBase + "/soft/share/msg.xml");
    // The download URL is the default link, and a random entry from fetchShareUrls replaces it
    // whenever that list is non-empty.
    SocialShareHelper.debugTag = CommonUtil.getDownloadUrl(VoiceApplication.getInstance());
    List localList = CommonUtil.fetchShareUrls();
    if ((localList != null) && (!localList.isEmpty()))
    {
      SocialShareHelper.debugTag = (String)localList.get(new Random().nextInt(localList.size()));
      Log.i("CommonUtil", "DefaultWeibo.url:" + SocialShareHelper.debugTag);
    }
    // Each field falls back on its own when the item is missing or that field is null: the first
    // constructor argument backs the content, and the second backs the picture path.
    if (localShareItem == null)
    {
      SocialShareHelper.pendingShareContent = this.fallbackUrl;
      SocialShareHelper.pendingSharePicPath = this.fallbackTitle;
    }
    else
    {
      if (localShareItem.content == null)
        SocialShareHelper.pendingShareContent = this.fallbackUrl;
      else
        SocialShareHelper.pendingShareContent = localShareItem.content;
      if (localShareItem.imageUrl == null)
        SocialShareHelper.pendingSharePicPath = this.fallbackTitle;
      else
        SocialShareHelper.pendingSharePicPath = localShareItem.imageUrl;
    }
    // Set only after the link, the content and the picture path have all been assigned.
    SocialShareHelper.isShareDone = true;
  }
}
