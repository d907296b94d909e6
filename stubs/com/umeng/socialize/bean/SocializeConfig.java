// Stand-in for the Umeng social SDK's SocializeConfig. The stand-in signs in without another app,
// so no activity result belongs to an SSO handler and getSsoHandler always gives null.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.UMSsoHandler;

public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
