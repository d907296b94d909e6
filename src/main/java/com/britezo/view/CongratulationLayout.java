/*
 * Shows a score result with share buttons. showResult writes a colored sentence from the score and
 * beat percentage, saves both values to shared preferences and builds weiboText. All four share
 * icons use one listener that holds this layout. The static startShare reads the saved values
 * back, draws the share image and opens ShareActivity with the image path, weiboText and the share
 * type. showResult should therefore run before any share, or the share falls back to stored or
 * default values and a null weiboText.
 */
package com.britezo.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.ScreenShotUtil;

import java.io.File;

/**
 * 显示智商值结果及分享入口的布局
 */
public class CongratulationLayout extends LinearLayout {

	/**
	 * Package-visible so the static startShare can reach it through the layout.
	 */
	Context context = null;
	private TextView titleView = null;
	private TextView detailView = null;
	private ImageView shareIcon1 = null;
	private ImageView shareIcon2 = null;
	private ImageView shareIcon3 = null;
	private ImageView shareIcon4 = null;
	private String shareText;
	/**
	 * Stays null until showResult runs; startShare sends it as "str_weibo" regardless.
	 */
	String weiboText = null;

	public CongratulationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation must come before the findViewById calls below, because they search the
		// inflated children of this layout.
		layoutInflater.inflate(2130903085, this);

		titleView = (TextView) findViewById(2131427626);
		detailView = (TextView) findViewById(2131427627);
		shareIcon1 = (ImageView) findViewById(2131427630);
		shareIcon2 = (ImageView) findViewById(2131427631);
		shareIcon3 = (ImageView) findViewById(2131427628);
		shareIcon4 = (ImageView) findViewById(2131427629);
		// clickListener is declared at the end of the class, but field initializers run after
		// super() and before this body, so it is already set here.
		shareIcon1.setOnClickListener(clickListener);
		shareIcon2.setOnClickListener(clickListener);
		shareIcon3.setOnClickListener(clickListener);
		shareIcon4.setOnClickListener(clickListener);
	}

	// 生成分享图片并打开分享界面
	static void startShare(CongratulationLayout layout, int shareType) {
		// Reads back what showResult stored; with nothing stored both default to 0, giving "0.0分"
		// and "0.0%".
		SharedPreferences prefs = layout.context.getSharedPreferences(AppConstants.prefsName,
				Context.MODE_PRIVATE);
		ScreenShotUtil.createShareImage(layout.context, prefs.getFloat(AppConstants.personScoreKey, 0) + "分",
				prefs.getFloat(AppConstants.personBeatKey, 0) + "%");
		Intent intent = new Intent(layout.context, ShareActivity.class);
		// Needed because the context passed in may not be an Activity, and starting an activity
		// from a non-Activity context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("path", AppConstants.tempImageDir + File.separator + "temp.png");
		intent.putExtra("str_weibo", layout.weiboText);
		intent.putExtra("sharetype", shareType);
		layout.context.startActivity(intent);
	}

	public final void showResult(Boolean isCorrect, float score, float percentage) {
		// isCorrect is unboxed here, so a null Boolean throws a NullPointerException.
		titleView.setText(isCorrect ? 2131493353
				: 2131493354);
		String scoreString = score + "分";
		String scorePerString = percentage + "%";
		shareText = "恭喜，你的智商值提升到" + scoreString + "，击败了全国" + scorePerString
					+ "的网友，炫耀下。";
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				shareText);
		// 普通颜色
		int normalColor = Color.rgb(98, 98, 98);
		// 高亮颜色
		int highLightColor = Color.rgb(65, 176, 247);

		// 存储当前分数
		SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.prefsName,
				Context.MODE_PRIVATE).edit();
		// Saved so startShare can redraw the share image later from preferences; commit writes
		// synchronously.
		editor.putFloat(AppConstants.personScoreKey, score);
		editor.putFloat(AppConstants.personBeatKey, percentage);
		editor.commit();

		weiboText = "经过检测，我的手机智商值为" + score + "分，击败了全国" + percentage
				+ "%的网友，你的呢？#快说语音助手# 猛击下载：" + CommonUtil.getDownloadUrl(context);

		// Span bounds come from the fixed text pieces, so editing the sentence above means editing
		// these literals too. With score 120.0 ("120.0分", 6 chars) and 85.5 ("85.5%", 5 chars):
		// normal [0,11), highlight [11,17), normal [17,23), highlight [23,28), normal to the end.
		spannableStringBuilder
				.setSpan(new ForegroundColorSpan(normalColor),
						0, "恭喜，你的智商值提升到".length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(highLightColor),
				"恭喜，你的智商值提升到".length(), "恭喜，你的智商值提升到".length() + scoreString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(normalColor),
				"恭喜，你的智商值提升到".length() + scoreString.length(),
				"恭喜，你的智商值提升到".length() + scoreString.length() + "，击败了全国".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(highLightColor),
				"恭喜，你的智商值提升到".length() + scoreString.length() + "，击败了全国".length(),
				"恭喜，你的智商值提升到".length() + scoreString.length() + "，击败了全国".length()
						+ scorePerString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(normalColor),
				"恭喜，你的智商值提升到".length() + scoreString.length() + "，击败了全国".length()
						+ scorePerString.length(), shareText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		detailView.setText(spannableStringBuilder);

	}

	private OnClickListener clickListener = new ShareClickListener(this);

}
