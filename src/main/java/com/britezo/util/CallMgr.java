/*
 * Places, dials, answers and ends phone calls for the app. Dialing uses ACTION_DIAL or ACTION_CALL
 * intents, answering uses simulated headset-button broadcasts, and hanging up uses the hidden
 * telephony interface that getITelephony reaches through reflection. The static helpers need no
 * instance, while the instance methods are reached through the lazily created singleton. Failures
 * in dialing and hanging up are caught and shown to the user as a toast instead of being thrown.
 */
package com.britezo.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.britezo.VoiceApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CallMgr
{
  /**
   * Singleton created by the first getInstance call; lock guards that creation.
   */
  private static CallMgr instance = null;
  private static Object lock = new Object();

  private CallMgr()
  {
  }
  
  /**
   * Calls the hidden getITelephony method of TelephonyManager through reflection, and
   * setAccessible lets the non-public method be invoked. Reflection failures propagate to the
   * caller; endCall is the only caller in this class, and it catches them.
   */
  public static ITelephony getITelephony(TelephonyManager paramTelephonyManager)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    Method localMethod = paramTelephonyManager.getClass().getDeclaredMethod("getITelephony");
    localMethod.setAccessible(true);
    ITelephony localITelephony = (ITelephony)localMethod.invoke(paramTelephonyManager);
    return localITelephony;
  }
  
  /**
   * The outer null test skips locking once the instance exists. The inner test, made under the
   * lock, stops two threads that both saw null from creating two instances.
   */
  public static CallMgr getInstance()
  {
    if (instance == null) {
      synchronized (lock)
      {
        if (instance == null) {
          instance = new CallMgr();
        }
      }
    }
    return instance;
  }
  
  /**
   * Opens the dialer with the number filled in but does not place the call. The intent is started
   * from the application object, and paramContext is used only for the failure toast.
   */
  public static void showCallView(Context paramContext, String paramString)
  {
    try
    {
      Intent localIntent = new Intent();
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting an activity
      // from a non-activity context such as the application.
      localIntent.addFlags(268435456);
      localIntent.setAction("android.intent.action.DIAL");
      // The number is concatenated without encoding, so 10086 becomes tel:10086.
      Uri localUri = Uri.parse("tel:" + paramString);
      localIntent.setData(localUri);
      VoiceApplication.getInstance().startActivity(localIntent);
      return;
    }
    catch (Exception localException)
    {
      ToastHelper.getInstance(paramContext).show("不能拨打电话，可能是权限被禁用");
    }
  }
  
  /**
   * Answers a ringing call by broadcasting key events for the headset hook key (keycode 79). The
   * application's voice-answer flag is set first, whichever branch runs.
   */
  public void answerRingingCallWithBroadcast(Context paramContext)
  {
    AudioManager localAudioManager = (AudioManager)paramContext.getSystemService("audio");
    VoiceApplication.getInstance().setVoiceAnswer(true);
    if (!localAudioManager.isWiredHeadsetOn())
    {
      // From API 15 on, a single ordered broadcast of a key-up event is sent with no receiver
      // permission.
      if (Build.VERSION.SDK_INT >= 15)
      {
        Intent localIntent3 = new Intent("android.intent.action.MEDIA_BUTTON");
        localIntent3.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(1, 79));
        paramContext.sendOrderedBroadcast(localIntent3, null);
        return;
      }
      // older releases: fake a plugged-in headset and press its hook button
      Intent localIntent1 = new Intent("android.intent.action.HEADSET_PLUG");
      // 1073741824 is Intent.FLAG_RECEIVER_REGISTERED_ONLY, which limits delivery to receivers
      // registered at runtime.
      localIntent1.addFlags(1073741824);
      localIntent1.putExtra("state", 1);
      localIntent1.putExtra("microphone", 1);
      localIntent1.putExtra("name", "Headset");
      // The steps run in a fixed order: plug, key down, key up, unplug. The hook press therefore
      // arrives while a headset appears present, and the unplugged state is announced afterward.
      // Each broadcast reaches only receivers holding CALL_PRIVILEGED.
      paramContext.sendOrderedBroadcast(localIntent1, "android.permission.CALL_PRIVILEGED");
      Intent localIntent2 = new Intent("android.intent.action.MEDIA_BUTTON");
      localIntent2.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(0, 79));
      paramContext.sendOrderedBroadcast(localIntent2, "android.permission.CALL_PRIVILEGED");
      Intent localIntent6 = new Intent("android.intent.action.MEDIA_BUTTON");
      localIntent6.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(1, 79));
      paramContext.sendOrderedBroadcast(localIntent6, "android.permission.CALL_PRIVILEGED");
      Intent localIntent4 = new Intent("android.intent.action.HEADSET_PLUG");
      localIntent4.addFlags(1073741824);
      localIntent4.putExtra("state", 0);
      localIntent4.putExtra("microphone", 1);
      localIntent4.putExtra("name", "Headset");
      paramContext.sendOrderedBroadcast(localIntent4, "android.permission.CALL_PRIVILEGED");
      return;
    }
    // With a wired headset already connected, only the key-up event is sent, the same as on newer
    // releases.
    Intent localIntent5 = new Intent("android.intent.action.MEDIA_BUTTON");
    localIntent5.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(1, 79));
    paramContext.sendOrderedBroadcast(localIntent5, null);
  }
  
  /**
   * Hangs up by invoking endCall, looked up by name, on the object returned by getITelephony. Any
   * exception, including reflection failures, is logged under zd_callMgr and shown as a toast.
   */
  public void endCall(Context paramContext)
  {
    TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
    try
    {
      ITelephony telephony = getITelephony(localTelephonyManager);
      telephony.getClass().getMethod("endCall").invoke(telephony);
      return;
    }
    catch (Exception localException)
    {
      Log.w("zd_callMgr", "" + localException.getMessage());
      ToastHelper.getInstance(paramContext).show("由于未知的原因 不能挂断电话");
    }
  }
  
  /**
   * ACTION_CALL places the call immediately, unlike the dialer opened by showCallView. If the
   * platform refuses, for example for lack of the call permission, the exception becomes a toast.
   */
  public void makeCall(Context paramContext, String paramString)
  {
    try
    {
      Intent localIntent = new Intent("android.intent.action.CALL");
      localIntent.addFlags(268435456);
      Uri localUri = Uri.parse("tel:" + paramString);
      localIntent.setData(localUri);
      paramContext.startActivity(localIntent);
      return;
    }
    catch (Exception localException)
    {
      ToastHelper.getInstance(paramContext).show("不能拨打电话，可能是权限被禁用");
    }
  }
  
  /**
   * Posts a DelayedCallTask on paramHandler instead of calling right away, with a 10000 ms delay
   * when Bluetooth SCO is on and no delay otherwise. Only the scheduling is inside the try, so
   * errors raised later when the task runs are not caught here.
   */
  public void makeCall(Context paramContext, String paramString, Handler paramHandler)
  {
    try
    {
      int i = 0;
      if (VoiceApplication.getInstance().isBluetoothScoOn()) {
        i = 10000;
      }
      DelayedCallTask localTask = new DelayedCallTask(this, paramString, paramContext);
      paramHandler.postDelayed(localTask, i);
      return;
    }
    catch (Exception localException)
    {
      ToastHelper.getInstance(paramContext).show("不能拨打电话，可能是权限被禁用");
    }
  }
}
