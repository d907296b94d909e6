/*
 * Callback interface that passes a single string to its receiver through onValue.
 */
package com.britezo.view;

// 字符串回调接口
public interface StringCallback
{
	public void onValue(String subtitle);
}
