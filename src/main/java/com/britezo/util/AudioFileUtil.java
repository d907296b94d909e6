/*
 * Finds or fetches a spoken-audio MP3 for a piece of text and keeps it in the app's private files
 * as "<name>.mp3". fetchAudioFile first tries to open the file; only a FileNotFoundException leads
 * to a download, which POSTs the text to one of two configured URLs and copies the response bytes
 * into the file. isAudioCached runs the same open test without downloading. Errors are logged,
 * sent to analytics and turned into an empty result rather than thrown.
 */
package com.britezo.util;

import android.content.Context;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AudioFileUtil {


    /**
     * Returns "<baseName>.mp3" when the file is already there or was just written, and "" for
     * empty content, an empty response or any error. retryCount selects the URL: 1 uses
     * audioByTxtUrl2, and any other value uses getAudioByTxtUrl.
     */
    public static String fetchAudioFile(Context context, String name, String content, int retryCount) {
        String cachedName = "";
        boolean needsDownload;

        try {
            String baseName = name;
            // A null or empty name falls back to the current millisecond time, so a call at time
            // 12345 looks for and writes 12345.mp3.
            if (name == null || name.equals("")) {
                baseName = new Long(System.currentTimeMillis()).toString();
            }

            // Checked after the name is chosen, but before any file or network access, so empty
            // content never touches storage.
            if (content == null || content.equals("")) {
                return "";
            }

            FileInputStream fis = null;
            // Opening the file only tests that it exists; the stream is closed in the finally and
            // never read.
            try {
                fis = context.openFileInput(baseName + ".mp3");
                cachedName = baseName + ".mp3";
                needsDownload = false;
            } catch (FileNotFoundException e) {
                cachedName = "";
                needsDownload = true;
            } catch (Exception e) {
                AnalyticsFactory.getAnalytics().trackPage(
                    VoiceApplication.getInstance(), "AudioUtil",
                    CommonUtil.stackTraceToString(e));
                cachedName = "";
                needsDownload = false;
            } finally {
                // An IOException from this close escapes to the outer catch, which returns "".
                if (fis != null) {
                    fis.close();
                }
            }

            ByteArrayOutputStream responseBytes = null;
            InputStream inputStream = null;
            OutputStream fileOutputStream = null;
            NetworkUtil net = null;

            Log.d("AudioUtil", "bFileNotExsit is " + needsDownload);

            try {
                if (needsDownload) {
                    Log.d(AppConstants.appName, name + ".mp3 not exsit.");
                    String postData = "MSG_ID=" + name + "MSG=" + content;
                    String activityUrl = retryCount == 1 ?
                        AppConstants.audioByTxtUrl2 : AppConstants.getAudioByTxtUrl;
                    net = new NetworkUtil(activityUrl, 30000);
                    net.open();
                    // The body is written before the response is read, encoded as UTF-8.
                    net.getOutputStream().write(postData.getBytes("utf-8"));
                    responseBytes = net.readResponseBytes();

                    // An empty response creates no file and leaves cachedName as "".
                    if (responseBytes.size() > 0) {
                        fileOutputStream = context.openFileOutput(baseName + ".mp3", 0);
                        byte[] buffer = new byte[AppConstants.bufferSize];
                        inputStream = new ByteArrayInputStream(responseBytes.toByteArray());
                        // Copies the response in bufferSize chunks until read returns -1; for
                        // example, 2,500 bytes with a 1,024-byte buffer are written as 1,024,
                        // 1,024 and 452.
                        while (true) {
                            int length = inputStream.read(buffer, 0, AppConstants.bufferSize);
                            if (length == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, length);
                        }
                        // Set only after the whole response has been written, so an exception
                        // during the copy returns "".
                        cachedName = baseName + ".mp3";
                    }
                }
            } catch (Exception e) {
                Log.d("AudioUtil", e.toString());
                AnalyticsFactory.getAnalytics().trackPage(context, "AudioUtil", CommonUtil.stackTraceToString(e));
                cachedName = "";
            } finally {
                // An IOException from any of these closes escapes to the outer catch, so the
                // method returns "" even after a complete write.
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (responseBytes != null) {
                    responseBytes.close();
                }
                if (net != null) {
                    net.close();
                }
            }

            return cachedName;
        } catch (Exception e) {
            Log.d("AudioUtil", e.toString());
            AnalyticsFactory.getAnalytics().trackPage(context, "AudioUtil",
                CommonUtil.stackTraceToString(e));
            cachedName = "";
        }

        return cachedName;
    }

    /**
     * True only when "<name>.mp3" exists in the app's private files. A null or empty name
     * gives false.
     */
    public static boolean isAudioCached(String name) {
        boolean cached = false;

        if (StringUtils.isNotEmpty(name)) {
            FileInputStream fis = null;
            try {
                fis = VoiceApplication.getInstance().openFileInput(name + ".mp3");
                // Set as soon as the open succeeds; a later failure to close is reported but does
                // not change the result.
                cached = true;
            } catch (FileNotFoundException e) {
                // Not cached
            } catch (Exception e) {
                Log.d("AudioUtil", String.valueOf(e.getMessage()));
                AnalyticsFactory.getAnalytics().trackPage(
                    VoiceApplication.getInstance(), "AudioUtil",
                    CommonUtil.stackTraceToString(e));
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    Log.d("AudioUtil", String.valueOf(e.getMessage()));
                    AnalyticsFactory.getAnalytics().trackPage(
                        VoiceApplication.getInstance(), "AudioUtil",
                        CommonUtil.stackTraceToString(e));
                }
            }
        }

        return cached;
    }
}
