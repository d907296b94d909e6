/*
 * Interprets a JSON recognition result and then opens or closes a matched app, hands a multi-match
 * to VoiceSearchActivity, or reports failure. It requires non-empty asr_txt and app_name_pinyin,
 * looks the pinyin up through AppManager.matchAppsJson, and branches on whether the match carries
 * more_app_code or app_code. Every rejection sets statusMessage to the same resource string and
 * marks command state 1 as failed. Exceptions such as malformed JSON go to analytics only, with no
 * status update.
 */
package com.britezo.service;

import android.content.Context;
import android.content.Intent;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.AppManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;
import com.britezo.view.VoiceSearchActivity;

import org.json.JSONObject;

final class ParseResultTask implements Runnable {
    ParseResultTask(FloatService target, String json) {
        this.service = target;
        this.jsonText = json;
    }

    public final void run() {
        try {
            // wakeFlag receives asr_txt, errorMsg receives type, and errorCode receives
            // app_name_pinyin; each stays empty when its key is missing or JSON null.
            String wakeFlag = "";
            String errorCode = "";
            String errorMsg = "";
            JSONObject object = new JSONObject(jsonText);
            if (!object.isNull("asr_txt")) {
                wakeFlag = object.getString("asr_txt");
            }
            // An absent or empty asr_txt ends processing with the generic failure message.
            boolean isValid = StringUtils.isNotEmpty(wakeFlag);
            if (!isValid) {
                service.statusMessage = service.getString(0x7f0c02b8);
                service.setCommandState(1, false, service.statusMessage);
            } else {
                if (!object.isNull("type")) {
                    errorMsg = object.getString("type");
                }
                if (!object.isNull("app_name_pinyin")) {
                    errorCode = object.getString("app_name_pinyin");
                }
                // The type field may be empty, but the pinyin app name is required for matching.
                isValid = StringUtils.isNotEmpty(errorCode);
                if (!isValid) {
                    service.statusMessage = service.getString(0x7f0c02b8);
                    service.setCommandState(1, false, service.statusMessage);
                } else {
                    String matchedJson = AppManager.getInstance().matchAppsJson(errorCode);
                    isValid = StringUtils.isNotEmpty(matchedJson);
                    if (!isValid) {
                        service.statusMessage = service.getString(0x7f0c02b8);
                        service.setCommandState(1, false, service.statusMessage);
                    } else {
                        JSONObject resultObject = new JSONObject(matchedJson);
                        // A match carrying more_app_code is checked before app_code and is handed
                        // to VoiceSearchActivity together with the raw result and the match JSON.
                        if (!resultObject.isNull("more_app_code")) {
                            Context ctx = service.context;
                            if (ctx != null) {
                                // With no service context, nothing happens: no activity starts and
                                // no failure state is set.
                                VoiceApplication.getInstance().setFloatingPressed(true);
                                Intent intent = new Intent(ctx, VoiceSearchActivity.class);
                                // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, required to start
                                // an activity from a non-activity context such as this service.
                                intent.setFlags(0x10000000);
                                intent.putExtra("more_app_code", true);
                                intent.putExtra("float_result", jsonText);
                                intent.putExtra("FLOAT_PARSE_RESULT", matchedJson);
                                ctx.startActivity(intent);
                                service.switchView(1);
                            }
                        } else if (!resultObject.isNull("app_code")) {
                            String appCode = resultObject.getString("app_code");
                            isValid = StringUtils.isNotEmpty(appCode);
                            if (!isValid) {
                                service.statusMessage = service.getString(0x7f0c02b8);
                                service.setCommandState(1, false, service.statusMessage);
                            } else {
                                String[] codeArray = { appCode };
                                // A command targeting this application's own package is refused
                                // with a separate message instead of being launched or killed.
                                if (AppConstants.packageName.equals(codeArray[0])) {
                                    service.statusMessage = service.getString(0x7f0c023a);
                                    service.setCommandState(1, false, service.statusMessage);
                                } else {
                                    String prefix = service.getString(0x7f0c00af);
                                    StringBuilder sb = new StringBuilder();
                                    // For example, asr_txt "open camera" is spoken as the prefix
                                    // string immediately followed by "open camera", with no
                                    // separator added.
                                    String reply = sb.append(prefix).append(wakeFlag).toString();
                                    service.speakText(reply);
                                    String code = codeArray[0];
                                    // Only type "open" launches the app; any other type, including
                                    // an empty one, kills its process.
                                    if ("open".equals(errorMsg)) {
                                        CommonUtil.launchApp(VoiceApplication.getInstance(), code);
                                    } else {
                                        CommonUtil.killProcess(VoiceApplication.getInstance(), code);
                                    }
                                    service.switchView(1);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FloatService",
                    CommonUtil.stackTraceToString(ex));
        }
    }

    private final FloatService service;
    private final String jsonText;
}
