// Stand-in for the Umeng social SDK's SHARE_MEDIA: the platforms the code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QZONE, RENREN, TENCENT, WEIXIN
}
