package com.britezo.view.adapters;

import android.content.Intent;
import android.view.View;

import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.app.ItemGroup;
import com.britezo.view.PoiSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The "more" button of a nearby-search row: shows all places of the row on the map screen.
 */
final class MapAboutClickListener implements View.OnClickListener {
	final ChatAdapter owner;
	private final ChatItem item;

	MapAboutClickListener(ChatAdapter owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Places without a point cannot be drawn and are left out.
		ItemGroup group = new ItemGroup();
		group.summary = item.title;
		group.title = item.title;
		ArrayList maps = group.items;
		if (item.listItems != null) {
			for (Object entry : item.listItems) {
				AppInfo2 app = (AppInfo2) entry;
				if (app == null || app.point == null) {
					continue;
				}
				// The map screen reads each place as strings; the point is "latE6,lonE6".
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("gPoint", app.point.getLatitudeE6() + "," + app.point.getLongitudeE6());
				map.put("name", app.name);
				map.put("address", app.address);
				map.put("epoitype", String.valueOf(app.poiType));
				map.put("uid", app.uid);
				map.put("city", app.city);
				maps.add(map);
			}
		}
		Intent intent = new Intent(owner.activity, PoiSearchActivity.class);
		intent.putExtra("route_data", group);
		intent.putExtra("search_where", item.detail);
		owner.activity.startActivity(intent);
	}
}
