/*
 * Wraps the TelephonyManager fetched at construction to read SIM operator details; getCarrier
 * derives a CarrierType from the network code that getSimMnc cuts out of the operator string.
 */
package com.britezo.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 
 * 电信服务等相关信息的封装类
 * 
 * 
 */
public final class TelephonyHelper {

	private TelephonyManager telManager;

	/**
	 * 获取电信资源
	 * 
	 * @param context
	 */
	public TelephonyHelper(Context context) {
		this.telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 
	 * 获取sim卡运营商标识
	 * 
	 * @return sim卡运营商的标识
	 */
	public final String getSimOperator() {
		return this.telManager.getSimOperator();
	}

	/**
	 * 获取sim运营商的网络代码
	 * 
	 * 
	 * @return sim运营商的mnc
	 */
	public final String getSimMnc() {
		// The operator string is MCC then MNC, so characters 3 and 4 are the MNC: '46001' yields
		// '01'. Strings shorter than five characters give null.
		String networkOperator = this.telManager.getSimOperator();
		if (networkOperator == null || networkOperator.length() < 5) {
			return null;
		} else {
			return networkOperator.substring(3, 5);
		}
	}

	/**
	 * Unlisted codes and a null MNC both leave Unknown; '46001' becomes China_Unicom.
	 */
	public final CarrierType getCarrier() {
		CarrierType result = CarrierType.Unknown;
		String sMnc = getSimMnc();
		if (sMnc != null) {
			if (sMnc.equals("00") || sMnc.equals("02"))
				result = CarrierType.China_Mobile;
			else if (sMnc.equals("01"))
				result = CarrierType.China_Unicom;
			else if (sMnc.equals("03") || sMnc.equals("05"))
				result = CarrierType.China_Telecom;
		}
		return result;
	}

	/**
	 * 获取网络类型
	 * 
	 * @return 网络类型的类型标识
	 */
	public final int getNetworkType() {
		// -1 stands for no TelephonyManager; otherwise the platform's network type value is
		// returned.
		if (this.telManager != null) {
			return this.telManager.getNetworkType();
		}
		return -1;
	}
}
