/*
 * ChatItem that VoiceSearchHandler's case 127 fills with joke or news text for textToSpeech; save
 * is empty.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class JokeSpeakTask extends ChatItem{

final VoiceSearchHandler handler;
	
	JokeSpeakTask(VoiceSearchHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void save() {
	}

	
}
