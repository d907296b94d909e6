/*
 * Swaps two flags on AddContactLayout as focus moves. Gaining focus turns nameEnabled on and
 * numberEnabled off, and losing focus does the reverse.
 */
package com.britezo.view;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
    FocusChangeListener(AddContactLayout addcontactlayout) {
        layout = addcontactlayout;
    }

    @Override
    public final void onFocusChange(View view, boolean focus) {
        if (focus) {
            layout.numberEnabled = false;
            layout.nameEnabled = true;
        } else {
            layout.numberEnabled = true;
            layout.nameEnabled = false;
        }
    }

    final AddContactLayout layout;
}
