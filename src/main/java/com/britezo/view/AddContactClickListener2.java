package com.britezo.view;

import android.view.View;

/**
 * The second button of the add-contact row: gives up adding (or sending) the contact.
 */
final class AddContactClickListener2 implements View.OnClickListener {
    final AddContactLayout layout;

    AddContactClickListener2(AddContactLayout addContactLayout) {
        this.layout = addContactLayout;
    }

    public final void onClick(View v) {
        layout.listener.cancel();
    }
}
