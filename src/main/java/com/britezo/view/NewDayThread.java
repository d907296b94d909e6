/*
 * Background thread that posts a newDay request for an account to the business URL. When the
 * reply's result_value is positive, it builds a congratulation chat item with score and rate
 * values and posts it to the activity's handler. An empty reply, malformed JSON or a non-numeric
 * score ends the thread without a message.
 */
package com.britezo.view;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;

final class NewDayThread extends Thread {
    final VoiceSearchActivity activity;

    private final String accountCode;
    private final String accountId;
    private final boolean highlight;

    NewDayThread(VoiceSearchActivity activity, String accountCode, String accountId, boolean highlight) {
        super();
        this.activity = activity;
        this.accountCode = accountCode;
        this.accountId = accountId;
        this.highlight = highlight;
    }

	@Override
	public final void run() {
        Map<String, String> params = new HashMap<String, String>();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", "newDay");
		// userId is always sent as -999, and the account is identified by ks_acct_code and
		// ks_acct_id.
		params.put("userId", "-999");
        params.put("ks_acct_code", accountCode);
        params.put("ks_acct_id", accountId);
		String url = AppConstants.busiUrl;
        String result = NetworkUtil.httpPost(url, params);
		Log.d("VoiceSearchActivity", "result:" + result);
		if (StringUtils.isNotEmpty(result)) {
			JSONObject entity;
			try {
				entity = new JSONObject(result);
            // optLong gives 0 when result_value is missing, so no item is made.
            if (entity.optLong("result_value") > 0) {
                final ChatItem item = new CongratsItem(this);
                item.type = "congratulation";
                    item.highlight = highlight;
                // A missing score_num gives an empty string, which parseFloat rejects with
                // NumberFormatException.
                item.score = Float.parseFloat(entity.optString("score_num"));
                item.hRate = Float.parseFloat(entity.optString("h_rate"));
                activity.mHandler.post(new AddCongratsItemRunnable(this, item));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
        }
	}
}
