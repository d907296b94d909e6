/*
 * Seek bar handler: touching the bar pauses playback and releasing it resumes playback. While the
 * bar is dragged, each change updates the time display, seeks the player and moves the lyric view
 * to the same position.
 */
package com.britezo.view;

import android.widget.SeekBar;

final class PlayMusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final PlayMusicLayout layout;
	
	PlayMusicSeekBarListener(PlayMusicLayout pMusicLayout) {
		layout = pMusicLayout;
	}
	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Changes set by code rather than by the user are skipped, so progress updates during
		// playback do not seek the player.
		if(fromUser) {
			layout.setCurrentTime(progress);
			PlayMusicLayout.seekTo(progress);
			layout.lyricView.updateLineByTime(progress);
		}
	}
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
		layout.pause();
	}
	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		layout.play();
	}
	
}
