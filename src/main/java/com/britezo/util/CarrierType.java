/*
 * Carriers that TelephonyHelper.getCarrier maps SIM network codes to; Unknown otherwise.
 */
package com.britezo.util;

public enum CarrierType {
	China_Mobile,
	China_Unicom,
	China_Telecom,
	Unknown
}
