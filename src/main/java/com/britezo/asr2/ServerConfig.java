/*
 * Builds the init parameter string that IsrSession.init stores. It holds a proxy setting, the
 * device and app identifiers from the config, a server URL chosen by the SIM carrier, and a 10000
 * timeout.
 */
package com.britezo.asr2;

import android.content.Context;
import android.util.Log;

import com.britezo.SpeechConfig;
import com.britezo.util.CarrierType;
import com.britezo.util.TelephonyHelper;

public final class ServerConfig {

	/**
	 * build parameter for init service.
	 * 
	 * @param context
	 *            context of application.
	 * @param config
	 *            configuration of speech service.
	 * @return the init parameter string.
	 */
	public static String buildInitParam(Context context, SpeechConfig config) {
		String param = "";

		String networkType = config.getNetworkType().toString();
		// Only a network type named net, in any case, gets wap_proxy=none; any other type is
		// passed through as the proxy name.
		if (networkType.equalsIgnoreCase("net")) {
			param += "wap_proxy=none,";
		} else {
			param += "wap_proxy=" + networkType + ",";
		}

		// add auth params.
		param += "auth=1" + "," + "usr=" + config.getImei() + "|"
				+ config.getImsi() + "," + "appid=" + config.getAppKey() + ","
				+ "server_url=";

		int serverUrlType;
		TelephonyHelper th = new TelephonyHelper(context);
		CarrierType carrier = th.getCarrier();

		// Each carrier maps to a code. The second carrier also splits on
		// TelephonyHelper.getNetworkType(): below 3 gives 20, otherwise 21. Unknown carriers get
		// 10, which the next switch sends to its default server.
		switch (carrier) {
		case China_Mobile:
			serverUrlType = 1;
			break;
		case China_Unicom:
			int NT = th.getNetworkType();
			if (NT < 3) {
				serverUrlType = 20;
			} else {
				serverUrlType = 21;
			}
			break;
		case China_Telecom:
			serverUrlType = 22;
			break;
		default:
			serverUrlType = 10;
			break;
		}

		switch (serverUrlType) {
		case 22:
			param += "http://61.190.33.90/index.htm";
			break;
		case 20:
			param += "http://218.106.92.58/index.htm";
			break;
		case 21:
			param += "http://61.190.33.90/index.htm";
			break;
		case 1:
			param += "http://120.193.100.242/index.htm";
			break;
		default:
			param += "http://dev.voicecloud.cn/index.htm";
		}
		// add timeout param.
		param += ",timeout=10000";

		param += "\ufffd\ufffd";
		Log.d("ServerConfig", "Init param = " + param);

		return param;
	}
}
