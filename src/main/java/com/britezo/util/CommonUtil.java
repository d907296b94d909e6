/*
 * Static helpers for a voice assistant. Most of them read or write one private SharedPreferences
 * file named by AppConstants.prefsName, where integer flags mostly count as on when positive. The
 * rest build spoken prompt text, JSON voice commands, JSGF grammar text, intents, broadcasts and
 * network or shell calls. Grammar fragments travel through that file: uploadAppNameLexicon,
 * saveContactNameGrammar and updateMusicLexicon cache rules under "app_name", "contact_name",
 * "music_name" and "singer", and buildGrammarBytes later splices them, or literal defaults, into
 * the offline grammar, so those writers must run first for real names to appear. Failures are
 * mostly caught and logged, tracked or dropped, then turned into a null, empty or false result.
 */
package com.britezo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.util.ContactManager;
import com.iflytek.cloud.util.UserWords;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.DayPeriod;
import com.britezo.common.PreferenceStore;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.app.GrammarSource;
import com.britezo.app.MediaItem;
import com.britezo.app.Memo;
import com.britezo.app.NoticeKeys;
import com.britezo.app.ShareItem;
import com.britezo.database.CommandProvider;
import com.britezo.database.DatabaseHelper;
import com.britezo.database.MemoDao;
import com.britezo.database.MessageProvider;
import com.britezo.tts.TtsConstants;
import com.britezo.view.ChoiceDialogHelper;
import com.britezo.view.LoginActivity;
import com.britezo.view.SettingNameActivity2;
import com.britezo.view.ShareActivity;
import com.britezo.view.VoiceSearchActivity;
import com.britezo.view.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 工具类 这些方法实在无法分类到其它类中
 * 
 */
public final class CommonUtil {
	/**
	 * Shared formatter used by isInQuietPeriod: it renders the current time as four digits in
	 * 24-hour form, e.g. 9:05 becomes "0905", which Integer.valueOf turns into 905 for numeric
	 * comparison against the stored window bounds.
	 */
	public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HHmm");
	/**
	 * Pool behind runInBackground; a cached pool creates threads on demand and reuses idle ones,
	 * so each submitted NoiseLoader runs without waiting for the others.
	 */
	public static final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * 是否是三星Galaxy系列
	 */
	public static boolean isSamsungGalaxy() {
		// Plain case-sensitive substring test on the device model string; any model name
		// containing "Galaxy" passes, whatever the maker.
		return Build.MODEL.contains("Galaxy");
	}

	/**
	 * dp转px
	 */
	public static int dpToPx(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 with the sign of dp before the int cast truncates toward zero, so the result
		// rounds half away from zero: dp 10 at density 1.5 gives 0.5 + 15 = 15.5, then 15; dp -3
		// at density 1.5 gives -0.5 - 4.5 = -5.0, then -5.
		return (int) ((dp >= 0 ? 1 : -1) * 0.5f + dp * scale);
	}

	/**
	 * 计算一个点集的中心点
	 */
	public static GeoPoint getCenterPoint(List<GeoPoint> gp) {
		// The bounds start at the opposite extremes of the E6 ranges, so the first point replaces
		// all four. The result is the middle of the bounding box, not the average of the points:
		// (30e6, 120e6) and (32e6, 122e6) give (31e6, 121e6). An empty list leaves the sentinels,
		// whose sums are 0, so the center is (0, 0); a null list fails at the loop.
		int minLatitudeE6 = 90000000, maxLatitudeE6 = -90000000, minLongitudeE6 = 180000000, maxLongitudeE6 = -180000000;
		for (GeoPoint point : gp) {
			maxLatitudeE6 = Math.max(maxLatitudeE6, point.getLatitudeE6());
			minLongitudeE6 = Math.min(minLongitudeE6, point.getLongitudeE6());
			minLatitudeE6 = Math.min(minLatitudeE6, point.getLatitudeE6());
			maxLongitudeE6 = Math.max(maxLongitudeE6, point.getLongitudeE6());
		}
		// Latitude sums reach at most 180,000,000 and longitude sums 360,000,000, both inside int
		// range, so halving the sum does not overflow.
		GeoPoint centerPoint = new GeoPoint((minLatitudeE6 + maxLatitudeE6) / 2, (maxLongitudeE6 + minLongitudeE6) / 2);
		return centerPoint;
	}

	/**
	 * 深度拷贝，参数必须保证可序列化（使用了Serializable接口），否则一律返回空
	 */
	public static Object deepCopy(Object src) {
		// Copies by writing the whole object graph to an in-memory byte array and reading it back,
		// so the result shares no mutable state with src. Any object in the graph that is not
		// Serializable raises an IOException, which yields null, as does a ClassNotFoundException
		// on read-back.
		Object dist = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(src);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			dist = ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return dist;
	}

	/**
	 * 拼接预设文字和关键字
	 */
	public static String getStringWithSuffix(int prefix, String keyword, Context context) {
		// Joins the resource text and the keyword with no separator; a null keyword becomes the
		// literal text "null".
		return context.getString(prefix) + keyword;
	}

	/**
	 * 拼出通讯的响铃文本
	 */
	public static String buildAnnounceText(Context context, String name, String street) {
		// The voiceCallFormatKey preference (default 0) picks the announcement: 0 appends a fixed
		// resource text to the name, 1 replaces it with the third argument, 2 uses a fixed
		// resource text, 3 builds the custom prompt, and any other value gives "". The int is
		// turned into a string and back, so the switch sees the stored value unchanged.
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		String text = shared.getInt(AppConstants.voiceCallFormatKey, 0) + "";
		switch (Integer.valueOf(text)) {
		case 0: // 全部阅读
			name += context.getString(R.string.xiujiedianhua);
			break;
		case 1: // 仅阅读号码
			name = street;
			break;
		case 2:
			name = context.getString(R.string.yougexinxiao);
			break;
		case 3: // 自定义
			// For calls the third argument is passed in the phone position and the street position
			// gets "", because the call branch of buildReplyText ignores the street text.
			name = buildReplyText(1, name, street, "", context);
			break;
		default: // 不做任何播报
			name = "";
		}

		// 开启后响铃时都播报: 请说接听或者挂断
		if (isOtherMusicEnabled()) {
			// Appended after every branch, so with an empty announcement the result starts with
			// the comma; the flag is callConfirmKey, read by isOtherMusicEnabled, and only a value
			// of exactly 1 turns it on.
			name += ", 请说接听或者挂断";
		}
		return name;
	}

	/**
	 * 拼出完整的短信文本
	 */
	public static String buildSpokenText(Context context, String name, String phone, String street) {
		String text = "";
		// The prefix is added before the switch, so cases 2 and 4 append the body as "...." plus
		// the text, and case 5 passes the prefixed body into the custom template.
		street = "...." + street;
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// With no stored value the format defaults to 2, the name announcement followed by the
		// message body; values outside 0 to 5 give "".
		int read = shared.getInt(AppConstants.voiceSmsFormatKey, 2);
		switch (read) {
		case 0: // 全部阅读
			text = context.getString(R.string.new_simple_message_received, name);
			break;
		case 1: // 仅提示
			text = context.getString(R.string.has_new_simple_message);
			break;
		case 2: // 全文
			text = context.getString(R.string.new_simple_message_received, name) + street;
			break;
		case 3: // 简洁阅读
			text = context.getString(R.string.ually_simple_message_received, name);
			break;
		case 4: // 简洁全文
			text = context.getString(R.string.ually_simple_message_received, name) + street;
			break;
		case 5: // 自定义
			text = buildReplyText(0, name, phone, street, context);
			break;
		default: // 不做任何播报
			text = "";
		}
		return text;
	}

	/**
	 * 拼出自定义的回复文本
	 * 
	 * @param type 0为短信, 1为来电
	 */
	private static String buildReplyText(int type, String name, String phone, String street, Context context) {
		String promptText = "";
		// The fullName lookup returns a per-contact prompt for the type; an empty one means no
		// custom entry, and the template built from preference fragments is used instead.
		DatabaseHelper.getInstance();
		String fullName = DatabaseHelper.getCustomPrompt(context, type, name, phone);
		// Both switches default to true; turning "isChecked" off blanks the name and turning
		// "contentChecked" off blanks the body before either branch uses them.
		boolean isYouName = PreferenceStore.getInstance().getBoolean("isChecked", true);
		boolean isOpen = PreferenceStore.getInstance().getBoolean("contentChecked", true);
		if (!isYouName) {
			name = "";
		}
		if (!isOpen) {
			street = "";
		}
		// Example for type 0 with no custom prompt: left "收到", right "的短信", name "李四" and body
		// "....你好" give "收到李四的短信....你好". Type 1 never appends the body, and any type other than 0
		// or 1 returns "".
		switch (type) {
			case 0:// 短信自定义
				if (fullName.length() == 0) {
					String start = PreferenceStore.getInstance().getString(AppConstants.formatSmsNameLeftContentKey, "");
					String end = PreferenceStore.getInstance().getString(AppConstants.formatSmsNameRightContentKey, "");
					promptText = start + name + end + street;
				} else {
					promptText = fullName + street;
				}
				break;
			case 1:// 来电自定义
				if (fullName.length() == 0) {
					String start = PreferenceStore.getInstance().getString(AppConstants.formatPhoneNameLeftContentKey, "");
					String end = PreferenceStore.getInstance().getString(AppConstants.formatPhoneNameRightContentKey, "");
					promptText = start + name + end;
				} else {
					promptText = fullName;
				}
				break;
		}
		return promptText;
	}

	/**
	 * 将毫秒转换为固定格式的时间串
	 */
	public static String formatTimeOfDay(long time) {
		String text = "";
		// Zero and negative times return "" rather than a formatted epoch; other values use the
		// default time zone.
		if (time <= 0) {
			return text;
		}
		Calendar ct = Calendar.getInstance();
		ct.setTimeInMillis(time);
		int hour = ct.get(Calendar.HOUR_OF_DAY);
		int minute = ct.get(Calendar.MINUTE);
		// Pads hour and minute to two digits by hand, so 7:05 becomes "07:05" and 13:40 stays
		// "13:40".
		if (hour < 10) {
			text = "0" + hour;
		} else {
			text = hour + "";
		}
		text += ":";
		if (minute < 10) {
			text += "0" + minute;
		} else {
			text += minute;
		}
		return text;
	}

	/**
	 * 过滤掉字符串中的特殊字符
	 */
	public static String stripNonAlphanumeric(String str) {
		if (str == null) {
			return "";
		}
		// Keeps ASCII letters, digits and the CJK range 4E00 to 9FA5; the whole-string match is a
		// fast path that skips the loop when nothing needs removing. An empty string fails the "+"
		// pattern but the loop has nothing to scan, so "" comes back.
		if (!str.matches("^[A-Za-z0-9\u4e00-\u9fa5]+$")) {
			for (int i = 0, len = str.length(); i < len; i++) {
				String chs = str.charAt(i) + "";
				if (!chs.matches("^[A-Za-z0-9\u4e00-\u9fa5]+$")) {
					// replace removes every occurrence of the character at once, and the length is
					// re-read and i stepped back because the next character has shifted into
					// position i. Example: "a-b c" loses "-" to become "ab c", index 1 is checked
					// again and the space goes too, leaving "abc".
					str = str.replace(chs, "");
					len = str.length();
					i--;
				}
			}
		}
		return str;
	}

	/**
	 * 构建搜索URL
	 * 
	 * @param engine 指定搜索引擎(baidu/google/bing), 其它值时使用设置中的搜索引擎
	 */
	public static String buildSearchUrl(String engine, String keyword) {
		// An empty or null keyword returns null, while any exception during building returns "",
		// so callers see two different empty results.
		if (StringUtils.isNotEmpty(keyword)) {
			try {
				// Percent-encodes the keyword with the single-argument encoder, which uses the
				// platform default charset.
				keyword = URLEncoder.encode(keyword);
				// An explicit engine name ("baidu", "google" or "bing") wins; any other value,
				// including null, falls through to the searchEngineKey preference, where 0, 1 and
				// 2 select the same three templates in that order, and any other stored number
				// gives "".
				if ("baidu".equals(engine)) {
					return "http://m.baidu.com/s?word=" + keyword;
				} else if ("google".equals(engine)) {
					return "http://www.google.com.hk/search?hl=zh-CN&gl=CN&q=" + keyword;
				} else if ("bing".equals(engine)) {
					// The bing template carries the placeholder "[wrod]", which is replaced by the
					// encoded keyword, so the placeholder text must stay spelled exactly as it is.
					return "http://m.cn.bing.com/search/search.aspx?FROM=wap.bing.com&LC=EN-zh&FORM=wap.bing.com&VIEWSTATE=&" + "Q=[wrod]&d=&dl=&pq=&a=results&MID=1".replace("[wrod]", keyword);
				}
				SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
				int searchEngine = shared.getInt(AppConstants.searchEngineKey, 0);
				switch (searchEngine) {
					case 0:
						return "http://m.baidu.com/s?word=" + keyword;
					case 1:
						return "http://www.google.com.hk/search?hl=zh-CN&gl=CN&q=" + keyword;
					case 2:
						return "http://m.cn.bing.com/search/search.aspx?FROM=wap.bing.com&LC=EN-zh&FORM=wap.bing.com&VIEWSTATE=&" + "Q=[wrod]&d=&dl=&pq=&a=results&MID=1".replace("[wrod]", keyword);
					default:
						return "";
				}
			} catch (Exception e) {
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
				return "";
			}
		}
		return null;
	}

	/**
	 * 堆栈信息转换为字符串
	 */
	public static String stackTraceToString(Throwable e) {
		// A null throwable gives "", so the analytics calls that pass this result never receive
		// null.
		if (e != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			return sw.toString();
		}
		return "";
	}

	/**
	 * 日期转成yyyy-MM-dd HH:mm:ss格式
	 */
	public static String formatDateTime(Date date) {
		// A new formatter per call keeps this method independent of the shared field; HH gives
		// 24-hour hours.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}

	/**
	 * 读取share配置文件
	 */
	private static List parseShareItems(InputStream is) {
		// Pull-parses a share list: each "item" element starts a fresh ShareItem, and its
		// "content", "url" and "img" children fill the matching fields through nextText. Tags
		// outside an item are ignored because shareItem is null there.
		List list = null;
		ShareItem shareItem = null;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(is, "UTF-8");
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					// The list exists only after the START_DOCUMENT event is handled, so a failure
					// in setInput returns null, while a failure later returns the items completed
					// so far.
					list = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					if ("item".equals(xmlPullParser.getName())) {
						shareItem = new ShareItem();
					}
					if (shareItem != null) {
						if ("content".equals(xmlPullParser.getName())) {
							shareItem.content = xmlPullParser.nextText();
						} else if ("url".equals(xmlPullParser.getName())) {
							shareItem.url = xmlPullParser.nextText();
						} else if ("img".equals(xmlPullParser.getName())) {
							shareItem.imageUrl = xmlPullParser.nextText();
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("item".equals(xmlPullParser.getName())) {
						// An item is added only when its end tag is reached, so an item cut off by
						// a parse error is dropped.
						list.add(shareItem);
						shareItem = null;
					}
					break;
				}
				event = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 构建语音命令
	 */
	public static JSONObject buildCommandJson(Context context, int type, String text) {
		JSONObject jsonObject = new JSONObject();
		// The pinyin is computed for every type but stored only for types 1, 2 and 5. Types
		// outside 1 to 9 return an empty object.
		String spelling = PinyinUtil.toPinyin(text, false);
		try {
			if (type == 1) {// 打给
				jsonObject.put("call_name", text);
				jsonObject.put("asr_txt", context.getString(R.string.dagei) + text);
				jsonObject.put("command", "call");
				jsonObject.put("call_name_pinyin", spelling);
			} else if (type == 2) {// 发给
				jsonObject.put("call_name", text);
				jsonObject.put("asr_txt", context.getString(R.string.faxinggei) + text);
				jsonObject.put("command", "send_sms");
				jsonObject.put("send_msg", "");
				jsonObject.put("call_name_pinyin", spelling);
			} else if (type == 3) {
				jsonObject.put("asr_txt", context.getString(R.string.dakai) + text);
				jsonObject.put("command", "phone_func");
				jsonObject.put("type", "open");
				// 打开手机应用
				Map map = new HashMap();
				map.put("通讯录", "ADDR_BOOK");
				map.put("电话本", "ADDR_BOOK");
				map.put("联系人", "ADDR_BOOK");
				map.put("计算器", "CALCUTE");
				map.put("日历", "CALENDAR");
				map.put("相机", "CAMERA");
				map.put("照相机", "CAMERA");
				map.put("电子邮件", "EMAIL");
				map.put("通话记录", "CALL_RECORDS");
				map.put("短信", "SMS");
				map.put("短消息", "SMS");
				map.put("相册", "PIC");
				map.put("图库", "PIC");
				jsonObject.put("app_name", map.get(text));
			} else if (type == 4) {
				jsonObject.put("command", "phone_setting");
				// Expects "action,name", e.g. "open,蓝牙" gives asr_txt "打开蓝牙", type "open" and
				// app_name "BLUETOOTH"; any action other than "open" is treated as close. Text
				// without a comma leaves only one split element, and indexing [1] throws an
				// ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
				String typeString = text.split(",")[0];
				String idString = text.split(",")[1];
				if (typeString.equals("open")) {
					jsonObject.put("asr_txt", "打开" + idString);
					jsonObject.put("type", "open");
				} else {
					jsonObject.put("asr_txt", "关闭" + idString);
					jsonObject.put("type", "close");
				}

				// 开关系统设置
				Map map = new HashMap();
				map.put("蓝牙", "BLUETOOTH");
				map.put("网络", "NET");
				map.put("上网", "NET");
				map.put("WIFI", "WIFI");
				map.put("哇发", "WIFI");
				map.put("微非", "WIFI");
				map.put("GPS", "GPS");
				map.put("飞行模式", "FLY_MODE");
				map.put("振动", "SHOCK");
				map.put("铃声", "RING");
				jsonObject.put("app_name", map.get(idString));
			} else if (type == 5) {
				jsonObject.put("command", "run_app");
				jsonObject.put("asr_txt", context.getString(R.string.dakai) + text);
				jsonObject.put("type", "open");
				jsonObject.put("app_name", text);
				jsonObject.put("app_name_pinyin", spelling);
			} else if (type == 6) {
				jsonObject.put("command", "music");
				jsonObject.put("asr_txt", text);
				// Assumes a three-character leading verb such as "我要听" and takes the singer from
				// index 3 up to the first "的". Example: "我要听王菲的歌" gives singer "王菲"; "我要听王菲的红豆"
				// gives singer "王菲" and music_name "红豆"; "我要听小苹果" has no "的" and gives music_name
				// "小苹果"; text ending in "音乐" with no "的" gets neither field.
				if (text.endsWith("的歌") || text.endsWith("的歌曲") || text.endsWith("的音乐")) {
					jsonObject.put("singer", text.substring(3, text.indexOf("的")));
				} else if (text.lastIndexOf("的") != -1 && text.lastIndexOf("的") < text.length()) {
					jsonObject.put("singer", text.substring(3, text.indexOf("的")));
					jsonObject.put("music_name", text.substring(text.indexOf("的") + 1));
				} else {
					if (!text.endsWith("音乐")) {// 我要听音乐
						jsonObject.put("music_name", text.substring(3));
					}
				}
			} else if (type == 7) {
				jsonObject.put("command", "music_next");
				jsonObject.put("cmd_type", text);
			} else if (type == 8) {
				jsonObject.put("command", "change_volume");
				// Types 8 and 9 take "cmdType#asrText"; the part before the first "#" becomes
				// cmd_type and the part after it becomes asr_txt, so text without "#" fails at
				// str[1].
				String[] str = text.split("#");
				jsonObject.put("cmd_type", str[0]);
				jsonObject.put("asr_txt", str[1]);
			} else if (type == 9) {
				jsonObject.put("command", "change_brightness");
				String[] str = text.split("#");
				jsonObject.put("cmd_type", str[0]);
				jsonObject.put("asr_txt", str[1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 分享程序信息
	 */
	public static void shareApp(Activity activity) {
		ScreenShotUtil.captureActivityScreenshot(activity);
		// The message is a resource template filled with the download address from getDownloadUrl.
		String data = activity.getString(R.string.shouye_11, getDownloadUrl(activity));
		String path = new File(AppConstants.appDataDir, "temp.png").getAbsolutePath();
		// The dialog appears only if the screenshot file exists at appDataDir/temp.png after the
		// capture call; otherwise the method does nothing visible.
		if (StringUtils.fileExists(path)) {
			// setExitApp(false) is called before the share chooser opens; ShareOptionListener
			// receives both the message and the image path for whichever option is picked.
			VoiceApplication.getInstance().setExitApp(false);
			String[] items = activity.getResources().getStringArray(R.array.share);
			String title = activity.getString(R.string.share_fen);
			ChoiceDialogHelper.getInstance().showChoiceDialog(activity, title, items, new ShareOptionListener(activity, data, path));
		}
	}

	/**
	 * 上传应用名词库
	 */
	public static void uploadAppNameLexicon(Context context, LexiconListener listener, SpeechRecognizer asr) {
		try {
			UserWords userwords = new UserWords();
			StringBuilder builder = new StringBuilder();
			// readInstalledAppLabels returns launcher labels, one per launcher activity. Each
			// label is normalized the same way as contact names (uppercased Latin, other
			// characters removed, at most 15 characters) so it fits the grammar syntax.
			List appList = readInstalledAppLabels(context);
			// 缓存应用名称
			SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
			if (appList != null && appList.size() != 0) {
				for (Object startApp : appList) {
					String appName = normalizeContactName(startApp.toString());
					if (appName.trim().length() > 0) {
						builder.append(appName.trim());
						builder.append("|");
					}
				}
				// Preset entries from R.array.ziti are appended unnormalized after the installed
				// labels.
				String[] ziti = context.getResources().getStringArray(R.array.ziti);
				// 添加预置应用词条
				for (String string : ziti) {
					builder.append(string.trim());
					builder.append("|");
				}
				// Drops the trailing "|" and wraps the alternatives as a JSGF rule, e.g. labels
				// "微信" and "QQ音乐" plus one preset "导航" give "<app> =(微信|QQ音乐|导航);". The rule is
				// cached only when some app was found, so an empty scan keeps the previous
				// "app_name" value that buildGrammarBytes reads.
				String appGrammar = "<app> =(" + builder.toString().substring(0, builder.toString().length() - 1) + ");";
				shared.edit().putString("app_name", appGrammar).commit();
			}

			String[] driving = context.getResources().getStringArray(R.array.driving);
			for (String string : driving) {
				// The driving entries go into the raw label list, not the grammar, so they reach
				// the recognizer only through the user-word upload below.
				appList.add(string);
			}
			// putWords receives the unnormalized labels plus the driving words; a non-zero code
			// from updateLexicon is only logged.
			boolean isSucceed = appList != null && appList.size() > 0 ? userwords.putWords((ArrayList) appList) : false;
			Log.d("CommonUtil", "appList =" + appList.toString());
			if (isSucceed) {
				int ret = asr.updateLexicon("userword", userwords.toString(), listener);
				if (ret != 0) {
					Log.d("CommonUtil", "上传热词失败,错误码：" + ret);
				}
				Log.d("CommonUtil", "uploadAppName SUCESS");
			} else {
				Log.d("CommonUtil", "uploadAppName FAIL");
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
			Log.d("CommonUtil", "uploadAppName FAIL");
		}

	}

	/**
	 * 查询联系人名称集合
	 */
	public static void queryContactNames(Context context, ContactManager.ContactListener listener) {
		// The query runs asynchronously and this method returns at once; names arrive through the
		// listener.
		ContactManager mgr = ContactManager.createManager(context, listener);
		mgr.asyncQueryAllContactsName();
	}

	/**
	 * 一些常量值的广播
	 */
	public static void sendUpdateBroadcast(Context mContext, String type, int... value) {
		// Needs at least two ints: value[0] and value[1] go into the two extras, and fewer
		// arguments throw ArrayIndexOutOfBoundsException. The caller's string is used as the
		// broadcast action.
		Intent intent = new Intent(type);
		intent.putExtra("UPDATE_MAIN_ACTIVITY_EXTRA", value[0]);
		intent.putExtra("UPDATE_MAIN_ACTIVITY_EXTRA_VALUE", value[1]);
		mContext.sendBroadcast(intent);
	}

	/**
	 * 一些常量值的广播
	 */
	public static void sendSettingsBroadcast(Context mContext, int... value) {
		// Same two-int rule as sendUpdateBroadcast, but always on the fixed offline-engine action.
		Intent intent = new Intent("com.britezo.download_offline_engine.action");
		intent.putExtra("UPDATE_SETTING_ACTIVITY_EXTRA", value[0]);
		intent.putExtra("UPDATE_SETTING_ACTIVITY_EXTRA_VALUE", value[1]);
		mContext.sendBroadcast(intent);
	}

	/**
	 * 根据数据库中是否已有该类提醒绑定按钮
	 */
	public static void bindReminderButton(TextView btn, Context context, int type) {
		boolean exists = false;
		MemoDao memoDao = new MemoDao(context);
		// Scans every memo without stopping at the first hit; a single memo whose category equals
		// type is enough to switch the button to "check" mode.
		List memos = memoDao.queryAll();
		if (memos != null) {
			for (Memo memo : (List<Memo>) memos) {
				if (memo.category == type) {
					exists = true;
				}
			}
		}
		if (exists) {
			btn.setText(R.string.vrt_delegate_check);
			// With a matching memo the button opens the existing entry; otherwise it opens the
			// editor. Only types 2 and 3 get a new label, so for any other type the button keeps
			// whatever text it already had.
			btn.setOnClickListener(new MemoOpenListener(type, context));
		} else {
			switch (type) {
			case 2:
				btn.setText(R.string.remain_reminder);
				break;
			case 3:
				btn.setText(R.string.reservation_memo);
				break;
			}
			btn.setOnClickListener(new MemoEditListener(type, context));
		}
	}

	/**
	 * 打开指定的网页
	 */
	public static void openWebPage(String url, Context context) {
		Intent it = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(AppConstants.webSearchTypeKey, "url");
		bundle.putString("url", ensureHttpPrefix(url));
		it.putExtras(bundle);
		it.setClass(context, WebViewActivity.class);
		context.startActivity(it);
	}

	/**
	 * 缩放地图使其覆盖一组事件点
	 */
	public static void zoomMapToPoints(List<GeoPoint> gp, MapView mapView) {
		if (gp != null && gp.size() != 0) {
			// Uses the same bounding-box center as getCenterPoint, then widens each span by 20
			// percent so the outer points fall inside the view rather than on its edge: a latitude
			// span of 2,000,000 E6 becomes 2,400,000. Null or empty lists leave the map untouched.
			int minLatitudeE6 = 90000000, maxLatitudeE6 = -90000000, minLongitudeE6 = 180000000, maxLongitudeE6 = -180000000;
			for (GeoPoint point : gp) {
				maxLatitudeE6 = Math.max(maxLatitudeE6, point.getLatitudeE6());
				minLongitudeE6 = Math.min(minLongitudeE6, point.getLongitudeE6());
				minLatitudeE6 = Math.min(minLatitudeE6, point.getLatitudeE6());
				maxLongitudeE6 = Math.max(maxLongitudeE6, point.getLongitudeE6());
			}
			GeoPoint centerPoint = new GeoPoint((maxLatitudeE6 + minLatitudeE6) / 2, (minLongitudeE6 + maxLongitudeE6) / 2);
			int distanceLatitude = (int) (Math.abs(maxLatitudeE6 - minLatitudeE6) * 1.2f);
			int distanceLongitude = (int) (Math.abs(maxLongitudeE6 - minLongitudeE6) * 1.2f);
			mapView.getController().animateTo(centerPoint);
			mapView.getController().zoomToSpan(distanceLatitude, distanceLongitude);
		}
	}

	/**
	 * 判断当前生成的APK是否是调试版本，是否为Debuggable
	 */
	public static boolean isDebugBuild() {
		boolean debugBuild = false;
		Context context = VoiceApplication.getInstance();
		if (context != null) {
			try {
				// Tests the FLAG_DEBUGGABLE bit in the application flags; a missing application
				// instance or a failed lookup counts as not debuggable.
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				if (info != null) {
					debugBuild = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
				}
			} catch (Exception e) {
				AnalyticsFactory.getAnalytics().trackPage(context, "CommonUtil", stackTraceToString(e));
				debugBuild = false;
			}
		}
		return debugBuild;
	}

	/**
	 * 是否允许展现广告
	 */
	public static boolean isAdEnabled(Context context) {
		String ads = "";
		// Debuggable builds always allow ads; release builds read the "ad_switcher" online
		// configuration parameter through MobclickAgent, and only the exact string "on" enables
		// them. A null context or missing parameter leaves "", which is off.
		if (!isDebugBuild()) {
			if (context != null) {
				ads = MobclickAgent.getConfigParams(context, "ad_switcher");
			}
			if (ads == null) {
				ads = "";
			}
		} else {
			ads = "on";
		}
		return ads.equals("on");
	}

	/**
	 * 终止进程 需要root权限
	 */
	public static boolean killProcess(Context context, String packageName) {
		if (StringUtils.isNotEmpty(packageName)) {
			try {
				Log.d("CommonUtil", "packageName: " + packageName);
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				int pid = 0;
				// Takes the first running process whose name equals the package name; pid 0 means
				// none was found, and the method returns false without running a shell command.
				for (ActivityManager.RunningAppProcessInfo appInfo : activityManager.getRunningAppProcesses()) {
					if (packageName.equals(appInfo.processName)) {
						pid = appInfo.pid;
						break;
					}
				}
				if (pid == 0) {
					return false;
				}
				// Sends SIGKILL through a root shell, so the result depends on execRootCommand
				// succeeding.
				return execRootCommand("kill -9 " + pid);
			} catch (Exception e) {
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
			}
		}
		return false;
	}

	/**
	 * 构建语法文件
	 */
	public static byte[] buildGrammarBytes(int type, Context context) {
		// The JSGF header is always written; type 0 adds the full command grammar, type 1 only the
		// answer and hang-up rule, and any other type returns the header alone.
		StringBuilder stringBuilder = new StringBuilder("#JSGF V1.0;\n grammar offlinegrammar;\n ");
		String grammer = "";
		switch (type) {
		case 0:
			// 读取本地缓存的集合
			SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
			// Each cached value must be a complete rule defining the name the public rule
			// references (<noisename>, <contactname>, <app>, <musicname>, <singer>); the literal
			// defaults keep the grammar complete before the lexicon writers have run.
			String saveNoiseWord = shared.getString("noise_str", "<noisename> = (你好);");
			context.getString(R.string.callagain);
			String contactNames = shared.getString("contact_name", "<contactname> = (张三 |李四 |王五 |赵六 );");
			String appNames = shared.getString("app_name", "<app> = (通话记录);");
			String musicNames = shared.getString("music_name", "<musicname> = (小苹果|匆匆那年|爱);");
			String singerNames = shared.getString("singer", "<singer> = (筷子兄弟|王菲 |小虎队);");
			Log.d("CommonUtil", "getGrammarText contactNames = " + contactNames);
			Log.d("CommonUtil", "getGrammarText appNames = " + appNames);
			Log.d("CommonUtil", "getGrammarText noiseWord = " + saveNoiseWord);

			// <appname> is a fixed list of built-in phone functions, while <app> comes from the
			// installed-app scan; the public rule references both, so renaming either breaks the
			// grammar.
			grammer = "public <offlinegrammar> = <ActionCallDetail> <contactname> | <ActionSelect> | <ActionSure> | <noisename> | <ActionCallTo> <contactname> | <ActionCallOut> <contactname>  "
					+ "| <ActionOpen> <appname> | <ActionClose> <appname> | <ActionOpen> <app>"
					+ "| <ActionWantListen> <musicname> | <ActionWantListen> <singer> <singerend>"
					+ "| <musiccontrolcommand> | <volumecontrolcommand>| <brightnesscontrolcommand>"
					+ "| <ActionWantListen> <singer> <musicconnect>  <musicname>;\n "
					+ "<ActionCallDetail> = 打电话给;\n "
					+ "<ActionOpen> = 打开;\n "
					+ "<ActionSelect> = (第一个|第二个|第三个|第四个|第五个);\n " + "<ActionSure> = (确认|取消|重说);\n " + "<ActionCallTo> = 打给;\n " + "<ActionCallOut> = 呼叫;\n "
					+ "<ActionClose> = 关闭;\n " + "<ActionWantListen> = (我要听 | 我想听 | 播放);\n " + appNames // 应用名词库
					+ "\n" + saveNoiseWord + "\n" + "<appname> = (电话本|通讯录|联系人|照相机|相机|通话记录|短信|短消息|相册|图库|计算器|日历|电子邮件|蓝牙|网络|上网|WIFI|哇发|微非|GPS|飞行模式 |振动);\n " + contactNames + "\n "
					+ musicNames + "\n" + singerNames
					+ "\n<singerend> = (的歌|的歌曲|的音乐);\n"
					+ "<musiccontrolcommand> = (上一首|下一首|换一首|关闭音乐|停止播放);\n"
					+ "<musicconnect> = (的);\n" + GrammarSource.getVolumeGrammar()
					+ "\n"
					+ GrammarSource.getBrightnessGrammar() + "\n";
			break;
		case 1:
			grammer = "public <offlinegrammar> = <ActionAutoCall>;\n "
					+ "<ActionAutoCall> = (接听|挂断);\n ";
			break;
		}
		// getBytes uses the platform default charset, which on Android is UTF-8, so the Chinese
		// rule text is encoded in UTF-8.
		return stringBuilder.append(grammer).toString().getBytes();
	}

	/**
	 * 得到联系人的号码与人名最新时间
	 * 
	 * @param type=1打来
	 * @param type=2拨出 
	 */
	public static String[] getRecentCallPair(int type) {
		// Returns [name, number]; slot 0 holds the name and slot 1 the number.
		String[] number = new String[2];
		// 通话时间
		String status = "";
		// 号码
		String phone = "";
		// 人名
		String name = "";
		// 通话类型
		int call_stats = 0;
		Cursor cur = VoiceApplication.getInstance().getContentResolver()
				.query(
						CallLog.Calls.CONTENT_URI, // 通话记录存储地址
						new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE }, // 读取号码、姓名、类型和时间
						null, // 查询条件 为空查询所有
						null, // 查询条件的参数
						CallLog.Calls.DEFAULT_SORT_ORDER); // 按时间倒序排序
		// DEFAULT_SORT_ORDER is newest first, so the first row of the wanted kind wins. If no row
		// matches, or the log is empty or null, both are "".
		while (cur != null && cur.moveToNext()) {
			phone = cur.getString(0); // 保存对方号码
			name = cur.getString(1); // 取得联系人名字
			call_stats = cur.getInt(2);
			status = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(Long.parseLong(cur.getString(3))));
			// CallLog types 1 and 3 are incoming and missed, and 2 is outgoing, so request type 1
			// matches either of the first two and request type 2 only outgoing calls; any other
			// request type never breaks and leaves both values empty.
			if (type == 1 && (call_stats == 1 || call_stats == 3) || type == 2 && call_stats == 2) {
				break;
			}
			phone = "";
			name = "";
		}
		// Without a cached contact name the number stands in as the name, e.g. an unnamed row for
		// "5551234" yields ["5551234", "5551234"].
		if (name == null || name.equals("")) {
			name = phone;
		}
		number[1] = phone;
		number[0] = name;
		Log.d(AppConstants.appName, phone + " " + name + " " + call_stats + " " + status);
		if (cur != null) {
			cur.close();
		}
		return number;
	}

	/**
	 * 找到版本号
	 */
	public static int getVersionCode() {
		Context context = VoiceApplication.getInstance();
		// Returns 0 when the application instance is missing or the package lookup fails, so 0
		// means unknown.
		if (context != null) {
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
				if (pi != null) {
					return pi.versionCode;
				}
			} catch (Exception e) {
				AnalyticsFactory.getAnalytics().trackPage(context, "CommonUtil", stackTraceToString(e));
			}
		}
		return 0;
	}

	/**
	 * 根据不同提醒分类创建默认记事情况下某一类型的提醒
	 */
	public static Memo createDefaultReminder(int type, Context context) {
		Memo reminder = new Memo();
		// Builds an unsaved reminder with status 1 (pending) and today's date. Type 0 is one-off
		// at the current minute, type 1 repeats Monday to Friday at 8:30, type 2 repeats at 8:30
		// and type 3 at 8:40, both with resource titles. Any other type returns a Memo with only
		// its own defaults.
		switch (type) {
		case 0:
			Calendar calendar_1 = CalendarUtils.getNow();
			reminder.repeatType = 0;// 时间类型
			reminder.category = 0;// 提醒分类
			reminder.title = "";
			reminder.status = 1;// 1表示未完成
			reminder.year = calendar_1.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so one is added to store January as 1.
			reminder.month = calendar_1.get(Calendar.MONTH) + 1;
			reminder.day = calendar_1.get(Calendar.DATE);
			reminder.hour = calendar_1.get(Calendar.HOUR_OF_DAY);
			reminder.minute = calendar_1.get(Calendar.MINUTE);
			break;
		case 1:
			reminder.repeatType = 5;
			reminder.category = 1;
			reminder.title = "";
			reminder.repeatDays = "1,2,3,4,5";// 周一至周五
			reminder.status = 1;// 1表示未完成
			reminder.year = CalendarUtils.getNow().get(Calendar.YEAR);
			reminder.month = CalendarUtils.getNow().get(Calendar.MONTH) + 1;
			reminder.day = CalendarUtils.getNow().get(Calendar.DATE);
			reminder.hour = 8;
			reminder.minute = 30;
			break;
		case 2:
			reminder.repeatType = 1;
			reminder.category = 2;
			reminder.title = context.getString(R.string.bandingbao);
			reminder.status = 1;// 1表示未完成
			reminder.year = CalendarUtils.getNow().get(Calendar.YEAR);
			reminder.month = CalendarUtils.getNow().get(Calendar.MONTH) + 1;
			reminder.day = CalendarUtils.getNow().get(Calendar.DATE);
			reminder.hour = 8;
			reminder.minute = 30;
			break;
		case 3:
			reminder.repeatType = 1;
			reminder.category = 3;
			reminder.title = context.getString(R.string.bandingyue);
			reminder.status = 1;// 1表示未完成
			reminder.year = CalendarUtils.getNow().get(Calendar.YEAR);
			reminder.month = CalendarUtils.getNow().get(Calendar.MONTH) + 1;
			reminder.day = CalendarUtils.getNow().get(Calendar.DATE);
			reminder.hour = 8;
			reminder.minute = 40;
			break;
		}
		return reminder;
	}

	/**
	 * 获取应用下载地址
	 */
	public static String getDownloadUrl(Context context) {
		// The online configuration parameter "url" overrides the address; null or an empty string
		// falls back to the fixed address.
		String url = MobclickAgent.getConfigParams(context, "url");
		if (url == null || url.length() <= 0) {
			url = "http://android.myapp.com/android/appdetail.jsp?appid=583190";
		}
		return url;
	}

	/**
	 * 拼出新短信提示加内容的文本
	 */
	public static String buildAddressText(Context context, String name, String address) {
		// Joins the notice text, the separator text, the name and the body, with "...." in front
		// of the body.
		address = "...." + address;
		String replyText = context.getString(R.string.has_new_simple_message) + context.getString(R.string.apart);
		return replyText + name + address;
	}

	/**
	 * 经纬度转换为城市名称
	 * 
	 * @param lat
	 * @param lng
	 *            调用Google的服务
	 */
	public static String reverseGeocodeCity(String lat, String lng) {
		String ret = "";
		// Missing or empty coordinates return "", a malformed address returns null, and any
		// network or JSON failure returns null after tracking, so callers must handle both empty
		// results.
		if (lat == null || lat.equals("") || lng == null || lng.equals("")) {
			return ret;
		}
		// 使用Google接口将参数转换成地址
		String url = String.format("http://ditu.google.cn/maps/geo?output=json&key=abcdef&q=%s,%s", lat, lng);
		URL myURL = null;
		try {
			myURL = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		URLConnection httpsConn = null;
		InputStream insr = null;
		try {
			httpsConn = myURL.openConnection();
			if (httpsConn != null) {
				insr = httpsConn.getInputStream();
				InputStreamReader isr = new InputStreamReader(insr, "UTF-8");
				BufferedReader br = new BufferedReader(isr);
				String data = "";
				String tmp = "";
				// Concatenates all lines without separators before parsing, which is fine for
				// JSON.
				while ((tmp = br.readLine()) != null) {
					data += tmp;
				}
				isr.close();
				if (insr != null) {
					insr.close();
				}
				if (data != null && !data.equals("")) {
					JSONObject jsonObject = new JSONObject(data);
					JSONArray placArray = jsonObject.getJSONArray("Placemark");
					if (placArray != null && placArray.length() > 0) {
						JSONObject jo = placArray.getJSONObject(0);
						// Reads the city name from the first placemark along a fixed chain of
						// nested objects; any missing level throws a JSONException and the method
						// returns null.
						ret = jo.getJSONObject("AddressDetails").getJSONObject("Country").getJSONObject("AdministrativeArea").getJSONObject("Locality").getString("LocalityName");
						// Keeps the text before the first "市", e.g. "杭州市" becomes "杭州"; a name
						// starting with "市" (index 0) is left as is.
						if (ret != null && !ret.equals("") && ret.indexOf("市") > 0) {
							ret = ret.substring(0, ret.indexOf("市"));
						}
					}
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
			ret = null;
		} finally {
			if (insr != null) {
				try {
					insr.close();
				} catch (IOException ignored) {
				}
			}
		}
		return ret;
	}

	/**
	 * 开始语音识别
	 * 
	 * @param modeid 认证状态id
	 */
	public static void startVoiceSearch(int modeid) {
		Intent intent = new Intent(VoiceApplication.getInstance(), VoiceSearchActivity.class);
		// The activity is started from the application context, not an Activity, which Android
		// allows only with FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("auth_status_id", modeid);
		VoiceApplication.getInstance().startActivity(intent);
	}

	/**
	 * 打开分享界面
	 */
	public static void openShareActivity(Context context, int type, String str) {
		Intent intent = new Intent(context, ShareActivity.class);
		// setFlags replaces any existing flags with NEW_TASK alone; ShareActivity receives the
		// fixed temp.png path written by the screenshot step in shareApp.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("path", AppConstants.appDataDir + File.separator + "temp.png");
		intent.putExtra("str_weibo", str);
		intent.putExtra("sharetype", type);
		context.startActivity(intent);
	}

	/**
	 * 更新音乐词库
	 */
	public static void updateMusicLexicon(List items) {
		StringBuilder names = new StringBuilder("");
		StringBuilder singerNames = new StringBuilder("");
		for (int i = 0; i < items.size(); i++) {
			MediaItem mediaItem = (MediaItem) items.get(i);
			// Titles are used as given, but artist names are stripped to CJK characters before
			// being joined, and the stripped value is written back into the caller's MediaItem.
			if (StringUtils.isNotEmpty(mediaItem.title.trim())) {
				names.append(mediaItem.title);
				names.append("|");
			}
			mediaItem.artist = mediaItem.artist.replaceAll("[^\u4e00-\u9fa5]", "");
			if (StringUtils.isNotEmpty(mediaItem.artist.trim())) {
				singerNames.append(mediaItem.artist);
				singerNames.append("|");
			}
		}

		// 缓存
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		String musicGrammar = names.toString();
		// The music rule always offers "音乐" as an alternative, even when no titles were found.
		// Example: titles "红豆" and "" with artists "王菲 Faye" and "Adele" give "<musicname> = (红豆 |
		// 音乐) ;" and "<singer> = (王菲 );", since "Adele" strips to nothing.
		musicGrammar = StringUtils.isNotEmpty(musicGrammar) ? ("<musicname> = (" + TextUtils.substring(musicGrammar, 0, musicGrammar.toString().length() - 1) + " | 音乐) ;") : "<musicname> = (音乐) ;";
		String singerGrammar = singerNames.toString();
		// The singer rule is rewritten only when some artist survives the stripping; otherwise the
		// previous cached rule, or the default in buildGrammarBytes, stays in place.
		if (StringUtils.isNotEmpty(singerGrammar)) {
			singerGrammar = "<singer> = (" + TextUtils.substring(singerGrammar, 0, singerGrammar.toString().length() - 1) + " );";
			shared.edit().putString("singer", singerGrammar).commit();
		}
		shared.edit().putString("music_name", musicGrammar).commit();
	}

	/**
	 * 启动应用
	 * 
	 * @param context
	 * @param applicationName 应用包名
	 */
	public static boolean launchApp(Context context, String applicationName) {
		try {
			if (StringUtils.isNotEmpty(applicationName)) {
				String packageName = "";
				String className = "";
				PackageManager packageManager = context.getPackageManager();
				// The argument is a package name; a missing package throws NameNotFoundException,
				// which the outer catch turns into false.
				PackageInfo packageInfo = packageManager.getPackageInfo(applicationName, 0); // 根据包名获取包信息
				Intent intent = new Intent(Intent.ACTION_MAIN, null);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setPackage(packageInfo.packageName);
				// Looks for launcher activities inside that package only.
				List<ResolveInfo> reviseList = packageManager.queryIntentActivities(intent, 0);// 获取到手机应用程序
				if (reviseList == null) {
					return false;
				}
				if (reviseList.iterator() == null) {
					return false;
				}
				// An empty result makes next() throw NoSuchElementException on the empty iterator,
				// which the outer catch also turns into false; otherwise the first launcher
				// activity is used.
				ResolveInfo resolveInfo = reviseList.iterator().next();
				if (resolveInfo == null) {
					return false;
				}
				if (resolveInfo.activityInfo == null) {
					return false;
				}
				packageName = resolveInfo.activityInfo.packageName;
				className = resolveInfo.activityInfo.name;
				if (StringUtils.isNotEmpty(packageName)) {
					String startName = resolveInfo.activityInfo.name;
					// 应用避免启动自身
					if (AppConstants.packageName.equals(packageName)) {
						Toast.makeText(context, context.getString(R.string.launch_that_failed), Toast.LENGTH_SHORT).show();
					} else {
						Intent it = new Intent(Intent.ACTION_MAIN);
						it.addCategory(Intent.CATEGORY_LAUNCHER);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						it.setComponent(new ComponentName(packageName, startName));
						context.startActivity(it);
					}
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.d("CommonUtil", e.getMessage());
			}
		}
		return false;
	}

	/**
	 * 执行root级的shell命令
	 */
	public static boolean execRootCommand(String cmd) {
		DataOutputStream outputStream = null;
		try {
			// Opens a root shell, writes the command followed by "exit", and waits for the shell
			// to end; only exit status 0 returns true. A device without "su" fails in exec and
			// returns false.
			Process process = Runtime.getRuntime().exec("su");
			outputStream = new DataOutputStream(process.getOutputStream());
			outputStream.writeBytes(cmd + "\n");
			outputStream.writeBytes("exit\n");
			outputStream.flush();
			if (process.waitFor() != 0) {
				return false;
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
			return false;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
		return true;
	}

	/**
	 * 产生一个随机数
	 */
	public static int randomBelow(int range) {
		// Returns an int in [0, range) for a positive range, e.g. range 5 gives 0 to 4; range 0
		// always gives 0, and a negative range gives values from range+1 up to 0, since the cast
		// truncates toward zero.
		double rand = Math.random();
		int tempint = (int) (rand * range);
		return tempint;
	}

	/**
	 * 根据程序包名获取应用程序信息
	 */
	public static AppInfo2 getAppInfo(String pkgname) {
		// Returns null for a null name or an unknown package; otherwise label, icon and package
		// name are all filled.
		if (pkgname == null) {
			return null;
		}
		AppInfo2 appinfo = new AppInfo2();
		try {
			PackageManager pm = VoiceApplication.getInstance().getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(pkgname, 0);
			appinfo.label = pm.getApplicationLabel(ai).toString();
			appinfo.icon = ai.loadIcon(pm);
			appinfo.packageName = pkgname;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return appinfo;
	}

	/**
	 * 发送音乐数据
	 */
	public static void sendMusicStatus(int status, Context context) {
		Log.d("CommonUtil", "The sendMusicStatus status is " + status);
		Intent intent = new Intent();
		// Broadcasts the status on the fixed music action, so any receiver registered for that
		// action gets it.
		intent.setAction("com.britezo.music_play_change");
		intent.putExtra("music_play_status", status);
		context.sendBroadcast(intent);
	}

	/**
	 * 上传分享内容到微博
	 */
	public static void sendWeibo(String text, String link) {
		Log.e("CommonUtil", "sendWeibo2");
		// Returns immediately after calling start() on a new ShareConfigLoader built from the text
		// and link.
		new ShareConfigLoader(text, link).start();
	}

	/**
	 * 语音唤醒是否开启
	 */
	public static boolean isVoiceWakeEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads saveMusicKey (default 0); any positive value counts as enabled.
		int index = shared.getInt(AppConstants.saveMusicKey, 0);
		return index > 0;
	}

	/**
	 * 信息自动回复是否开启
	 */
	public static boolean isSmsReplyEnabled(Context context) {
		boolean bRet = false;
		if (context == null) {
			return bRet;
		}
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads autoRecoKey (default 0); the int-to-string-to-int round trip leaves the value
		// unchanged, and any positive value means on. A null context returns false.
		String openRes = shared.getInt(AppConstants.autoRecoKey, 0) + "";
		return Integer.valueOf(openRes) > 0;
	}

	/**
	 * 卸载app
	 */
	public static boolean uninstallApp(Context context, String packageName) {
		// Returns true once the uninstall screen is requested; whether the user confirms the
		// uninstall is not reported.
		Uri packageURI = Uri.fromParts("package", packageName, null);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(uninstallIntent);
		return true;
	}

	/**
	 * 计算出音量的浮点值或者语速的整数值
	 * 
	 * @param type=0语音播放 
	 * @param type=1语音识别 
	 */
	public static int getClampedLevel(int type) {
		// Turns a stored 0–100 percentage into a value on another scale and clamps it to [0,
		// maximum]. Type 0 reads voiceIflySpeedKey on a 0–100 scale, so the default 60 gives 60;
		// type 1 reads voiceLingyunSpeedKey on a 0–9 scale, so 60 gives (int) 5.4 = 5 and 150
		// gives 13, clamped to 9. Any other type has maximum 0 and returns 0.
		int percent = 0, maximum = 0, value = 0;
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		switch (type) {
		case 0:
			percent = shared.getInt(AppConstants.voiceIflySpeedKey, 60);
			maximum = 100;
			break;
		case 1:
			percent = shared.getInt(AppConstants.voiceLingyunSpeedKey, 60);
			maximum = 9;
			break;
		}
		float volume = percent / 100f;
		value = (int) (volume * maximum);
		if (value < 0) {
			value = 0;
		}
		if (value > maximum) {
			value = maximum;
		}
		return value;
	}

	/**
	 * 弹出一个Toast提示
	 */
	public static void showToast(Context context, String text) {
		// Shows a short toast; as with any toast, the call must run on a thread with a Looper.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 需要短信发送结果反馈
	 */
	public static boolean isSmsSendAddTailEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads smsSendAddTailKey (default 0); positive means on.
		int index = shared.getInt(AppConstants.smsSendAddTailKey, 0);
		return index > 0;
	}

	/**
	 * 静音模式是否打开
	 */
	public static boolean isNightModeEnabled(Context context) {
		if (context == null) {
			return false;
		}
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads silentKey (default 0); positive means on, and a null context gives false.
		int index = shared.getInt(AppConstants.silentKey, 0);
		return index > 0;
	}

	/**
	 * 判断是不是手机号
	 */
	public static boolean isMobileNumber(String mobile) {
		String firstNumber = "1";
		String otherNumber = "[0-9]+";
		// The digit test runs on the untrimmed string, so spaces already fail it; the string must
		// then be exactly 11 digits starting with "1", e.g. "10000000000" passes. A null argument
		// throws.
		boolean flag = mobile.matches(otherNumber);
		return flag && mobile.trim().length() == 11 && mobile.trim().startsWith(firstNumber);
	}

	/**
	 * 正则匹配
	 */
	public static boolean matchesPattern(String content, String pattern) {
		// Compiles the pattern on every call and requires the whole content to match, so "\\d+"
		// against "12a" is false.
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(content);
		return m.matches();
	}

	/**
	 * 获取当天内的某个整点小时整分整秒的日历时间
	 * 
	 * @param hourOfDay 小时
	 * @return 整点时间
	 */
	private static Calendar todayAtHour(int hourOfDay) {
		// Returns today's date at the given hour with minutes, seconds and milliseconds zeroed, in
		// the default time zone; pickRandomBackground uses it for its period boundaries.
		Calendar ct = Calendar.getInstance();
		ct.set(Calendar.HOUR_OF_DAY, hourOfDay);
		ct.set(Calendar.MINUTE, 0);
		ct.set(Calendar.SECOND, 0);
		ct.set(Calendar.MILLISECOND, 0);
		return ct;
	}

	/**
	 * 缓存电话号码
	 */
	public static void savePhoneNumber(Context context, String phone) {
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// The same phoneKey is read by isPhoneNumberSaved and getSavedPhoneNumber, and
		// initUserPreferences fills it only while it is empty.
		shared.edit().putString(AppConstants.phoneKey, phone).commit();
	}

	/**
	 * 是否开启悬浮窗
	 */
	public static boolean isFloatingWindowEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Defaults to 1, so the feature is on until 0 is stored.
		int index = shared.getInt("open_floating", 1);
		return index > 0;
	}

	/**
	 * 来短信时大于时间段内不振铃
	 */
	public static boolean isVibrateEnabled(Context context) {
		if (context == null) {
			return false;
		}
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads shakeKey (default 0); a null context gives false.
		int index = shared.getInt(AppConstants.shakeKey, 0);
		return index > 0;
	}

	/**
	 * 判断是否为ASCII码词条
	 */
	public static boolean isAsciiText(String text) {
		// Compares byte count with character count under the platform charset, UTF-8 on Android,
		// where any non-ASCII character takes more than one byte: "abc" gives 3 and 3, true; "a中"
		// gives 4 bytes for 2 characters, false. Empty or null text is false.
		return StringUtils.isNotEmpty(text) && text.getBytes().length == text.length();
	}

	/**
	 * 是否只在桌面显示
	 */
	public static boolean isDesktopDisplayOnly() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Defaults to 1, so the option is on until 0 is stored.
		int index = shared.getInt("only_desktop_display", 1);
		return index > 0;
	}

	/**
	 * 来短信时有耳机插入振铃
	 */
	public static boolean isShockEnabled(Context context) {
		if (context == null) {
			return false;
		}
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads headsetKey (default 0); a null context gives false.
		int index = shared.getInt(AppConstants.headsetKey, 0);
		return index > 0;
	}

	/**
	 * 是否是提供的电话号码
	 */
	public static boolean isPhoneNumberSaved(Context context, String phone) {
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Exact comparison with the cached number, so formatting differences such as spaces or a
		// country prefix make it false; a null phone is always false.
		String cached = shared.getString(AppConstants.phoneKey, "");
		return cached.equals(phone);
	}

	/**
	 * 判断是否包含电话号码字符串 
	 * 
	 * @param text 不能超过20个字符
	 */
	public static boolean containsPhoneDigits(String text) {
		// True only for text of at most 20 characters containing a run of three or more digits
		// anywhere, e.g. "拨110" is true and "a12b3" is false.
		String regEx = "[0-9]{3,}";
		return StringUtils.isNotEmpty(text) && text.length() <= 20 && Pattern.compile(regEx).matcher(text).find();
	}

	/**
	 * 获取应用名称对照表
	 */
	public static Map buildAppNameMap(Context context, String text) {
		Map lists = new HashMap();
		List names = new ArrayList();
		// Empty or null text returns an empty map without key 1; otherwise key 1 holds the
		// newline-split lines followed by the driving words, in that order.
		if (text == null || text.length() == 0) {
			return lists;
		}
		String[] strArray = text.split("\n");
		for (String string : strArray) {
			names.add(string);
		}
		String[] driving = context.getResources().getStringArray(R.array.driving);
		for (String string : driving) {
			names.add(string);
		}
		lists.put(1, names);
		return lists;
	}

	/**
	 * 语音助手通话对话框
	 */
	public static void dialNumber(String phone) {
		Uri uri = Uri.parse("tel:" + phone);
		Intent in = new Intent();
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call;
		// NEW_TASK is needed because the application context starts it.
		in.setAction("android.intent.action.DIAL");
		in.setData(uri);
		VoiceApplication.getInstance().startActivity(in);
	}

	/**
	 * 是否允许使用网络进行定位
	 */
	public static boolean isLocationEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads netControlKey (default 0), the same key as isRecognizerEnabled, so both switch
		// together.
		int index = shared.getInt(AppConstants.netControlKey, 0);
		return index > 0;
	}

	/**
	 * 下载后是否需要自动安装
	 */
	public static boolean isWifiEnabled(Context context) {
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads automaticChatKey (default 0); positive means on.
		int index = shared.getInt(AppConstants.automaticChatKey, 0);
		return index > 0;
	}

	/**
	 * 获取名字
	 */
	public static String getMyName(Context context) {
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		String myName = shared.getString("myname", "");
		// A name made only of whitespace counts as unset and returns ""; otherwise the stored text
		// is returned untrimmed.
		if (myName.trim().equals("")) {
			return "";
		} else {
			return myName;
		}
	}

	/**
	 * 在后台运行
	 */
	public static void runInBackground(Context context, String text) {
		// Returns at once; the NoiseLoader task runs on the shared cached pool.
		executor.execute(new NoiseLoader(context, text));
	}

	/**
	 * 拨打电话对话框
	 */
	public static void callNumber(String phone) {
		Uri uri = Uri.parse("tel:" + phone);
		Intent in = new Intent();
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// ACTION_CALL places the call immediately, unlike dialNumber, and Android requires the
		// CALL_PHONE permission for it.
		in.setAction("android.intent.action.CALL");
		in.setData(uri);
		VoiceApplication.getInstance().startActivity(in);
	}

	/**
	 * 是否开启闹钟
	 */
	public static boolean isAlarmEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads wifiControlKey (default 0), the same key as isWifiMode, so both switch together.
		int index = shared.getInt(AppConstants.wifiControlKey, 0);
		return index > 0;
	}

	/**
	 * 返回访问次数 
	 */
	public static int getSavedCounter() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Returns the raw stored count under discernAcceleratedKey, 0 if never written.
		int openRes = shared.getInt(AppConstants.discernAcceleratedKey, 0);
		return openRes;
	}

	/**
	 * 根据设置获取间隔时长(毫秒)
	 */
	public static int getAlarmIntervalMs(Context context) {
		// Stored index 0 gives 1200 ms, index 2 gives 3700 ms and any other stored index 2500 ms;
		// since the stored default is 0, a fresh install gets 1200, while a null context skips the
		// lookup and returns 2500.
		int interval = 2500;
		if (context != null) {
			SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
			int index = shared.getInt(AppConstants.shakeThresholdKey, 0);
			if (0 == index) {
				interval = 1200;
			} else if (2 == index) {
				interval = 3700;
			}
		}
		return interval;
	}

	/**
	 * 构建语音确认命令
	 */
	public static String buildConfirmJson(Context context, String keyword) {
		JSONObject jsonObject = new JSONObject();
		String asr_txt = "";
		String command = "";
		// The keyword is compared with the three localized resource strings; a keyword matching
		// none returns null instead of JSON. A match gives, for example, asr_txt equal to the
		// confirm text and command "ok", with an empty session code.
		if (keyword.equals(context.getString(R.string.queren))) {
			asr_txt = context.getString(R.string.queren);// 确认
			command = "ok";
		}
		if (keyword.equals(context.getString(R.string.qvxiao))) {
			asr_txt = context.getString(R.string.qvxiao);// 取消
			command = "cancel";
		}
		if (keyword.equals(context.getString(R.string.chongshuo))) {
			asr_txt = context.getString(R.string.chongshuo);// 重说
			command = "resay";
		}
		if (command.trim().length() == 0) {
			return null;
		}
		try {
			jsonObject.put(AppConstants.sessionCodeKey, "");
			jsonObject.put("asr_txt", asr_txt);
			jsonObject.put("command", command);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject.toString();
	}

	/**
	 * 发送网络请求
	 */
	public static String sendTcpRequest(String query) {
		String result = "";
		NetworkUtil networkUtil = null;
		try {
			// Opens a connection to qaServiceUrl with a 30-second timeout and gzip enabled, writes
			// the query as UTF-8 before sendRequest reads the reply, and returns "" on any
			// failure; the connection is closed in every case.
			networkUtil = new NetworkUtil(AppConstants.qaServiceUrl, 30000);
			networkUtil.enableGzip();
			networkUtil.open();
			OutputStream os = networkUtil.getOutputStream();
			os.write(query.getBytes("utf-8"));
			result = networkUtil.sendRequest();
			if (os != null) {
				os.close();
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
		} finally {
			if (networkUtil != null) {
				networkUtil.close();
			}
		}
		return result;
	}

	/**
	 * 是否允许开启语音提示
	 */
	public static boolean isAudioEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		VoiceApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
		// Reads voiceTipOpenKey (default 1), so prompts are on until 0 is stored.
		int index = shared.getInt(AppConstants.voiceTipOpenKey, 1);
		return index > 0;
	}

	/**
	 * 获取听筒和扬声器增益
	 */
	public static int getStoredInt(Context context) {
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Returns the raw stored index under textSizeSelectKey, 0 if never written.
		int index = shared.getInt(AppConstants.textSizeSelectKey, 0);
		return index;
	}

	/**
	 * 写入本条命令的库
	 */
	public static void saveCommandHistory(Context context, String command) {
		try {
			// Inserts one history row with the text and a "yyyy-MM-dd HH:mm:ss" timestamp; any
			// insert failure is silently dropped.
			ContentValues cv = new ContentValues();
			cv.put("command_text", command);
			Date date_= new Date();
			cv.put("command_time",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date_));
			context.getContentResolver().insert(CommandProvider.CONTENT_URI, cv);
		} catch (Exception e) {

		}
	}

	/**
	 * 号码字符间加空格
	 */
	public static String spaceOutChars(String src) {
		// Only text that passes containsPhoneDigits is changed, and then every character, digits
		// or not, is followed by a space, including the last: "拨110" becomes "拨 1 1 0 ".
		if (containsPhoneDigits(src)) {
			String reString = "";
			char[] chars = src.toCharArray();
			for (char c : chars) {
				reString += c + " ";
			}
			return reString;
		} else {
			return src;
		}
	}

	/**
	 * 缓存联系人名称语法
	 */
	public static void saveContactNameGrammar(String names) {
		try {
			SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
			StringBuilder builder = new StringBuilder();
			if (names != null && names.length() != 0) {
				// Expects newline-separated names and normalizes each one, e.g. "张三\nTom Lee"
				// gives "<contactname> =(张三|TOMLEE);". If every name normalizes to empty, taking
				// the substring of the empty builder throws, the catch tracks it, and the cached
				// rule stays as it was.
				String[] nameArray = names.split("\n");
				for (int i = 0; i < nameArray.length; i++) {
					String contactName = normalizeContactName(nameArray[i]);
					if (contactName.trim().length() > 0) {
						builder.append(contactName.trim()).append("|");
					}
				}
				String contactGrammar = "<contactname> =(" + builder.toString().substring(0, builder.toString().length() - 1) + ");";
				shared.edit().putString("contact_name", contactGrammar).commit();
				Log.d("CommonUtil", "JSGFContactNames :" + contactGrammar);
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
		}
	}

	/**
	 * 是否可以同步联系人
	 */
	public static boolean isContactSyncEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads voiceSmsOpenKey (default 0); positive means on.
		int index = shared.getInt(AppConstants.voiceSmsOpenKey, 0);
		return index > 0;
	}

	/**
	 * 是否处于飞行模式
	 */
	public static boolean isAirplaneModeOn(Context context) {
		// Reads the system airplane-mode setting; only the value 1 counts, and a missing setting
		// defaults to 0.
		return android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	/**
	 * 处理Wtai打开方式
	 */
	public static boolean handleWtaiCall(Context context, String url) {
		// Returns false unless the address contains the dial marker; then the text between the
		// first and second ";" is dialed, e.g. a marker followed by ";12345" dials 12345. A marker
		// with no ";" fails at index 1.
		if (url.indexOf("wtai://wp/mc") == -1) {
			return false;
		}
		String nums = url.split(";")[1];
		dialNumber(nums);
		return true;
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Context context) {
		// The context must be an Activity because of the cast; with no focused view there is no
		// window token and nothing is hidden.
		View focus = ((Activity) context).getCurrentFocus();
		if (focus == null) {
			return;
		}
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 自动接听功能是否开启
	 */
	public static boolean isAutoAnswerEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads smsDesktopKey with default 1, so the feature is on until 0 is stored.
		int index = shared.getInt(AppConstants.smsDesktopKey, 1);
		return index > 0;
	}

	/**
	 * 判断邮件地址
	 */
	public static boolean isValidEmail(String email) {
		// The local part allows letters, digits, "_", "-" and "."; the domain is either dotted
		// labels or a bracketed numeric prefix, and the final part must be 2 to 4 letters or 1 to
		// 3 digits, followed by an optional "]". A one-letter or five-letter final label fails.
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		return m.matches();

	}

	/**
	 * 短信是否使用扬声器播放
	 */
	public static boolean isSpeakerEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads voiceSmsSenderKey (default 0); positive means on.
		int index = shared.getInt(AppConstants.voiceSmsSenderKey, 0);
		return index > 0;
	}

	/**
	 * 获取缓存的号码 
	 */
	public static String getSavedPhoneNumber(Context context) {
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// With nothing cached the fallback is the error_phone resource text, not "", so callers
		// compare against that text to detect no number.
		String phone = shared.getString(AppConstants.phoneKey, context.getString(R.string.error_phone));
		return phone;
	}

	/**
	 * 词条是否为噪音词
	 */
	public static boolean isNoiseWord(String word) {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Splits the cached value on "|" and needs an exact element match; with nothing cached
		// only "你好" matches.
		String saveNoiseWord = shared.getString("noise_str", "你好");
		return Arrays.asList(saveNoiseWord.split("\\|")).contains(word);
	}

	/**
	 * 是否开启CPU唤醒
	 */
	public static boolean isWakeLockEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads voiceSmsContentKey (default 0); positive means on.
		int index = shared.getInt(AppConstants.voiceSmsContentKey, 0);
		return index > 0;
	}

	/**
	 * 构建语音识别结果
	 */
	public static String buildSelectJson(String keyword) {
		JSONObject jsonObject = new JSONObject();
		String no = "";
		int index = 0;
		// Maps the spoken ordinals 第一个 to 第四个 to 1 to 4; any other keyword leaves index 0 and
		// returns null. The number is stored as a string under "no".
		if (keyword.equals("第一个")) {
			index = 1;
		}
		if (keyword.equals("第二个")) {
			index = 2;
		}
		if (keyword.equals("第三个")) {
			index = 3;
		}
		if (keyword.equals("第四个")) {
			index = 4;
		}
		if (index == 0) {
			return null;
		}
		no = "" + index;
		String temp = "";
		try {
			jsonObject.put(AppConstants.sessionCodeKey, temp);
			jsonObject.put("asr_txt", keyword);
			jsonObject.put("command", "select");
			jsonObject.put("no", no);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject.toString();
	}

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		// True as soon as any network reports CONNECTED; a null context, manager or list gives
		// false.
		NetworkInfo[] infos = manager.getAllNetworkInfo();
		if (infos == null) {
			return false;
		}
		for (int i = 0; i < infos.length; i++) {
			if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断打电话或发短信命令是否缺少联系人
	 * 
	 * @return 1为缺少联系人的打电话命令, 2为缺少联系人的发短信命令, 否则为0
	 */
	public static int getMissingContactCommandType(String json) {
		int type = 0;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// isNull is true both for a missing key and for a JSON null, so either becomes "".
			String command = !jsonObject.isNull("command") ? jsonObject.getString("command") : "";
			String callName = !jsonObject.isNull("call_name") ? jsonObject.getString("call_name") : "";
			String callNumber = !jsonObject.isNull("call_number") ? jsonObject.getString("call_number") : "";
			// A call or send_sms command whose name and number are both blank after trimming gives
			// 1 or 2 respectively, e.g. {"command":"call","call_name":" "} gives 1. Any other
			// command, or JSON that fails to parse, gives 0.
			if (command.equals("call") && callName.trim().length() == 0 && callNumber.trim().length() == 0) {
				type = 1;
			} else {
				type = 0;
			}
			if (command.equals("send_sms") && callName.trim().length() == 0 && callNumber.trim().length() == 0) {
				type = 2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * 清空短信记录
	 */
	public static void clearSmsHistory(Context context) {
		try {
			// A null selection deletes every row of the provider; any failure is dropped silently.
			context.getContentResolver().delete(MessageProvider.CONTENT_URI, null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * 禁止打扰模式是否开启
	 */
	public static boolean isOfflineModeOn() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		int notDisturbSwitch = shared.getInt(AppConstants.notDisturbSwitchKey, 0);
		// Only exactly 1 means on, unlike the positive-value test used by most other flags.
		return notDisturbSwitch == 1;
	}

	/**
	 * 获取百分比文本
	 */
	public static String getVolumePercentText() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Float's toString always shows a decimal part, so the default 10 gives "10.0%".
		Float p = shared.getFloat(AppConstants.personBeatKey, 10);
		return p + "%";
	}

	/**
	 * URL地址加Http前缀
	 */
	public static String ensureHttpPrefix(String url) {
		if (url == null) {
			url = "";
		} else if (!url.startsWith("http://")) {
			url = "http://" + url;
		}
		return url;
	}

	/**
	 * 批量获取短信记录
	 */
	public static List loadSmsHistory(Context context) {
		Cursor cursor = null;
		List list = new ArrayList();
		try {
			// Rows come newest first by _id; each becomes a NoticeKeys with send time and content.
			// Any failure, including a null cursor, returns the items collected so far, possibly
			// none.
			cursor = context.getContentResolver().query(MessageProvider.CONTENT_URI, null, null, null, "_id DESC");
			while (cursor.moveToNext()) {
				NoticeKeys smsItem = new NoticeKeys();
				smsItem.sendTime = cursor.getString(cursor.getColumnIndex("send_time"));
				smsItem.content = cursor.getString(cursor.getColumnIndex("content"));
				list.add(smsItem);
			}
		} catch (Exception e) {
		} finally {
			try {
				cursor.close();
			} catch (Exception e2) {
			}
		}
		return list;
	}

	/**
	 * 统计type=1的短信数量
	 */
	public static int countSmsType(Context context) {
		Cursor cursor = null;
		try {
			String selection = "type=1";
			// Counts rows with type 1; the loop only logs each row's type, and getCount gives the
			// result. markSmsRead sets type 0 on every row, after which this count drops to 0. Any
			// failure returns 0.
			cursor = context.getContentResolver().query(MessageProvider.CONTENT_URI, null, selection, null, null);
			while (cursor.moveToNext()) {
				Log.d("CommonUtil", "TYPE = " + cursor.getString(cursor.getColumnIndex("type")));
			}
			return cursor.getCount();
		} catch (Exception e) {
			Log.d("CommonUtil", " e.printStackTrace()" + e.toString());
			e.printStackTrace();
			return 0;
		} finally {
			try {
				cursor.close();
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * 随机获取一条
	 */
	public static ShareItem fetchRandomShareItem(String xml) {
		InputStream inputStream = null;
		try {
			URL url = new URL(xml);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			// Waits at most one second to connect and one to read; any failure, or a list with no
			// items, returns null.
			conn.setConnectTimeout(1000);
			conn.setReadTimeout(1000);
			inputStream = conn.getInputStream();// 读取网络上的XML标签
			List list = parseShareItems(inputStream);
			if (list != null && !list.isEmpty()) {
				int size = list.size();
				Random rand = new Random();
				// nextInt(size) picks each item with equal chance, e.g. size 3 gives index 0, 1 or
				// 2.
				int random = rand.nextInt(size);
				ShareItem shareItem = (ShareItem) list.get(random);
				// The item's image address is replaced by whatever downloadImage returns before
				// the item is handed back.
				shareItem.imageUrl = ImageUtils.downloadImage(shareItem.imageUrl);
				return shareItem;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 获取屏幕亮度文本
	 */
	public static String getBrightnessText() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Defaults to 70.0f, and Float's toString gives "70.0".
		Float p = shared.getFloat(AppConstants.personScoreKey, 70.0f);
		return p + "";
	}

	/**
	 * 获取一条新的列表信息
	 */
	public static ChatItem newListItem(String word) {
		// Builds a text-only list entry already marked as matched, using NoOpCallback as the
		// ChatItem.
		ChatItem listItem = new NoOpCallback();
		listItem.matched = true;//匹配标志
		listItem.content = word;
		listItem.textOnly = true;
		return listItem;
	}

	/**
	 * 修改短信阅读状态
	 */
	public static void markSmsRead(Context context) {
		try {
			ContentValues cv = new ContentValues();
			// A null selection sets type 0 on every row of the provider, marking all messages
			// read; failures are dropped.
			cv.put("type", 0);
			context.getContentResolver().update(MessageProvider.CONTENT_URI, cv, null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * 历史通话是否开启
	 */
	public static boolean isHistoryEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads voiceCallOpenKey (default 0); positive means on.
		int index = shared.getInt(AppConstants.voiceCallOpenKey, 0);
		return index > 0;
	}

	/**
	 * 获取上次同步余额的毫秒
	 */
	public static long getLastSyncTime(Context context) {
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Returns 0 until saveLastSyncTime has stored a time.
		return shared.getLong(AppConstants.setBalanceTimeKey, 0);
	}

	/**
	 * 规范联系人姓名
	 */
	private static String normalizeContactName(String name) {
		if (name == null) {
			return "";
		}
		String string;
		// Keeps uppercase Latin letters and CJK characters; lowercase letters are uppercased and
		// everything else, digits and spaces included, is removed. Strings already in that form
		// skip the loop.
		if (!name.matches("^[A-Z\u4e00-\u9fa5]+$")) {
			for (int i = 0, len = name.length(); i < len; i++) {
				string = name.charAt(i) + "";
				if (string.matches("^[a-z]+$")) {// 全部大写
					// Uppercases every copy of the letter at once; the removal test below then
					// fails for the lowercase copy, its replace finds nothing left, and stepping i
					// back re-checks the same index, now uppercase, which passes. Example: "Tom
					// Lee" becomes "TOMLEE".
					name = name.replace(string, string.toUpperCase());
				}

				if (!string.matches("^[A-Z\u4e00-\u9fa5]+$")) {// 移除特殊符号
					name = name.replace(string, "");
					len = name.length();
					i--;
				}
			}
		}
		// Names longer than 15 characters are cut to the first 15.
		if (name.length() > 15) {// 串太长识别容易失败
			name = name.substring(0, 15);
		}
		return name;
	}

	/**
	 * 讯飞语音识别是否可开启
	 */
	public static boolean isRecognizerEnabled() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads netControlKey (default 0), the same key as isLocationEnabled.
		int index = shared.getInt(AppConstants.netControlKey, 0);
		return index > 0;
	}

	/**
	 * 是否允许语音控制打开WIFI
	 */
	public static boolean isWifiMode() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Reads wifiControlKey (default 0), the same key as isAlarmEnabled.
		int index = shared.getInt(AppConstants.wifiControlKey, 0);
		return index > 0;
	}

	/**
	 * 复制文本到剪贴板
	 */
	public static void copyToClipboard(String text, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Stores plain text with a null label, replacing whatever the clipboard held.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * 是否为没有目的地的导航命令, e.g. "导航" or "开始导航"; a destination makes it a route (see
	 * getOfflineRouteNavigation).
	 */
	public static boolean isOfflineNavigation(String text) {
		if (text == null) {
			return false;
		}
		// All whitespace is removed first, so "开始 导航" still matches; any extra word, such as a
		// destination, makes it false.
		String s = text.replaceAll("\\s+", "");
		return s.equals("导航") || s.equals("开始导航") || s.equals("打开导航");
	}

	/**
	 * 离线导航命令: "导航到X", "导航去X", "去X怎么走" and "到X怎么走" give a navigation command to X from
	 * here, as the network would have returned it; other text gives null.
	 */
	public static String getOfflineRouteNavigation(String text) {
		if (text == null) {
			return null;
		}
		String s = text.replaceAll("\\s+", "");
		// The lazy group with an optional "怎么走" and the end anchor makes the group stop before a
		// trailing "怎么走": "我要去 西湖怎么走" becomes "我要去西湖怎么走" and gives destination "西湖", and "导航到西湖"
		// gives "西湖".
		Matcher m = Pattern.compile("^(?:导航到|导航去|(?:我要)?去|到)(.+?)(?:怎么走)?$").matcher(s);
		// The regex alone also accepts bare "去X" or "到X", so the text must also start with "导航" or
		// end with "怎么走"; "到西湖" returns null.
		if (!m.matches() || !(s.startsWith("导航") || s.endsWith("怎么走"))) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("command", "navigation");
			// asr_txt keeps the original text with its spaces, while the destination comes from
			// the whitespace-free copy.
			jsonObject.put("asr_txt", text);
			jsonObject.put("origin", "");
			jsonObject.put("destination", m.group(1));
			return jsonObject.toString();
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 保存同步时间
	 */
	public static void saveLastSyncTime(Context context) {
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Stores the current epoch milliseconds, which getLastSyncTime reads back.
		shared.edit().putLong(AppConstants.setBalanceTimeKey, new Date().getTime()).commit();
	}

	/**
	 * 是否处于安静时间段
	 */
	public static boolean isInQuietPeriod() {
		// Only checked while the do-not-disturb switch is exactly 1; otherwise, or when either
		// bound is missing, the answer is false.
		if (isOfflineModeOn()) {
			try {
				long time = System.currentTimeMillis();
				SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
				String startTime = shared.getString(AppConstants.disturbStartTimeKey, "");
				startTime = StringUtils.isNotEmpty(startTime) ? startTime : "";
				shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
				String endTime = shared.getString(AppConstants.disturbEndTimeKey, "");
				endTime = StringUtils.isNotEmpty(endTime) ? endTime : "";
				if (StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)) {
					int currentPeriod = Integer.valueOf(hourMinuteFormat.format(time));
					String[] startTimes = startTime.split(":");
					// Turns "H:mm" into an HHMM number, e.g. "22:30" gives 2230 and "7:05" gives
					// 705, so it compares directly with the formatted current time.
					int start = Integer.valueOf(String.format("%d%02d", Integer.valueOf(startTimes[0]), Integer.valueOf(startTimes[1])));
					String[] endTimes = endTime.split(":");
					int end = Integer.valueOf(String.format("%d%02d", Integer.valueOf(endTimes[0]), Integer.valueOf(endTimes[1])));
					// Same-day windows use strict bounds: with start 800 and end 1200, 800 and
					// 1200 are outside and 1000 is inside. A window that crosses midnight is
					// inside when the time is after start or before end: start 2230 and end 700
					// give 2300 inside and 1200 outside. Equal bounds always give false.
					if (start < end) { // 当天
						return currentPeriod > start && currentPeriod < end;
					} else if (start > end) { // 跨天
						return !(currentPeriod <= start && currentPeriod >= end);
					}
				}
			} catch (NumberFormatException e) {
			}
		}
		return false;
	}

	/**
	 * 用户参数初始化
	 */
	public static void initUserPreferences(Context context) {
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Takes the SIM line number, drops "+86", and stores it only when no number is cached,
		// also setting isInitPhoneKey; an empty or null line number changes nothing.
		String phoneNumber = telMgr.getLine1Number();
		if (phoneNumber != null && !phoneNumber.equals("")) {
			phoneNumber = phoneNumber.replace("+86", "");
			if (shared.getString(AppConstants.phoneKey, "") == null || shared.getString(AppConstants.phoneKey, "").trim().length() == 0) {
				SharedPreferences.Editor editor = shared.edit();
				editor.putString(AppConstants.phoneKey, phoneNumber);
				editor.putBoolean(AppConstants.isInitPhoneKey, true);
				editor.commit();
			}
		}
		shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// Forces both recognizer-engine preferences down to 1 when a larger value is stored;
		// values of 1 or below are left alone.
		int callRecogEngine = shared.getInt(AppConstants.newVoiceRecogEngineKey, 1);
		if (callRecogEngine > 1) {
			editor.putInt(AppConstants.newVoiceRecogEngineKey, 1);
		}
		int smsRecogEngine = shared.getInt(TtsConstants.smsRecogEngineKey, 1);
		if (smsRecogEngine > 1) {
			editor.putInt(TtsConstants.smsRecogEngineKey, 1);
		}
		editor.commit();
	}

	/**
	 * 静音模式是否开启
	 */
	public static boolean isSilentModeOn() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		int index = shared.getInt(AppConstants.autoDialKey, 0);
		// Reads autoDialKey with the opposite sense: 0 or below, including the default, returns
		// true.
		return index <= 0;
	}

	/**
	 * 获取最新短信发件人
	 */
	public static String getLatestSmsSender() {
		Cursor cursor = null;
		String sender = "";
		try {
			// Reads the system SMS inbox newest first and takes the address of the first row; an
			// empty inbox, null cursor or any failure gives "".
			cursor = VoiceApplication.getInstance().getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, "date desc");
			if (cursor == null) {
				return sender;
			}
			while (cursor.moveToNext()) {
				sender = cursor.getString(cursor.getColumnIndex("address"));
				break;
			}
		} catch (CursorIndexOutOfBoundsException e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sender;
	}

	/**
	 * 是否已经登录
	 */
	public static boolean isLoggedIn(Context context) {
		SharedPreferences shared = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		String code = shared.getString("ks_acct_code", "");
		// Logged in if either a non-empty "ks_acct_code" is stored or isLoggedInKey is true.
		return StringUtils.isNotEmpty(code) || shared.getBoolean(AppConstants.isLoggedInKey, false);
	}

	/**
	 * 获取用户帐号
	 */
	public static String getUserAccount() {
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		// Returns the value stored under imeiKey, "" if never written.
		return shared.getString(AppConstants.imeiKey, "");
	}

	/**
	 * 打开账户查看页面
	 */
	public static void openAccountActivity(Context context) {
		// Logged-in users go to the name settings screen and others to the login screen; as with
		// any non-Activity context, starting from one needs FLAG_ACTIVITY_NEW_TASK.
		Intent intent = isLoggedIn(context) ? new Intent(context, SettingNameActivity2.class) : new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 加载远端分享列表
	 */
	public static List fetchShareUrls() {
		List list = null;
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		try {
			// Fetches the remote list with five-second timeouts and collects the text of each
			// "item" element in document order. A failure before the START_DOCUMENT event is
			// handled returns null; a later failure returns what was read so far.
			URL url = new URL(AppConstants.serverBase + "/soft/share/url.xml");
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			XmlPullParser xmlPullParser = Xml.newPullParser();
			inputStream = conn.getInputStream();
			xmlPullParser.setInput(inputStream, "UTF-8");
			int event = xmlPullParser.getEventType();
			String type = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					if ("item".equals(xmlPullParser.getName())) {
						// nextText reads up to the item's end tag, so the text is added here.
						type = xmlPullParser.nextText();
						list.add(type);
					}
					break;
				}
				event = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return list;
	}

	/**
	 * 向日志中写入未完成提醒的闹铃时间
	 */
	public static void logAlarmTimes(Context context) {
		// Logs the computed alarm time of each pending reminder (status 1); nothing is
		// rescheduled.
		MemoDao memoDao = new MemoDao(context);
		List items = memoDao.queryAll();
		if (items == null || items.size() == 0) {
			return;
		}
		for (Memo item : (List<Memo>) items) {
			if (item.status == 1) {
				Log.e("CommonUtil", "refrest alarm data time = " + DateUtils.formatTimestamp(CalendarUtils.getRemindTime(item)));
			}
		}
	}

	/**
	 * 分享到微信朋友圈
	 */
	static void shareToWechatMoments(Context context) {
		// The SDK is initialized before the platform is looked up; the share carries a fixed title
		// and text, an image decoded from a fixed resource id, and the download address from
		// getDownloadUrl, with results reported to ShareActionListener.
		ShareSDK.initSDK(context);
		Platform platform = ShareSDK.getPlatform(context, WechatMoments.NAME);
		platform.setPlatformActionListener(new ShareActionListener(context));
		WechatMoments.ShareParams params = new WechatMoments.ShareParams();
		params.setShareType(4);
		params.setTitle("快说，最好玩的语音小秘书");
		params.setText("快说，最好玩的语音小秘书");
		params.setImageData(BitmapFactory.decodeResource(context.getResources(), 2130838574));
		params.setUrl(getDownloadUrl(context));
		platform.share(params);
	}

	/**
	 * 获取默认背景图
	 */
	public static int[] pickRandomBackground() {
		Random rand = new Random();
		int[] names = null;
		// Draws one of length + 1 outcomes: each preset pair has the same chance as the extra
		// outcome, which picks the time-of-day image; with three presets each of the four outcomes
		// has a one-in-four chance. bgImageIds is indexed with the same pick, so it needs at least
		// as many entries as bgNameIds.
		int pick = rand.nextInt(AppConstants.bgNameIds.length + 1);
		if (pick == AppConstants.bgNameIds.length) {
			Calendar current = Calendar.getInstance();
			Calendar todayAt5 = todayAtHour(5);
			Calendar todayAt12 = todayAtHour(12);
			Calendar todayAt13 = todayAtHour(13);
			Calendar todayAt18 = todayAtHour(18);
			DayPeriod dayPeriod = null;
			// Periods are [5:00, 12:00) morning, [12:00, 13:00) noon and [13:00, 18:00) afternoon;
			// everything else, including the hours before 5:00, counts as evening.
			if (current.compareTo(todayAt5) == 0 || (current.after(todayAt5) && current.before(todayAt12))) {
				dayPeriod = DayPeriod.MORNING;
			} else if (current.compareTo(todayAt12) == 0 || (current.after(todayAt12) && current.before(todayAt13))) {
				dayPeriod = DayPeriod.NOON;
			} else if (current.compareTo(todayAt13) == 0 || (current.after(todayAt13) && current.before(todayAt18))) {
				dayPeriod = DayPeriod.AFTERNOON;
			} else {
				dayPeriod = DayPeriod.EVENING;
			}
			switch (dayPeriod) {
			case MORNING:
				names = new int[] { R.string.bg_names_morning, R.drawable.launcher_bg_morning };
				break;
			case NOON:
				names = new int[] { R.string.bg_names_noon, R.drawable.launcher_bg_noon };
				break;
			case AFTERNOON:
				names = new int[] { R.string.bg_names_afternoon, R.drawable.launcher_bg_afternoon };
				break;
			case EVENING:
				names = new int[] { R.string.bg_names_evening, R.drawable.launcher_bg_evening };
				break;
			default:
				names = new int[] { R.string.bg_names_desk, R.drawable.launcher_bg_desk };
				break;
			}
		} else {
			// Returns {string resource id, drawable id} in that order in both branches.
			names = new int[] { AppConstants.bgNameIds[pick], AppConstants.bgImageIds[pick] };
		}
		return names;
	}

	/**
	 * Lists the label of every launcher activity, so an app with two launcher entries appears
	 * twice. The list is assigned before any lookup runs, so the result is never null; a failure
	 * returns the labels gathered so far.
	 */
	private static List readInstalledAppLabels(Context context) {
		List ret = null;
		try {
			List installed = new ArrayList();
			ret = installed;
			PackageManager pm = context.getPackageManager();
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo app : apps) {
				String appName = app.loadLabel(pm).toString(); // 获取软件名
				installed.add(appName);
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
		}
		return ret;
	}

	/**
	 * 是否允许其它音频播放时播放振铃
	 */
	public static boolean isOtherMusicEnabled() {
		// Reads callConfirmKey; only exactly 1 counts as on, and buildAnnounceText uses it to add
		// the answer-or-hang-up prompt.
		SharedPreferences shared = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		int index = shared.getInt(AppConstants.callConfirmKey, 0);
		return index == 1;
	}

}
