/*
 * Handles taps on the second recommended-app slot using entry 1 of the layout's items list, so it
 * needs at least two entries. An installed app is started through its launch intent after a toast
 * naming the apk. Otherwise the first slot is disabled until the next setData, and the detail
 * screen opens when a network is available.
 */
package com.britezo.layout;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.app.RecommendEntity;
import com.britezo.util.AppUtils;
import com.britezo.util.NetworkUtil;
import com.britezo.view.ApkDetailActivity2;

//第二个图标
final class SecondItemClickListener implements View.OnClickListener {
	final RecommendLayout layout;
	SecondItemClickListener(RecommendLayout layout) {
		this.layout=layout;
	}

	@Override
	public final void onClick(View v) {
		if(layout.items.size()>1) {
			String packagename = ((RecommendEntity)layout.items.get(1)).packageName;
			String apkname = ((RecommendEntity)layout.items.get(1)).apkName;

			if(AppUtils.isAppInstalled(layout.context, packagename)) {
				// An installed app is launched after a toast is shown.
				Toast.makeText(layout.context, "正在为您打开APK_NAME"+apkname, Toast.LENGTH_LONG).show();
				Intent launch = layout.context.getPackageManager().getLaunchIntentForPackage(packagename);
				// getLaunchIntentForPackage returns null for a package with no launcher activity,
				// in which case only the toast appears.
				if(launch != null) {
					layout.context.startActivity(launch);
				}
			} else {
				//第一个图标不可点击
				layout.firstItemLayout.setEnabled(false);
				if(!NetworkUtil.isActiveNetworkConnected(layout.context)) {
					Toast.makeText(layout.context, layout.context.getString(R.string.no_network_connect), Toast.LENGTH_LONG).show();
				} else {
					Intent home2 = new Intent();
					home2.setClass(layout.context, ApkDetailActivity2.class);
					home2.putExtra("apk_name", apkname);
					layout.context.startActivity(home2);
				}
			}
		}
	}

}
