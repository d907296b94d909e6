package com.britezo.view.adapters;

import android.view.View;

import com.britezo.app.ChatItem;
import com.britezo.tts.TtsPlayer;
import com.britezo.view.holders.ChatLayoutHolder;

/**
 * Closes the edit view, and commits the text only when it differs from item.content.
 */
final class VoiceEditFinishListener implements View.OnClickListener {
	final ChatAdapter owner;
	private final ChatLayoutHolder holder;
	private final ChatItem item;
	private final int position;
	
	VoiceEditFinishListener(ChatAdapter adapter, ChatLayoutHolder holder, ChatItem item, int position) {
		this.owner = adapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {

		// Get the modified text.
		String editText = holder.inputField.getText()
				.toString();

		// Replace and store the new text.
		holder.headSubtitle.setText(editText);

		// The edited text is already shown in headSubtitle, even when it equals the old text.
		holder.sixthContainer.setVisibility(View.GONE);
		holder.fifthContainer.setVisibility(View.VISIBLE);
		holder.expanded = false;

		// Only a real change saves the item, calls clearHighlight with the next position and stops
		// TTS. Equal text just closes the editor.
		if (!item.content.equals(editText)) {

			item.content = editText;
			item.save();
			owner.clearHighlight(position + 1);
			TtsPlayer.stop();	// Stop TTS engine output since text changed.
		}
	}
}
