/*
 * Sets both the menu status and the menu title to the same string resource, then disables the
 * title view.
 */
package com.britezo.service;

final class ResetTextTask implements Runnable {
    ResetTextTask(FloatService target) {
        this.service = target;
    }

    public final void run() {
        service.menuStatus.setText(0x7f0c02d0);
        service.menuTitle.setText(0x7f0c02d0);
        service.menuTitle.setEnabled(false);
    }

    private final FloatService service;
}
