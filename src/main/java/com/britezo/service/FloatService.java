/*
 * Keeps a draggable floating button on screen as an overlay window and swaps it with a full-screen
 * menu window for voice commands. onStart reads an "operating" string and an "action_value" int
 * from the start intent, then rebuilds, shows, hides or removes the button and starts a repeating
 * check task on a shared Timer. Recognized text is saved and sent on a network thread. The JSON
 * reply's "command" either goes through dispatchCommand to a task posted on the handler, or opens
 * VoiceSearchActivity with the whole reply. Device setting commands are applied in
 * handleSettingToggle, and their outcome is shown and spoken through setCommandState and
 * speakText.
 */
package com.britezo.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.StateListener;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.offline.IflyRecognizer;
import com.britezo.offline.OfflineRecognizer;
import com.britezo.offline.RecognizerEventCallback;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.AudioPlayer;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;
import com.britezo.view.FloatingLayout;
import com.britezo.view.FloatingMenuLayout;
import com.britezo.view.MikeFooterLayout;
import com.britezo.view.VoiceSearchActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class FloatService extends Service {

	/**
	 * Preference keys for the floating button's last x and y window position; moveFloatView and
	 * snapFloatViewToEdge write them, and createFloatView reads them back.
	 */
	static String floatViewXKey = "FloatViewX";
	static String floatViewYKey = "FloatViewY";
	Context context = null;
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;
	/**
	 * Layout for the full-screen menu window, built once, the first time switchView runs.
	 */
	private WindowManager.LayoutParams menuLayoutParams = null;
	View floatView = null;
	/**
	 * Created lazily by switchView; while it is in the window instead of floatView,
	 * removeFloatView removes it.
	 */
	private View menuView = null;
	private ImageView menuIcon = null;
	/**
	 * Distance in pixels a touch may move before it counts as a drag, read from the system in
	 * onCreate.
	 */
	int touchSlop;
	TextView menuTitle = null;
	TextView floatText = null;
	TextView menuStatus = null;
	int reserved;
	SharedPreferences prefs;
	/**
	 * Set by showFloatView from the keyguard state each time the already attached view is shown
	 * again.
	 */
	boolean isLocked = false;
	/**
	 * True from a successful addView in showFloatView until removeFloatView; it stays true while
	 * switchView has the menu in the window instead of the button.
	 */
	private boolean isShowing = false;
	/**
	 * Touch coordinates filled by the touch listener; moveFloatView places the view at pos minus
	 * offset, and also subtracts statusBarHeight on the y axis.
	 */
	float downX;
	float downY;
	float offsetX;
	float offsetY;
	float posX;
	float posY;
	/**
	 * Stays 0 if the reflective lookup in onCreate fails, and then drag positions are not shifted
	 * up.
	 */
	int statusBarHeight = 0;
	/**
	 * Text that updateVoiceValue copies into menuStatus; handleVoiceResult fills it with an error
	 * string before calling showNetworkResult.
	 */
	String statusMessage = "";
	private DisplayMetrics displayMetrics = null;
	private AnimationDrawable animationDrawable = null;
	/**
	 * Taken from the footer layout in switchView; stopVoice calls it, so the menu must have been
	 * built first.
	 */
	StateListener recognizer = null;
	private MikeFooterLayout footerLayout = null;
	private AudioManager audioManager = null;
	private boolean enabled = true;
	/**
	 * Daemon timer created in onCreate and cancelled in onDestroy; ForegroundCheckTask runs on its
	 * thread.
	 */
	private Timer timer = null;
	/**
	 * The only check task kept; scheduleCheck cancels it before scheduling a new one.
	 */
	ForegroundCheckTask timerTask = null;
	private ProgressTask unusedTask = null;
	/**
	 * Created in onCreate, so posted tasks run on the thread that runs the service callbacks,
	 * where the views live.
	 */
	Handler handler = null;
	private boolean flag = false;
	LinearLayout panelLayout = null;
	LinearLayout listLayout = null;
	private Button confirmButton = null;
	private Button cancelButton = null;
	private TextView resultText = null;
	int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Value of the "operating" extra from the last start intent.
	 */
	private String operation;
	private ScreenReceiver screenReceiver;
	/**
	 * Last "action_value" extra, or -1 when it is absent; createFloatView reads it to pick the
	 * window type.
	 */
	int actionValue;
	boolean isReady = false;
	/**
	 * While true, dispatchCommand consumes every reply without acting on it; stopVoice clears it.
	 */
	boolean isBusy = false;
	/**
	 * Click handlers wired up in switchView (confirm, cancel, menu icon, menu title) and in
	 * createFloatView (floating view); onStart also calls floatClickListener directly with a null
	 * view.
	 */
	private View.OnClickListener cancelListener = new LockClickListener(this);
	private View.OnClickListener confirmListener = new FloatClickListener(this);
	private View.OnClickListener menuTextListener = new MicClickListener(this);
	private View.OnClickListener iconListener = new CloseClickListener(this);
	private View.OnClickListener floatClickListener = new UnlockClickListener(this);

	RecognizerEventCallback voiceCallback = new WakeupListener(this);
	RecognizerEventCallback resultCallback = new RecognizeListener(this);

  /**
   * Started-only service: binding returns no binder.
   */
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }
  
  public void onCreate()
  {
    Field localField;
    int i;
    super.onCreate();
    Log.d("FloatService", "FloatService onCreate");
    this.context = this;
    this.audioManager = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
    this.windowManager = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));
    this.displayMetrics = new DisplayMetrics();
    // Screen size and density are read once here and shared through the application object; this
    // class does not read them again.
    this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
    VoiceApplication.getInstance().dm_scale = displayMetrics.density;
    this.screenWidth = displayMetrics.widthPixels;
    this.screenHeight = displayMetrics.heightPixels;
    VoiceApplication.getInstance().setPhoneWidth(screenWidth);
    VoiceApplication.getInstance().setPhoneHeight(screenHeight);
    this.prefs = getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
    Log.d("FloatService", "FloatService onCreate before createIconView");
    // The floating view is built but not attached; onStart decides whether to show it.
    createFloatView();
    // Daemon timer, so its thread does not keep the process alive; the foreground check runs on
    // it, off the main thread.
    this.timer = new Timer(true);
    this.handler = new Handler();
    this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    try
    {
      // Status bar height is read through the hidden internal dimension resource
      Class<?> localClass = Class.forName("com.android.internal.R$dimen");
      if (localClass != null)
      {
        // Field.get needs an instance, so the class is instantiated first.
        Object localObject = localClass.newInstance();
        if (localObject != null)
        {
          localField = localClass.getField("status_bar_height");
          if (localField != null)
          {
            // The field holds a resource id; getDimensionPixelSize turns it into pixels for this
            // device's density.
            i = Integer.parseInt(localField.get(localObject).toString());
            this.statusBarHeight = getResources().getDimensionPixelSize(i);
          }
        }
      }
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      Log.d("FloatService", "load com.android.internal.R$dimen failed");
    }
    catch (Exception localException)
    {
      Log.d("FloatService", "unKnow error" + localException.getMessage());
    }
    this.screenReceiver = new ScreenReceiver(this, (byte)0);
    // Screen on and off broadcasts reach only receivers registered at runtime, so the receiver is
    // registered here.
    registerScreenReceiver();
    Log.d("FloatService", "FloatService onCreate finish");
  }
  
  /**
   * Listens for screen off and on; does nothing if the receiver was not created.
   */
  private void registerScreenReceiver()
  {
    ScreenReceiver localScreenReceiver = this.screenReceiver;
    if (localScreenReceiver != null)
    {
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
      localIntentFilter.addAction("android.intent.action.SCREEN_ON");
      registerReceiver(localScreenReceiver, localIntentFilter);
    }
  }

  private void unregisterScreenReceiver()
  {
    ScreenReceiver localScreenReceiver = this.screenReceiver;
    if (localScreenReceiver != null)
      unregisterReceiver(localScreenReceiver);
  }

  /**
   * Unregisters the receiver and detaches the window; cancelling the timer drops any scheduled
   * check task and ends its thread.
   */
  public void onDestroy()
  {
    super.onDestroy();
    unregisterScreenReceiver();
    removeFloatView();
    this.timer.cancel();
  }

  /**
   * Routes on the "operating" extra. Most cases rebuild the view by removing and then creating it,
   * so the layout params pick up the new actionValue. For example, "only_desktop_display" with
   * action_value 1 removes the old window, builds a new hidden view and starts the check;
   * "open_floating" with 0 only removes. Unknown operations or action values change nothing.
   */
  public void onStart(Intent paramIntent, int paramInt)
  {
    super.onStart(paramIntent, paramInt);
    if (paramIntent != null)
    {
      this.operation = paramIntent.getStringExtra("operating");
      this.actionValue = paramIntent.getIntExtra("action_value", -1);
      // Without an operation nothing changes, but actionValue is already stored for the next
      // createFloatView.
      if (!StringUtils.isNotEmpty(this.operation))
        return;
      if ("open_floated".equals(this.operation))
        if (this.actionValue == 0)
        {
          // Removal must come before creation: createFloatView replaces floatView, and
          // removeFloatView could no longer reach the old attached view.
          removeFloatView();
          createFloatView();
          showFloatView();
        }
        else if (this.actionValue == 1)
        {
          removeFloatView();
          createFloatView();
          // The new view is not attached, because removeFloatView cleared isShowing; hiding only
          // sets its visibility.
          hideFloatView();
          scheduleCheck();
        }
        else
        {
          if (this.actionValue != 2)
            return;
          removeFloatView();
          createFloatView();
          hideFloatView();
          scheduleCheck();
        }
      else if ("open_floating".equals(this.operation))
      {
        if (this.actionValue == 0)
        {
          removeFloatView();
        }
        else
        {
          if (this.actionValue != 1)
            return;
          showFloatView();
          scheduleCheck();
        }
      }
      else if ("only_desktop_display".equals(this.operation))
      {
        if (this.actionValue == 0)
        {
          removeFloatView();
          createFloatView();
          showFloatView();
          scheduleCheck();
        }
        else if (this.actionValue == 1)
        {
          removeFloatView();
          createFloatView();
          hideFloatView();
          scheduleCheck();
        }
        else
        {
          if (this.actionValue != 2)
            return;
          removeFloatView();
          createFloatView();
          hideFloatView();
          scheduleCheck();
        }
      }
      else if ("exit_main_activity".equals(this.operation))
        scheduleCheck();
      else if ("close_floating".equals(this.operation))
      {
        hideFloatView();
      }
      else if ("start_recognizing".equals(this.operation))
      {
        showFloatView();
        scheduleCheck();
        // Runs the floating view's click handler directly, with a null view, once the view is
        // shown.
        this.floatClickListener.onClick(null);
      }
    }
  }

  /**
   * Builds a fresh floating view and sets up the layout params from the application without
   * attaching anything. The saved position defaults to the right edge at two thirds of the height;
   * for a 1080x1920 screen with nothing saved, x is 1080 and y is 1280.
   */
  private void createFloatView()
  {
    this.floatView = new FloatingLayout(this, null);
    this.floatText = ((TextView)this.floatView.findViewById(R.id.float_text));
    this.layoutParams = ((VoiceApplication)getApplication()).getMywmParams();
    this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    if (this.actionValue == 2)
      this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    this.layoutParams.flags |= 8;
    this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.layoutParams.x = PreferenceStore.getInstance().getInt(floatViewXKey, this.screenWidth);
    // Integer math: 2 * 1920 / 3 = 1280.
    this.layoutParams.y = PreferenceStore.getInstance().getInt(floatViewYKey, 2 * this.screenHeight / 3);
    this.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    this.layoutParams.format = 1;
    // The touch listener drives dragging; the click listener handles taps.
    this.floatView.setOnTouchListener(new FloatTouchListener(this));
    this.floatView.setOnClickListener(this.floatClickListener);
  }

  /**
   * Applies a ringer mode and the same vibrate setting to both ringer and notification; nothing
   * happens for the "close" action, and audioManager is fetched again if it is missing.
   */
  private void setRingMode(int ringMode, int vibrateMode, String action)
  {
    if (!"close".equals(action))
    {
      if (this.audioManager == null)
        this.audioManager = ((AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
      this.audioManager.setRingerMode(ringMode);
      this.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, vibrateMode);
      this.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, vibrateMode);
    }
  }

  // Handles recognized text: records it and requests its result, or treats an empty text as an empty result
  static void handleRecognizedText(FloatService service, String text, String option)
  {
    // Non-blank text is saved to history and sent on a new thread so the caller is not blocked;
    // null or blank text skips the network.
    if ((text != null) && (text.trim().length() != 0))
    {
      CommonUtil.saveCommandHistory(service.context, text);
      new NetworkRequestThread(service, option, text).start();
    }
    else
    {
      service.handleVoiceResult(text);
    }
  }

  // Whether the foreground activity belongs to a home screen app
  static boolean isLauncherOnTop(FloatService service, Context context)
  {
    boolean onTop = false;
    // Reads the top activity of the most recent task; get(0) needs at least one task to be
    // returned.
    ComponentName topActivity = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE))
        .getRunningTasks(1).get(0).topActivity;
    String packageName = topActivity.getPackageName();
    String className = topActivity.getClassName();
    for (String launcherPackage : (List<String>)service.getLauncherPackages())
    {
      // Substring match on both class and package name, so a launcher package "com.a" also matches
      // a top package "com.ab".
      if (className.indexOf(launcherPackage) != -1)
        onTop = true;
      if (packageName.indexOf(launcherPackage) != -1)
        onTop = true;
    }
    return onTop;
  }

  /**
   * Empty text, or a command that is missing, empty, "fail", "NOTHING" or "N/A", sets a status
   * message and ends in showNetworkResult. Any other command goes to dispatchCommand; if that does
   * not consume it, VoiceSearchActivity opens with the reply. Example: {"command":"call"} posts
   * CallResultTask, and {"command":"weather"} opens the activity. Parse errors are only reported
   * to analytics.
   */
  void handleVoiceResult(String paramString)
  {
    try
    {
      if (!StringUtils.isNotEmpty(paramString))
      {
        this.statusMessage = getString(R.string.result_empty);
        showNetworkResult();
        return;
      }JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject.isNull("command"))
      {
        this.statusMessage = getString(R.string.done_problem);
        showNetworkResult();
        return;
      }String str = localJSONObject.getString("command");
      if (!StringUtils.isNotEmpty(str))
      {
        this.statusMessage = getString(R.string.done_problem);
        showNetworkResult();
        return;
      }if ("fail".equals(str))
      {
        this.statusMessage = getString(R.string.done_problem);
        showNetworkResult();
        return;
      }if ("NOTHING".equals(str))
      {
        this.statusMessage = getString(R.string.rec_nothing);
        showNetworkResult();
        return;
      }if ("N/A".equals(str))
      {
        this.statusMessage = getString(R.string.done_problem);
        showNetworkResult();
        return;
      }
      // dispatchCommand also returns true while isBusy, so a reply that arrives during a running
      // command goes no further.
      if ((dispatchCommand(paramString)) || (this.context == null))
        return;
      VoiceApplication.getInstance().setFloatingPressed(true);
      Intent localIntent = new Intent(this.context, VoiceSearchActivity.class);
      localIntent.setFlags(268435456);
      // The activity receives the whole JSON reply under "float_result".
      localIntent.putExtra("float_result", paramString);
      this.context.startActivity(localIntent);
      // Swaps the menu back for the small floating button.
      switchView(1);
      return;
    }
    catch (Exception localException)
    {
      AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FloatService", CommonUtil.stackTraceToString(localException));
    }
  }

  // Detaches this service's callbacks, so a stopped recognizer reports nothing back
  final void clearRecognizerCallback()
  {
    IflyRecognizer.getInstance(this.context).setCallback(null);
    OfflineRecognizer.getInstance(this.context).setCallback(null);
  }

  // Shows the current status message in the menu; runs on the handler's thread
  final void updateVoiceValue()
  {
    if ((this.menuStatus != null) && (StringUtils.isNotEmpty(this.statusMessage)))
      this.menuStatus.setText(this.statusMessage);
  }

  final void hideFloatView()
  {
    if (this.floatView != null)
      this.floatView.setVisibility(View.GONE);
  }

  /**
   * Returns true when the reply is consumed: while busy it goes no further, and each of the four
   * known commands is handed to its own task posted on the handler, so the work runs later on the
   * handler's thread. Unknown commands return false; a JSON error is reported to analytics and
   * also returns false.
   */
  final boolean dispatchCommand(String str)
  {
    try
    {
      if(this.isBusy)
      {
      	return true;
      }
      else
      {
        String command = new JSONObject(str).getString("command");
        if("call".equals(command))
        {
      	  this.handler.post(new CallResultTask(this,str));   
      	  return true;
        }
        else if("run_app".equals(command))
        {
      	  this.handler.post(new ParseResultTask(this,str));
      	  return true;
        }
        else if("phone_func".equals(command))
        {
      	  this.handler.post(new IntentDispatchTask(this,str));
      	  return true;
        }
        else if("phone_setting".equals(command))
        {
      	  this.handler.post(new AsrResultTask(this,str));
      	  return true;
        }
      }  
    }
    catch (Exception e)
    {
      AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FloatService", CommonUtil.stackTraceToString(e));
      return false;
    }
    return false;
  }

  /**
   * Speaks only when CommonUtil reports audio enabled and the text is non-empty; the speech is
   * posted to the handler, not run inline.
   */
  final void speakText(String paramString)
  {
    if ((CommonUtil.isAudioEnabled()) && (StringUtils.isNotEmpty(paramString)))
      this.handler.post(new SpeakTask(this, paramString));
  }

  /**
   * The first call attaches floatView to the window manager. Later calls only make it visible
   * again and record whether the keyguard is up, and they write IsLocked false to the preferences
   * when it is not. If attaching fails, the error is logged and isShowing stays false.
   */
  final void showFloatView()
  {
    if (this.windowManager != null)
    {
      if (this.isShowing)
      {
        KeyguardManager localKeyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        if (localKeyguardManager.inKeyguardRestrictedInputMode())
        {
        	Log.d("settingsActivity", "是锁屏的");
          this.isLocked = true;
        }
        else
        {
          this.isLocked = false;
          this.prefs.edit().putBoolean("IsLocked", false).commit();
        }
        if (this.floatView != null)
          this.floatView.setVisibility(View.VISIBLE);
      }
      else
      {
        try
        {
          if ((this.floatView != null) && (this.layoutParams != null))
          {
        	  //显示floatView,全局的view
            this.windowManager.addView(this.floatView, this.layoutParams);
            // Set only after addView succeeds, so a later call does not try to add the same view
            // twice.
            this.isShowing = true;
            this.floatView.setVisibility(View.VISIBLE);
            // The application mirrors the attached state.
            VoiceApplication.getInstance().setFloating(this.isShowing);
          }
        }
        catch (Exception e)
        {
          Log.d("FloatService", "refresh float window failed!");
        }
      }
    }
  }

  /**
   * Replaces any scheduled check with a fresh one that starts at once and repeats every 1500 ms,
   * so calling this again does not add a second task.
   */
  final void scheduleCheck()
  {
    if (this.timer != null)
    {
      if (this.timerTask != null)
      {
        this.timerTask.cancel();
        this.timerTask = null;
      }
      // A new instance is needed because a cancelled TimerTask cannot be scheduled again.
      this.timerTask = new ForegroundCheckTask(this, (byte)0);
      this.timer.schedule(this.timerTask, 0L, 1500L);
    }
  }

  /**
   * Collects the package of each activity that answers the HOME intent; a package with several
   * home activities appears more than once. On failure the list gathered so far is returned.
   */
  final List getLauncherPackages()
  {
    ArrayList localArrayList = new ArrayList();
    
    PackageManager localPackageManager = getPackageManager();
    Intent intent = new Intent("android.intent.action.MAIN");
    intent.addCategory("android.intent.category.HOME");
    try
    {
        List<ResolveInfo> packages = localPackageManager.queryIntentActivities(intent, 0);
        for(int i=0;i<packages.size();i++) 
        {
        	ResolveInfo resolveInfo = packages.get(i);
        	localArrayList.add(resolveInfo.activityInfo.packageName);
        }
     	return localArrayList;
    }
    catch (Exception localException)
    {
      AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FloatService", CommonUtil.stackTraceToString(localException));
    }
    return localArrayList;
  }

  /**
   * Detaches whichever view is in the window and cancels the check task; the timer itself stays
   * usable for scheduleCheck.
   */
  private void removeFloatView()
  {
    if ((this.isShowing) && (this.windowManager != null))
    {
      // While the menu is open it stands in the window in place of the floating view
      this.windowManager.removeView(this.floatView.getParent() != null ? this.floatView : this.menuView);
      this.isShowing = false;
      VoiceApplication.getInstance().setFloating(this.isShowing);
    }
    if (this.timer != null)
    {
      if (this.timerTask == null)
        return;
      this.timerTask.cancel();
    }
  }

  /**
   * Hides the float text and empties it; static so the helper classes can call it with the
   * service.
   */
  static void clearFloatText(FloatService service)
  {
    if (service.floatText != null)
    {
      service.floatText.setVisibility(View.GONE);
      service.floatText.setText("");
    }
  }

  // Moves the floating view to follow the finger
  static void moveFloatView(FloatService service)
  {
    if ((service.windowManager != null) && (service.layoutParams != null) && (service.floatView != null))
    {
      // Example: posX 500, offsetX 40, posY 900, offsetY 30 and a status bar of 75 give x 460 and
      // y 795.
      service.layoutParams.x = (int)(service.posX - service.offsetX);
      service.layoutParams.y = (int)(service.posY - service.offsetY - service.statusBarHeight);
      // The position is saved on every move, so a rebuilt view reopens where it was left.
      PreferenceStore.getInstance().putInt(floatViewXKey, service.layoutParams.x);
      PreferenceStore.getInstance().putInt(floatViewYKey, service.layoutParams.y);
      service.windowManager.updateViewLayout(service.floatView, service.layoutParams);
    }
  }

  // Snaps the floating view to the nearer screen edge
  static void snapFloatViewToEdge(FloatService service)
  {
    if ((service.windowManager != null) && (service.layoutParams != null) && (service.floatView != null))
    {
      // Integer division before the float conversion: width 1080 gives 540.0, so posX 540 snaps to
      // 0 and posX 541 snaps to 1080; y is worked out as in moveFloatView.
      float halfWidth = service.screenWidth / 2;
      if (service.posX <= halfWidth)
        service.posX = 0.0F;
      else
        service.posX = service.screenWidth;
      service.layoutParams.x = (int)service.posX;
      service.layoutParams.y = (int)(service.posY - service.offsetY - service.statusBarHeight);
      PreferenceStore.getInstance().putInt(floatViewXKey, service.layoutParams.x);
      PreferenceStore.getInstance().putInt(floatViewYKey, service.layoutParams.y);
      service.windowManager.updateViewLayout(service.floatView, service.layoutParams);
    }
  }

  /**
   * Stops speech, broadcasts a music pause action, clears isBusy, calls the footer listener's
   * onStart and stops wakeup, then plays a sound per CommonUtil's preference and posts ReadyTask
   * 100 ms later. recognizer is set only in switchView, so the menu must exist before this runs.
   */
  protected final void stopVoice()
  {
	TtsPlayer.stop();
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.music_pause");
    sendBroadcast(localIntent);
    this.isBusy = false;
    this.recognizer.onStart();
    VoiceApplication.getInstance().stopWakeup();
    AudioPlayer.playByPreference(this.context);
    this.handler.postDelayed(new ReadyTask(this), 100L);
  }

  /**
   * Maps 0, 1 and 2 to a text update task posted on the handler; other values, or a menu not yet
   * built, do nothing.
   */
  public final void updateMenuState(int paramInt)
  {
    if ((this.menuTitle == null) || (this.menuStatus == null))
      return;
    switch (paramInt)
    {
    default:
      return;
    case 0:
      this.handler.post(new SetReadyTextRunnable(this));
      return;
    case 1:
      this.handler.post(new ResetTextTask(this));
      return;
    case 2:
      this.handler.post(new SetIdleTextRunnable(this));
    }
  }

  /**
   * Mode 0 stops speech, restarts wakeup and posts ShowStateTask with the flag; mode 1 posts
   * ShowResultTask with the text. Nothing happens until switchView has built the panels, and other
   * modes are ignored.
   */
  public final void setCommandState(int paramInt, boolean paramBoolean, String paramString)
  {
    if ((this.panelLayout == null) || (this.listLayout == null))
      return;
    switch (paramInt)
    {
    case 0:
      TtsPlayer.stop();
      VoiceApplication.getInstance().startWakeup();
      this.handler.post(new ShowStateTask(this, paramBoolean));
      return;
    case 1:
      this.handler.post(new ShowResultTask(this, paramString));
      return;
    }
  }

  /**
   * Speaks and shows the text; an exception from either step is ignored.
   */
  public final void showResultText(String paramString)
  {
    if (this.resultText == null)
      return;
    try
    {
      speakText(paramString);
      this.resultText.setText(paramString);
      return;
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Builds the menu window and its controls on first use. Mode 0 then swaps the floating button
   * for the full-screen menu, and mode 1 swaps back. Only one of the two views is in the window at
   * a time, which is why removeFloatView checks floatView's parent. Window manager errors end the
   * switch without any report.
   */
  public final void switchView(int paramInt)
  {
    if (this.windowManager != null)
    {
      if (this.menuView == null)
      {
        this.menuView = new FloatingMenuLayout(this, null);
        this.menuIcon = ((ImageView)this.menuView.findViewById(R.id.float_menu_iv_icon));
        this.menuStatus = ((TextView)this.menuView.findViewById(R.id.float_menu_tv_status));
        this.menuTitle = ((TextView)this.menuView.findViewById(R.id.float_menu_tv_title));
        this.footerLayout = ((MikeFooterLayout)this.menuView.findViewById(R.id.mike_footer_layout));
        this.panelLayout = ((LinearLayout)this.menuView.findViewById(R.id.command_state_layout));
        this.listLayout = ((LinearLayout)this.menuView.findViewById(R.id.command_list_layout));
        this.confirmButton = ((Button)this.menuView.findViewById(R.id.command_confirm_button));
        this.cancelButton = ((Button)this.menuView.findViewById(R.id.command_cancel_button));
        this.resultText = ((TextView)this.menuView.findViewById(R.id.command_result_text));
        this.confirmButton.setText(getString(R.string.impression_confirm));
        this.cancelButton.setText(getString(R.string.impression_cancel));
        this.menuLayoutParams = new WindowManager.LayoutParams();
        this.menuLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.menuLayoutParams.flags |= 8;
        this.menuLayoutParams.gravity = 17;
        this.menuLayoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        this.menuLayoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
        this.menuLayoutParams.format = 1;
        // stopVoice depends on this assignment, so it needs this block to have run.
        this.recognizer = this.footerLayout.getListener();
        this.confirmButton.setOnClickListener(this.confirmListener);
        this.cancelButton.setOnClickListener(this.cancelListener);
        this.menuIcon.setOnClickListener(this.iconListener);
        this.menuTitle.setOnClickListener(this.menuTextListener);
      }
      switch (paramInt)
      {
      case 0:
    	  //显示麦克风界面，隐藏floatView
        if ((this.floatView != null) && (this.menuView != null))
        {
          try
          {
            // Menu texts are set to state 2 before the menu is shown.
            updateMenuState(2);
            // removeViewImmediate detaches the button at once, before the menu is added.
            this.windowManager.removeViewImmediate(this.floatView);
            this.windowManager.addView(this.menuView, this.menuLayoutParams);
            // RetryTask runs 10 ms later, after the menu is in the window.
            this.handler.postDelayed(new RetryTask(this), 10L);
            return;
          }
          catch (Exception localException1)
          {
            return;
          }
        }
        
        break;
      case 1:
    	//显示floatView，隐藏麦克风界面
        if ((this.floatView == null) || (this.menuView == null))
          break;
        try
        {
          this.windowManager.removeViewImmediate(this.menuView);
          this.windowManager.addView(this.floatView, this.layoutParams);
          // Returning to the button resets the command panel through mode 0, which also restarts
          // wakeup.
          setCommandState(0, false, null);
          return;
        }
        catch (Exception localException2)
        {
          return;
        }
      }
    }
  }

  /**
   * Turns one device setting on or off: action "open" means on, anything else means off. A
   * toggleable setting is changed only when its current state differs, and then the x_for_you text
   * built from operation is reported through setCommandState mode 1. If the setting is already as
   * wanted, or the name is unknown, x_already_finished is reported. Example: "open" and "WIFI"
   * with Wi-Fi off enables it and reports commandStr; with Wi-Fi on it only reports
   * x_already_finished.
   */
  protected final void handleSettingToggle(String action, String setting, String operation)
  {
    String commandStr = CommonUtil.getStringWithSuffix(R.string.x_for_you, operation, this.context);
    boolean enabled = false;
    if ("open".equals(action))
    	enabled = true;
    if("GPRS".equals(setting))
    {
      boolean isConnected = NetworkUtil.isMobileDataEnabled(this.context);
      if((enabled) && (!isConnected))
      {
    	//需要开启GPRS,并且GPRS未开启
    	NetworkUtil.setMobileDataState(true,this.context);
    	this.setCommandState(1, false, commandStr);
      }
      else if((!enabled) && (isConnected))
      {
    	//需要关闭GPRS,并且GPRS已开启
        NetworkUtil.setMobileDataState(false,this.context);
        this.setCommandState(1, false, commandStr); 
      }
      else
      {
        this.setCommandState(1, false, getString(R.string.x_already_finished));
      }
    }
    else if("BLUETOOTH".equals(setting))
    {
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
      // Devices without a Bluetooth adapter get the unsupported message.
      if (bluetoothAdapter != null)
      {  
    	  boolean isConnected = bluetoothAdapter.isEnabled();
          if((enabled) && (!isConnected))
          {
        	//需要开启蓝牙,并且蓝牙未开启
        	bluetoothAdapter.enable();
        	this.setCommandState(1, false, commandStr);
          }
          else if((!enabled) && (isConnected))
          {
        	//需要关闭蓝牙,并且蓝牙已开启
        	bluetoothAdapter.disable();
        	this.setCommandState(1, false, commandStr); 
          }
          else
            this.setCommandState(1, false, getString(R.string.x_already_finished));
      }
      else
      {
        this.setCommandState(1, false, getString(R.string.unsupport));
      }
    }
    else if("WIFI".equals(setting))
    {
      WifiManager wm = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
      boolean isConnected = wm.isWifiEnabled();
      if((enabled) && (!isConnected))
      {
      	//需要开启WIFI,并且WIFI未开启
      	wm.setWifiEnabled(true);
        this.setCommandState(1, false, commandStr);
      }
      else if((!enabled) && (isConnected))
      {
      	//需要关闭WIFI,并且WIFI已开启
      	wm.setWifiEnabled(false);
        this.setCommandState(1, false, commandStr); 
      }
      else
      {
        this.setCommandState(1, false, getString(R.string.x_already_finished));
      }
    }
    else if("FLY_MODE".equals(setting))
    {
      // The setting is written, then AIRPLANE_MODE is broadcast so receivers learn of the change.
      boolean isAirPlaneOn = CommonUtil.isAirplaneModeOn(context);
      if((enabled) && (!isAirPlaneOn))
      {
      	//需要开启飞行模式,并且飞行模式未开启
    	Settings.System.putInt(this.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
    	Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");  
    	this.sendBroadcast(intent);
        this.setCommandState(1, false, commandStr);
      }
      else if((!enabled) && (isAirPlaneOn))
      {
      	//需要关闭手机的飞行模式,并且手机的飞行模式已开启
    	Settings.System.putInt(this.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
    	Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");  
    	this.sendBroadcast(intent);
        this.setCommandState(1, false, commandStr); 
      }
      else
      {
        this.setCommandState(1, false, getString(R.string.x_already_finished));
      }
    }
    else if("STD_MODE".equals(setting))
    {
      // Sound profiles can only be switched on; a request to turn one off just reports
      // x_already_finished.
      if (enabled)
      {
        setRingMode(AudioManager.RINGER_MODE_NORMAL, AudioManager.VIBRATE_SETTING_OFF, action);
        this.setCommandState(1, false, commandStr);
      }
      else
      {
        this.setCommandState(1, false, getString(R.string.x_already_finished));
      }
    }
    else if("METTING_MODE".equals(setting))
    {
      if (enabled)
      {
        setRingMode(AudioManager.RINGER_MODE_VIBRATE, AudioManager.VIBRATE_SETTING_ON, action);
        this.setCommandState(1, false, commandStr);
      }
      else
      {
        this.setCommandState(1, false, getString(R.string.x_already_finished));
      }
    }
    else if("MUTE_MODE".equals(setting))
    {
      if (enabled)
      {
        setRingMode(AudioManager.RINGER_MODE_SILENT, AudioManager.VIBRATE_SETTING_OFF, action);
        this.setCommandState(1, false, commandStr);
      }
      else
      {
        this.setCommandState(1, false, getString(R.string.x_already_finished));
      }
    }
    else if("OUT_MODE".equals(setting))
    {
      if (enabled)
      {
        setRingMode(AudioManager.RINGER_MODE_NORMAL, AudioManager.VIBRATE_SETTING_ON, action);
        this.setCommandState(1, false, commandStr);
      }
      else
      {
        this.setCommandState(1, false, getString(R.string.x_already_finished));
      }
    }
    else if("NET".equals(setting))
    {
      // The check looks at any active connection, but the toggle changes mobile data only.
      boolean isConnected = NetworkUtil.isActiveNetworkConnected(this.context);
      if((enabled) && (!isConnected))
      {
    	//需要开启网络,并且网络未开启
    	NetworkUtil.setMobileDataState(true,this.context);
    	this.setCommandState(1, false, commandStr);
      }
      else if((!enabled) && (isConnected))
      {
    	//需要关闭网络,并且网络已开启
        NetworkUtil.setMobileDataState(false,this.context);
        this.setCommandState(1, false, commandStr); 
      }
      else
      {
        this.setCommandState(1, false, getString(R.string.x_already_finished)); 
      }
    }
    else if("SHOCK".equals(setting))
    {
      // Turning vibrate on saves the previous ringer mode in the application; turning it off
      // restores that mode. Example: normal goes to vibrate and back to normal, and silent comes
      // back as silent; a saved vibrate mode comes back as normal.
      if (this.audioManager == null)
        this.audioManager = ((AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
      int ringMode = this.audioManager.getRingerMode();
      Log.d("FloatService", "ringMode  " + ringMode + "  bType " + enabled);
      if((enabled) && (ringMode != AudioManager.RINGER_MODE_VIBRATE))
      {
      	//需要开启振动,并且手机的振动模式未开启
        this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        this.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        this.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
        VoiceApplication.getInstance().setRingMode(ringMode);
        this.setCommandState(1, false, commandStr);
      }
      else if((!enabled) && (ringMode == AudioManager.RINGER_MODE_VIBRATE))
      {
      	//需要关闭振动,并且手机的振动模式已开启
      	this.setCommandState(1, false, commandStr);
        // Here the result is reported before the ringer is restored.
        int ringModeState = VoiceApplication.getInstance().getRingMode();
        if(ringModeState == AudioManager.RINGER_MODE_VIBRATE)
        	this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        else
        	this.audioManager.setRingerMode(ringModeState);
        this.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        this.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
      }
      else
      {
        this.setCommandState(1, false, getString(R.string.x_already_finished));
      }
    }
    else
    {
      this.setCommandState(1, false, getString(R.string.x_already_finished));
    }
  }

  /**
   * Speaks and shows whether the device has a network connection right now; handleVoiceResult
   * calls it for empty or rejected replies.
   */
  public final void showNetworkResult()
  {
    if (CommonUtil.isNetworkConnected(this.context))
    {
      speakText(this.context.getString(R.string.network_available));
      setCommandState(1, false, this.context.getString(R.string.network_available));
      return;
    }
    speakText(this.context.getString(R.string.network_unavaible));
    setCommandState(1, false, this.context.getString(R.string.network_unavaible));
  }
}
