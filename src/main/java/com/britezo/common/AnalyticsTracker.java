package com.britezo.common;

import android.content.Context;

import java.util.HashMap;

/**
 * 分析统计工具
 */
public interface AnalyticsTracker {
	/**
	 * 初始化
	 * @param context 上下文
	 */
	public void init(Context context);

	/**
	 * 追踪事件
	 * @param context 上下文
	 * @param category 目录
	 * @param action 行为
	 */
	public void trackEvent(Context context, String category, String action);

	/**
	 * 追踪事件
	 * @param context 上下文
	 * @param category 目录
	 * @param param 参数
	 */
	public void trackEventWithParams(Context context, String category, HashMap param);

	/**
	 * 恢复追踪事件
	 * @param context 上下文
	 */
	public void onResume(Context context);

	/**
	 * 追踪页面
	 * @param context 上下文
	 * @param page 页面
	 * @param action 行为
	 */
	public void trackPage(Context context, String page, String action);

	/**
	 * 停止追踪事件
	 * @param context 上下文
	 */
	public void onPause(Context context);

	/**
	 * flush
	 * @param context 上下文
	 */
	public void flush(Context context);
}
