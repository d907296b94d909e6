/*
 * Checks asr_txt, type and app_name in the same way as the settings path, but reports every
 * failure as state 1 with its own message. It then maps app_name to an activity launch. For each
 * of the ten accepted app_name values, only type "open" is acted on. A launch that returns
 * normally switches the float view to 1 and speaks a reply. Any other type or name, and any
 * exception, ends in the state-1 failure, and exceptions are also logged to analytics.
 */
package com.britezo.service;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

/**
 * 根据识别结果<br>
 * 打开对应的系统应用
 */

final class IntentDispatchTask implements Runnable {
	IntentDispatchTask(FloatService svr, String json) {
		service = svr;
		this.json = json;
	}

	public final void run() {
		try {
			String asr_txt = "";
			String type = "";
			String app_name = "";
			JSONObject jsonObject = new JSONObject(json);

			// A missing key or a JSON null leaves the empty default, so hasText rejects it below.
			if (!jsonObject.isNull("asr_txt")) {
				asr_txt = jsonObject.getString("asr_txt");
			}

			if (!StringUtils.hasText(asr_txt)) {
				service.setCommandState(1, false, service.getString(0x7f0c00db));
			} else {
				if (!jsonObject.isNull("type")) {
					type = jsonObject.getString("type");
				}

				if (!StringUtils.hasText(type)) {
					service.setCommandState(1, false, service.getString(0x7f0c00db));
				} else {
					if (!jsonObject.isNull("app_name")) {
						app_name = jsonObject.getString("app_name");
					}

					if (!StringUtils.hasText(app_name)) {
						service.setCommandState(1, false, service.getString(0x7f0c00db));
					} else {
						// The reply is built before dispatch, from a fixed prefix string followed
						// by the recognized text. For example, with a prefix P and asr_txt "open
						// camera", it becomes P + "open camera". The prefix comes through
						// service.context, while the failure strings use service.getString.
						String successReply = (new StringBuilder(String.valueOf(service.context.getString(0x7f0c00af)))).append(asr_txt).toString();
						// Every branch calls startActivity before switchView and speakText. If
						// startActivity throws, for example because no app handles the intent, the
						// view does not switch, nothing is spoken, and the outer catch reports the
						// failure.
						if ("CAMERA".equals(app_name)) {
							if ("open".equals(type)) {
								Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
								// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK. Starting an
								// activity from a service context, rather than from an activity,
								// requires it, and every launch below sets it.
								intent.setFlags(0x10000000);
								service.startActivity(intent);
								service.switchView(1);
								service.speakText(successReply);
							} else {
								service.setCommandState(1, false, service.getString(0x7f0c00db));
							}
						} else if ("ADDR_BOOK".equals(app_name)) {
							if ("open".equals(type)) {
								Intent intent = new Intent();
								intent.setFlags(0x10000000);
								intent.setAction("android.intent.action.VIEW");
								// Views the People content URI of the android.provider.Contacts
								// provider.
								intent.setData(Contacts.People.CONTENT_URI);
								service.startActivity(intent);
								service.switchView(1);
								service.speakText(successReply);
							} else {
								service.setCommandState(1, false, service.getString(0x7f0c00db));
							}
						} else if ("COMPASS".equals(app_name)) {
							if ("open".equals(type)) {
								Intent intent = new Intent("android.intent.action.MAIN");
								intent.setFlags(0x10000000);
								// setPackage restricts resolution to this one package, so if that
								// package is absent, startActivity throws and the outer catch
								// handles it.
								intent.setPackage("com.miui.compass");
								service.startActivity(intent);
								service.switchView(1);
								service.speakText(successReply);
							} else {
								service.setCommandState(1, false, service.getString(0x7f0c00db));
							}
						} else if ("CALL_RECORDS".equals(app_name)) {
							if ("open".equals(type)) {
								Intent intent = new Intent("android.intent.action.VIEW");
								intent.setFlags(0x10000000);
								// Matches by the MIME type of the call log directory instead of by
								// a component.
								intent.setType("vnd.android.cursor.dir/calls");
								service.startActivity(intent);
								service.switchView(1);
								service.speakText(successReply);
							} else {
								service.setCommandState(1, false, service.getString(0x7f0c00db));
							}
						} else if ("SMS".equals(app_name)) {
							if ("open".equals(type)) {
								Intent intent = new Intent("android.intent.action.MAIN");
								intent.setFlags(0x10000000);
								// Sends action MAIN with the mms-sms content URI as data.
								intent.setData(Uri.parse("content://mms-sms/"));
								service.startActivity(intent);
								service.switchView(1);
								service.speakText(successReply);
							} else {
								service.setCommandState(1, false, service.getString(0x7f0c00db));
							}
						} else if ("PIC".equals(app_name)) {
							if ("open".equals(type)) {
								Intent intent = new Intent();
								intent.setFlags(0x10000000);
								intent.setType("image/*");
								intent.setAction("android.intent.action.GET_CONTENT");
								service.startActivity(intent);
								service.switchView(1);
								service.speakText(successReply);
							} else {
								service.setCommandState(1, false, service.getString(0x7f0c00db));
							}
						} else if ("EMAIL".equals(app_name)) {
							if ("open".equals(type)) {
								Intent intent = new Intent("android.intent.action.MAIN");
								intent.setFlags(0x10000000);
								intent.setPackage("com.google.android.gm");
								service.startActivity(intent);
								service.switchView(1);
								service.speakText(successReply);
							} else {
								service.setCommandState(1, false, service.getString(0x7f0c00db));
							}
						} else if ("CALCUTE".equals(app_name)) {
							if ("open".equals(type)) {
								Intent intent = new Intent();
								intent.setFlags(0x10000000);
								// Names an explicit package and activity class, so only that exact
								// component can be started.
								intent.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
								service.startActivity(intent);
								service.switchView(1);
								service.speakText(successReply);
							} else {
								service.setCommandState(1, false, service.getString(0x7f0c00db));
							}
						} else if ("CALENDAR".equals(app_name)) {
							if ("open".equals(type)) {
								// This inner catch handles only ActivityNotFoundException; any
								// other exception still reaches the outer catch.
								try {
									Intent intent = new Intent();
									intent.setFlags(0x10000000);
									ComponentName compName = null;
									// Build.VERSION.SDK is a string, so parseInt turns, for
									// example, "16" into 16. For instance, API 17 on a device that
									// fails the device check takes neither of the first two
									// branches and uses the selector.
									int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
									// A device that is not a Samsung Galaxy and has an API level
									// from 8 to 16 gets the first component. A Samsung Galaxy gets
									// the second at any level. Anything else leaves compName null
									// and uses the system calendar selector.
									if ((currentapiVersion >= 8) && (currentapiVersion <= 16)
											&& !CommonUtil.isSamsungGalaxy()) {
										compName = new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity");
									} else if (CommonUtil.isSamsungGalaxy()) {
										compName = new ComponentName("com.google.android.calendar", "com.android.calendar.LaunchActivity");
									} else {
										// This replaces the intent object, so the flag set earlier
										// is lost and has to be set again on the next line.
										intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
										intent.setFlags(0x10000000);
									}
									// In the selector case compName is still null, so
									// setComponent(null) adds no explicit component to the
									// selector intent.
									intent.setComponent(compName);
									service.startActivity(intent);
									service.switchView(1);
									service.speakText(successReply);
								} catch (ActivityNotFoundException ex) {
									service.setCommandState(1, false, service.getString(0x7f0c00db));
								}
							} else {
								service.setCommandState(1, false, service.getString(0x7f0c00db));
							}
						} else if ("CLOCK".equals(app_name)) {
							if ("open".equals(type)) {
								Intent intent = new Intent("android.intent.action.MAIN");
								intent.setFlags(0x10000000);
								// Uses the same MAIN-plus-package pattern as the compass and email
								// branches.
								intent.setPackage("com.android.deskclock");
								service.startActivity(intent);
								service.switchView(1);
								service.speakText(successReply);
							} else {
								service.setCommandState(1, false, service.getString(0x7f0c00db));
							}
						} else {
							// Reached for any app_name outside the ten listed, for example
							// "MUSIC".
							service.setCommandState(1, false, service.getString(0x7f0c00db));
						}
					}
				}
			}
		} catch (Exception e) {
			// Catches JSON parse errors and launch failures from every branch except the one
			// already caught inside the calendar branch.
			service.setCommandState(1, false, service.getString(0x7f0c00db));
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FloatService", CommonUtil.stackTraceToString(e));
		}
	}

	final FloatService service;
	private final String json;
}
