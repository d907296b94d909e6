// Stand-in for the iFlytek speech SDK's ResourceUtil: names an engine resource for the engine
// parameters. The stand-in engines load no resource, so the name is only passed along.
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
	public enum RESOURCE_TYPE {
		assets
	}

	public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
		return type.name() + "|" + path;
	}
}
