package com.britezo.view;

/**
 * 
 * 方法描述：朗读状态监听接口
 */
public interface SpeakStateListener {
    

}
