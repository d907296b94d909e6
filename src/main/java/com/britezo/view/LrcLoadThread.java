package com.britezo.view;

/**
 * 加载歌词文件的线程
 */
final class LrcLoadThread extends Thread
{
	// 本线程主歌词View对象
	final LyricView lyricView;
	/** 歌词文件路径 */
	private final String path;
	
	LrcLoadThread(LyricView lyricView, String path)
	{
		super();
		this.lyricView = lyricView;
		this.path = path;
	}
	
	/**
	 * Runs off the UI thread. lyrics is set before timestamps, so a reader may briefly see new
	 * lyrics with old times.
	 */
	@Override
	public final void run()
	{
		LrcParser lrcHandle = new LrcParser(lyricView.context);
		lrcHandle.loadLyrics(path);
		lyricView.lyrics = lrcHandle.getLyrics();
		lyricView.timestamps = lrcHandle.getTimes();
	}
}
