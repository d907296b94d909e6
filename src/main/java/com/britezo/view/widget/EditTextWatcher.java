package com.britezo.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.view.CustomCreateFormat;

/**
 * Watches one text field of the announcement format screen and redraws the screen's preview from
 * the current texts after each change.
 */
public final class EditTextWatcher implements TextWatcher {

	private final Context context;
	private final EditText editText;

	public EditTextWatcher(Context context, EditText editText) {
		this.context = context;
		this.editText = editText;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (!(context instanceof CustomCreateFormat) || editText == null) {
			return;
		}
		CustomCreateFormat screen = (CustomCreateFormat) context;
		TextView preview = (TextView) ((Activity) context).findViewById(R.id.format_preview_text);
		if (preview != null && screen.formatConfig != null) {
			preview.setText(screen.buildFormatText(screen.formatConfig.type));
		}
	}
}
