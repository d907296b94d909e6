/*
 * Start, stop and abort calls that SpeechServiceStub decodes from incoming binder transactions.
 */
package com.britezo;

public interface SpeechControl extends android.os.IInterface
{
    public boolean startRecognize(String appkey, SpeechListener listener) ;
    public boolean stopRecognizer();
    public boolean abortRecognize() ;
}
