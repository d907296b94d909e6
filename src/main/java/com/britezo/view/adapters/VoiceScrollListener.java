package com.britezo.view.adapters;

import android.view.View;

import com.britezo.app.ChatItem;
import com.britezo.view.VoiceSearchActivity;
import com.britezo.view.holders.ChatLayoutHolder;

final class VoiceScrollListener implements View.OnClickListener {
	final ChatAdapter owner;
	private final int position;
	private final ChatLayoutHolder holder;
	private final ChatItem item;

	VoiceScrollListener(ChatAdapter owner, int position, ChatLayoutHolder holder, ChatItem item) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view) {

		// Show the input field as the edit view for voice text if this is
		// the last item.
		if (position >= (owner.messages.size() - ChatAdapter.mode)) {

			// Flag the tag to indicate it's in edit view.
			holder.expanded = true;
			
			// Swaps the display container for the edit container, and expanded records that state
			// on the holder.
			holder.fifthContainer.setVisibility(View.GONE);
			holder.sixthContainer.setVisibility(View.VISIBLE);

			holder.inputField.setText(item.content);

			holder.inputField.requestFocus(View.FOCUS_RIGHT);
			VoiceSearchActivity.getInstance().scrollDown();
		}
	}
}
