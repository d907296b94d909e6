/*
 * Callbacks for confirming or cancelling a pending voice action.
 */
package com.britezo.view;

public interface VoiceAction {

	/**
	 * 确定
	 */
	public void confirm();

	/**
	 * 取消
	 */
	public void cancel();

}
