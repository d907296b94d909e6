/*
 * Holds a row's title and subtitle text views for reuse.
 */
package com.britezo.view;

import android.widget.TextView;

final class TwoTextViewHolder {
	TextView titleView;
	TextView subtitleView;
}
