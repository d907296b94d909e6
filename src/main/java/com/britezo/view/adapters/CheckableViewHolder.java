/*
 * Holds one checkable row's icon, title, badge and checkbox views for reuse.
 */
package com.britezo.view.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CheckableViewHolder {
	ImageView icon;
	TextView title;
	ImageView badge;
	CheckBox checkBox;
}
