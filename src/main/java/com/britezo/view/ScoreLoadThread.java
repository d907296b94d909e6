/*
 * Fetches the user's score, rank rate and grade name from the business server on a worker thread,
 * builds two styled texts and posts them to the home activity's handler. An empty response or a
 * failed parse posts the error text instead. The request sends the account code read from the
 * activity's prefs.
 */
package com.britezo.view;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;
import com.britezo.common.AppConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoreLoadThread extends Thread {
	final HomeActivity activity;

	ScoreLoadThread(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	public void run() {
		float score = 0;
		Map params = new HashMap();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", "getAccGrade");
		params.put("userId", "-999");
		// The account code is null when none has been saved.
		params.put("ks_acct_code", this.activity.prefs.getString("ks_acct_code", null));
		String result = NetworkUtil.httpPost(AppConstants.busiUrl, params);
		Log.d("HomeActivity", "result:" + result);

		// These defaults stay when result_value is not positive: score and rate remain 0 and the
		// grade keeps this label.
		String jiangjie = "书童";
		float rate = 0.0F;
		
		if (!StringUtils.isNotEmpty(result)) {
			showLoadError();
		} else {
			try {
				JSONObject obj = new JSONObject(result);
				// optLong returns 0 for a missing or non-numeric result_value, so only a positive
				// value counts as success.
				boolean flag = obj.optLong("result_value") > 0L;
				if (flag) {
					// optString gives "" for a missing key, and parseFloat("") throws
					// NumberFormatException, which is caught below.
					score = Float.parseFloat(obj.optString("score_num"));
					rate = Float.parseFloat(obj.optString("h_rate"));
					jiangjie = obj.optString("grade_name");
				}
				// Float concatenation gives text such as "0.0" or "86.5".
				Object s = "" + score;
				String jieguo = "智商值：     ";
				String p  = new StringBuilder(String.valueOf(jieguo)).append((String) s).append("分").toString();
				SpannableStringBuilder scoreText = new SpannableStringBuilder(p);
				// The label is white (-1) at 32 px, and the score is the highlight color at 52 px.
				// Flag 33 keeps a span from growing when text is inserted at its edges. Example:
				// the padded label is 9 characters, so "86.5" plus the unit covers 9 to 14.
				scoreText.setSpan(new ForegroundColorSpan(-1), 0, "智商值：".length(), 33);
				scoreText.setSpan(new AbsoluteSizeSpan(32), 0, "智商值：".length(), 33);
				scoreText.setSpan(new ForegroundColorSpan(Color.rgb(228, 255, 0)), jieguo.length(), p.length(), 33);
				scoreText.setSpan(new AbsoluteSizeSpan(52), jieguo.length(), p.length(), 33);
				
				String jiangjieString = new StringBuilder(String.valueOf(jiangjie)).append("   ").toString();
				// The rate is formatted the same way, for example "12.5%".
				s = rate + "%";
				String rank = "等级：";
				p = new StringBuilder(String.valueOf(rank)).append(jiangjieString).append("击败了全国 ").append((String) s).append(" 的网友").toString();
				
				SpannableStringBuilder rankText = new SpannableStringBuilder(p);
				// The rate starts after the label, the grade with its spaces and the lead-in text. For a
				// 2-character grade that is 3 + 2 + 3 + 6 = 14, so "12.5%" is highlighted from 14 to 19.
				int start = rank.length() + jiangjieString.length() + "击败了全国 ".length();
				// Text before and after the rate stays white, and only the rate gets the highlight
				// color.
				rankText.setSpan(new ForegroundColorSpan(-1), 0, start, 33);
				rankText.setSpan(new ForegroundColorSpan(Color.rgb(228, 255, 0)), start, ((String) s).length() + start, 33);
				rankText.setSpan(new ForegroundColorSpan(-1), ((String) s).length() + start, p.length(), 33);
				// The texts are applied on the activity's handler thread, not on this worker.
				this.activity.handler.post(new ScoreResultUpdater(this, scoreText, rankText));
			} catch (JSONException | NumberFormatException e) {
				// A malformed response or a missing number shows only the error text.
				showLoadError();
			}
		}
	}

	/** Shows only the error text. */
	private void showLoadError() {
		String text = "个人信息加载失败，请重试";
		SpannableStringBuilder s = new SpannableStringBuilder(text);
		// -65536 is opaque red, and the text is set at 32 px.
		s.setSpan(new ForegroundColorSpan(-65536), 0, text.length(), 33);
		s.setSpan(new AbsoluteSizeSpan(32), 0, text.length(), 33);
		this.activity.handler.post(new ScoreErrorUpdater(this, s));
	}
}
