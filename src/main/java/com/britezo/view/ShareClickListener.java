package com.britezo.view;

import android.view.View;

import com.britezo.R;

/**
 * Share icons of the score panel. Each opens the share screen with the score picture, preset for
 * its platform (share type 1 QZone, 2 Tencent Weibo, 3 Renren, 4 Sina Weibo).
 */
final class ShareClickListener implements View.OnClickListener {

	final CongratulationLayout layout;

	ShareClickListener(CongratulationLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		int shareType;
		switch (v.getId()) {
		case R.id.congrats_share_one:
			shareType = 1;
			break;
		case R.id.congrats_share_two:
			shareType = 2;
			break;
		case R.id.congrats_share_three:
			shareType = 3;
			break;
		case R.id.congrats_share_four:
			shareType = 4;
			break;
		default:
			shareType = 0;
			break;
		}
		CongratulationLayout.startShare(layout, shareType);
	}
}
