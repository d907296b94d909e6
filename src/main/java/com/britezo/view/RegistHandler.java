/*
 * Handles RegistActivity's login and account-bind result codes 0 to 6. Code 2 saves the login
 * info, opens FriendsActivity for a WEIBO user type or SettingNameActivity2 otherwise, and
 * finishes the current screen. Every other listed code only shows a toast, and unknown codes are
 * ignored.
 */
package com.britezo.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.britezo.R;

final class RegistHandler extends Handler {
	final RegistActivity activity;
	
	RegistHandler(RegistActivity registactivity) {
		super();
		activity = registactivity;
	}

	@Override
	public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 0:
        	// Duration 0 is Toast.LENGTH_SHORT.
        	Toast.makeText(activity.activity, activity.getText(R.string.login_fail), 0).show();
        	break;
        case 1:
        	Toast.makeText(activity.activity, activity.getText(R.string.login_user_diff), 0).show();
        	break;
        case 2:
        	// Login info is saved before the next screen is started, so it is stored even if that
        	// launch throws.
        	activity.saveLoginInfo(activity.uid, activity.userType);
        	Intent mainutent;
            if ("WEIBO".equals(activity.userType))
            {
                mainutent = new Intent(activity.activity, FriendsActivity.class);
                // Only the WEIBO branch passes the user type on, under the utype extra.
                mainutent.putExtra("utype", activity.userType);
            } else
            {
                mainutent = new Intent(activity.activity, SettingNameActivity2.class);
            }
            activity.activity.startActivity(mainutent);
            activity.activity.finish();
        	break;
        case 3:
        	Toast.makeText(activity.activity, activity.activity.getText(R.string.login_ks_account_bind_fail), 0).show();
        	break;
        case 4:
        	Toast.makeText(activity.activity, activity.activity.getText(R.string.login_ks_acount_bind_success), 0).show();
        	break;
        case 5:
        	Toast.makeText(activity.activity, activity.activity.getText(R.string.login_ks_account_not_exist), 0).show();
        	break;
        case 6:
        	Toast.makeText(activity.activity, activity.activity.getText(R.string.login_ks_account_passwd_error), 0).show();
        	break;
        }
    }
}
