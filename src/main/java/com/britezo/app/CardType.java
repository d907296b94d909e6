package com.britezo.app;

/**
 * An operator's balance query: the code to text and the service number to text it to.
 */
public final class CardType {
	private String phoneNum;
	private String msgCode;

	public final String getPhoneNum() {
		return this.phoneNum;
	}

	public final void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public final String getMsgCode() {
		return this.msgCode;
	}

	public final void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}
}
