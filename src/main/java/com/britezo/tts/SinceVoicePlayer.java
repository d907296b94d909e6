/*
 * Singleton that plays text through the local TTS SDK and handles repeats, Bluetooth routing and
 * volume around it. initPlayer builds the SDK player from the engine data path and chosen voice,
 * and once starts a HandlerThread whose PlayerHandler runs stop, replay, finish and volume tasks.
 * startSession or synthesizeToFile set repeatTimes and the static mode. playText then configures
 * synthesis, may wait for Bluetooth SCO, picks the route and plays, while PlayerListener counts
 * end events in repeatNum and posts ReplayTask or FinishTask.
 */
package com.britezo.tts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;
import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.common.tts.TtsConfig;
import com.sinovoice.hcicloudsdk.common.tts.TtsInitParam;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.audio.AudioRouteHelper;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.offline.OfflineRecognizerManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.OfflineEngineManager;
import com.britezo.util.VoiceAuthManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地语音合成播放器
 */
public class SinceVoicePlayer {
	// 本地合成播放核心接口
	TTSPlayer player = null;
	// 合成播放参数
	private Map paramMap = null;
	Context context = null;
	/**
	 * Number of plays wanted in a session; PlayerListener finishes the session once repeatNum
	 * reaches it.
	 */
	int repeatTimes = 1;
	/**
	 * End events counted in the current session; startSession, stopPlayer and the final end reset
	 * it to 0.
	 */
	int repeatNum = 0;
	/**
	 * Latest text handed to playText, even when that call then plays nothing; ReplayTask replays
	 * it.
	 */
	String voiceContent = null;
	/**
	 * needTalk and needSpeak are copied into FinishTask's broadcast as need_talk and need_speak.
	 */
	boolean needTalk = false;
	boolean needSpeak = false;
	// 播放器初始化是否成功
	private static boolean playerReady = false;
	private static volatile SinceVoicePlayer instance = null;
	private HandlerThread playThread = null;
	PlayerHandler handler = null;
	// 是否需要蓝牙耳机
	boolean needsBluetooth;
	AudioRouteHelper audioSession;
	// 系统音量管理器
	AudioManager audioManager = null;
	private String pendingText = "";
	/**
	 * Static controller set by setService; FinishTask, PlayerHandler code 3 and removePendingStart
	 * dereference it.
	 */
	public static SincevoiceController service = null;
	public int status = 0;
	// 播放模式
	static String mode = "";
	/**
	 * Set by stopPlayer and cleared by playTextAgain; FinishTask omits its extras while it is
	 * true.
	 */
	public boolean stopped = false;
	public String wavPath = "";
	/**
	 * Created once per instance, so the removeCallbacks calls in stopPlayer match the same objects
	 * that PlayerListener posts.
	 */
	Runnable replayTask = new ReplayTask(this);
	Runnable finishTask = new FinishTask(this);
	Runnable bluetoothStartTask = new BluetoothStartTask(this);

	private SinceVoicePlayer(Context c) {
		context = c;
		initPlayer();
	}

	/**
	 * 获取SinceVoicePlayer的本类对象
	 * @param context
	 * @return
	 */
	public static SinceVoicePlayer getInstance(Context context) {
		// The context of the first call is kept; contexts passed later are ignored.
		if (instance == null) {
			synchronized (SinceVoicePlayer.class) {
				if (instance == null) {
					instance = new SinceVoicePlayer(context);
				}
			}
		}
		return instance;
	}

	public static void setService(ServiceCallback mservice) {
		// The argument must be a SincevoiceController; anything else throws ClassCastException
		// here.
		service = (SincevoiceController) mservice;
	}

	/**
	 * 设置播放器当前通道类型
	 * @param type
	 * 值为 0 即使用扬声器；
	 * 值为 1 即使用耳机通道
	 */
	private void setPlayerRoute(int type) {
		if (player != null) {
			Log.d("SinceVociePlayer","changeTtsPlayerRouteFlag playerRouteFlag=" + type); 
			player.setPlayerRouteFlag(type);// 指定使用的声卡通道
		}
	}


	/**
	 * 初始化播放器
	 */
	private void initPlayer() {
		player = new TTSPlayer();
		paramMap = new HashMap();
		if(context != null){
			String land = OfflineEngineManager.getInstance().getEngineLocation(context);
			// Returns before init and before the play thread exists, so on a first call handler
			// stays null.
			if (land == null) {
				return;
			}
			TtsInitParam param = new TtsInitParam();
			// 数据路径
			param.addParam("dataPath", land);
			// 添加初始化发声人可发声能力
			param.addParam("initCapKeys", getCapKey());
			param.addParam("fileFlag", "android_so");
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			audioManager = am;
			File f = new File(land);
			if (!f.getParentFile().exists()) {
				Log.d("SinceVociePlayer", "create dir return " + f.getParentFile().mkdir());
			}
			if (!f.exists()) {
				Log.d("SinceVociePlayer", "create dir return " + f.mkdir());
			}
			player.init(param.getStringConfig(), new PlayerListener(this));
			int init = player.getPlayerState();
			// State 1 is the only state in which playText starts playback.
			if (init != 1) {
				Log.d("SinceVociePlayer", "player init failed." + init);
				playerReady = false;
			} else {
				Log.d("SinceVociePlayer", "player init");
			}
			playerReady = true;
			// The play thread is started once and reused by later initPlayer calls, so stop, replay
			// and finish work already queued on its looper still runs.
			if (playThread == null) {
				playThread = new HandlerThread("play sincevoice");
				playThread.start();
				handler = new PlayerHandler(this, playThread.getLooper());
			}
			player.setContext(context);
		}
	}

	/**
	 * 配置发音人的属性
	 * @return
	 */
	private String getCapKey(){
        String capKey = null;
		SharedPreferences setting = context.getSharedPreferences(AppConstants.preferenceName, Context.MODE_PRIVATE);
		// 播放人的Key
		int key = setting.getInt(AppConstants.voiceLingyunPersonKey, 0);
		// Voice index from preferences, default 0. Any value other than 0, 1 or 2 leaves capKey
		// null in both the init and play configs.
		switch (key) {
			case 0:
				capKey = "tts.local.xiaokun_xiaokun.n6";
				break;
			case 1:
				capKey = "tts.local.xixi_xixi.n6";
				break;
			case 2:
				capKey = "tts.local.baisong_barron.n6";
				break;
		}
		return capKey;
	}

	/**
	 * 结束本次播放的工作
	 */
	public final void stopPlayer() {
		if (handler != null) {
			try { 
				// Pending replay and finish are dropped first, so a stop during the delay after an
				// end prevents both the next repeat and the finish broadcast.
				handler.removeCallbacks(replayTask);
				handler.removeCallbacks(finishTask);
			} catch (Exception e) {
			}
			stopped = true;
			Log.d("SinceVociePlayer", "stopPlayer");
			repeatNum = 0;
			// The stop goes through message 1, so player.stop runs on the play thread after any
			// play work already queued there.
			Message msg = new Message();
			msg.obj = voiceContent;
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 发送播放状态
	 * @param status
	 */
	protected final void sendStatusBroadcast(int status) {
		// Zero or negative statuses are dropped; this class sends 2 at session start and
		// FinishTask sends 3. The sticky broadcast stays available to receivers that register
		// later.
		if (status > 0) {
			Log.d("SinceVociePlayer", "The sendTtsStatus status is " + status);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.smsStatus");
			intent.putExtra("boradcast_status", status);
			context.sendStickyBroadcast(intent);
		}
	}
	/**
	 * 播放文字
	 * 
	 * @param ttsText
	 */
	public final void playText(String ttsText) {
			// Stored before any check, so a replay repeats this text even if this call plays
			// nothing.
			voiceContent = ttsText;
			if(ttsText != null){
				ttsConfig = new TtsConfig();
				// 语音合成音频格式
				ttsConfig.addParam("audioFormat", "pcm16k16bit");
				// 合成发音人参数，必须参数
				ttsConfig.addParam("capKey", getCapKey());
				// 合成语速
				ttsConfig.addParam("speed", "5");
				// 合成语种类型
				ttsConfig.addParam("engMode", "auto");
				// 合成数字阅读方式
				ttsConfig.addParam("digitMode", "auto_number");
				// 合成风格
				ttsConfig.addParam("voiceStyle", "plain");
				// 合成语速
				ttsConfig.addParam("speed", CommonUtil.getClampedLevel(1)+"");
				ttsConfig.addParam("telegram", "telegram");
				Log.d("SinceVociePlayer", "mTtsPlayer.getPlayerState() = " + player.getPlayerState());
				// In state 0 the auth check runs if the app flag is false. If the flag stays false
				// the call returns without playing; otherwise initPlayer runs again.
				if (player.getPlayerState() == 0) {
					if(!VoiceApplication.getInstance().isSinceVoiceHasAuth()){
						VoiceAuthManager.getInstance(context).checkAuth(false);
					}
					if(!VoiceApplication.getInstance().isSinceVoiceHasAuth()){
						return;
					}
					initPlayer();
				}
		          // In states 2 and 3 the current output is stopped first; if canStop is false,
		          // the new text is dropped.
		          if(player.getPlayerState() == 2
		                  || player.getPlayerState() == 3){
		                if(player != null){
		                    if(player.canStop()){
		                    	player.stop();
		                    }else{
		                        return;
		                    }
		                }
		            }
				if (player.getPlayerState() == 1) {
					Log.d("SinceVociePlayer", "playerN6 voiceContent = " + ttsText);
					// The player tries to bring SCO up before playing only when the app reports
					// Bluetooth on but SCO is off.
					if(!audioManager.isBluetoothScoOn() && VoiceApplication.getInstance().getBtState()){
						int playTimes = -1;
						if(!mode.equals(TtsConstants.MODE_KEEP_SPEAKING)){
							if(mode.equals(TtsConstants.MODE_MESSAGE)){
								needsBluetooth = true;
								playTimes = 3;
							}else if(needsBluetooth){
								playTimes = 3;
							}else{
								Integer.valueOf(Build.VERSION.SDK);
							}
						}
						if(-1 == playTimes){
							Log.d("SinceVociePlayer", "do not need play in bluetooth!");
						}
						int count = 0;
						// Calls connectBluetooth once a second until SCO is on. With playTimes 3
						// that is up to four tries, about 4 s of blocking the calling thread. With
						// -1 the loop is skipped, since 0 <= -1 fails.
						while(!audioManager.isBluetoothScoOn() && count <= playTimes){
							Log.d("SinceVociePlayer", "mode.equals(TextToSpeechConst.SMS_MODE) count = " + count);
							VoiceApplication.getInstance().connectBluetooth();
							count++;
							try {
								Thread.sleep(1000L);
							} catch (Exception e) {
								AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SinceVociePlayer", CommonUtil.stackTraceToString(e));
							}
						}
					}else{
						// With SCO already on or Bluetooth off, message mode still asks for the
						// headset route.
						if(mode.equals(TtsConstants.MODE_MESSAGE)){
							needsBluetooth = true;
						}
					}
					// Call-related prompts always ask for the headset route, whatever the caller
					// passed.
					if(ttsText.contains("正在打电话给") || ttsText.equals(context.getString(R.string.speaking_now)) || ttsText.equals(context.getString(R.string.call_number)) || ttsText.equals(context.getString(R.string.call_contact))){
						needsBluetooth = true;
					}
					// Route 1 needs both the request and an active SCO link; otherwise the speaker
					// route 0 is used.
					if (needsBluetooth && audioManager.isBluetoothScoOn()) {
						Log.d("SinceVociePlayer", "when play localAudioManager.isBluetoothScoOn :" + needsBluetooth );
						setPlayerRoute(1);
					} else {
						Log.d("SinceVociePlayer", "when play localAudioManager.isBluetoothScoOff :" + needsBluetooth);
						setPlayerRoute(0);
					}
					player.play(ttsText, ttsConfig.getStringConfig());
				}
			}
	}
	private TtsConfig ttsConfig = null;

	/**
	 * 念读联系人短信
	 * 
	 * @param smsContent
	 *            要播放的文字
	 * @param playTimes
	 *            播放次数
	 */
	public final void startSession(String smsContent, int playTimes, boolean needtalk,boolean needspeak, String mode1, boolean isNeedPlayInBluetooth, Context context1) {
		// Counters, mode and needsBluetooth are set before playback starts, so the first
		// playText, replays and FinishTask all use the new value.
		repeatNum = 0;
		repeatTimes = playTimes;
		mode = mode1;
		needTalk = needtalk;
		needSpeak = needspeak;
		if (context == null) {
			context = context1;
		}
		needsBluetooth = isNeedPlayInBluetooth;
		// Status 2 is published before playback. playTextAgain then runs playText on the caller's
		// thread, not the play thread.
		sendStatusBroadcast(2);
		playTextAgain(smsContent);
	}
	
	/**
	 * 设置音频文件路径并播放文本
	 * 
	 * @param text 播放的文本
	 * @param context
	 * @param playTimes 重复播放次数
	 * @param mode1 播放模式
	 */
	public final void synthesizeToFile(String text, Context context, int playTimes,String mode1) {
		repeatTimes = playTimes;
		// Example: text hello gives <filesDir>/hello.wav. Unlike startSession, this leaves
		// repeatNum, stopped and the talk flags unchanged.
		wavPath = new StringBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator).append(text).append(".wav").toString();
		mode = mode1;
		playText(text);
	}

	/**
	 * 需要时将铃声音量置零并取消识别，延迟后还原音量
	 * @param needloud
	 *            是否需要处理
	 * @param time
	 *            延迟的时间
	 */
	public final void restoreVolumeAfter(boolean needloud, long time) {
		try {
			// Skipped when repeatTimes is 0. VolumeRestoreTask runs 1000 ms before the delayed
			// step, so with the 4000 ms delay it runs at 3000 ms.
			if(needloud && repeatTimes != 0){
				audioSession = new AudioRouteHelper(context);
				VoiceApplication.getInstance().audioMgr.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
				// The recognizer's callback is swapped to a fresh AudioRouteHelper, which
				// VolumeRestoreTask sets again before it cancels recognition.
				OfflineRecognizerManager.getInstance(context).setCallback(audioSession);
				OfflineRecognizerManager.getInstance(context).unloadGrammar();
				handler.postDelayed(new VolumeRestoreTask(this), time - 1000L);
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SinceVociePlayer", CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * 删除等待操作
	 */
	public final void removePendingStart() {
		if (handler != null) {
			// A still-queued code 3 message is simply dropped; when none is queued, the
			// controller's cancelEngine is called instead.
			if (handler.hasMessages(3)) {
				handler.removeMessages(3);
			} else {
				service.cancelEngine();
			}
		}
	}

	/**
	 * 控制播放器再次播放信息
	 * @param talkText
	 *            要播放的文字信息
	 */
	public final void playTextAgain(String talkText) {
		stopped = false;
		playText(talkText);
	}

	/**
	 * 播放器重置
	 */
	public final void resetPlayer() {
		Log.d("SinceVociePlayer", "resetPlayer");
		try {
			// 关闭播放器
			Log.d("SinceVociePlayer", "closePlayer");
			if (player != null) {
				Log.d("SinceVociePlayer", "stopPlayer is excel");
				player.release();
			}
			// The player is released before the SDK system; only IllegalStateException is caught,
			// so other failures propagate.
			HciCloudSys.hciRelease();
		} catch (IllegalStateException e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SinceVociePlayer", CommonUtil.stackTraceToString(e));
		}
		instance = null;
		initPlayer();
	}

	/**
	 * 只停止说话，不关闭销毁engine
	 */
	public final void stopTts() {
		Log.d("SinceVociePlayer", "stopTTS is execute");
		// Playback in progress is not stopped. With 0, the next end event posts finishTask, and
		// restoreVolumeAfter skips muting.
		repeatTimes = 0;
	}

}
