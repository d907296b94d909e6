/*
 * Holds the label of one settings row so that a recycled row skips findViewById. The adapter sets
 * the label after construction.
 */
package com.britezo.view;

import android.widget.TextView;

final class OptionViewHolder {
    final OptionListAdapter adapter;
    TextView label;
    
    private OptionViewHolder(OptionListAdapter adapter) {
        this.adapter = adapter;
        this.label = null;
    }

    OptionViewHolder(OptionListAdapter adapter, byte b) {
        this(adapter);
    }
}
