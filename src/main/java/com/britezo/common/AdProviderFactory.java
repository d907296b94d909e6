/*
 * Picks the ad provider: a NullAdProvider when ads are disabled for the application; otherwise the
 * fixed string comparisons below always select NoOpHandler.
 */
package com.britezo.common;

import com.britezo.VoiceApplication;
import com.britezo.util.CommonUtil;

/**
 * 广告提供商工厂
 */
public final class AdProviderFactory {

	/**
	 * 创建广告提供商
	 * @return 广告提供商的子类
	 */
	public static AdProvider createProvider() {
		if (!CommonUtil.isAdEnabled(VoiceApplication.getInstance())) {
			return new NullAdProvider();
		}
		if ("waps".equals("youmi")) {
            return new NoOpHandlerAlt();
		} else if ("waps".equals("waps")) {
			return new NoOpHandler();
		} else if ("waps".equals("default")) {
			return new NullAdProvider();
		}
		return null;
	}
}
