/*
 * Builds a signed weather data URL. The query ending with the full app id is signed with HMAC-SHA1
 * under the private key, then Base64-encoded and URL-encoded. That signature is appended as key to
 * the same query, which carries only the first six characters of the app id.
 */
package com.britezo.util;

import com.britezo.common.AppConstants;

import codec.base64.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 生成中国天气网的URL签名 
 */
public final class WeatherUrlSigner {

	private final static Base64Encoder encoder = new Base64Encoder();

	public static String buildWeatherUrl(String cityCode, String type,
			String currentTime) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException {
		String appid = "YOUR_WEATHER_APP_ID";
		String private_key = "YOUR_WEATHER_PRIVATE_KEY";

		String publicStr = AppConstants.serverBase + "/data/?areaid="
				+ cityCode + "&type=" + type + "&date=" + currentTime + "&appid=";

		String str = publicStr + appid;

		// The key is the UTF-8 bytes of the private key, and the signed text includes the full
		// appid, not the shortened one that is sent.
		byte[] key = private_key.getBytes("UTF-8");
		SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(signingKey);
		byte[] rawHmac = mac.doFinal(str.getBytes("UTF-8"));
		String result = encoder.encode(rawHmac);
		// URL-encoding keeps Base64 characters such as +, / and = intact inside the query string.
		result = URLEncoder.encode(result, "UTF-8");
		// An appid under six characters makes substring throw StringIndexOutOfBoundsException,
		// which reaches the caller unchecked.
		appid = appid.substring(0, 6);
		String finalurl = publicStr + appid + "&key=" + result;

		return finalurl;
	}

}
