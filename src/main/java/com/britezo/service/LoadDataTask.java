/*
 * Collects all media on the device through MediaUtils and passes the result to
 * CommonUtil.updateMusicLexicon.
 */
package com.britezo.service;

import com.britezo.VoiceApplication;
import com.britezo.util.CommonUtil;
import com.britezo.util.MediaUtils;

final class LoadDataTask implements Runnable {
    LoadDataTask(DaemonService target) {
        this.service = target;
    }

    public final void run() {
        CommonUtil.updateMusicLexicon(MediaUtils.getAllMedia(VoiceApplication.getInstance()));
    }

    private final DaemonService service;
}
