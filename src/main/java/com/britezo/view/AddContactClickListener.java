/*
 * Forwards a tap to the listener held by the layout, calling its confirm method with no checks of
 * its own.
 */
package com.britezo.view;

import android.view.View;

final class AddContactClickListener implements View.OnClickListener {
    final AddContactLayout layout;

    AddContactClickListener(AddContactLayout addContactLayout) {
        this.layout = addContactLayout;
    }

    public final void onClick(View v) {
        layout.listener.confirm();
    }
}
