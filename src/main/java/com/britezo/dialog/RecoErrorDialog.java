/*
 * Recognition dialog whose views and callback live in static fields filled by
 * RecoErrorDialogBuilder.build(), so only the most recently built dialog's views are reachable.
 * showError records the code, passes it to the layout and resets the positive label; it dismisses
 * on code 8, and on code 11 turns the positive button into a repair button that opens
 * RepairOfflineEngineActivity, while other codes change nothing more. Back presses call
 * setMuted(true) on the callback before the normal back handling.
 */
package com.britezo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.britezo.layout.DialogRecoLayout;
import com.britezo.offline.RecognizerAudioControl;

public final class RecoErrorDialog extends Dialog
{
  public static Button negativeButton = null;
  public static LinearLayout buttonBar = null;
  public static DialogRecoLayout recoLayout = null;
  public static View contentView = null;
  public static RecognizerAudioControl callback = null;
  public static Button positiveButton = null;
  public int errorCode = 0;
  public Context context = null;

  public RecoErrorDialog(Context paramContext)
  {
    super(paramContext, 2131558481);
    this.context = paramContext;
  }

  public static void reset()
  {
    if (recoLayout != null)
      recoLayout.reset();
  }

  public static void setCallback(RecognizerAudioControl paramRecognizerAudioControl)
  {
    callback = paramRecognizerAudioControl;
  }

  public final void onBackPressed()
  {
    if (callback != null)
      callback.setMuted(true);
    super.onBackPressed();
  }

  public final void showError(int paramInt, Object paramObject)
  {
    this.errorCode = paramInt;
    if (recoLayout != null)
      recoLayout.setState(paramInt, paramObject);
    if (positiveButton != null)
      positiveButton.setText("确定");
    // Code 11 falls out of the switch into the repair block below; every other code returns before
    // reaching it.
    switch (paramInt)
    {
    default:
      return;
    case 8:
      dismiss();
      return;
    case 11:
    }
    if (positiveButton != null)
    {
      positiveButton.setText("修复引擎");
      Context localContext = this.context;
      Button localButton = positiveButton;
      RepairClickListener localRepairClickListener = new RepairClickListener(this, paramObject.toString(), localContext);
      localButton.setOnClickListener(localRepairClickListener);
    }
  }
}
