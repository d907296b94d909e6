/*
 * Click handler that builds a default reminder Memo for its stored position through
 * CommonUtil.createDefaultReminder. It then opens EditMemoActivity with that memo in the
 * memo_entity extra. Position and context are fixed at construction.
 */
package com.britezo.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.britezo.app.Memo;
import com.britezo.view.memo.EditMemoActivity;

final class MemoEditListener
  implements View.OnClickListener
{
  private final int position;
  private final Context context;

  MemoEditListener(int paramInt, Context paramContext)
  {
    this.position = paramInt;
    this.context = paramContext;
  }

  public final void onClick(View paramView)
  {
    Memo localMemo = CommonUtil.createDefaultReminder(this.position, this.context);
    Intent localIntent = new Intent();
    localIntent.putExtra("memo_entity", localMemo);
    localIntent.setClass(this.context, EditMemoActivity.class);
    this.context.startActivity(localIntent);
  }
}
