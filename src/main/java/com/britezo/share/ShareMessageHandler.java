/*
 * Turns worker-thread results into UI actions on the thread that built the helper. Codes 0 and 4
 * to 7 each show a short toast with the matching string resource. Code 8 passes the String in
 * msg.obj to fetchFriendsAndRegister.
 */
package com.britezo.share;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.britezo.R;

@SuppressLint("HandlerLeak")
final class ShareMessageHandler extends Handler {
	final SocialShareHelper helper;

	ShareMessageHandler(SocialShareHelper sc) {
		helper = sc;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes not listed here fall through the switch and are ignored.
		switch (msg.what) {
		case 8:
			// msg.obj must be a String holding the utype, or the cast fails.
			this.helper.fetchFriendsAndRegister((String) msg.obj);
			break;
		case 4:
			Toast.makeText(this.helper.activity,
					this.helper.activity.getText(R.string.bind_ks_failed), 0)
					.show();
			break;
		case 5:
			Toast.makeText(this.helper.activity,
					this.helper.activity.getText(R.string.bind_ks_success), 0)
					.show();
			break;
		case 6:
			Toast.makeText(this.helper.activity,
					this.helper.activity.getText(R.string.bind_ks_user_mismatch),
					0).show();
			break;
		case 7:
			Toast.makeText(this.helper.activity,
					this.helper.activity.getText(R.string.bind_ks_already_bound),
					0).show();
			break;
		case 0:
			Toast.makeText(this.helper.activity,
					this.helper.activity.getText(R.string.qq_binded_error), 0)
					.show();
			break;
		}
	}
}
