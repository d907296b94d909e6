package com.britezo.app;

import java.io.Serializable;

/**
 * One song: a local track from the media store, or an online one from the server's music list.
 * It travels to MusicService as the "music_entity" extra.
 */
public final class MediaItem implements Serializable {
	/** Media store id of a local track. */
	public int id;
	public String title;
	public String displayName;
	public String artist;
	/** Length in milliseconds. */
	public int duration;
	public String formattedDuration;
	/** Position in milliseconds. */
	public int currentTime;
	public long size;
	public String filePath;
	public String url;
	public String lrcUrl;
	public boolean isOnline;
	public boolean autoPlay;
	public boolean favorite;
}
