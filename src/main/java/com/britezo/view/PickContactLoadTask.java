/*
 * Background loader for the contact picker. doInBackground fills activity.contacts through
 * AsrManager; onPostExecute then runs on the UI thread, dismisses the progress dialog, builds the
 * adapter over that same list and sets the item click listener. The click listener is attached
 * only after loading, so no row tap is handled earlier.
 */
package com.britezo.view;

import android.os.AsyncTask;

import com.britezo.util.AsrManager;
import com.britezo.view.adapters.ContactAdapter;

final class PickContactLoadTask extends AsyncTask {
	
	final PickContactActivity activity;
	
	PickContactLoadTask(PickContactActivity pPickContactActivity) {
		super();
		activity = pPickContactActivity;
	}
	@Override
	protected final Object doInBackground(Object pObject[]) {
		AsrManager.loadContacts(activity.mContext, activity.contacts);
		return null;
	}
	@Override
	protected final void onPostExecute(Object obj) {
		PickContactActivity.dismissProgressDialog(activity);
		activity.contactAdapter = new ContactAdapter(activity.contacts, activity.mContext);
		activity.contactList.setAdapter(activity.contactAdapter);
		activity.contactList.setOnItemClickListener(activity.itemClickListener);
	}
	
}
