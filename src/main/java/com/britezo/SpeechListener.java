package com.britezo;

import android.os.RemoteException;

/**
* 语音识别回调接口。<br> 用于识别结果反馈，错误反馈。
*/
public interface SpeechListener extends android.os.IInterface
{
    /**
     * 识别回调结果 
     * @param rResult
     * @throws RemoteException
     */
   public void onResult(String rResult) throws android.os.RemoteException;
   
   
   /**
    * 音频数据反馈
    * @param buffer 音频数据
    * @param size 数据的字节数
    * @throws RemoteException
    */
   public void onAudio(byte[] buffer, int size) throws android.os.RemoteException;
   
   
   /**
    * 语音识别错误处理
    *
    * @param rErrorCode 错误码
    */
   public void onError(int rErrorCode) throws android.os.RemoteException;
   
   
   /**
    * 识别开始
    *
    * @throws RemoteException
    */
   public void onBegin() throws android.os.RemoteException;
   
   /**
    * 识别结束
    *
    * @throws RemoteException
    */
   public void onEnd() throws android.os.RemoteException;
   
   /**
    * 识别中间结果返回
    *
    * @param rResult
    * @throws RemoteException
    */
   public void onPartialResult(String rResult) throws android.os.RemoteException;
}
