// Stand-in for the Sinovoice hcicloud SDK's TTSCommonPlayer: the speech player's base and its event type.
package com.sinovoice.hcicloudsdk.player;

public abstract class TTSCommonPlayer {
	public enum PlayerEvent {
		PLAYER_EVENT_END
	}
}
