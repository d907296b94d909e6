/*
 * Click handler that only shows a short "You Press QZONE" toast on the preferences activity and
 * changes no state.
 */
package com.britezo.view;

import android.view.View;
import android.widget.Toast;

final class PrefQzoneClickListener implements View.OnClickListener {
	
	final PrefActivity activity;
	
	PrefQzoneClickListener(PrefActivity pPrefActivity) {
		activity = pPrefActivity;
	}
	@Override
	public final void onClick(View view) {
		Toast.makeText(activity, "You Press QZONE", Toast.LENGTH_SHORT).show();
	}
	
}
