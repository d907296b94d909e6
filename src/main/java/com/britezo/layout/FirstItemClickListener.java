/*
 * Handles taps on the first recommended-app slot by reading entry 0 of the layout's items list,
 * which RecommendLayout.setData fills. An installed app is launched. Otherwise, with a network
 * connection, the detail screen opens for the apk name, and without one a toast reports no
 * network.
 */
package com.britezo.layout;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.app.RecommendEntity;
import com.britezo.util.AppUtils;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;
import com.britezo.view.ApkDetailActivity2;

//第一个图标
final class FirstItemClickListener implements View.OnClickListener {
	final RecommendLayout layout;
	FirstItemClickListener(RecommendLayout layout) {
		this.layout=layout;
	}

	@Override
	public final void onClick(View v) {
		// Does nothing when the list is empty.
		if(layout.items.size()>0) {
			String packagename = ((RecommendEntity)layout.items.get(0)).packageName;
			String apkname = ((RecommendEntity)layout.items.get(0)).apkName;

			if (AppUtils.isAppInstalled(layout.context, packagename)) {
				CommonUtil.launchApp(layout.context,packagename);
			} else  {
				if(!NetworkUtil.isActiveNetworkConnected(layout.context)) {
					Toast.makeText(layout.context, layout.context.getString(R.string.no_network_connect), Toast.LENGTH_LONG).show();
				} else {
					Intent home1 = new Intent();
					home1.setClass(layout.context, ApkDetailActivity2.class);
					home1.putExtra("apk_name", apkname);
					layout.context.startActivity(home1);
				}
			}

		}
	}

}
