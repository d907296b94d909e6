package com.britezo.asr2;

/**
 * recognizer status
 * 
 */
enum RecognizerStatus {
	/**
	 * uninit
	 */
	uninit,
	/**
	 * init ok
	 */
	ready,
	/**
	 * begin record
	 */
	beginRec,
	/**
	 * record
	 */
	recording,
	/**
	 * wait recognize result
	 */
	waitresult,
	/**
	 * abort
	 */
	abortRec
}
