/*
 * Reads asr_txt, type and app_name from the recognition JSON in that order and stops at the first
 * field that fails the hasText check. Any such failure, and any exception, reports state 0 with
 * the same failure string. Only when all three fields pass is the request handed on to
 * handleSettingToggle. An exception also sends its stack trace to analytics under the FloatService
 * label.
 */
package com.britezo.service;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

/**
 * 解析识别结果 JSON<br>
 * 字段齐全时交给悬浮窗服务处理，否则提示失败
 */

final class AsrResultTask implements Runnable {
	AsrResultTask(FloatService svr, String json) {
		service = svr;
		this.json = json;
	}

	public final void run() {
		try {
			String asr_txt = "";
			String type = "";
			String app_name = "";
			JSONObject jsonObject = new JSONObject(json);

			// isNull is true both for a missing key and for a JSON null, so either case keeps the
			// empty default, and the hasText check then rejects it.
			if (!jsonObject.isNull("asr_txt")) {
				asr_txt = jsonObject.getString("asr_txt");
			}
			if (!StringUtils.hasText(asr_txt)) {
				service.setCommandState(0, false, service.getString(0x7f0c03ae));
			} else {
				if (!jsonObject.isNull("type")) {
					type = jsonObject.getString("type");
				}

				if (!StringUtils.hasText(type)) {
					service.setCommandState(0, false, service.getString(0x7f0c03ae));
				} else {
					if (!jsonObject.isNull("app_name")) {
						app_name = jsonObject.getString("app_name");
					}

					if (!StringUtils.hasText(app_name)) {
						service.setCommandState(0, false, service.getString(0x7f0c03ae));
					} else {
						// The arguments are passed in the order type, app_name, asr_txt, which
						// differs from the order the fields were read in.
						service.handleSettingToggle(type, app_name, asr_txt);
					}
				}
			}
		} catch (Exception e) {
			service.setCommandState(0, false, service.getString(0x7f0c03ae));
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FloatService", CommonUtil.stackTraceToString(e));
		}
	}

	final FloatService service;
	private final String json;
}
