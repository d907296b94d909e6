/*
 * Shows one-time guide dialogs and records in PreferenceStore that they were offered. showIfNeeded
 * acts only when the device model string contains "MI" (case-sensitive): it shows the
 * open-settings guide if IS_SHOW_MIUI_GUIDE is unset, then sets it, so later calls show nothing.
 * showFirstRemind does the same for the prompt dialog with IS_FIRST_SHOW_REMIND on any device.
 * Both are synchronized, so calls on the singleton run one at a time, and the dialogs' own
 * listeners are no-ops, leaving the builder wrappers to cancel the dialogs.
 */
package com.britezo.dialog;

import android.content.Context;
import android.os.Build;

import com.britezo.common.PreferenceStore;

public final class MiuiGuideManager
{
  private static MiuiGuideManager mInstance = null;
  private static Object mInstanceLock = new Object();

  private MiuiGuideManager()
  {
  }

  public static MiuiGuideManager getInstance()
  {
    if (mInstance == null)
      synchronized (mInstanceLock)
      {
        if (mInstance == null)
          mInstance = new MiuiGuideManager();
      }
    return mInstance;
  }

  public final synchronized void showIfNeeded(Context paramContext)
  {
    if (Build.MODEL.contains("MI"))
    {
      if (!PreferenceStore.getInstance().getBoolean("IS_SHOW_MIUI_GUIDE", false))
        showGuide(paramContext);
      // Set even when the guide was already shown, so the flag only ever turns true here.
      PreferenceStore.getInstance().putBoolean("IS_SHOW_MIUI_GUIDE", true);
    }
  }

  public final void showGuide(Context paramContext)
  {
    OpenSettingsDialog localOpenSettingsDialog = new OpenSettingsDialogBuilder(paramContext).setPositiveListener(new MiuiGuidePositiveListener(this, paramContext)).setNegativeListener(new MiuiGuideNoOpListener(this)).build();
    localOpenSettingsDialog.show();
  }

  public final synchronized void showFirstRemind(Context paramContext)
  {
    if (!PreferenceStore.getInstance().getBoolean("IS_FIRST_SHOW_REMIND", false))
      showRemindDialog(paramContext);
    PreferenceStore.getInstance().putBoolean("IS_FIRST_SHOW_REMIND", true);
  }

  public final void showRemindDialog(Context paramContext)
  {
    PromptDialog localPromptDialog = new PromptDialogBuilder(paramContext).setConfirmListener(new RemindNoOpListener(this)).build();
    localPromptDialog.show();
  }
}
