/*
 * Parses a JSON command and handles the app_name values that act inside this app: MEMO, INST,
 * INCOMING_CALL, PLAY_SMS and HELP. It needs non-empty asr_txt, type and app_name and stops
 * silently otherwise; any other app_name also produces no output at all. MEMO is handed whole to
 * appnameMemo, INST and HELP open HelpCmdActivity, and the two settings commands store 0 or 1
 * flags in the activity's shared preferences. Any exception shows app_cmd_error and reports the
 * stack trace to analytics.
 */
package com.britezo.view;

import android.content.Intent;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class CommandDispatchRunnable implements Runnable {
    /**
     * Chat, preferences and activity starts all go through this activity; m_Setting on it is
     * shared with other code.
     */
    final VoiceSearchActivity activity;
    private final String data;

    CommandDispatchRunnable(VoiceSearchActivity a, String str) {
        this.activity = a;
        this.data = str;
    }

    @Override
    public final void run() {
        try {
            JSONObject json = new JSONObject(this.data);
            String asr_txt = "";
            if (!json.isNull("asr_txt")) {
                asr_txt = json.getString("asr_txt");
            }
            // isNull treats a missing key and JSON null alike, so either leaves the value empty
            // and ends run without a message.
            if (StringUtils.isNotEmpty(asr_txt)) {
                String type = "";
                if (!json.isNull("type")) {
                    type = json.getString("type");
                }
                if (StringUtils.isNotEmpty(type)) {
                    String app_name = "";
                    if (!json.isNull("app_name")) {
                        app_name = json.getString("app_name");
                    }
                    if (StringUtils.isNotEmpty(app_name)) {
                        // tip stays empty unless a settings branch recognises type; the empty
                        // check below then substitutes app_no_support.
                        String tip = "";
                        if ("MEMO".equals(app_name)) {
                            // No echo is added here; appnameMemo receives type and asr_txt
                            // unchanged.
                            this.activity.appnameMemo(type, asr_txt);
                        } else if ("INST".equals(app_name)) {
                            this.activity.addChatItem("back", asr_txt);
                            if ("open".equals(type)) {
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                // Clears the application's exit flag before leaving for
                                // HelpCmdActivity.
                                VoiceApplication.getInstance().setExitApp(false);
                                Intent intent = new Intent();
                                intent.setClass(this.activity, HelpCmdActivity.class);
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        } else if ("INCOMING_CALL".equals(app_name)) {
                            // m_Setting is created lazily and kept on the activity, so later
                            // commands reuse the same SharedPreferences.
                            if (this.activity.m_Setting == null) {
                                // Mode 0 is Context.MODE_PRIVATE.
                                this.activity.m_Setting = this.activity.getSharedPreferences(AppConstants.settingPrefsName, 0);
                            }
                            this.activity.addChatItem("back", asr_txt);
                            if ("close".equals(type)) {
                                // commit() writes synchronously; its boolean result is not
                                // checked.
                                this.activity.m_Setting.edit().putInt(AppConstants.voiceCallOpenKey, 0).commit();
                                // Both close and open confirm with the open_app_remind text built
                                // around asr_txt.
                                tip = CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins);
                            } else if ("open".equals(type)) {
                                this.activity.m_Setting.edit().putInt(AppConstants.voiceCallOpenKey, 1).commit();
                                tip = CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins);
                            }
                            // True when tip is still empty, i.e. type was neither "close" nor
                            // "open"; e.g. type "toggle" ends with app_no_support.
                            if (!StringUtils.isNotEmpty(tip)) {
                                tip = this.activity.getString(R.string.app_no_support);
                            }
                            this.activity.addChatItemVoiceNotify("local", tip);
                        } else if ("PLAY_SMS".equals(app_name)) {
                            if (this.activity.m_Setting == null) {
                                this.activity.m_Setting = this.activity.getSharedPreferences(AppConstants.settingPrefsName, 0);
                            }
                            this.activity.addChatItem("back", asr_txt);
                            if ("close".equals(type)) {
                                // Each key is written and committed by its own edit, so the three
                                // flags are stored one after another, all 0 here and all 1 for
                                // open.
                                this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsOpenKey, 0).commit();
                                this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsSenderKey, 0).commit();
                                this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsContentKey, 0).commit();
                                tip = CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins);
                            } else if ("open".equals(type)) {
                                this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsOpenKey, 1).commit();
                                this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsSenderKey, 1).commit();
                                this.activity.m_Setting.edit().putInt(AppConstants.voiceSmsContentKey, 1).commit();
                                tip = CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins);
                            }
                            if (!StringUtils.isNotEmpty(tip)) {
                                tip = this.activity.getString(R.string.app_no_support);
                            }
                            this.activity.addChatItemVoiceNotify("local", tip);
                        } else if ("HELP".equals(app_name)) {
                            // Same steps as the INST branch: echo, then the help screen on open or
                            // app_no_support otherwise.
                            this.activity.addChatItem("back", asr_txt);
                            if ("open".equals(type)) {
                                this.activity.addChatItemVoiceNotify("local", CommonUtil.getStringWithSuffix(R.string.open_app_remind, asr_txt, VoiceSearchActivity.m_ins));
                                VoiceApplication.getInstance().setExitApp(false);
                                Intent intent = new Intent();
                                intent.setClass(this.activity, HelpCmdActivity.class);
                                this.activity.startActivity(intent);
                            } else {
                                this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_no_support));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            this.activity.addChatItemVoiceNotify("local", this.activity.getString(R.string.app_cmd_error));
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
        }
    }
}
