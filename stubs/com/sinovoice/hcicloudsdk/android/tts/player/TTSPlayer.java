// Stand-in for the Sinovoice hcicloud SDK's TTSPlayer (local speech player). Its engine needs a
// licence, which the stand-in never grants, so init fails and the player stays in state 0 (not
// initialised; the SDK's other states are 1 ready, 2 playing, 3 paused). Play and stop then refuse,
// as the SDK's player does in a state that does not allow them.
package com.sinovoice.hcicloudsdk.android.tts.player;

import android.content.Context;

import com.sinovoice.hcicloudsdk.player.TTSCommonPlayer;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

public class TTSPlayer extends TTSCommonPlayer {
	private static final int STATE_NOT_INIT = 0;

	public TTSPlayer() {
	}

	/**
	 * Fails without a licence: the state stays 0.
	 */
	public boolean init(String config, TTSPlayerListener listener) {
		return false;
	}

	public int getPlayerState() {
		return STATE_NOT_INIT;
	}

	/**
	 * The context and the route (0 the speaker, 1 the headset channel) matter only to an engine
	 * that plays, which this one never does.
	 */
	public void setContext(Context context) {
	}

	public void setPlayerRouteFlag(int flag) {
	}

	/**
	 * Only a playing or paused player can stop.
	 */
	public boolean canStop() {
		return false;
	}

	public void stop() {
		throw new IllegalStateException("player not initialised");
	}

	public void play(String text, String config) {
		throw new IllegalStateException("player not initialised");
	}

	public void release() {
	}
}
