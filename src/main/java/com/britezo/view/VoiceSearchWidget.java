/*
 * Home-screen widget provider that builds the widget layout on each update and makes the sound
 * button open VoiceSearchActivity. It pushes the result to the given widget ids, or to every
 * instance of this provider when the ids array is null.
 */
package com.britezo.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.britezo.R;

public class VoiceSearchWidget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		//新建一个RemoteViews对象
		RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.layout_widget);

		//为按钮绑定Action(打开VoiceSearchActivity)
		Intent intent = new Intent(context,VoiceSearchActivity.class);
		// Request code 0 with no flags, so every update makes or reuses an equal PendingIntent for
		// the same activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		views.setOnClickPendingIntent(R.id.id_sound, pendingIntent);

		//更新AppWidget上的按钮(记住是更新AppWidget上！)
		AppWidgetManager gm = AppWidgetManager.getInstance(context);
		// Names this provider class so the null-ids branch can update all of its instances at
		// once.
		ComponentName cn = new ComponentName(context.getPackageName(), this.getClass().getName());
		if (appWidgetIds != null) {
			gm.updateAppWidget(appWidgetIds, views);
		} else {
			gm.updateAppWidget(cn, views);
		}
	}
}
