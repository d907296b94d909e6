package com.britezo.view;

// 回调接口
public interface TaskCallback 
{
	/**
	 * Called when the task finishes; it carries no result or error.
	 */
	void onCompleted();
}
