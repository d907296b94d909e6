/*
 * Repair-button handler: puts the error payload text under the AUTH_FAIL_CODE key, starts
 * RepairOfflineEngineActivity with it through the dialog's context, then dismisses the dialog.
 * Dismissal runs any dismiss listener set on it, such as RecoDismissListener in a session that
 * RecoDialogFactory started.
 */
package com.britezo.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.britezo.view.RepairOfflineEngineActivity;

final class RepairClickListener implements View.OnClickListener
{
  private final String errorText;
  private final Context context;
  final RecoErrorDialog dialog;

  RepairClickListener(RecoErrorDialog paramRecoErrorDialog, String paramString, Context paramContext)
  {
    this.dialog = paramRecoErrorDialog;
    this.errorText = paramString;
    this.context = paramContext;
  }

  public final void onClick(View paramView)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("AUTH_FAIL_CODE", this.errorText);
    Intent localIntent = new Intent();
    localIntent.putExtras(localBundle);
    localIntent.setClass(this.context, RepairOfflineEngineActivity.class);
    this.context.startActivity(localIntent);
    this.dialog.dismiss();
  }
}
