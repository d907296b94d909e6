/*
 * Sends a GET request whose query carries the app key, a signature and the given parameters, and
 * returns the response body as text. The signature is the uppercase hex SHA-1 of the app key, each
 * parameter key and value in sorted key order, and then the secret key.
 */
package com.britezo.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.util.URIUtil;

public final class SignedHttpClient
{
  public static String signedGetRequest(String paramString, String paramAppKey, String paramSecretKey, Map paramMap)
  {
    // Keys are sorted so the signature does not depend on the map's iteration order. For app key
    // k, parameters {b=2, a=1} and secret s, the hashed text is ka1b2s.
    String[] arrayOfString1 = (String[])paramMap.keySet().toArray(new String[0]);
    Arrays.sort(arrayOfString1);
    // signature: SHA-1 over appkey, sorted key/value pairs and secret
    StringBuilder localStringBuilder1 = new StringBuilder();
    localStringBuilder1.append(paramAppKey);
    String[] arrayOfString2 = arrayOfString1;
    int i = arrayOfString2.length;
    int j = 0;
    while (j < i)
    {
      String str2 = arrayOfString2[j];
      localStringBuilder1.append(str2).append((String)paramMap.get(str2));
      j++;
    }
    localStringBuilder1.append(paramSecretKey);
    // Hex-encoding the 20-byte SHA-1 digest gives 40 characters, which are then uppercased.
    String str1 = new String(Hex.encodeHex(DigestUtils.sha(localStringBuilder1.toString()))).toUpperCase();
    StringBuilder localStringBuilder2 = new StringBuilder();
    localStringBuilder2.append("appkey=").append(paramAppKey).append("&sign=").append(str1);
    // Query parameters are appended in the map's own iteration order; only the signature uses
    // sorted order. Values are not escaped one by one, because URIUtil.encodeQuery encodes the
    // whole query below.
    Iterator localIterator = paramMap.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      localStringBuilder2.append('&').append((String)localEntry.getKey()).append('=').append((String)localEntry.getValue());
    }
    String str3 = localStringBuilder2.toString();
    StringBuffer localStringBuffer = new StringBuffer();
    HttpClientParams localHttpClientParams = new HttpClientParams();
    // Bounds only the wait for a connection from the manager, at 1000 ms; no socket or read
    // timeout is set here.
    localHttpClientParams.setConnectionManagerTimeout(1000L);
    HttpClient localHttpClient = new HttpClient(localHttpClientParams);
    GetMethod localGetMethod = new GetMethod(paramString);
    try
    {
      if ((str3 != null) && (!str3.isEmpty())) {
        localGetMethod.setQueryString(URIUtil.encodeQuery(str3, "UTF-8"));
      }
      localHttpClient.executeMethod(localGetMethod);
      BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localGetMethod.getResponseBodyAsStream(), "UTF-8"));
      while (true)
      {
        String str4 = localBufferedReader.readLine();
        if (str4 == null)
          break;
        // Every line is followed by the platform line separator, so a non-empty result always ends
        // with one.
        localStringBuffer.append(str4).append(System.getProperty("line.separator"));
      }
      localBufferedReader.close();
    }
    catch (Exception localException)
    {
      // Any failure returns the lines read before it, which may be an empty string, instead of
      // throwing.
      return localStringBuffer.toString();
    }
    finally
    {
      // Runs on both success and failure, releasing the connection held by the GET method.
      localGetMethod.releaseConnection();
    }
    return localStringBuffer.toString();
  }
}
