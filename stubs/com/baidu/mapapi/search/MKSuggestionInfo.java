// Stand-in for the Baidu map SDK's MKSuggestionInfo: one suggested place name.
package com.baidu.mapapi.search;

public class MKSuggestionInfo {
	public String key;
	public String city;

	MKSuggestionInfo(String key, String city) {
		this.key = key;
		this.city = city;
	}
}
