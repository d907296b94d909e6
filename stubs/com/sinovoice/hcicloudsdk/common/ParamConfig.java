// Stand-in for the Sinovoice hcicloud SDK's parameter sets: key=value pairs written as the SDK's
// config string "key1=value1,key2=value2". A key added again keeps its place and takes the new value.
package com.sinovoice.hcicloudsdk.common;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ParamConfig {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public String getStringConfig() {
		StringBuilder config = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (config.length() > 0) {
				config.append(',');
			}
			config.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return config.toString();
	}
}
