/*
 * Password-recovery screen with one email field and a submit view handled by FindpwdClickListener.
 * submit checks the address and starts a ResetPasswordThread when it passes. When the field is
 * empty or the address fails the pattern, the input panel plays an animation and a different toast
 * is shown for each case.
 */
package com.britezo.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;
import com.britezo.util.ToastHelper;

public class FindpwdActivity extends Activity {
	
	LinearLayout inputContainer;
	EditText emailInput;
	private TextView submitView;

	private View.OnClickListener submitClickListener 	= new FindpwdClickListener(this);	

	// 校验邮箱地址并提交找回密码请求
	static void submit(FindpwdActivity activity) {
		String email = activity.emailInput.getText().toString();
		if (StringUtils.isNotEmpty(email)) {
			if (CommonUtil.matchesPattern(email,
					"^(([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?))|(email:.+)$")) {
				new ResetPasswordThread(activity, email).start();
			} else {
				// This failure path uses the same animation as the empty case but a different
				// message.
				activity.inputContainer.startAnimation(AnimationUtils.loadAnimation(activity, 2130968591));
				ToastHelper.getInstance(activity).show(activity.getString(2131493847));
			}
		} else {
			activity.inputContainer.startAnimation(AnimationUtils.loadAnimation(activity, 2130968591));
			ToastHelper.getInstance(activity).show(activity.getString(2131493846));
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 布局
		setContentView(2130903146);
		
		// 标题
		TextView titleView 		= (TextView)findViewById(2131427646);
		titleView.setText(2131493840);
		
		// 返回按钮
		ImageView backView		= (ImageView)findViewById(2131427870);
		backView.setVisibility(View.VISIBLE);
		
		// 响应事件
		backView.setOnClickListener(new BackClickListener(this));
		
		// 输入面板容器
		inputContainer 		= (LinearLayout)findViewById(2131427799);
		
		// 输入框实例化
		emailInput			= (EditText)findViewById(2131427800);
		
		// 提交按钮实例化
		submitView		= (TextView)findViewById(2131427801);
		
		// 点击响应
		submitView.setOnClickListener(submitClickListener);
	}
}
