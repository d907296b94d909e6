/*
 * Finishes the dialog-style activity on any touch, at any point of a gesture. Returning false
 * leaves the event to the view's own handling as well.
 */
package com.britezo.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 方法描述：点击消失类
 */
final class TouchDismissListener implements android.view.View.OnTouchListener {
    TouchDismissListener(ShareListDialogActivity shareListDialogActivity) {
        activity = shareListDialogActivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        activity.finish();
        return false;
    }

    final ShareListDialogActivity activity;
}
