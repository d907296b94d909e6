package com.britezo.event;

/**
 * 完成回调, e.g. when a prompt has finished playing.
 */
public interface Callback {
	public void onComplete();
}
