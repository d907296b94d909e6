/*
 * Scan-completion callback for MediaScannerConnection whose handler is empty, so the reported path
 * and URI are ignored.
 */
package com.britezo.service;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    MediaScanListener(MusicService target) {
        this.service = target;
    }

    public final void onScanCompleted(String path, Uri uri) {
    }

    private final MusicService service;
}
