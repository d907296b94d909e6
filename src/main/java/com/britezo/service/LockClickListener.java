/*
 * On click, schedules UnlockTask 30 ms later if the IsLocked preference is true, then always
 * switches the float view to state 1.
 */
package com.britezo.service;

import android.view.View;

final class LockClickListener implements View.OnClickListener {
    LockClickListener(FloatService target) {
        this.service = target;
    }

    public final void onClick(View v) {
        if (service.prefs.getBoolean("IsLocked", false)) {
            service.handler.postDelayed(new UnlockTask(this), 30L);
        }
        service.switchView(1);
    }

    private final FloatService service;
}
