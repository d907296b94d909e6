/*
 * Parses one JSON command and, when it names a known kind of app with type "open", echoes the
 * spoken text into the chat, adds a spoken confirmation and starts an activity for that app. Input
 * passes three gates in order: non-empty asr_txt, then type, then app_name; failing any of them
 * ends run with nothing added. Any other type, or an unknown app_name, gets the app_no_support
 * notice after the echo. Only the calendar branch handles a missing target activity itself;
 * elsewhere any exception, from JSON parsing or from startActivity, reaches the outer catch, which
 * shows app_cmd_error and reports the stack trace to analytics.
 */
package com.britezo.view;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

/**
 * Each instance handles exactly one command string, given at construction.
 */
final class AppCommandRunnable implements Runnable {
    /**
     * Receives the chat items and starts the target activities; package-visible because
     * ChatTextItem reaches the activity through its owner field.
     */
    final VoiceSearchActivity activity;
    /**
     * Raw JSON text, parsed only when run is called.
     */
    private final String data;

    AppCommandRunnable(VoiceSearchActivity a, String str) {
        this.activity = a;
        this.data = str;
    }

    @Override
    public final void run() {
        ChatItem chatItem;
        Intent intent;
        try {
            // A malformed string throws JSONException here, which ends in the outer catch with
            // app_cmd_error.
            JSONObject json = new JSONObject(this.data);
            String asr_txt = "";
            // isNull is true both for a missing key and for JSON null, so either leaves asr_txt
            // empty and run ends silently.
            if (!json.isNull("asr_txt")) {
                asr_txt = json.getString("asr_txt");
            }
            if (StringUtils.isNotEmpty(asr_txt)) {
                String type = "";
                if (!json.isNull("type")) {
                    type = json.getString("type");
                }
                // An empty type stops here, before the echo, so the user's text is not shown at
                // all.
                if (StringUtils.isNotEmpty(type)) {
                    String app_name = "";
                    if (!json.isNull("app_name")) {
                        app_name = json.getString("app_name");
                    }
                    // Past this check the echo is always added, even when the app is unknown or
                    // the type is unsupported.
                    if (StringUtils.isNotEmpty(app_name)) {
                        // The echo is a ChatTextItem tied to this runnable; calling its save()
                        // later resends asr_txt as a text command.
                        chatItem = new ChatTextItem(this);
                        chatItem.type = "back";
                        chatItem.content = asr_txt;
                        this.activity.addChatItem(chatItem);
                        // Matching is exact and case-sensitive: "camera" or "CAMERA " falls
                        // through to the unknown-app branch.
                        if ("CAMERA".equals(app_name)) {
                            if ("open".equals(type)) {
                                // The confirmation is added before startActivity, so it stays in
                                // the chat even if the start then fails.
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000).
                                intent.setFlags(268435456);
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else if ("ADDR_BOOK".equals(app_name)) {
                            if ("open".equals(type)) {
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                intent = new Intent();
                                intent.setFlags(268435456);
                                intent.setAction("android.intent.action.VIEW");
                                // Uses the legacy Contacts.People URI, so the viewer is chosen by
                                // resolving VIEW on that content URI.
                                intent.setData(Contacts.People.CONTENT_URI);
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else if ("COMPASS".equals(app_name)) {
                            if ("open".equals(type)) {
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                intent = new Intent("android.intent.action.MAIN");
                                intent.setFlags(268435456);
                                // Restricted to one package; if it is not installed, startActivity
                                // throws ActivityNotFoundException and the outer catch adds
                                // app_cmd_error.
                                intent.setPackage("com.miui.compass");
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else if ("CALL_RECORDS".equals(app_name)) {
                            if ("open".equals(type)) {
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                intent = new Intent("android.intent.action.VIEW");
                                // Resolved by the MIME type of the call log directory; this intent
                                // sets no flags.
                                intent.setType("vnd.android.cursor.dir/calls");
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else if ("SMS".equals(app_name)) {
                            if ("open".equals(type)) {
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                intent = new Intent("android.intent.action.MAIN");
                                intent.setFlags(268435456);
                                // MAIN with a content URI for the message store; which activity
                                // answers depends on what the device registers.
                                intent.setData(Uri.parse("content://mms-sms/"));
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else if ("PIC".equals(app_name)) {
                            if ("open".equals(type)) {
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                intent = new Intent();
                                // setType clears any data URI, which has no effect here since none
                                // is set, so its order relative to setAction does not matter.
                                intent.setType("image/*");
                                intent.setFlags(268435456);
                                intent.setAction("android.intent.action.VIEW");
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else if ("EMAIL".equals(app_name)) {
                            if ("open".equals(type)) {
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                intent = new Intent("android.intent.action.MAIN");
                                // Package-only intent; it fails the same way as the compass branch
                                // when that package is absent.
                                intent.setPackage("com.google.android.gm");
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else if ("CALCUTE".equals(app_name)) {
                            if ("open".equals(type)) {
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                intent = new Intent();
                                intent.setFlags(268435456);
                                // Explicit component, so only that exact class can answer.
                                intent.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else if ("CALENDAR".equals(app_name)) {
                            if ("open".equals(type)) {
                                // This inner try turns ActivityNotFoundException into
                                // app_no_support instead of app_cmd_error; other exceptions still
                                // reach the outer catch.
                                try {
                                    this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                    intent = new Intent();
                                    // The calendar component depends on the platform version and device
                                    ComponentName component = null;
                                    // Build.VERSION.SDK is the API level as a string, e.g. "15"
                                    // becomes 15; at 15 the first branch wins unless the device
                                    // check matches, and at 21 without a match the selector branch
                                    // is used.
                                    int i = Integer.parseInt(Build.VERSION.SDK);
                                    // API 8 to 16 without the device check gets the stock calendar
                                    // launcher. The device check wins at any level. Above API 16
                                    // the system calendar selector is used instead.
                                    if (i >= 8 && i <= 16 && !CommonUtil.isSamsungGalaxy()) {
                                        component = new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity");
                                    } else if (CommonUtil.isSamsungGalaxy()) {
                                        component = new ComponentName("com.google.android.calendar", "com.android.calendar.LaunchActivity");
                                    } else if (i > 16) {
                                        // Replaces the empty intent with a MAIN launcher intent
                                        // whose selector asks for any app in
                                        // CATEGORY_APP_CALENDAR.
                                        intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
                                    }
                                    // In the selector case component is still null, so resolution
                                    // is left to the selector.
                                    intent.setComponent(component);
                                    this.activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                                }
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else if ("CLOCK".equals(app_name)) {
                            if ("open".equals(type)) {
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                intent = new Intent("android.intent.action.MAIN");
                                intent.setPackage("com.android.deskclock");
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else {
                            // Unknown app_name: the echo is already in the chat, so only the
                            // unsupported notice follows.
                            this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                        }
                    }
                }
            }
        } catch (Exception e2) {
            this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_cmd_error));
            // The page name is fixed to VoiceSearchActivity and the stack trace text is sent as
            // the tracked value.
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e2));
        }
    }
}
