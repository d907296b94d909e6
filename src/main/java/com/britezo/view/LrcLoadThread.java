/*
 * Loads one lyrics file off the UI thread and hands the parsed lines and times to a LyricView, but
 * only if no newer load was started for the same view.
 */
package com.britezo.view;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载歌词文件的线程
 */
final class LrcLoadThread extends Thread
{
	// 本线程主歌词View对象
	final LyricView lyricView;
	/** 歌词文件路径 */
	private final String path;
	/** 每个View最近一次加载的序号 */
	private static final Map<LyricView, Long> LATEST = new WeakHashMap<LyricView, Long>();
	private static long counter;
	private final long generation;
	
	LrcLoadThread(LyricView lyricView, String path)
	{
		super();
		this.lyricView = lyricView;
		this.path = path;
		synchronized (LATEST)
		{
			// Each thread takes a fresh number; if thread 1 and then thread 2 start for one view,
			// thread 1's result is dropped even if it finishes last.
			this.generation = ++counter;
			LATEST.put(lyricView, this.generation);
		}
	}
	
	@Override
	public final void run()
	{
		LrcParser lrcHandle = new LrcParser(lyricView.context);
		lrcHandle.loadLyrics(path);
		synchronized (LATEST)
		{
			Long latest = LATEST.get(lyricView);
			if (latest != null && latest.longValue() == generation)
			{
				lyricView.lyrics = lrcHandle.getLyrics();
				lyricView.timestamps = lrcHandle.getTimes();
			}
		}
	}
}
