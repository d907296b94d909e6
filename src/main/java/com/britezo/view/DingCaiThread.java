/*
 * Background thread that sends an up or down vote for an answer over TCP and reports the outcome
 * as a local chat message through the activity's handler. Answers already in the activity's
 * answerMap are skipped. Otherwise it builds a JSON request with the action, the answer id and the
 * account id, then reads the result field of the reply. On "ok" the answer is recorded in
 * answerMap and CongratsViewRunnable is scheduled; on errors ResetDingCaiAndShowRunnable shows a
 * failure. The application's in-progress flag, set at the start, is cleared in finally on every
 * exit.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AnalyticsTracker;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class DingCaiThread extends Thread {
    final VoiceSearchActivity activity;
    private final ChatItem answerItem;
    /**
     * A value of 1 sends upAnswer and 0 sends downAnswer; any other value sends no action field.
     */
    private final int action;

    DingCaiThread(VoiceSearchActivity activity, ChatItem answerItem, int action) {
        super();
        this.activity = activity;
        this.answerItem = answerItem;
        this.action = action;
    }

    @Override
    public final void run() {
        String result;
        try {
            VoiceApplication.getInstance().setExcelDingOrCai(true);
            result = "";
            // an answer can only be rated once
            if (activity.answerMap != null && activity.answerMap.containsKey(answerItem.answerId)) {
                result = activity.getString(R.string.txt_has_switch_value);
                activity.mHandler.post(new ShowLocalMessageRunnable(this, result));
                VoiceApplication.getInstance().setExcelDingOrCai(false);
                return;
            }

            JSONObject json = new JSONObject();
            if (action == 1) {
                json.put("action", "upAnswer");
            } else if (action == 0) {
                json.put("action", "downAnswer");
            }
            json.put("answerId", answerItem.answerId);
            String userId = activity.settings.getString("ksAcctId", null);
            // A missing account id is sent as -999.
            json.put("ksAcctId", userId == null ? "-999" : userId);
            Log.d("VoiceSearchActivity", "ding and cai:" + json.toString());
            result = CommonUtil.sendTcpRequest(json.toString());
            Log.d("VoiceSearchActivity", "result:" + result);
            // An empty reply shows the failure text and returns, and finally still clears the
            // in-progress flag.
            if (!StringUtils.isNotEmpty(result)) {
                result = activity.getString(R.string.txt_ding_fail);
                activity.mHandler.post(new ResetDingCaiAndShowRunnable(this, result));
                return;

            }
            String resultValue = "";
            JSONObject resultJsonObject = new JSONObject(result);
            if (!resultJsonObject.isNull("result")) {
                resultValue = resultJsonObject.getString("result");
            }
            // A result other than ok or fail leaves the raw reply string as the text that is
            // shown.
            if ("ok".equals(resultValue)) {
                VoiceApplication.getInstance().setIsDingAndCai(true);
                result = activity.getString(R.string.txt_return_result_success);
                activity.mHandler.postDelayed(new CongratsViewRunnable(this, action, answerItem), 1000);
                // Recording the id here makes a later vote on the same answer hit the early check
                // above.
                activity.answerMap.put(answerItem.answerId, true);
            } else if ("fail".equals(resultValue)) {
                VoiceApplication.getInstance().setIsDingAndCai(false);
                result = activity.getString(R.string.txt_ding_fail);
            }

            activity.mHandler.post(new ShowResultRunnable2(this, result));
            activity.getResultChatItem = null;
        } catch (Exception e) {
            AnalyticsTracker analytics = AnalyticsFactory.getAnalytics();
            VoiceApplication application = VoiceApplication.getInstance();
            analytics.trackPage(application, "VoiceSearchActivity",
                    CommonUtil.stackTraceToString(e));
            activity.mHandler.post(new ResetDingCaiAndShowRunnable(this,
                    activity.getString(R.string.txt_ding_fail)));
        } finally {
            VoiceApplication.getInstance().setExcelDingOrCai(false);
        }
    }
}
