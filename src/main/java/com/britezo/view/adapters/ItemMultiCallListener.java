/*
 * Calls the tapped entry's phone field, which may hold several numbers separated by commas. A
 * single number is dialled directly, and several open a single-choice dialog whose
 * MultiCallChoiceListener dials the one picked. Any exception on this path is printed and
 * swallowed.
 */
package com.britezo.view.adapters;

import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.util.CallMgr;
import com.britezo.view.ItemCallback;

final class ItemMultiCallListener implements ItemCallback {
	final ChatAdapter owner;
	private final ChatItem item;
	
	ItemMultiCallListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onItemAction(int index) {

		AppInfo2 info = (AppInfo2) item.listItems.get(index);

		if (info != null && info.phone != null) {

			try {
				String[] phones = info.phone.split(",");
				
				// For "111,222" split gives two entries, so the dialog lists both with the first
				// one preselected.
				if (phones.length == 1) {
					CallMgr.getInstance().makeCall(owner.activity, info.phone);
				} else {
					AlertDialogBuilder builder = new AlertDialogBuilder(owner.activity);
					builder.setMessage("");
					builder.setSingleChoiceItems(phones, 0, new MultiCallChoiceListener(this, phones));
					                         
					BaseDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
