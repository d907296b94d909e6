/*
 * Handles share results from the ShareSDK platform. A completed share shows a long success toast
 * in the stored context, while cancel and error are only logged under the tag CC. The platform,
 * action code and result map are ignored.
 */
package com.britezo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareActionListener
  implements PlatformActionListener
{
  private final Context context;

  ShareActionListener(Context paramContext)
  {
    this.context = paramContext;
  }

  public final void onCancel(Platform paramPlatform, int paramInt)
  {
    Log.i("CC", "微信分享取消！CommonUtil");
  }

  public final void onComplete(Platform paramPlatform, int paramInt, HashMap paramHashMap)
  {
    Toast.makeText(this.context, "分享成功！", 1).show();
    Log.i("CC", "微信分享完成！CommonUtil");
  }

  public final void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    Log.i("CC", "微信分享错误！CommonUtil");
  }
}
