/*
 * Plays one MediaItem at a time through a single shared MediaPlayer, driven by start intents. Each
 * onStart creates the player once and loads the item from the intent. Online items stream by URL;
 * local items load by MediaStore id. It then ensures the progress handler exists and applies the
 * operating code. For online items, PreparedListener starts playback, sends handler message 1,
 * broadcasts the duration and starts the share record. CallStateReceiver and AudioFocusListener
 * reach into the same player to pause or resume it.
 */
package com.britezo.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.app.MediaItem;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.io.IOException;

public class MusicService extends Service
	implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
	MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	MediaItem musicEntity = null;	//当前音乐实体类
	MediaPlayer mediaPlayer = null;	//播放器
	int playState = 0;	//播放状态
	int duration = 0;	//总时间
	/**
	 * The last progress extra from an operating=4 intent, passed to seekTo in milliseconds.
	 */
	int seekProgress = 0;	//播放进度
	/**
	 * The content URI of the local track: the MediaStore external audio URI with the item id
	 * appended.
	 */
	private Uri dataUri = null;
	/**
	 * True when the start intent marks the track as part of a list. Only then does completion
	 * broadcast music_next.
	 */
	private boolean isMoreMusic;
	/**
	 * The list position from the intent, read only when isMoreMusic is set.
	 */
	private int currentPosition;
	private boolean stopped;
	private boolean paused;
	/**
	 * The last operating code from a start intent: 1 play, 2 pause, 3 stop and tear down, 4 seek.
	 * It is -1 when the extra is absent.
	 */
	private int operating;
	private boolean isVideo;
	private boolean isVideoReady;
	/**
	 * Created once in onStart as a MusicProgressHandler. PreparedListener starts playback only
	 * while it is non-null. Message 1 is sent on start and removed on stop.
	 */
	Handler mHandler = null;

	/**
	 * A started-only service; binding is refused by returning null.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	//播放准备
	@Override
	public void onPrepared(MediaPlayer mp) {
		if(mp != null)
			mp.start();
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Despite the percent argument, the broadcast carries the player's duration. It is sent
		// only while playing and only once the duration is positive.
		if(mp != null && mp.isPlaying())
		{
			int networkPercent = mp.getDuration();
			Log.d("MusicService", "onBufferingUpdate + mediaPlayer.getDuration() = " + networkPercent);
			
			if(networkPercent > 0){
				Intent mIntent = new Intent();
				mIntent.setAction("android.intent.action.music_duration");
				mIntent.putExtra("duration", networkPercent);
				sendBroadcast(mIntent);
			}
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		try
		{
			if(mediaPlayer != null){
				// Asks for the next track only in list mode and only when the position is above
				// zero.
				if(isMoreMusic && mediaPlayer.getCurrentPosition() > 0)
				{	
					Intent mIntent = new Intent();
					mIntent.setAction("android.intent.action.music_next");
					sendBroadcast(mIntent);
				}
			}
		}catch(Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
		}
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells MediaPlayer the error was not handled, so it goes on to call
		// onCompletion.
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// CallStateReceiver reads the phone state whenever a phone-state broadcast arrives.
		IntentFilter filter = new IntentFilter();
        // This literal equals TelephonyManager.ACTION_PHONE_STATE_CHANGED, which CallStateReceiver
        // checks for.
        filter.addAction("android.intent.action.PHONE_STATE");
        // callStateReceiver is set by a field initializer, so it already exists here even though
        // it is declared further down.
        registerReceiver(callStateReceiver, filter);
	}
	
	@Override
    public void onStart(Intent intent, int startId) {		
		// Each start intent runs four steps in order: create the player once, load the item if one
		// is given, create the handler once, then apply the operating code.
		Log.d("MusicService", "onStart is excel");	
		
		super.onStart(intent, startId);
    	
		if(intent == null)
			return;
		
		//初始化播放器
		Log.d("MusicService", "initMediaPlayer is excel");		
		try {
	    	// The player is built on the first start and again after onDestroy has nulled it. Its
	    	// prepared callback is a PreparedListener, not this class's onPrepared.
	    	if(mediaPlayer == null)
	    	{
	    		//创建MediaPlayer
		    	mediaPlayer = new MediaPlayer();
		    	mediaPlayer.setOnCompletionListener(this);
		    	mediaPlayer.setOnErrorListener(this);
		    	mediaPlayer.setOnBufferingUpdateListener(this);
		    	mediaPlayer.setOnPreparedListener(new PreparedListener(this));    	
	    	}
		} catch (Exception e) {
			Log.i("TAG", "music play error");
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
		}	
		
		//初始化媒体
		Log.d("MusicService", "setMediaData is excel");
		if(intent != null)
		{
			try
			{
				// An intent without music_entity keeps the player's current source and only
				// applies the operating code below.
				musicEntity = (MediaItem)intent.getSerializableExtra("music_entity");
				if(musicEntity != null)
				{
					isMoreMusic = intent.getBooleanExtra("is_more_music", false);
					if(isMoreMusic)
						currentPosition = intent.getIntExtra("current_position", 0);
		
					if(mediaPlayer != null){
						// Online items use prepareAsync, so playback starts later in
						// PreparedListener.
						if(musicEntity.isOnline){
							isVideo = true;
							isVideoReady = false;
							try
							{
								if(musicEntity != null)
								{
									String videoUrl = musicEntity.url;
									Log.d("MusicService", "videoUrl = " + videoUrl);
									
									if(StringUtils.isNotEmpty(videoUrl)
										&& mediaPlayer != null){
										// reset returns the player to idle, which setDataSource
										// requires.
										mediaPlayer.reset();
										
										mediaPlayer.setDataSource(videoUrl);
										mediaPlayer.prepareAsync();
									}
								}
								
							} catch (IllegalArgumentException e)
							{
								AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
							} catch (IllegalStateException e)
							{
								AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
							} catch (IOException e)
							{
								AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
							}catch(Exception e)
							{
								AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
							}
						}
						else{
							isVideo = false;
							isVideoReady = false;
							try
							{
								if(musicEntity != null
									&& mediaPlayer != null)
								{
									// Local items use a blocking prepare on this thread. For
									// example, id 42 gives the external audio content URI ending
									// in /42.
									mediaPlayer.reset();
									
									dataUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ""+musicEntity.id);
									mediaPlayer.setDataSource(this, dataUri);
									mediaPlayer.prepare();
								}
							}catch(Exception e)
							{
								AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
							}
						}
					}
				}
				
			}catch(Exception e)
			{
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
			}
		}		

		//设置播放进度
		Log.d("MusicService", "initPlayProgress excel");
		try
		{
			// The handler must exist before the operating switch, because stopPlayback calls
			// removeMessages on it and PreparedListener checks it.
			if(mHandler == null)
			{
				Log.d("MusicService", "initPlayProgress excel && mHandler == null");
				
				mHandler = new MusicProgressHandler(this);			
			}
		}catch(Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
		}
			
		
		//播放器控制
		try
		{
			if(mediaPlayer != null)
			{
				// A missing operating extra gives -1, which matches no case and leaves the player
				// as it is.
				operating = intent.getIntExtra("operating", -1);
				switch (operating) {
					case 1:
						// Play and pause only act when the player's state differs. Each mirrors
						// the result in VoiceApplication's playMusic flag.
						if(!mediaPlayer.isPlaying())
	    				{
	    					play();
	    					VoiceApplication.getInstance().setPlayMusic(true);
	    				}
						break;
					case 2:
						if(mediaPlayer.isPlaying())
						{
							pause();
							VoiceApplication.getInstance().setPlayMusic(false);
						}
						break;
					case 3:
						stopPlayback();
	    				VoiceApplication.getInstance().setPlayMusic(false);
	    				// Calling onDestroy directly releases the player and handler but does not
	    				// stop the service. A later start intent builds a fresh player.
	    				onDestroy();
						break;
					case 4:
						if(mediaPlayer != null)
						{
							VoiceApplication.getInstance().setPlayMusic(true);
							// A missing progress key reads as 0 and seeks to the start. A missing
							// extras bundle throws into the catch below.
							seekProgress = intent.getExtras().getInt("progress");
							mediaPlayer.seekTo(seekProgress);
						}
						break;
				}
			}
		}catch(Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
		}
	}	
	
	/**
	 * 接收电话状态变化的广播
	 * */
    protected BroadcastReceiver callStateReceiver = new CallStateReceiver(this);
	
    /**
     * AudioFocus管理
     * */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

	@Override
	public void onDestroy() {
		// Also reached from onStart's stop code, so the player and handler may already be null
		// here.
		super.onDestroy();
		Log.d("MusicService", "The Service is destroy.");
		VoiceApplication.getInstance().setPlayMusic(false);
		
		// The player is released and dropped before stopPlayback, so stopPlayback returns at its null check.
		// Handler messages are cleared separately below.
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
        stopPlayback();
       
        if(mHandler != null){
        	mHandler.removeMessages(1);
        	mHandler = null;
        }
	}
	
	/**
	 * 播放
	 * */
	final void play() {
		// Called from onStart and CallStateReceiver. playState and the flags are updated even with
		// no player. A start failure is only reported to analytics.
		try
		{
			if(mediaPlayer != null)
				mediaPlayer.start();
			playState = 1;
	        paused = false;
	        stopped = false;
		}catch(Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
		}
		
	}
	
	/**
	 * 暂停
	 * */
	final void pause() {
		// Without a try block, exceptions from pause reach the caller, such as onStart's catch.
		if(mediaPlayer != null)
			mediaPlayer.pause();
		playState = 1;
        paused = true;
	}
	
	/**
	 * 停止
	 * */
	private void stopPlayback() {
        // With a player present, mHandler is assumed set. onStart creates it before any operating
        // code runs.
        if (mediaPlayer == null) 
            return;
        
        mediaPlayer.stop();
        mHandler.removeMessages(1);
        stopped = true;
    }

	/**
	 * 通知媒体库扫描文件
	 * */
	void scanMediaFile(String fileName) {
		if (Build.VERSION.SDK_INT < 4.4) {
			sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
					Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath())));
		} else {
			// Scans only the named file under the KuaiShuo folder of external storage, with
			// MediaScanListener as the callback.
			MediaScannerConnection.scanFile(this,
					new String[]{Environment.getExternalStorageDirectory().getAbsolutePath() + "/KuaiShuo/" + fileName},
					null, new MediaScanListener(this));
		}
	}

	/**
	 * 发送当前媒体时长
	 * */
	void sendDuration() {
		//设置当前媒体时间
		try
		{
			// Uses the same music_duration action as onBufferingUpdate. An IllegalStateException
			// is dropped silently; other exceptions are reported to analytics.
			if(mediaPlayer != null)
			{
				Intent mIntent = new Intent();
				mIntent.setAction("android.intent.action.music_duration");
				duration = mediaPlayer.getDuration();
				Log.d("MusicService", "sendPlayProgress + mediaPlayer.getDuration() = " + duration);
				
				mIntent.putExtra("duration", duration);
				sendBroadcast(mIntent);
			}
		}
		catch(IllegalStateException ex)
		{
		}
		catch(Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * Called by PreparedListener after playback starts. The record is sent on its own
	 * ShareRecordThread, off the caller's thread.
	 */
	void startShareRecord() {
		try
		{
			//发送播放记录
			new ShareRecordThread(this).start();
		}catch(Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "MusicService",  CommonUtil.stackTraceToString(e));
		}
	}


}
