package com.britezo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.service.DownloadService;
import com.britezo.util.OfflineEngineManager;
import com.britezo.util.StringUtils;

public final class DownloadEngineDialog extends Dialog implements View.OnClickListener {
    public static boolean downloadStarted = false;
    private Handler handler;
    private Button leftButton = null;
    private Context context;
    private String downloadUrl = "";

    private String engineName = "";
    private String filePath = "";
    private String subtitle = "";
    private Button rightButton = null;
    private String title = "";
    private int engineType = 0;
    private String packageName = "";
    private String extraInfo = "";
    private boolean offlineFlag = false;
    private int engineId = 0;
    private TextView titleView = null;
    TextView subtitleView = null;
    private LinearLayout contentLayout = null;

    public DownloadEngineDialog(Context context) {
        super(context, 2131558481);
        this.context = context;
    }



    public final void configureForEngine(int id) {
        this.engineId = id;
        switch (id) {
            case 1:
                this.packageName = "com.iflytek.tts";
                this.downloadUrl = "http://www.downloads.example/samsungTTS.apk";
                this.filePath = "samsungEngin.apk";
                this.title = this.context.getString(2131493579);
                this.engineType = 0;
                break;
            case 4:
                this.downloadUrl = "http://www.downloads.example/tingtingcenter.apk";
                this.filePath = "tingtingcenter.apk";
                break;
            case 8:
                this.downloadUrl = "http://cdn.example/baiduditu.apk";
                this.filePath = "baiduditu.apk";
                this.subtitle = this.context.getString(2131493733);
                this.title = this.context.getString(2131493728);
                this.engineType = 0;
                break;
            case 9:
                this.downloadUrl = "http://www.downloads.example/com.google.android.apps.maps_144837.apk";
                this.filePath = "com.google.android.apps.maps_144837.apk";
                this.engineType = 0;
                break;
            case 10:
                this.downloadUrl = OfflineEngineManager.getInstance().getEngineDownloadUrl(this.context);
                this.filePath = "engine.zip";
                this.engineName = this.context.getString(2131493230);
                this.subtitle = this.context.getString(2131493576);
                this.title = this.context.getString(2131493730);
                this.engineType = 1;
                break;
            case 11:
                this.downloadUrl = "http://cdn.example/gaode.apk";
                this.filePath = "gaode.apk";
                this.subtitle = this.context.getString(2131493754);
                this.title = this.context.getString(2131493729);
                this.engineType = 0;
                break;
            default:
                this.subtitle = this.context.getString(2131493576);
                break;
        }
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                Log.i("msg", "R.id.leftButton");
                downloadStarted = true;
                if (!StringUtils.isNotEmpty(this.downloadUrl)) {
                    Toast.makeText(this.context, 2131493601, 0).show();
                    dismiss();
                } else if (!StringUtils.isNotEmpty(this.filePath)) {
                    Toast.makeText(this.context, 2131493602, 0).show();
                    dismiss();
                }
                if (this.engineId == 8 || this.engineId == 11) {
                    Log.i("msg", "engineSelectItem:" + this.engineId);
                    int engine = this.engineId != 8 ? 2 : 1;
                    VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, 0).edit().putInt(AppConstants.mapEngineKey, engine).commit();
                    if (this.handler != null) {
                        Message msg = this.handler.obtainMessage();
                        this.handler.sendMessage(msg);
                    }
                }
                Intent intent = new Intent(this.context, DownloadService.class);
                intent.putExtra("DOWNLOAD_TTS_ENGIN_URL", this.downloadUrl);
                intent.putExtra("DOWNLOAD_TTS_ENGIN_PATH", this.filePath);
                intent.putExtra("DOWNLOAD_TTS_ENGIN_ID", this.engineId);
                intent.putExtra("DOWNLOAD_TTS_ENGIN_NAME", this.engineName);
                intent.putExtra("DOWNLOAD_TTS_ENGIN_TYPE", this.engineType);
                this.context.startService(intent);
                dismiss();
                break;

            case R.id.rightButton:
                Log.i("msg", "R.id.rightButton");
                downloadStarted = true;
                if (this.engineId == 8 || this.engineId == 11) {
                    Log.i("msg", "engineSelectItem:" + this.engineId);
                    if (this.handler != null) {
                        Message msg2 = this.handler.obtainMessage();
                        this.handler.sendMessage(msg2);
                    }
                }
                VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
                dismiss();
                break;
        }
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903096);
        this.titleView = (TextView) findViewById(R.id.title);
        this.subtitleView = (TextView) findViewById(R.id.message);
        this.leftButton = (Button) findViewById(R.id.leftButton);
        this.rightButton = (Button) findViewById(R.id.rightButton);
        this.subtitleView.setText(this.subtitle);
        this.titleView.setText(this.title);
        this.leftButton.setText(2131493278);
        this.rightButton.setText(2131493280);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
    }
}
