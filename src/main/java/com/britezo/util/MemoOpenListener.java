/*
 * Click handler that calls CommonUtil.createDefaultReminder for its stored position and then opens
 * MemoActivity. The returned memo is discarded, and the activity receives no extras.
 */
package com.britezo.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.britezo.view.memo.MemoActivity;

final class MemoOpenListener
  implements View.OnClickListener
{
  private final int position;
  private final Context context;

  MemoOpenListener(int paramInt, Context paramContext)
  {
    this.position = paramInt;
    this.context = paramContext;
  }

  public final void onClick(View paramView)
  {
    CommonUtil.createDefaultReminder(this.position, this.context);
    Intent localIntent = new Intent();
    localIntent.setClass(this.context, MemoActivity.class);
    this.context.startActivity(localIntent);
  }
}
