/*
 * Binding callback for TtsServiceProxy. On connect it stores the object built from the binder in
 * proxy.ttsService and logs its a() result, and on disconnect it clears the field.
 */
package com.britezo.tts;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

// 朗读服务连接回调
final class ProxyConnection implements ServiceConnection {

    final TtsServiceProxy proxy;
    ProxyConnection(TtsServiceProxy owner) {
        proxy = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        proxy.ttsService = com.snda.tts.service.b_2.a(ibinder);
        try {
            Log.d("SndaTtsSpeechProxy", (new StringBuilder("-------activate------->  ")).append(proxy.ttsService.a()).toString());
        }
        catch (RemoteException remoteexception) {
            remoteexception.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        // A null ttsService makes speak bind again and makes pause and replay handling skip
        // service calls.
        proxy.ttsService = null;
    }
}
