/*
 * Turns a chosen share option index into a share type for CommonUtil.openShareActivity, passing
 * along the stored title.
 */
package com.britezo.util;

import android.app.Activity;

import com.britezo.view.ShareOptionCallback;

final class ShareOptionListener
  implements ShareOptionCallback
{
  private final Activity activity;
  private final String shareTitle;
  private final String shareText;

  ShareOptionListener(Activity paramActivity, String paramString1, String paramString2)
  {
    this.activity = paramActivity;
    this.shareTitle = paramString1;
    this.shareText = paramString2;
  }

  @Override
  public final void onOptionSelected(int paramInt)
  {
    // i decides whether the share activity opens, and j is the type passed to it. The mapping is
    // 0→1, 1→4, 2→2, 3→3, and any index other than these or 4 keeps type 0. Option 1, for example,
    // opens the activity with type 4.
    int i = 1;
    int j = 0;
    switch (paramInt)
    {
    case 0:
      j = 1;
      break;
    case 1:
      j = 4;
      break;
    case 2:
      j = 2;
      break;
    case 3:
      j = 3;
      break;
    // Option 4 never opens the share activity. When the package checked here is not installed, a
    // toast from a string resource is shown instead.
    case 4:
      // WeChat is shared directly, not through the share activity
      if (!AppUtils.isAppInstalled(this.activity, "com.tencent.mm"))
        ToastHelper.getInstance(this.activity).show(this.activity.getString(2131493759));
      else
        CommonUtil.shareToWechatMoments(this.activity);
      j = 5;
      i = 0;
      break;
    default:
      break;
    }
    if (i != 0)
      CommonUtil.openShareActivity(this.activity, j, this.shareTitle);
  }
}
