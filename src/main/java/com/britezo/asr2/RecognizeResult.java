package com.britezo.asr2;

/**
 * 识别结果
 * 
 */
public enum RecognizeResult {
	/**
	 * 错误
	 */
	error,
	/**
	 * 没有结果
	 */
	noResult,
	/**
	 * 有结果
	 */
	hasResult,
	/**
	 * 最终结果
	 */
	resultOver
}
