package com.britezo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service and its phone number, as passed in the "servs" extra.
 */
public final class ServItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ServItemCreator();

	public String name;
	public String value;

	public final String getTitle() {
		return this.name;
	}

	public final String getPhoneNumber() {
		return this.value;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	/** Writes in the order ServItemCreator reads: name, then value. */
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.value);
	}
}
