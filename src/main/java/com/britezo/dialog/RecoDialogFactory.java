/*
 * Singleton that runs one speech recognition session behind a RecoErrorDialog. startRecognition,
 * when no dialog is showing and the main-activity check passes, plays a sound, mutes through
 * VolumeController, builds a fresh dialog, installs callbacks and starts the offline engine;
 * notifyState forwards state codes to the dialog. On dismissal RecoDismissListener sends state 0
 * and calls resetAfterDismiss, which schedules wake-up to restart 100 ms later, unmutes and sends
 * an update broadcast. The context from the latest getInstance call lives in a static field and
 * every step uses it.
 */
package com.britezo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.offline.OfflineRecognizerManager;
import com.britezo.offline.RecognizerAudioControl;
import com.britezo.offline.RecognizerCallback;
import com.britezo.offline.VolumeController;
import com.britezo.util.AudioPlayer;
import com.britezo.util.CommonUtil;

public final class RecoDialogFactory
{
  private boolean restartOnDismiss = false;
  private static RecoDialogFactory instance = null;
  /**
   * Created with the singleton, so it posts to the looper of the thread that first calls
   * getInstance; that thread needs a looper.
   */
  Handler handler = new Handler();
  RecognizerCallback recoResultListener = null;
  private static Object lock = new Object();
  RecognizerAudioControl stateHandler;
  private int retryCount = 0;
  RecognizerAudioControl errorHandler;
  OfflineRecognizerManager recoEngine = null;
  /**
   * Replaced on every getInstance call, so start and reset use the latest caller's context.
   */
  static Context appContext = null;
  RecoErrorDialog reDialog = null;
  private RecoErrorDialogBuilder reDialogBuilder = null;
  DialogInterface.OnDismissListener dismissListener;
  /**
   * Null until the first startRecognition, then errorHandler; stopRecognition does nothing before
   * that.
   */
  RecognizerAudioControl stateCallback = null;
  RecognizerCallback resultHandler;
  private Object stateLock = new Object();

  private RecoDialogFactory()
  {
    this.stateHandler = new RecoStateHandler(this);
    this.errorHandler = new RecoErrorHandler(this);
    this.resultHandler = new RecoResultHandler(this);
    this.dismissListener = new RecoDismissListener(this);
  }

  public static RecoDialogFactory getInstance(Context paramContext)
  {
    if (instance == null)
      synchronized (lock)
      {
        if (instance == null)
          instance = new RecoDialogFactory();
      }
    appContext = paramContext;
    return instance;
  }

  /**
   * Any exception from isShowing also counts as not showing, so it cannot block a new start.
   */
  private boolean isNotShowing()
  {
    boolean bool = true;
    try
    {
      if ((this.reDialog != null) && (this.reDialog.isShowing()))
        bool = false;
      return bool;
    }
    catch (Exception localException)
    {
    }
    return true;
  }

  public final synchronized void stopRecognition()
  {
    if (this.stateCallback != null)
      this.stateCallback.setMuted(false);
  }

  public final void notifyStateCode(int paramInt)
  {
    // Uses 1000 as the payload, e.g. state 11 would then send the text "1000" to the repair
    // screen.
    notifyState(paramInt, Integer.valueOf(1000));
  }

  public final void notifyState(int paramInt, Object paramObject)
  {
    // Ignored before the first dialog is built.
    if (this.reDialog != null)
      this.reDialog.showError(paramInt, paramObject);
  }

  public final void setRecoResultListener(RecognizerCallback paramRecognizerCallback)
  {
    this.recoResultListener = paramRecognizerCallback;
  }

  public final synchronized void startRecognition(boolean paramBoolean)
  {
    if (this.reDialog == null)
      Log.d("RecoDialogFactory", "mReDialog is null");
    // A second call while the dialog is up does nothing, so sessions never overlap.
    if ((isNotShowing()) && (VoiceApplication.getInstance().getMainActivity()) == true)
    {
      this.restartOnDismiss = paramBoolean;
      AudioPlayer.playDefault(appContext);
      VolumeController.getInstance().muteFor(appContext, 0);
      // Obtained once with the context current at that time and reused by later sessions.
      if (this.recoEngine == null) {
        this.recoEngine = OfflineRecognizerManager.getInstance(appContext);
      }
      Log.d("RecoDialogFactory", "show mReDialog");
      RecoErrorDialogBuilder localRecoErrorDialogBuilder = new RecoErrorDialogBuilder(appContext);
      // Must run before reset() below, because build() sets the static layout that reset() clears.
      this.reDialog = localRecoErrorDialogBuilder.build();
      this.reDialog.setOnDismissListener(this.dismissListener);
      this.stateCallback = this.errorHandler;
      RecognizerAudioControl localRecognizerAudioControl = this.stateCallback;
      // The callback is static on RecoErrorDialog, so the back key and both buttons of the new
      // dialog reach errorHandler.
      RecoErrorDialog.setCallback(localRecognizerAudioControl);
      RecoErrorDialog.reset();
      this.reDialog.show();
      // The dialog is shown before the engine starts, so early results and state codes have a
      // dialog to update.
      this.recoEngine.setCallback(this.resultHandler);
      this.recoEngine.start();
    }
  }

  public final void resetAfterDismiss()
  {
    Handler localHandler = this.handler;
    StartWakeupRunnable localStartWakeupRunnable = new StartWakeupRunnable(this);
    // Wake-up restarts on the handler's thread 100 ms later, not inside the dismiss callback.
    localHandler.postDelayed(localStartWakeupRunnable, 100L);
    VolumeController.getInstance().unmuteFor(appContext, 0);
    CommonUtil.sendUpdateBroadcast(appContext, "android.intent,action,update_main_activity_action", new int[] { 1, 1 });
  }
}
