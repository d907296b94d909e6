// Stand-in for the Umeng social SDK's UMImage: an image to share, as bytes.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final byte[] data;

	public UMImage(Context context, byte[] data) {
		this.data = data;
	}

	public byte[] toByte() {
		return data;
	}
}
