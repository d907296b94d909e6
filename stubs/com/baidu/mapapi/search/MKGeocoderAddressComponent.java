// Stand-in for the Baidu map SDK's MKGeocoderAddressComponent: an address split into its parts.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;

	MKGeocoderAddressComponent() {
	}
}
