/*
 * Rebuilds a ServItem from a Parcel by reading two strings, name then value. Whatever writes the
 * parcel must use the same order.
 */
package com.britezo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务项目创建者
 */
final class ServItemCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		ServItem item = new ServItem();
		item.name = source.readString();
		item.value = source.readString();
		return item;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ServItem[size];
	}
}
