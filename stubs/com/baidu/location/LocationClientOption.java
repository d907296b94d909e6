// Stand-in for the Baidu location SDK's LocationClientOption. Only the address type changes what
// the stand-in reports: fixes carry an address when it is "all".
package com.baidu.location;

public class LocationClientOption {
	boolean openGps = false;
	String coorType = "gcj02";
	String addrType = "";

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
