/*
 * Compound view for entering a contact's number and name inside a chat item, with two buttons and
 * a header. The constructor inflates the layout, finds the child views and calls init, which
 * attaches focus and click listeners that are each given this layout. setContactData fills the
 * title, hint and fields only on its first call after construction or reset, but rebinds the
 * header on every call. fillFields, getNumber and getName then write to and read from the two
 * edits.
 */
package com.britezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.ChatItem;
import com.britezo.layout.AdapterHeadLayout;

public class AddContactLayout extends BaseLayout {

	private EditText numberEdit = null;
	private EditText nameEdit = null;

	boolean ready = false;
	/**
	 * These flags decide which edit fillFields writes into; with the defaults only the name edit
	 * is filled.
	 */
	boolean numberEnabled = false;
	boolean nameEnabled = true;

	VoiceAction listener = null;

	private Button firstButton = null;
	private Button secondButton = null;

	private TextView titleView = null;
	private TextView hintView = null;

	private String titleText = "";
	private String hintText = "";

	private AdapterHeadLayout headLayout = null;

	private boolean initialized = false;

	public AddContactLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		rootView = inflater.inflate(R.layout.add_contact, null);
		addView(rootView);

		numberEdit = (EditText) rootView.findViewById(R.id.phone_edit);
		nameEdit = (EditText) rootView.findViewById(R.id.name_edit);
		firstButton = (Button) rootView.findViewById(R.id.first_btn);
		secondButton = (Button) rootView.findViewById(R.id.second_btn);
		titleView = (TextView) rootView.findViewById(R.id.adapter_title);
		hintView = (TextView) rootView.findViewById(R.id.title_tt);
		headLayout = (AdapterHeadLayout) rootView
				.findViewById(R.id.adapter_head);

		init();
	}

	@Override
	public final void init() {

		numberEdit.setOnFocusChangeListener(new NumberFocusListener(this));
		nameEdit.setOnFocusChangeListener(new FocusChangeListener(this));

		firstButton.setOnClickListener(new AddContactClickListener(this));
		secondButton.setOnClickListener(new AddContactClickListener2(this));
	}

	public final void setContactData(ChatItem chatItem) {

		// While initialized is true the fields are not set again, so text typed into them survives
		// when the same item is bound again; reset clears the flag.
		if (!initialized) {

			String type = chatItem.type;

			// Types new_contact and trans_contact each select a title and hint pair; any other
			// type keeps the previous strings, which are empty on the first call.
			if (type.equals("new_contact")) {
				titleText = context.getString(R.string.add_new_contact);
				hintText = context.getString(R.string.contact_info);
			}

			if (type.equals("trans_contact")) {
				titleText = context.getString(R.string.translate_to_contact);
				hintText = context.getString(R.string.contact_info_is_new);
			}

			if (chatItem != null && chatItem.contact != null) {
				numberEdit.setText(chatItem.contact.number);
				nameEdit.setText(chatItem.contact.name);
			}

			titleView.setText(titleText);
			hintView.setText(hintText);

			initialized = true;
		}

		headLayout.bind(chatItem);
	}

	public final void setListener(VoiceAction listener) {
		this.listener = listener;
	}

	public final void fillFields(String text) {
		if (nameEdit != null && nameEnabled)
			nameEdit.setText(text);
		if (numberEdit != null && numberEnabled)
			numberEdit.setText(text);
	}

	public final void reset() {
		initialized = false;
	}

	public final String getNumber() {
		// Returns an empty string instead of null when the edit is missing.
		return numberEdit != null ? numberEdit.getText().toString() : "";
	}

	public final String getName() {
		return nameEdit != null ? nameEdit.getText().toString() : "";
	}
}
