/*
 * Posts a music reply to the chat: a talk entry whose content and speakText are both the
 * recognized text, followed by a music entry that carries the recommendation list and has
 * showExtend set.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

import java.util.List;

final class AddMusicReplyRunnable implements Runnable {
	final VoiceCommandParseThread parent;
	private final String talkText, musicText;
	private final List musicList;

	AddMusicReplyRunnable(VoiceCommandParseThread parent, String talkText, String musicText, List musicList) {
		this.parent = parent;
		this.talkText = talkText;
		this.musicText = musicText;
		this.musicList = musicList;
	}

	@Override
	public final void run() {
		ChatItem talkItem = new TalkResponseChatItem(this);
		talkItem.type = "talk_resp";
		talkItem.content = talkText;
		talkItem.speakText = talkText;
		parent.activity.addChatItem(talkItem);
		ChatItem musicItem = new MusicListChatItem(this);
		musicItem.type = "music";
		musicItem.content = musicText;
		musicItem.name = musicText;
		musicItem.showExtend = true;
		musicItem.recommendApps = musicList;
		// The music entry goes through addChatItemVoiceNotify after the talk entry is added with
		// plain addChatItem, so it lands below that entry.
		parent.activity.addChatItemVoiceNotify(musicItem);
	}
}
