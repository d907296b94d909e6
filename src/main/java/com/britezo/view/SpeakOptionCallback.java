package com.britezo.view;

/**
 * 
 * 方法描述：朗读反馈
 */
public interface SpeakOptionCallback {
}
