/*
 * Chat item that holds the login menu built by LoginMenuRunnable; its save override does nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class LoginMenuItem extends ChatItem {
    final LoginMenuRunnable owner;

    LoginMenuItem(LoginMenuRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void save() {
    }
}
