// Stand-in for the Baidu location SDK's BDLocation: one fix. The stand-in's fixes come from the
// Java system property standin.location, "latitude,longitude,city,address" (default a point in
// 北京). A setting that cannot be read gives a fix at 0,0 of type TypeCriteriaException.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BDLocation {
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	static final String LOCATION_PROPERTY = "standin.location";
	static final String DEFAULT_LOCATION = "39.915,116.404,北京市,北京市东城区长安街1号";

	private static final Pattern ADDRESS_PARTS = Pattern.compile(
			"(.+?省|.+?自治区|北京市|上海市|天津市|重庆市)?(.+?市)?(.+?[区县])?(.+?(?:大街|大道|路|街|巷|胡同|道))?(\\d+号)?");

	private double latitude = 0;
	private double longitude = 0;
	private int locType = TypeCriteriaException;
	private String time;
	private String addrStr = null;
	private String province = null;
	private String city = null;
	private String district = null;
	private String street = null;
	private String streetNumber = null;

	BDLocation() {
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** The fix the setting gives now; address parts only when withAddress is set. */
	static BDLocation fromSetting(boolean withAddress) {
		BDLocation location = new BDLocation();
		String[] f = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",", 4);
		if (f.length < 2) {
			return location;
		}
		try {
			location.latitude = Double.parseDouble(f[0].trim());
			location.longitude = Double.parseDouble(f[1].trim());
		} catch (NumberFormatException e) {
			return location;
		}
		location.locType = TypeNetWorkLocation;
		if (withAddress) {
			location.city = f.length > 2 && f[2].trim().length() > 0 ? f[2].trim() : null;
			location.addrStr = f.length > 3 && f[3].trim().length() > 0 ? f[3].trim() : null;
			if (location.addrStr != null) {
				Matcher m = ADDRESS_PARTS.matcher(location.addrStr);
				if (m.lookingAt()) {
					location.province = m.group(1);
					if (location.city == null) {
						location.city = m.group(2) != null ? m.group(2) : m.group(1);
					}
					location.district = m.group(3);
					location.street = m.group(4);
					location.streetNumber = m.group(5);
				}
			}
		}
		return location;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}

	public String getTime() {
		return time;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
