package com.britezo.tts;

/**
 * 播放服务回调接口
 */
public interface ServiceCallback {
}
