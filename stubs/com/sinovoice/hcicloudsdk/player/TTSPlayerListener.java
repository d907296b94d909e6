// Stand-in for the Sinovoice hcicloud SDK's TTSPlayerListener: the speech player's callbacks.
package com.sinovoice.hcicloudsdk.player;

public interface TTSPlayerListener {
	void onPlayerEventStateChange(TTSCommonPlayer.PlayerEvent event);

	void onPlayerEventProgressChange(TTSCommonPlayer.PlayerEvent event, int begin, int end);

	void onPlayerEventPlayerError(TTSCommonPlayer.PlayerEvent event, int errorCode);
}
