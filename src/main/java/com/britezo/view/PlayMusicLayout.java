/*
 * A music player panel that inflates activity_play_music into itself and controls MusicService
 * through startService intents carrying an "operating" value: 1 with a track to start it, 1 alone
 * to resume, 2 to pause, 3 to stop and 4 to seek. setMusic puts it in single-track mode;
 * setMusicList puts it in list mode (isMoreMusic true), the only mode in which previous, next,
 * random and the list toggle act. playAt is the shared path: it picks a track by index, refreshes
 * lyrics, title, times and progress, and calls playMusic. playMusic starts the service and, near
 * the end of the list, calls loadMoreMusic on a new thread. playState records 1 playing, 2 paused
 * or 3 stopped and decides what the play button does.
 */
package com.britezo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.MediaItem;
import com.britezo.service.MusicService;
import com.britezo.util.MediaUtils;
import com.britezo.util.NotificationHelper;
import com.britezo.util.StringUtils;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class PlayMusicLayout extends LinearLayout implements View.OnClickListener
{
	/**
	 * 播放器下一首加载更多音乐的相关参数
	 */
    private List musicList;
	/**
	 * Index in musicList of the current track; it is sent to the service and is the base for next
	 * and previous.
	 */
	private int currentIndex;
	private boolean isMoreMusic;
	/**
	 * Target index worked out by playNext or playPrevious before it is handed to playAt.
	 */
	private int pendingIndex;
	
	/**
	 * Starts at 0, a state in which the play button does nothing until playMusic, play or pause
	 * sets 1 or 2.
	 */
	public int playState;
	private boolean singleMode;
	private MediaItem currentMusic;
	
	private ImageButton prevButton;
	private ImageButton playButton;
	private ImageButton nextButton;
	private ImageButton listButton;
	private ImageButton closeButton;
	private TextView titleText;
	private TextView currentTimeText;
	private TextView durationText;
	private SeekBar progressBar;
	private LinearLayout musicListContainer;
	private LinearLayout toggleLayout = null;

	Handler handler = null;
	private Context context = null;

	public PlayMusicLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's children to this LinearLayout,
		// which lets the findViewById calls below find them.
		inflater.inflate(R.layout.activity_play_music, this);		
		this.prevButton = (ImageButton) this.findViewById(R.id.play_backward);
		this.playButton = (ImageButton) this.findViewById(R.id.play_start);
		this.nextButton = (ImageButton) this.findViewById(R.id.play_forward);
		this.listButton = (ImageButton) this.findViewById(R.id.play_list);
		this.closeButton = (ImageButton) this.findViewById(R.id.play_close);
		this.titleText = (TextView) this.findViewById(R.id.play_title);
		this.currentTimeText = (TextView) this.findViewById(R.id.play_current_position);
		this.durationText = (TextView) this.findViewById(R.id.play_total_time);
		this.progressBar = (SeekBar) this.findViewById(R.id.play_progress);
		this.musicListContainer = (LinearLayout) this.findViewById(R.id.music_list_container);
		this.toggleLayout = (LinearLayout) this.findViewById(R.id.linear_layout_above);
		this.musicListLayout = (MusicListLayout) this.findViewById(R.id.music_list_layout);
		this.lyricView = (LyricView) this.findViewById(R.id.music_text);
        this.prevButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.listButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.toggleLayout.setOnClickListener(this);
        this.progressBar.setOnSeekBarChangeListener(new PlayMusicSeekBarListener(this));
        // musicListener is a field initializer, so it is already set here even though it is
        // declared further down; instance initializers run before the constructor body.
        this.musicListLayout.setListener(musicListener);
	}

	private void playMusic(MediaItem music)
	{
		if (music == null)
		{
			return;
		}

		// Unlike play, this intent carries the track, the list-mode flag and the current index
		// along with operating 1.
		Intent intent = new Intent(VoiceApplication.getInstance(), MusicService.class);
		intent.putExtra("operating", 1);
		intent.putExtra("music_entity", music);
		intent.putExtra("is_more_music", isMoreMusic);
		intent.putExtra("current_position", currentIndex);
		VoiceApplication.getInstance().startService(intent);
		this.playState = 1;
		if (this.playButton != null)
		{
			playButton.setBackgroundResource(R.drawable.bt_pause_drawable_selector);
		}
		if (this.musicListLayout != null)
		{
			musicListLayout.setSelectedIndex(currentIndex);
		}
		// More tracks are fetched once the current index is in the last two of a list. For example,
		// with 10 tracks, index 8 or 9 triggers a load.
		if ((musicList != null) && (currentIndex >= musicList.size() - 2))
		{
			loadMoreMusic();
		}
	}

	/**
	 * Sends only operating 4 and the position and leaves the UI unchanged; being static, it needs
	 * no panel instance.
	 */
	static void seekTo(int progress)
	{
		Intent intent = new Intent(VoiceApplication.getInstance(), MusicService.class);
		intent.putExtra("operating", 4);
		intent.putExtra("progress", progress);
		VoiceApplication.getInstance().startService(intent);
	}
	
	public final void hideMusicList()
	{
		if ((musicListContainer != null) && (musicListContainer.getVisibility() == View.VISIBLE))
		{
			musicListContainer.setVisibility(View.GONE);
		}
	}

	public final void setCurrentTime(int duration)
	{
		String time = MediaUtils.formatDuration(duration);
		this.currentTimeText.setText(time);
	}
	
	public final void setDuration(int duration)
	{
		String time = MediaUtils.formatDuration(duration);
		if (this.durationText != null)
		{
			this.durationText.setText(time);
		}
	}
	
	LyricView lyricView;
	
	MusicListLayout musicListLayout;
	
	private void setTitle(String title)
	{
		// The title and the music notification update only when StringUtils.hasText accepts
		// the title. Otherwise the previous title stays.
		if (StringUtils.hasText(title) && (this.titleText != null))
		{
			this.titleText.setText(title);
			NotificationHelper.getInstance().showVoiceSearchNotification(this.context, title);
		}
	}

	/**
	 * True only for a non-null list with at least one entry.
	 */
	private boolean hasMusic()
	{
		return (musicList != null) && (musicList.size() > 0);
	}

	DetailsAddressCallback musicListener = new PlayMusicCallback(this);
	boolean seeking = false;
	/**
	 * Returns true by default: for a blank page, or when any exception is thrown, including a null
	 * page or malformed JSON. It returns false only when more_music is at least 5 characters long
	 * and result_value is not -1. For example, {"result_value":0,"more_music":"abcde"} gives
	 * false; the same with result_value -1 gives true; more_music "abc" gives true.
	 */
	public static boolean isNoMoreMusic(String page)
	{
		boolean noMoreMusic = true;
		try{
			String more=""; 
			int resultValue=1000;
			if(page.trim().length()!=0){
				JSONObject jsonObject=new JSONObject(page);
				if(!jsonObject.isNull("result_value")){
					resultValue=jsonObject.getInt("result_value");
				}
				if(!jsonObject.isNull("more_music")){
					more=jsonObject.getString("more_music");
				}
				boolean lastPage=false;
				if(-1==resultValue){
					lastPage=true;
				}
				// A more_music value shorter than 5 characters leaves the result true, whatever
				// result_value is.
				if(more.length()>=5){
					noMoreMusic=lastPage;
				}
			}
		}catch(Exception e){}
		return noMoreMusic;
	}
	
	/**
	 * Replaces the list and pushes it to the list view but leaves the mode flags alone, unlike
	 * setMusicList. A null list is stored but not pushed.
	 */
	public final void updateMusicList(List musicList)
	{
		this.musicList = musicList;
		if ((this.musicListLayout != null) && (musicList != null))
		{
			this.musicListLayout.updateTracks(musicList);
		}
	}

	public final void setHandler(Handler handler)
	{
		this.handler = handler;
		if ((this.musicListLayout != null) && (this.handler != null))
		{
			musicListLayout.setHandler(handler);
		}
	}

	public final LyricView getLyricView()
	{
		return this.lyricView;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.play_close:
			close();
			break;
		case R.id.play_backward:
			playPrevious();
			break;
		case R.id.play_forward:
			Log.d("PlayMusicLayout", "onClick -- R.id.play_forward");
			playNext();
			break;
		case R.id.play_list:
			// The list panel toggles only in list mode, but the list button's background is reset
			// either way.
			if (this.isMoreMusic)
			{
				if (musicListContainer.getVisibility() == View.VISIBLE)
				{
					musicListContainer.setVisibility(View.GONE);
				}
				else
				{
					musicListContainer.setVisibility(View.VISIBLE);
				}
			}
			listButton.setBackgroundResource(R.drawable.bt_list_drawable_selector);
			break;
		case R.id.play_start:
		{
			// In state 0 or 3 a tap on the play button does nothing.
			if (this.playState == 1)
			{
				pause();
			}
			else if (this.playState == 2)
			{
				play();
			}
			break;
		}
		}
	}
	
	public final void setMaxProgress(int max)
	{
		Log.d("MusicService", "setMaxProgress = " + max);
		// Zero and negative maxima are ignored, so the bar keeps its previous maximum.
		if (max > 0)
		{
			this.progressBar.setMax(max);
		}
	}
	
	/**
	 * Switches to single-track mode: isMoreMusic becomes false, so previous, next, random and the
	 * list toggle stop acting until setMusicList is called again.
	 */
	public final void setMusic(MediaItem music)
	{
		hideMusicList();
		if (music != null)
		{
			this.lyricView.loadLyric(music.lrcUrl);
			setTitle(music.title);
			setCurrentTime(music.currentTime);
			setDuration(music.duration);
			this.currentMusic = music;
			this.singleMode = true;
			isMoreMusic = false;
			playMusic(currentMusic);
		}
	}

	public final void setMusicList(List music)
	{
		this.musicList = music;
		singleMode = false;
		isMoreMusic = true;
		if ((hasMusic()) && (this.musicListLayout != null))
		{
			musicListLayout.setTracks(this.musicList);
		}
	}

	public final void setProgress(int progress)
	{
		Log.d("MusicService", "setProgress = " + progress);
		// Only positive values are applied, so 0 cannot be set through here; playAt sets 0 on the
		// bar directly.
		if (progress > 0)
		{
			this.progressBar.setProgress(progress);
		}
	}

	
	/**
	 * Stops playback and hides the panel through stop, then drops the handler here and in the list
	 * layout.
	 */
	public final void close()
	{
		stop();
		this.handler = null;
		if (musicListLayout != null)
		{
			musicListLayout.clearHandler();
		}
	}

	/**
	 * Sends operating 1 with no music_entity extra, unlike playMusic.
	 */
	public final void play()
	{
		this.playState = 1;
		playButton.setBackgroundResource(R.drawable.bt_pause_drawable_selector);

		Intent intent = new Intent(VoiceApplication.getInstance(), MusicService.class);
		intent.putExtra("operating", 1);
		VoiceApplication.getInstance().startService(intent);
	}
	
	/**
	 * Updates playState and the icon only and sends nothing to the service.
	 */
	public final void showPausedState()
	{
		if (this.playButton != null)
		{
			this.playState = 2;
			this.playButton.setBackgroundResource(R.drawable.notification_backward_selector);
		}
	}
	
	public final void pause()
	{
		this.playState = 2;
		playButton.setBackgroundResource(R.drawable.notification_backward_selector);

		Intent intent = new Intent(VoiceApplication.getInstance(), MusicService.class);
		intent.putExtra("operating", 2);
		VoiceApplication.getInstance().startService(intent);
	}
	
    public final void stop()
    {
        // Besides stopping the service, it hides the whole panel, marks the application as not
        // showing music and cancels notification 4.
        this.playState = 3;
        Intent intent = new Intent(VoiceApplication.getInstance(), MusicService.class);
        intent.putExtra("operating", 3);
        VoiceApplication.getInstance().startService(intent);
        closeButton.setBackgroundResource(R.drawable.bt_close_drawable_selector);
        setVisibility(View.GONE);
        VoiceApplication.getInstance().setDisPlayMusic(false);
        
        NotificationHelper.getInstance().cancelNotification(4);
    }

    /**
	 * 播放上一首歌
	 */
	public final void playPrevious()
	{
		// Wraps at the start: with 10 tracks, index 0 gives 9 and index 5 gives 4. With an empty
		// list the position stays 0 and playAt returns at once. Nothing happens when prevButton is
		// null.
		int position = 0;
		if (isMoreMusic)
		{
			if (prevButton != null)
			{
				if (this.hasMusic())
				{
					position = musicList.size();
					if (currentIndex <= 0)
					{
						position--;
					}
					else
					{
						position = currentIndex - 1;
					}
				}
				pendingIndex = position;
				playAt(pendingIndex);
				prevButton.setBackgroundResource(R.drawable.bt_backward_drawable_selector);
			}
		}
	}
	
	/**
	 * Returns without change when the list is empty or the index is not below its size, for
	 * example index 3 in a list of 3. A null entry leaves currentIndex and the display as they
	 * were.
	 */
	public final void playAt(int index)
	{
		hideMusicList();
		if ((!this.hasMusic()) || (musicList.size() <= index))
		{
			return;
		}
		this.currentMusic = ((MediaItem) this.musicList.get(index));
		if (this.currentMusic != null)
		{
			this.lyricView.loadLyric(this.currentMusic.lrcUrl);
			this.currentIndex = index;
			this.progressBar.setProgress(0);
			setTitle(this.currentMusic.title);
			setCurrentTime(this.currentMusic.currentTime);
			setDuration(this.currentMusic.duration);
			playMusic(this.currentMusic);
		}
	}

	public final void playNext()
	{
		// Wraps at the end: with 10 tracks, index 9 gives 0 and index 3 gives 4. With an empty
		// list the index stays 0 and playAt returns at once.
		int index = 0;
		if (isMoreMusic)
		{
			if (this.hasMusic())
			{

				int size = musicList.size();
				index = currentIndex + 1;
				if (index < size)
				{
					index = currentIndex + 1;
				}
				else
				{
					index = 0;
				}
			}
			pendingIndex = index;
			Log.d("PlayMusicLayout", "onClick -- end getNextMusic()");
			playAt(pendingIndex);
			Log.d("PlayMusicLayout", "onClick -- end setMusicData()");
			nextButton.setBackgroundResource(R.drawable.bt_forward_drawable_selector);
			// A further load is requested here when the target is the last track, in addition to
			// the check inside playMusic.
			if ((musicList != null) && (pendingIndex >= musicList.size() - 1))
			{
				loadMoreMusic();
			}
		}
	}

	/**
	 * Picks an index in [0, size); with an empty list it stays 0. It plays only in list mode.
	 */
	public final void playRandom()
	{
		int index = 0;
		if ((this.musicList != null) && (this.musicList.size() > 0))
		{
			Random random = new Random();
			index = random.nextInt(musicList.size());
		}
		if (isMoreMusic)
		{
			playAt(index);
		}
	}

	/**
	 * Each call starts a new PlayMusicNextThread that holds this panel.
	 */
	public final void loadMoreMusic()
	{
		Thread playNext = new PlayMusicNextThread(this);
		playNext.start();
	}
}
