package com.britezo.app;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * One row of a chat list: an app, a contact, a hotline, a place, a shop or a goods item. Each
 * writer fills only the fields its row shows; the others stay at their defaults.
 */
public final class AppInfo2 {
	public Drawable icon;
	public boolean iconVisible;
	public String label;
	public String name;
	public String subtitle;
	public String note;
	public String packageName;
	public String url;

	/** The row's check state in a selectable list. */
	public boolean checked;
	public boolean enabled;
	public boolean selectable;

	/** The number dialled for the row (place search and result lists). */
	public String phone;
	public String phoneNumber;
	public String displayNumber;
	public String number;
	public boolean hasPhone;

	public String address;
	public String city;
	public String uid;
	public int poiType;
	public boolean hasDetails;
	public GeoPoint point;

	public String photoUrl;
	public String ratingImageUrl;
}
