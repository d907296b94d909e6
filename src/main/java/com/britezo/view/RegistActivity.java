package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新用户注册界面
 */
public class RegistActivity extends Activity {
    Activity activity;
    String uid;
    String userType;

    SharedPreferences prefs;
    private TextView titleText = null;
    private EditText accountInput;
    private EditText passwordInput;
    Handler handler = new RegistHandler(this);

    static void startRegistThread(RegistActivity activity, String account, String password) {
        new RegistThread(activity, account, password).start();
    }

    /**
     * Empty arguments fall back to the text fields, which is how registerWithInputs uses it.
     * Checks run in order and only the first failure is shown: account, password, email format,
     * then at least six characters. Only a pair passing all of them starts RegistThread.
     */
    final void register(String str_uname, String str_pwd) {
        if (str_uname.length() == 0) {
            str_uname = accountInput.getText().toString();
        }
        if (str_pwd.length() == 0) {
            str_pwd = passwordInput.getText().toString();
        }
        if (! StringUtils.isNotEmpty(str_uname)) {
            Toast.makeText(activity, getText(R.string.pls_input_account), 0).show();
        } else if (! StringUtils.isNotEmpty(str_pwd)) {
            Toast.makeText(activity, getText(R.string.pls_input_pwd), 0).show();
        } else if (!CommonUtil.isValidEmail(str_uname)) {
            Toast.makeText(activity, getText(R.string.error_email_address), 0).show();
        } else if (str_pwd.length() < 6) {
            Toast.makeText(activity, getText(R.string.pwd_too_short), 0).show();
        } else {
            new RegistThread(this, str_uname, str_pwd).start();
        }
    }

    /**
     * 向服务器提交注册请求，并把结果通过 handler 通知界面
     */
    static void submitRegister(RegistActivity activity, String account, String password) {
        // uid comes from preferences and userType from the intent extra. Either may be null and is
        // still put in the map.
        Map params = new HashMap();
        params.put("serverCode", "iaAccountService");
        params.put("methodCode", "register");
        params.put("userId", "-999");
        params.put("trd_id", activity.uid);
        params.put("trd_type", activity.userType);
        params.put("ks_acct_code", account);
        params.put("password", password);
        Log.d("RegistActivity", "uid:" + activity.uid + ",utype:" + activity.userType + ",account:" + account);
        String result = NetworkUtil.httpPost(AppConstants.accountServiceUrl, params);
        Log.d("RegistActivity", "fillInfo result:" + result);
        // An empty response is reported with message 1, the same as result_value -1.
        if (!StringUtils.isNotEmpty(result)) {
            activity.handler.sendEmptyMessage(1);
        } else {
            try {
                JSONObject object = new JSONObject(result);
                // optLong yields 0 when the field is missing. 0, any value below -3 and a JSON
                // parse failure are reported with message 1, the same as an empty response.
                long resultValue = object.optLong("result_value");
                if (resultValue > 0L) {
                    // The returned account code and id are committed before message 2 goes out, so
                    // its handler can read them.
                    activity.prefs.edit().putString("ks_acct_code", object.optString("ks_acct_code"))
                            .putString("ksAcctId", object.optString("ks_acct_id")).commit();
                    activity.handler.sendEmptyMessage(2);
                } else if (resultValue == -1L) {
                    activity.handler.sendEmptyMessage(1);
                } else if (resultValue == -2L) {
                    activity.handler.sendEmptyMessage(0);
                } else if (resultValue == -3L) {
                    activity.handler.sendEmptyMessage(0);
                } else {
                    activity.handler.sendEmptyMessage(1);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            }
        }
    }

    static void registerWithInputs(RegistActivity activity) {
        activity.register("", "");
    }

    /**
     * After a successful registration: keeps the third-party id and type the account was made for
     * and marks the user logged in.
     */
    final void saveLoginInfo(String uid, String userType) {
        prefs.edit().putString("uid", uid).putString("utype", userType)
                .putBoolean(AppConstants.isLoggedInKey, true).commit();
        VoiceApplication.getInstance().setIsLoginSuccess(true);
    }

    private long randomBound = 1000000000000000000L;
    /**
     * 自动注册一个随机账号
     */
    public final void registerRandomAccount() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.getDeviceId(); // 读取设备身份码，结果未使用
        // Math.random() lies in [0, 1), so the number lies in [1e18, 2e18) and always has 19
        // digits. For example, 0.5 gives 1500000000000000000, well under Long.MAX_VALUE.
        String accno = new StringBuilder(String.valueOf(Math.round(Math.random() * randomBound + randomBound))).toString();
        // The password is random and longer than the six characters register needs; no one types
        // it, as the account is signed in here and bound by its code. The generated address goes
        // through the same email check as typed input.
        register(new StringBuilder(String.valueOf(accno)).append("@autoreg.test").toString(), UUID.randomUUID().toString());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist);
        activity = this;
        // read shared preferences
        prefs = getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
        uid = prefs.getString("uid", null);

        userType = getIntent().getStringExtra("utype");
        // init views
        ((TextView) findViewById(R.id.title_text)).setText(R.string.regist_title);
        TextView normalCheckItem = (TextView) findViewById(R.id.top_buttons_items_text1);
        TextView mainCheckItem = (TextView) findViewById(R.id.top_buttons_items_text2);
        titleText = (TextView) findViewById(R.id.action_text);
        titleText.setText(R.string.title_use_sys);
        normalCheckItem.setText(R.string.fast_phrases);
        mainCheckItem.setText(R.string.used_fast_phrases);

        ((MMImageButton) findViewById(R.id.title_text_btn)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_text_help)).setVisibility(View.GONE);

        accountInput = ((EditText) findViewById(R.id.aname_input));
        passwordInput = ((EditText) findViewById(R.id.pname_input));
        MMImageButton myBind = (MMImageButton) findViewById(R.id.action_btn);
        // 0 is View.VISIBLE.
        myBind.setVisibility(0);
        myBind.setTextRes(R.string.ok);
        myBind.setOnClickListener(new RegistSubmitClickListener(this));
        titleText.setOnClickListener(new RegistButtonClickListener(this));
    }
}
