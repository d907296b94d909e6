// Stand-in for the Umeng social SDK's UMSsoHandler: takes the activity result of a sign-in done
// in another app.
package com.umeng.socialize.controller;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
