/*
 * Decides whether the offline text-to-speech engine files are present and, if not, offers or
 * starts their download. Presence means every name in a fixed list exists in the app's native lib
 * directory or in files/SinceVoiceEngine; a base engine set, a data file and a second voice set
 * are checked separately. checkAndPrepareEngine combines these checks and then shows a toast that
 * a download is running, shows DownloadEngineDialog directly, or posts a DelayedEngineAction whose
 * run() shows that dialog. startEngineDownloadService starts DownloadService with id 10 and type
 * 1, the values DownloadProgressHandler branches on before unzipping into SinceVoiceEngine.
 * copyAssetsToEngineDir fills that same directory from bundled assets.
 */
package com.britezo.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.service.DownloadService;
import com.britezo.view.DownloadEngineDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class OfflineEngineManager {
    private static OfflineEngineManager instance = null;
    private static Object lock = new Object();
    /**
     * Base engine set; hasAnyLibs reports whether it is complete in either directory.
     */
    private String[] xiaoKunLibs = { "libXiaoKun.n6.voclib.so", "libENG_XiaoKun.n6.voclib.so", "libLetter_XiaoKun.n6.voclib.so" };
    /**
     * Second voice set, looked for only in SinceVoiceEngine by hasVoiceLibs.
     */
    private String[] xiXiLibs = { "libBaiSong.n6.voclib.so", "libENG_Barron.n6.voclib.so", "libLetter_BaiSong.n6.voclib.so", "libLetter_XiXi.n6.voclib.so",
            "libENG_Xixi.n6.voclib.so", "libXiXi.n6.voclib.so" };
    /**
     * Data file checked by hasDataFiles (engine dir) and hasEngineData (either dir).
     */
    private String[] dataLibs = { "libispkgram_src.dat.so" };

    private OfflineEngineManager() {
    }

    /**
     * Checks instance again inside the lock, so two callers that both saw null create only one
     * instance there.
     */
    public static OfflineEngineManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OfflineEngineManager();
                }
            }
        }
        return instance;
    }

    /**
     * An empty list gives true, and the loop stops at the first missing file. An exception while
     * checking a file is sent to analytics, and that file still counts as present.
     */
    private static boolean allFilesExist(Context context, String directory, String[] fileNames) {
        boolean allExist = true;
        for (String fileName : fileNames) {
            String fullPath = directory + File.separator + fileName;
            try {
                if (!new File(fullPath).exists()) {
                    allExist = false;
                    break;
                }
            } catch (Exception e) {
                AnalyticsFactory.getAnalytics().trackPage(context.getApplicationContext(), "DownLoadOfflineDataUtil", CommonUtil.stackTraceToString(e));
            }
        }
        return allExist;
    }

    public static void showEngineDialog(Context context) {
        DownloadEngineDialog dialog = new DownloadEngineDialog(context);
        dialog.configureForEngine(10);
        dialog.show();
    }

    public static void startEngineDownloadService(Context context) {
        // The URL is empty when neither condition in getEngineDownloadUrl holds; engine.zip is
        // passed as the download path.
        String downloadUrl = OfflineEngineManager.getInstance().getEngineDownloadUrl(context);
        String name = context.getString(R.string.offline_engine_suffix);
        context.getString(R.string.name_offline_engine);
        context.getString(2131493730);
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("DOWNLOAD_TTS_ENGIN_URL", downloadUrl);
        intent.putExtra("DOWNLOAD_TTS_ENGIN_PATH", "engine.zip");
        intent.putExtra("DOWNLOAD_TTS_ENGIN_ID", 10);
        intent.putExtra("DOWNLOAD_TTS_ENGIN_NAME", name);
        intent.putExtra("DOWNLOAD_TTS_ENGIN_TYPE", 1);
        context.startService(intent);
    }

    private boolean hasLibsInLibDir(Context context) {
        return allFilesExist(context, getNativeLibDir(context), xiaoKunLibs);
    }

    private boolean hasLibsInEngineDir(Context context) {
        return allFilesExist(context, getEngineDir(context), xiaoKunLibs);
    }

    private boolean hasAnyLibs(Context context) {
        return hasLibsInLibDir(context) || hasLibsInEngineDir(context);
    }

    private boolean hasDataFiles(Context context) {
        return allFilesExist(context, getEngineDir(context), dataLibs);
    }

    private static String getEngineDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/SinceVoiceEngine";
    }

    private static String getNativeLibDir(Context context) {
        // Ends in a slash, so joining with File.separator gives a double slash, which File
        // accepts.
        return "/data/data/" + context.getPackageName() + "/lib/";
    }

    public final boolean hasVoiceLibs(Context context) {
        return allFilesExist(context, getEngineDir(context), xiXiLibs);
    }

    public final boolean prepareOfflineEngine(Context context, Handler handler) {
        return checkAndPrepareEngine(context, handler, true);
    }

    public final boolean checkAndPrepareEngine(Context context, Handler handler, boolean forOnline) {
        boolean needsAction = false;

        // With forOnline true, action is needed only when the second voice set is missing. With
        // forOnline false, action is needed only when the data file or the base set is missing.
        // For example, prepareOfflineEngine with the XiXi set absent returns true.
        if ((!forOnline || !hasVoiceLibs(context))
                && (forOnline || (hasEngineData(context) && hasAnyLibs(context) ? false : true))) {
            needsAction = true;
            // A running download only shows a toast. Without a handler the dialog opens at once;
            // otherwise it is posted with zero delay, so it runs on the handler's thread after the
            // current message.
            if (VoiceApplication.getInstance().isDownloadingOfflineEngine()) {
                ToastHelper.getInstance(context).show(context.getString(R.string.already_downDialog_msg));
            } else if (handler == null) {
                showEngineDialog(context);
            } else {
                handler.postDelayed(new DelayedEngineAction(this, context), 0L);
            }
        }
        return needsAction;
    }

    public final boolean isOfflineEngineReady(Context context) {
        return hasAnyLibs(context) && hasVoiceLibs(context);
    }

    public final boolean hasEngineData(Context context) {
        return hasDataFiles(context) || allFilesExist(context, getNativeLibDir(context), dataLibs);
    }

    public final boolean isEngineIncomplete(Context context) {
        return !hasLibsInEngineDir(context) || !hasDataFiles(context);
    }

    public final String getEngineDownloadUrl(Context context) {
        String downloadUrl = "";

        // Chooses the voice-set URL when the base set and data exist but the second voice set is
        // missing. The full URL then overrides it whenever data is missing or the base set is
        // absent from the native lib dir specifically; for example, base libs only in
        // SinceVoiceEngine give allEngineUrl.
        if (hasEngineData(context) && hasAnyLibs(context) && !hasVoiceLibs(context)) {
            downloadUrl = VoiceApplication.getInstance().engineUrl;
        }
        if (!hasEngineData(context) || !hasLibsInLibDir(context)) {
            downloadUrl = VoiceApplication.getInstance().allEngineUrl;
        }
        return downloadUrl;
    }

    public final String getEngineLocation(Context context) {
        String resultPath = null;
        String nativePath = getNativeLibDir(context);
        String enginePath = getEngineDir(context);
        SharedPreferences prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        int voicePerson = prefs.getInt(AppConstants.voicePersonKey, 0);

        // For 0, the engine dir wins when both dirs hold the base set, because it is checked
        // second. Values 1 and 2 need the second voice set. Any other value, or missing files,
        // returns null.
        switch (voicePerson) {
            case 0:
                if (hasLibsInLibDir(context)) {
                    resultPath = nativePath;
                }
                if (hasLibsInEngineDir(context)) {
                    resultPath = enginePath;
                }
                break;
            case 1:
            case 2:
                if (hasVoiceLibs(context)) {
                    resultPath = enginePath;
                }
                break;
        }
        return resultPath;
    }

    public final String resolveEngineDir(Context context) {
        String result = null;
        String nativePath = getNativeLibDir(context);
        String enginePath = getEngineDir(context);
        // hasDataFiles is checked last, so the engine dir is chosen when its data file exists.
        // Otherwise the native dir is chosen if the base set exists anywhere, and null if not.
        if (hasAnyLibs(context)) {
            result = nativePath;
        }
        if (hasDataFiles(context)) {
            result = enginePath;
        }
        return result;
    }

    public final boolean checkEngineSilently(Context context) {
        return checkAndPrepareEngine(context, null, false);
    }

    /**
     * Synchronized on the instance, so two copies cannot write the same files at once.
     */
    public final synchronized void copyAssetsToEngineDir(Context context) {
        Log.d("DownLoadOfflineDataUtil", "start remove");
        // Copies only when SinceVoiceEngine lacks the base set or the data file, yet the engine
        // counts as ready (base set somewhere plus the second voice set).
        if (!isEngineIncomplete(context)) {
            Log.d("DownLoadOfflineDataUtil", "has remove");
        } else if (!isOfflineEngineReady(context)) {
            Log.d("DownLoadOfflineDataUtil", "still down loading");
        } else {
            String enginePath = context.getFilesDir().getAbsolutePath() + File.separator + "SinceVoiceEngine";
            File engineDir = new File(enginePath);
            if (!engineDir.exists()) {
                engineDir.mkdirs();
            }
            // The base set plus the data file, read from APK assets under the same names.
            String assetFiles[] = { "libENG_XiaoKun.n6.voclib.so", "libispkgram_src.dat.so", "libLetter_XiaoKun.n6.voclib.so", "libXiaoKun.n6.voclib.so" };
            try {
                for (String assetFile : assetFiles) {
                    InputStream is = context.getAssets().open(assetFile);
                    try {
                        File targetFile = new File(enginePath + File.separator + assetFile);
                        if (!targetFile.exists()) {
                            targetFile.createNewFile();
                        }
                        // FileOutputStream truncates an existing file, so each copy replaces
                        // earlier contents.
                        OutputStream os = new FileOutputStream(targetFile);
                        boolean copied = false;
                        try {
                            // 1 MiB buffer; a read returning 0 or -1 ends the loop.
                            byte[] buffer = new byte[1024 * 1024];
                            int bytesRead;
                            while ((bytesRead = is.read(buffer)) > 0) {
                                os.write(buffer, 0, bytesRead);
                            }
                            copied = true;
                        } finally {
                            os.close();
                            // Only the file being written is partial; the others are left as they are.
                            if (!copied) {
                                targetFile.delete();
                            }
                        }
                    } finally {
                        is.close();
                    }
                }
            } catch (IOException e) {
                // Any IOException, including a missing asset, stops the remaining copies; it is
                // only printed, and the method returns normally.
                e.printStackTrace();
            } finally {
                Log.d("DownLoadOfflineDataUtil", "end remove");
            }
        }
    }
}
