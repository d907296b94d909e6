/*
 * Runnable that sets the label's text to the slide_install string and also stores that resource id
 * as the view's tag.
 */
package com.britezo.common;

import android.widget.TextView;

import com.britezo.R;

final class SetLabelTask implements Runnable {
    private final TextView label;

    SetLabelTask(TextView label) {
        this.label = label;
    }

    @Override
    public final void run() {
        this.label.setText(R.string.slide_install);
        this.label.setTag(Integer.valueOf(R.string.slide_install));
    }
}
