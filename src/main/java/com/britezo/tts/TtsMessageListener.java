package com.britezo.tts;

/**
 * 语音播放消息回调接口
 */
public interface TtsMessageListener {
	/**
	 * 处理消息
	 * @param msg
	 */
	public void onMessage(String msg);
}
