/*
 * Gathers app lookup helpers around the device package manager and a local app database. Static
 * methods list installed packages as AppInfo objects or JSON and find packages by substring. They
 * also work out a label's install state from installation, a downloaded file and appFlags, and
 * post the matching UI updates to a handler. Instance methods, reached through the getInstance
 * singleton, match spoken pinyin against database names: matchAppsJson splits the text into words
 * and calls matchAppCode on runs of them, longest first. Failures in package queries are sent to
 * analytics and give null.
 */
package com.britezo.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britezo.VoiceApplication;
import com.britezo.app.ApkInfo;
import com.britezo.app.AppInfo;
import com.britezo.database.AppDatabase;
import com.britezo.util.AppUtils;
import com.britezo.util.CommonUtil;
import com.britezo.util.PinyinUtil;
import com.britezo.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppManager {
    /**
     * Keyed by the app's name, as DownloadService marks a download. isMarked treats only values
     * whose string form is "true" as marked.
     */
    public static Map appFlags;
    private static AppManager instance;
    /**
     * Replaced by a new AppDatabase on every matchAppCode and isAppNamed call.
     */
    private AppDatabase database;

    static {
        instance = null;
        appFlags = new HashMap();
    }

    private AppManager() {
        super();
        this.database = null;
    }

    /**
     * Returns null for an empty package name, an empty label or pinyin, or any exception such as
     * an unknown package. The exception is sent to analytics.
     */
    public static AppInfo getAppInfo(String packageName) {
        AppInfo app = null;
        if (StringUtils.isNotEmpty(packageName)) {
            try {
                PackageManager pm = VoiceApplication.getInstance().getPackageManager();
                String appName = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
                if (StringUtils.isNotEmpty(appName)) {
                    String pinyinName = PinyinUtil.toPinyin(appName, true);
                    if (StringUtils.isNotEmpty(pinyinName)) {
                        app = new AppInfo();
                        app.appName = appName;
                        app.packageName = packageName;
                        app.pinyinName = pinyinName;
                    }
                }
            } catch (Exception e) {
                AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                        "AppMgr", CommonUtil.stackTraceToString(e));
            }
        }
        return app;
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in order, so an installed app shows as installed even if it is marked. A
     * downloaded file shows as updatable only while its name is not marked. Each branch posts a
     * text task and a background task to the handler, so the view changes on the handler's thread.
     */
    public static void showAppStatus(TextView label, ApkInfo apk, Handler handler) {
        if (AppUtils.isInstalled(VoiceApplication.getInstance(), apk.packageName)) {
            handler.post(new SetInstalledTextRunnable(label));
            handler.post(new SetInstalledBackgroundRunnable(label));
        } else if (isDownloaded(apk.fileName) && !isMarked(apk.name)) {
            handler.post(new SetUpdatableTextRunnable(label));
            handler.post(new SetUpdatableBackgroundRunnable(label));
        } else if (isMarked(apk.name)) {
            handler.post(new SetDownloadingTextRunnable(label));
            handler.post(new SetDownloadingBackgroundRunnable(label));
        } else {
            handler.post(new SetLabelTask(label));
            handler.post(new SetColorTask(label));
        }
    }

    /**
     * Passes the label, progress bar and show flag to InstallStateTask and starts it with no
     * arguments.
     */
    public static void updateAppAsync(TextView label, ApkInfo apk, boolean isShow,
                                      ProgressBar progressBar) {
        new InstallStateTask(apk, label, isShow, progressBar).execute();
    }

    /**
     * Builds an object whose apps array holds app_name and package_name pairs, in package manager
     * order. Returns an empty string when no packages are listed and null after an exception.
     */
    public static String getInstalledAppsJson() {
        try {
            PackageManager pm = VoiceApplication.getInstance().getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            int count = packages.size();
            if (count > 0) {
                JSONArray appArray = new JSONArray();
                for (int i = 0; i < count; i++) {
                    PackageInfo packageInfo = packages.get(i);
                    String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                    String packageName = packageInfo.packageName;
                    JSONObject one = new JSONObject();
                    one.put("app_name", appName);
                    one.put("package_name", packageName);
                    appArray.put(one);
                }
                JSONObject headObj = new JSONObject();
                headObj.put("apps", appArray);
                return headObj.toString();
            }
            return "";
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                    "AppMgr", CommonUtil.stackTraceToString(e));
        }
        return null;
    }

    /**
     * Unlike getAppInfo, the pinyin here is made with the false flag and upper-cased, and
     * versionCode is stored as a string. Returns null both when no packages are listed and after
     * an exception.
     */
    public static List getInstalledAppList() {
        try {
            PackageManager pm = VoiceApplication.getInstance().getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            int count = packages.size();
            if (count > 0) {
                List<AppInfo> appInfos = new ArrayList<AppInfo>(0);
                for (int i = 0; i < count; i++) {
                    PackageInfo packageInfo = packages.get(i);
                    AppInfo appInfo = new AppInfo();
                    String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                    String packageName = packageInfo.packageName;
                    String pinyinName = PinyinUtil.toPinyin(appName, false);
                    appInfo.appName = appName;
                    appInfo.packageName = packageName;
                    appInfo.pinyinName = pinyinName.toUpperCase();
                    appInfo.versionCode = packageInfo.versionCode + "";
                    appInfos.add(appInfo);
                }
                return appInfos;
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                    "AppMgr", CommonUtil.stackTraceToString(e));
        }
        return null;
    }

    /**
     * Uses the substring test of findPackageName, so part of a package name is enough.
     */
    public static boolean hasApp(String app) {
        if (findPackageName(app) == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns the first installed package whose name contains keyword, in the order the package
     * manager lists them. An empty keyword matches the first package, and no match gives null.
     */
    public static String findPackageName(String keyword) {
        List<PackageInfo> packages = VoiceApplication.getInstance().getPackageManager().
                getInstalledPackages(0);
        if (packages != null && !packages.isEmpty()) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.contains(keyword)) {
                    return packageInfo.packageName;
                }
            }
        }
        return null;
    }

    /**
     * Takes the text after the last slash, so dir/app.apk gives app.apk. Without a slash,
     * lastIndexOf is -1 and the whole string is returned.
     */
    public static String getFileName(String downUrl) {
        return downUrl.substring(downUrl.lastIndexOf("/") + 1);
    }

    /**
     * Only the last path segment of fileName is used, looked up in a fixed folder under external
     * storage.
     */
    public static boolean isDownloaded(String fileName) {
        String newFileName = getFileName(fileName);
        return new File(Environment.getExternalStorageDirectory() + File.separator +
                "KuaiShuo" + File.separator + newFileName).exists();
    }

    public static boolean isMarked(String appCode) {
        return "true".equals(String.valueOf(appFlags.get(appCode)));
    }

    /**
     * Scans every database app whose pinyin, with whitespace removed, contains subName. The
     * comparison is case-sensitive. It collects app_name and app_code (package name) pairs and
     * skips packages already collected. Returns the single match's JSON, a more_app_code object
     * wrapping all matches when there are several, or an empty string when none match.
     */
    private String matchAppCode(String subName) {
        JSONObject one;
        this.database = new AppDatabase(VoiceApplication.getInstance());
        List<AppInfo> appInfos = this.database.getAllApps();
        JSONArray matchArray = new JSONArray();
        JSONObject matchObj = null;
        String appCode = "";
        for (AppInfo appInfo : appInfos) {
            String appName = appInfo.appName;
            String pinyinName = appInfo.pinyinName;
            String packageName = appInfo.packageName;
            if (pinyinName.replaceAll("\\s+", "").contains(subName)) {
                boolean exist = false;
                for (int i = 0; i < matchArray.length(); i++) {
                    try {
                        if (
                                matchArray.getJSONObject(i).get("app_code").
                                        equals(packageName)) {
                            exist = true;
                            break;
                        } else {
                            continue;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!exist) {
                    try {
                        matchObj = new JSONObject();
                        matchObj.put("app_name", appName);
                        matchObj.put("app_code", packageName);
                        matchArray.put(matchObj);
                    } catch (JSONException e2) {
                        Log.d("Jamie.doe", "Exception:" + e2.getMessage());
                        e2.printStackTrace();
                    }
                    // An exact match replaces all partial matches
                    if (pinyinName.replaceAll("\\s+", "").equals(subName)) {
                        matchArray = new JSONArray();
                        try {
                            matchObj = new JSONObject();
                            matchObj.put("app_name", appName);
                            matchObj.put("app_code", packageName);
                            matchArray.put(matchObj);
                            break;
                        } catch (JSONException e22) {
                            Log.d("Jamie.doe", "Exception:" + e22.getMessage());
                            e22.printStackTrace();
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            } else {
                continue;
            }
        }
        // With one entry, matchObj is that entry, since it is only assigned when an entry is
        // added.
        if (matchArray.length() == 1) {
            return matchObj.toString();
        }
        if (matchArray.length() > 1) {
            try {
                one = new JSONObject();
                one.put("more_app_code", matchArray);
                return one.toString();
            } catch (JSONException e23) {
                e23.printStackTrace();
            }
        }
        return appCode;
    }

    /**
     * True only when the trimmed speech text is exactly one of the two listed names and isAppNamed
     * does not find cameraPackageName as a database app name. Blank speech returns false.
     */
    public final boolean isCameraApp(String speechApp, String cameraPackageName) {
        if (speechApp.trim().length() != 0) {
            String[] cameraNames = new String[]{"相机", "照相机"};
            for (String cameraName : cameraNames) {
                if (speechApp.trim().equals(cameraName) && !isAppNamed(cameraPackageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Words are the input with digits removed, upper-cased and split on whitespace. If only
     * whitespace remains, the whole input without whitespace is used as one word.
     */
    public final String matchAppsJson(String udutAppName) {
        String appName = udutAppName;
        String partKey = appName.replaceAll("\\s+", "");
        appName = partKey.replaceAll("[0-9]", "").toUpperCase();
        int pinyinLength = partKey.length();
        int nameLength = appName.length();
        String[] pinyinArray = udutAppName.replaceAll("[0-9]", "").toUpperCase().split("\\s+");
        if (pinyinArray.length == 0) {
            pinyinArray = new String[]{udutAppName.replaceAll("\\s+", "")};
        }
        // Try the longest runs of consecutive words first
        for (int step = pinyinArray.length; step > 0; step--) {
            boolean found = false;
            JSONArray matchAppCodes = new JSONArray();
            JSONObject oneObj = null;
            // Example: for the words A B C, step 3 tries ABC, step 2 tries AB and BC, and step 1
            // tries A, B and C. Every window of a step is tried before the result is decided.
            for (int j = 0; j <= pinyinArray.length - step; j++) {
                StringBuffer stringBuffer = new StringBuffer(0);
                for (int k = j; k < step + j; k++) {
                    stringBuffer.append(pinyinArray[k]);
                }
                // A more_app_code result is unpacked, so its entries join the matches from other
                // windows of the same length.
                String str = matchAppCode(stringBuffer.toString());
                if (!(str == null || str.equals(""))) {
                    Log.d("Jamie.doe", "count:" + step + ",pos:" + j + ",match:" + str);
                }
                if (!(str == null || str.equals(""))) {
                    try {
                        oneObj = new JSONObject(str);
                        if (oneObj.has("more_app_code")) {
                            str = oneObj.get("more_app_code").toString();
                            JSONArray oneArray = new JSONArray(str);
                            for (int ii = 0; ii < oneArray.length(); ii++) {
                                matchAppCodes.put(oneArray.getJSONObject(ii));
                            }
                        } else {
                            matchAppCodes.put(oneObj);
                        }
                        found = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        found = true;
                    }
                }
            }
            // The first length with any match decides the result. A single entry returns the last
            // parsed object, and several are wrapped in more_app_code. If no length matches, the
            // result is an empty string.
            if (found) {
                if (matchAppCodes.length() <= 1) {
                    return oneObj.toString();
                }
                try {
                    oneObj = new JSONObject();
                    oneObj.put("more_app_code", matchAppCodes);
                    return oneObj.toString();
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Joins the words (digits removed, upper-cased) and compares them, ignoring case, with each
     * database pinyin name stripped of whitespace. It keeps scanning after a match and returns
     * true if any name matched.
     */
    public final boolean isAppNamed(String udutAppName) {
        boolean flag = false;
        StringBuffer buffer = new StringBuffer();
        String[] pinyinArray = udutAppName.replaceAll("[0-9]", "").toUpperCase().split("\\s+");
        if (pinyinArray.length == 0) {
            pinyinArray = new String[]{udutAppName.replaceAll("\\s+", "")};
        }
        for (String append : pinyinArray) {
            buffer.append(append);
        }
        this.database = new AppDatabase(VoiceApplication.getInstance());
        for (AppInfo appInfo : this.database.getAllApps()) {
            if (appInfo.pinyinName.replaceAll("\\s+", "").equalsIgnoreCase(buffer.toString().trim())) {
                flag = true;
            }
        }
        return flag;
    }
}
