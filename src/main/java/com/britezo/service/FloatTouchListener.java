/*
 * Drives dragging of the floating view. Each touch event first records raw screen coordinates on
 * the service. A down event stores the start point and the in-view grab offset, move events
 * reposition the view, and an up event snaps it to an edge unless the gesture was a tap.
 */
package com.britezo.service;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class FloatTouchListener implements View.OnTouchListener {
    FloatTouchListener(FloatService target) {
        this.service = target;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        service.posX = event.getRawX();
        service.posY = event.getRawY();
        int action = event.getAction();

        switch(action) {
            // Action codes are MotionEvent constants: 0 is ACTION_DOWN, 1 is ACTION_UP, 2 is
            // ACTION_MOVE; reserved keeps the last one seen.
            case 0:
                Log.d("FloatService", "ACTION_DOWN");
                service.reserved = 0;
                service.downX = service.posX;
                service.downY = service.posY;
                service.offsetX = event.getX();
                service.offsetY = event.getY();
                break;
            case 1:
                Log.d("FloatService", "ACTION_UP");
                service.reserved = 1;
                float dx = service.posX - service.downX;
                float dy = service.posY - service.downY;
                // Movement within touchSlop on both axes counts as a tap, so the view is not
                // snapped to an edge.
                if (Math.abs(dx) > service.touchSlop || Math.abs(dy) > service.touchSlop) {
                    FloatService.snapFloatViewToEdge(service);
                }

                // Offsets are reset to zero after each release, and the next down event sets them
                // again.
                service.offsetX = 0.0f;
                service.offsetY = 0.0f;
                break;
            case 2:
                Log.d("FloatService", "ACTION_MOVE");
                service.reserved = 2;
                FloatService.moveFloatView(service);
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // click detection, still receives it.
        return false;
    }

    private final FloatService service;
}
