/*
 * Handles HTTP traffic: static helpers for GET, POST, file download and network checks, plus an
 * instance that carries one upload to the URL given at construction. An instance is used in a
 * fixed order: construct, optionally enableGzip or enableChunked, open to build the query string
 * and headers and connect, write to getOutputStream, then sendRequest or readResponseBytes, both
 * of which end in close. The instance fields hold the streams of that single request and are
 * cleared by close. close also stores the JSESSIONID and SERVERID cookies from the response, and
 * open sends them back, so the session carries across instances.
 */
package com.britezo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.britezo.SpeechConfig;
import com.britezo.VoiceApplication;
import com.britezo.app.DownloadTask;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class NetworkUtil
{
	private String url;
	/**
	 * Read timeout in milliseconds for the connection made by open; 25000 unless the second
	 * constructor is used.
	 */
	private int readTimeout;

	//共用变量：
	private HttpURLConnection connection;
	/**
	 * dataOutput wraps outputStream and gzipOutput wraps dataOutput; getOutputStream hands out the
	 * outermost one in use.
	 */
	private DataOutputStream dataOutput = null;
	private OutputStream outputStream = null;
	private GZIPOutputStream gzipOutput = null;
	private BufferedReader responseReader = null;
	private InputStream inputStream = null;

	/**
	 * 1 turns on gzip and any other value sends plain bytes; this and chunkedMode are read only
	 * inside open, so they must be set before it.
	 */
	private int gzipMode = 0;
	private boolean chunkedMode = false;
	/**
	 * Set true only at the end of a successful open; close does not reset it.
	 */
	private boolean opened = false;

	public NetworkUtil(String url)
	{
		this.url = url;
		this.readTimeout = 25000;//发送完请求到服务器，等待服务器返回结果的最长时间
		this.opened = false;
	}

	public NetworkUtil(String url, int timeout)
	{
		this.url = url;
		this.readTimeout = timeout;//发送完请求到服务器，等待服务器返回结果的最长时间
		this.opened = false;
	}
	
	/** 发送GET请求 */
	public static String httpGet(String str_url)
	{
		// Response lines are joined with no separator, so a body of "a\nb" comes back as "ab".
		// Only status 200 is accepted; any other status or a failure to connect is rethrown
		// unchecked through sneakyThrow, while a failure during reading is reported and the text
		// read so far is returned.
		StringBuffer sbf = new StringBuffer();
		try
		{
			URL url = new URL(str_url);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(15000);
			if (con.getResponseCode() == 200)
			{
				InputStream is = con.getInputStream();//读取输入流
				if (is != null)
					try
					{
						BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
						String strRead = null;
						while ((strRead = reader.readLine()) != null)
							sbf.append(strRead);
					}catch (Exception e)
					{
						Log.d("NetworkUtil", String.valueOf(e.getMessage()));
						//上报错误
						AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "NetworkUtil", CommonUtil.stackTraceToString(e));
					}
					finally
					{
						is.close();//关闭输入流
					}
			}else
				//否则失败
				throw new Exception();
		}catch(Exception e)
		{
			throw NetworkUtil.<RuntimeException>sneakyThrow(e);
		}
		return sbf.toString();
	}

	/** 发送POST请求 */
	public static String httpPost(String url, Map params)
	{
		// Returns null when the URL is malformed or any I/O step fails, otherwise the response
		// lines joined with no separator; the finally block releases the writer, reader and
		// connection in both cases.
		HttpURLConnection connection = null;
		PrintWriter printWriter = null;
		BufferedReader reader = null;
		String strResult = "";
		try
		{
			URL httpUrl = new URL(url);
			connection = (HttpURLConnection) httpUrl.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			String str_params = mapToParams(params);
			Log.d("NetworkUtil", "param:" + str_params);
			printWriter = new PrintWriter(connection.getOutputStream());
			// println adds a line separator, so the body ends with one after the parameter text.
			printWriter.println(str_params);//发送参数
			printWriter.flush();//刷新，获取数据
			// getInputStream completes the request; a status of 400 or above throws IOException
			// here and the method returns null.
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf8"));
			StringBuilder builder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)
				builder.append(line);
			Log.d("NetworkUtil", "result:" + builder.toString());
			strResult = builder.toString();
		}catch(MalformedURLException e)
		{
			e.printStackTrace();
			return null;
		}catch(IOException e)
		{
			e.printStackTrace();
			return null;
		}finally
		{
			//释放各种资源
			if (printWriter != null)
				printWriter.close();
			if (reader != null)
				try
				{
					reader.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			if (connection != null)
				connection.disconnect();
		}
		return strResult;
	}

	/**
	 * 将map中的参数拼接起来
	 */
	private static String mapToParams(Map map)
	{
		// Builds a single-quoted, JSON-like object: key a with value 1 and key b with value 2
		// become {'a':'1','b':'2'} in the map's iteration order, and an empty map gives {}. Keys
		// and values are cast to String, so any other type throws ClassCastException.
		StringBuilder strbld = new StringBuilder();
		strbld.append("{");
		for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();)
		{
			String key = (String) iterator.next();
			strbld.append("'" + key + "':" + "'" + ((String) map.get(key)) + "'");
			if (iterator.hasNext())
				strbld.append(",");
		}
		strbld.append("}");
		return strbld.toString();
	}
	
	private static void sendProgress(Handler.Callback callback, int progress)
	{
		// The callback runs on the calling thread, not through a Handler; arg1 carries the
		// percentage, or -1 for failure.
		Message message = Message.obtain();
		message.arg1 = progress;
		callback.handleMessage(message);
	}
	
	/**
	 * @功能 判断网络是否连接
	 * @return true表示已经连接网络  false表示无网络连接
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		// True only when an active network exists and reports itself available; no active network
		// gives false.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable()) ? true : false;
	}
	/**
	 * Asks the user server for a session token on a new thread (one NUL byte to validUserUrl, as
	 * the user checks do) and keeps the answer under KEY_TOKEN; "Fail" or no answer keeps none.
	 */
	public static void fetchToken(final Context context)
	{
		// The request runs on its own thread, so the token is stored some time after this method
		// returns, and commit writes it on that worker thread.
		new Thread() {
			@Override
			public void run() {
				NetworkUtil util = new NetworkUtil(AppConstants.validUserUrl, 5000);
				try {
					util.open();
					util.getOutputStream().write("\0".getBytes("utf-8"));
					String token = util.sendRequest();
					if (token != null && !token.equals("") && !token.equals("Fail")) {
						context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
								.edit().putString(AppConstants.KEY_TOKEN, token).commit();
					}
				} catch (Exception e) {
					Log.w("NetworkUtil", "fetchToken: " + e);
				} finally {
					util.close();
				}
			}
		}.start();
	}
	/**
	 *  @功能 进行文件下载
	 * @param callback 回调函数
	 */
	public static boolean downloadFile(DownloadTask task, Handler.Callback callback, Context context)
	{
		// The three input checks return false without calling back; every later failure sends -1
		// to the callback, if one is given, and returns false. Only a body read to the end returns
		// true.
		if (task == null) return false;
		if (!StringUtils.isNotEmpty(task.url)) return false;
		if (!StringUtils.isNotEmpty(task.fileName)) return false;

		try
		{
			// Id 10 marks an offline engine download and saves under the engine path; this
			// method clears the flag only on a failed transfer.
			if (task.id == 10)
			{
				VoiceApplication.getInstance().setDownloadingOfflineEngine(true);
			}
			URL url = new URL(task.url);
			HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
			if (httpConn == null)
			{
				if (callback != null)
				{
					sendProgress(callback, -1);
				}
				return false;
			}
			
			httpConn.setRequestMethod("GET");
			httpConn.setDoInput(true);
			httpConn.setUseCaches(true);
			
			httpConn.setConnectTimeout(20000);  // 设定超时时间20秒。
			httpConn.setReadTimeout(20000);     // 设定超时时间20秒。

			// Only status 200 starts the transfer; any other status reports -1 and falls through
			// to return false.
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				BufferedInputStream inStream = new BufferedInputStream(httpConn.getInputStream());
				String filePath;
				if (task.id == 10)
				{
					filePath = StringUtils.getEngineFilePath(context, task.fileName);
				}
				else
				{
					filePath = StringUtils.getDownloadFilePath(task.fileName);
				}

				// An empty target path aborts before any file is created.
				if (!StringUtils.isNotEmpty(filePath))
				{
					inStream.close();
					httpConn.disconnect();
					if (callback != null)
					{
						sendProgress(callback, -1);
					}
					return false;
				}
				File file = new File(filePath);
				BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
				long totalLength = 0;
				long countLength = 0;
				int currentProgress = 0;
				int lastDownloadedProgress = 0;
				try
				{
					// A missing or non-numeric Content-Length makes parseLong throw, and a length
					// of 0 makes the division below throw; both land in the catch, report -1 and
					// return false.
					totalLength = Long.parseLong(httpConn.getHeaderField("Content-Length"));
					// Reads into a 3 MiB buffer and flushes after each chunk, so the file on disk
					// keeps pace with the progress reports.
					byte buff[] = new byte[3145728];
					boolean bfinished = false;
					while (!bfinished)
					{
						int iReadBytes = inStream.read(buff);
						if (iReadBytes == -1)
							bfinished = true;
						else
						{
							outputStream.write(buff, 0, iReadBytes);
							outputStream.flush();
							countLength += iReadBytes;

							// Integer percentage of bytes written: with totalLength 1000, after
							// 250 bytes this is 25. A report goes out only when the value has
							// risen, so many small reads within one percent send a single message.
							Long now = new Long((100 * countLength) / totalLength);
							currentProgress = now.intValue();
							if (callback != null && currentProgress - lastDownloadedProgress > 0)
							{
								Log.d(AppConstants.appName, "downloadFile progress " + currentProgress);
								sendProgress(callback, currentProgress);
								lastDownloadedProgress = currentProgress;
							}
						}
					}
					// The finally block closes both streams before this value reaches the caller.
					return true;
				}
                catch(Exception exception)
				{
					// This catch swallows the error, so control reaches the final return false.
					VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
					if (callback != null)
					{
						sendProgress(callback, -1);
					}
					AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "NetworkUtil", CommonUtil.stackTraceToString(exception));
				}
				finally
				{
					if (outputStream != null)
					{
						outputStream.close();
					}
					if (inStream != null)
					{
						inStream.close();
					}
				}
			}
			else
			{
				if (callback != null)
				{
					sendProgress(callback, -1);
				}
			}
		}
		catch(Exception ex)
		{
			if (callback != null)
			{
				sendProgress(callback, -1);
			}
			//上报错误
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "NetworkUtil", CommonUtil.stackTraceToString(ex));
		}
		
        return false;
	}

	private static boolean callBooleanMethod(String methodName, ConnectivityManager manager)
	{
		// Calls a public no-argument method by name through reflection and casts its result to
		// Boolean; a missing method or a failed call is printed and gives false.
		Class cmClass = manager.getClass();
		Boolean callResult = false;
		try
		{
			Method method = cmClass.getMethod(methodName);
			Object resultObj = method.invoke(manager);
			callResult = (Boolean)resultObj;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return callResult;
	}

	// whether mobile data is switched on, whatever network is active now
	public static boolean isMobileDataEnabled(Context context)
	{
		return callBooleanMethod("getMobileDataEnabled", (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	// set the mobile data enabled or disabled, return orginal value
	public static boolean setMobileDataState(boolean enabled, Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Holds what getMobileDataEnabled returns, and that value is returned unchanged whether or
		// not the setter runs.
		boolean disabled = callBooleanMethod("getMobileDataEnabled", cm);
		// The setter runs only when the current state differs from the request: current true and
		// request false gives true == true and switches; current true and request true skips the
		// call.
		if (disabled == !enabled)
		{
			Class cmClass = cm.getClass();
			Class []argClasses = new Class[1];
			argClasses[0] = boolean.class;
			try
			{
				Method method = cmClass.getMethod("setMobileDataEnabled", argClasses);
				method.invoke(cm, enabled);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return disabled;
	}

	/**
	 * 检查网络连接状态
	 */
	public static boolean isActiveNetworkConnected(Context context)
	{
		// Same test as isNetworkAvailable but on isConnected; the online chime branch in
		// HourlyChimeScheduler requires both.
		ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected()) ? true : false;
	}

	public static boolean isMobileConnected(Context context)
	{
		// A null context, a missing mobile network entry or one that is not available gives false;
		// otherwise the entry's connection state is returned.
		if ((context != null))
		{
			ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if ((mMobileNetworkInfo != null && mMobileNetworkInfo.isAvailable()))
				return mMobileNetworkInfo.isConnected();
		}
		return false;
	}

	public static boolean isWifiConnected(Context context)
	{
		// Same rule as isMobileConnected, applied to the Wi-Fi entry.
		if ((context != null))
		{
			ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((mWiFiNetworkInfo != null && mWiFiNetworkInfo.isAvailable()))
				return mWiFiNetworkInfo.isConnected();
		}
		return false;
	}

	public final boolean isOpened()
	{
		return opened;
	}
	public final void enableGzip()
	{
		gzipMode = 1;
	}
	public final void enableChunked()
	{
		chunkedMode = true;
	}

	/**
	 * Must come after enableGzip or enableChunked, which it reads. Any failure, including a
	 * missing identity, is rethrown unchecked through sneakyThrow, and opened then stays false.
	 */
	public final void open()
	{
		try
		{
			SpeechConfig oSpeechConfig = new SpeechConfig(VoiceApplication.getInstance());
			String strTel = oSpeechConfig.getPhoneNumber();
			String strImsi = oSpeechConfig.getImsi();
			String cityName = VoiceApplication.getInstance().getCityName();
            // The application's city name wins; the stored one is used only when that is null or
            // blank.
            if (cityName == null || cityName.trim().length() == 0)
            {
                cityName = PreferenceStore.getInstance().getString(AppConstants.cityNameKey, "");
            }
			
			String sessionId = VoiceApplication.getInstance().getKsAccountId();
			String str_url2 = url;
			boolean hasImsi = true;
			// The identity parameter is "si" plus the IMSI or, when there is no IMSI, "w" plus the
			// stored weiboUID; with neither, open throws imsiNullMessage before any connection is
			// made.
			if (strImsi == null || strImsi.equals(""))
				hasImsi = false;
			if (hasImsi)
				str_url2 += "?imsi=si" + strImsi;
			else
			{
				String uid = PreferenceStore.getInstance().getString("weiboUID", "");
				if (uid.equals(""))
					throw new Exception(AppConstants.imsiNullMessage);
				Log.i("Raphael.liu", "uid:" + uid);
				str_url2 += "?imsi=w" + uid;
			}
			if (strTel != null && !strTel.equals(""))
				str_url2 += "&tel=" + strTel;

            double longt = VoiceApplication.getInstance().getLongt();
            double lat = VoiceApplication.getInstance().getLat();
            // Location is sent only when both values are positive, so coordinates at or below zero
            // are left out.
            if (longt > 0 && lat > 0)
            {
                str_url2 += "&longt=" + new Double(longt) + "&lat=" + new Double(lat);
            }

            if (cityName != null && !cityName.equals(""))
            {
            	// Encoded twice: a space becomes "+" in the first pass and "%2B" in the second, so
            	// the value arrives doubly escaped.
            	String encodeCity1 = URLEncoder.encode(cityName, "UTF-8");
            	String encodeCity2 = URLEncoder.encode(encodeCity1, "UTF-8");
            	str_url2 += "&city_name=" + encodeCity2;	
            }
            
            if (sessionId != null)
            {
                str_url2 += "&ksAcctId=" + sessionId;
            }
            // speedUp is true when the saved counter is above zero, and the flag is sent on every
            // request.
            boolean speedUp = CommonUtil.getSavedCounter() > 0;
            str_url2 += "&" + AppConstants.speedUpKey + "=" + speedUp;
            String asr = VoiceApplication.getInstance().getAsr();
            Log.d("NetworkUtil", "asr_type = " + asr);
            if (asr != null && !asr.equals(""))
            	str_url2 += "&asr_type="+asr;
            // The ASR type is cleared once read, so a later open sends it again only if it has
            // been set anew.
            VoiceApplication.getInstance().resetAsr(); 

			URL httpUrl = new URL(str_url2);
            String str_wap_url = "";
            String str_headerHost = "";
            if (oSpeechConfig.getNetworkType() == NetworkType.cmwap)
            {
                // 从URL中去除http://和ip:port部分
                String str_url = str_url2.substring(str_url2.indexOf("//") + 2);
                // headerHost是CMWAP网络下的Http的Header信息
                str_headerHost = str_url.substring(0, str_url.indexOf("/"));
                str_url = str_url.substring(str_url.indexOf("/") + 1);
                // 调用android的API获得代理主机ip，Port
                String proxyhost = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();
                if (proxyhost == null || proxyhost.equals("") || port <= 0)
                    throw new Exception("Proxy args error");
                // 构成CMWAP的正确处理要求的URL,即指定http代理
                str_wap_url = "http://" + proxyhost + ":" + port + "/" + str_url;
                Log.d("NetworkUtil", "init str_wap_url = " + str_wap_url);
                httpUrl = new URL(str_wap_url);
                Log.d(AppConstants.appName, "cmwap.......");
            }

            connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            
            //发送cookie
            String cookie = VoiceApplication.getInstance().getSession_code();
            // The cookie header is sent only when a session code exists; it joins that code and
            // the server code with ";", the values close stores from earlier responses.
            if ( cookie.length()>0 )
            {
            	connection.setRequestProperty("Cookie", cookie+";"+VoiceApplication.getInstance().getServer_code()); //jessionid, serverid
            }

            if (oSpeechConfig.getNetworkType() == NetworkType.cmwap)
            {
                // X-Online-Host carries the original host and port cut from the URL above.
                if (!str_wap_url.equals(""))
                    connection.setRequestProperty("X-Online-Host", str_headerHost);
            }
            // 终端信息：imsi|imei|设备信息|网络类型
            String agent = "";
            // A null IMSI or IMEI is left out together with its bar, so the device info may come
            // first in the agent header.
            String networkType = oSpeechConfig.getNetworkType().toString();
            if (oSpeechConfig.getImsi() != null)
                agent += oSpeechConfig.getImsi() + "|";
            
            if (oSpeechConfig.getImei() != null)
                agent += oSpeechConfig.getImei() + "|";
            
            agent += oSpeechConfig.getDeviceInfo();
            
            if (networkType != null)
                agent += "|" + networkType;
            connection.addRequestProperty(AppConstants.asrAgentKey, agent);

            connection.setRequestMethod("POST");
            if (chunkedMode)
                connection.setChunkedStreamingMode(1024);

            connection.setConnectTimeout(17000);// 设置超时间

            connection.setReadTimeout(readTimeout);// 设置超时时间
            connection.setRequestProperty("Content-Type", "multipart/form-data");
            //-------------------------------------------------------------------------------创建连接
            outputStream = connection.getOutputStream();// connection.getOutputStream会隐含的进行connect。

            // Writes go through dataOutput, wrapped in a GZIPOutputStream when gzip is on; opened
            // turns true only after this succeeds.
            dataOutput = new DataOutputStream(outputStream);
            if (gzipMode == 1)
                gzipOutput = new GZIPOutputStream(dataOutput);
            opened = true;
        }
		catch(Exception ex)
		{
            throw NetworkUtil.<RuntimeException>sneakyThrow(ex);
        }
	}
	/**
	 * Returns the GZIP stream when gzip is on, else the data stream; both are null before open and
	 * after close.
	 */
	public final OutputStream getOutputStream()
	{
		return gzipMode == 1 ? gzipOutput : dataOutput;
	}

	/**
	 * Closing the upload stream first ends the request body, writing the gzip trailer when gzip is
	 * on, before the response is read. Only the last response line is kept: a body of "ok\ntoken"
	 * returns "token", and an empty body returns "". Errors are reported and swallowed, returning
	 * the last line read before them, and close always runs.
	 */
	public final String sendRequest()
	{
		String str_result = "";
		try
		{
			if (gzipMode == 1)
			{
				gzipOutput.flush();
				gzipOutput.close();
			}
			else if (dataOutput != null)
			{
				dataOutput.flush();
				dataOutput.close();
			}
			Log.v(AppConstants.appName, "send complete time is  " + System.currentTimeMillis());
			InputStream inputStream = connection.getInputStream();
			InputStreamReader insreader = new InputStreamReader(inputStream);
			responseReader = new BufferedReader(insreader);
			Log.v(AppConstants.appName, "read complete time is  " + System.currentTimeMillis());
			String str_line = "";
			while (true)
			{
				str_line = responseReader.readLine();
				if (str_line == null)// 判断是否读完了
					break;
				str_result = str_line;
			}
			insreader.close();
			if (inputStream != null)
				inputStream.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			//上报错误
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "NetworkUtil", CommonUtil.stackTraceToString(e));
		}
		finally
		{
			close();
		}
		return str_result;
	}
	/**
	 * Same sequence as sendRequest but keeps the raw bytes, read AppConstants.BUFFER_SIZE at a
	 * time. open must have succeeded first; otherwise the first flush fails, the error is reported
	 * and an empty buffer is returned, and on a mid-read error the bytes read so far come back.
	 */
	public final ByteArrayOutputStream readResponseBytes()
	{
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		try
		{
            if (gzipMode == 1)
            {
                gzipOutput.flush();
                gzipOutput.close();
            }
            else
            {
                dataOutput.flush();
                dataOutput.close();
            }
            Log.v(AppConstants.appName, "send complete time is  " + System.currentTimeMillis());
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[AppConstants.BUFFER_SIZE];
            int iReadBytes;
            while (true)
            {
                iReadBytes = inputStream.read(buffer, 0, AppConstants.BUFFER_SIZE);
                if (iReadBytes == -1) //判断是否读完了
                    break;
                byteOutputStream.write(buffer, 0, iReadBytes);
            }

            Log.v(AppConstants.appName, "read complete time is  " + System.currentTimeMillis());
		}
		catch(Exception e)
		{
			//上报错误
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "NetworkUtil", CommonUtil.stackTraceToString(e));
		}
        finally
        {
            close();
        }
        return byteOutputStream;
	}
	/**
	 * Closes each stream and drops its reference so a repeated close skips it, then reads the
	 * response cookies before disconnecting. Any error stops the remaining steps, including the
	 * disconnect, and is reported only when it has a message.
	 */
	public final void close()
	{
		try
		{
			if (outputStream != null)
			{
				outputStream.close();
				outputStream = null;
			}
			if (dataOutput != null)
			{
				dataOutput.close();
				dataOutput = null;
			}
			if (gzipOutput != null)
			{
				gzipOutput.close();
				gzipOutput = null;
			}
			if (responseReader != null)
			{
				responseReader.close();
				responseReader = null;
			}
			if (inputStream != null)
			{
				inputStream.close();
				inputStream = null;
			}

			if (connection != null)
			{
                String session_value = null;
                String server_value = null;
				// Header index 0 is the status line, whose key is null, so the scan starts at 1
				// and stops at the first missing key.
				for (int i = 1;; i++)
				{
					String strKey = connection.getHeaderFieldKey(i);
					if (strKey == null)
						break;
                    if (strKey.equalsIgnoreCase("set-cookie"))
                    {
                        String cookie_value = connection.getHeaderField(i);
                        Log.d("NetworkUtil", i+"-----------set-cookie");
                        
                        // Each matching cookie keeps only its name=value part; when the server
                        // sends several of one kind, the last one wins.
                        if (cookie_value.startsWith("JSESSIONID")) {
                            session_value = cookiePair(cookie_value);
                        }
                        
                        if (cookie_value.startsWith("SERVERID")) {
                            server_value = cookiePair(cookie_value);
                        }
                    }
				}
				
                Log.i("NetworkUtil", "session_value:" + (session_value != null ? "***" : null) + ",server_value:" + server_value);
                // Empty or absent values leave the stored cookies as they were.
                if (session_value != null && session_value.length() > 0) {
                	Log.d("NetworkUtil", "session_value save ---------");
                	VoiceApplication.getInstance().setSession_code(session_value);
                }
                
                if (server_value != null && server_value.length() > 0) {
                	Log.d("NetworkUtil", "server_value save ---------"+ server_value);
	                VoiceApplication.getInstance().setServer_code(server_value);
                }

				connection.disconnect();
				connection = null;
			}
		}
		catch(Exception e)
		{
		    if (e.getMessage() != null) {
		        Log.d("NetworkUtil", e.getMessage());
	            //上报错误
	            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "NetworkUtil", CommonUtil.stackTraceToString(e));
		    }
		}
	}

	/** name=value up to the first ";", or the whole value when there is none */
	private static String cookiePair(String cookie_value)
	{
		// For example, "JSESSIONID=ab; Path=/" gives "JSESSIONID=ab".
		int end = cookie_value.indexOf(";");
		return end >= 0 ? cookie_value.substring(0, end) : cookie_value;
	}

	/** 原样抛出异常（包括受检异常），不做包装 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is unchecked after erasure, so it never fails at runtime and the original
		// exception leaves as it is; the RuntimeException return type only lets callers write
		// throw sneakyThrow(e) so the compiler sees that path end.
		throw (T) thrown;
	}
}
