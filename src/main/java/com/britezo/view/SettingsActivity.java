/*
 * Settings screen built from a fixed table of setting ids matched by position to row layouts; row
 * texts and switch icons are read from, and written to, int values in SharedPreferences. onCreate
 * continues only when the "classify" extra is 0, otherwise it finishes at once. It then binds
 * every row to onClick, which toggles a flag, opens a single-choice dialog or starts another
 * screen. refreshAllItems repaints all rows from the stored values and runs from onCreate,
 * onResume (through refreshWakeupLabel) and the download receiver. The static helpers let the
 * listener classes reach private members, and dialogs 0 and 1 are built in onCreateDialog and
 * start worker threads in onPrepareDialog.
 */
package com.britezo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AdProviderFactory;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.common.PreferenceStore;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.dialog.PromptDialogBuilder;
import com.britezo.service.DownloadService;
import com.britezo.service.FloatService;
import com.britezo.tts.TtsConstants;
import com.britezo.util.BitmapUtils;
import com.britezo.util.CommonUtil;
import com.britezo.util.LogUploader;
import com.britezo.util.StringUtils;
import com.britezo.view.memo.MemoActivity;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

public class SettingsActivity extends Activity implements View.OnClickListener {
    static ModeChangeCallback modeCallback;
    static SelectionChangeCallback selectionCallback;
    /**
     * Static, so these callbacks belong to the class, not to one screen; refreshCallback is
     * replaced by setRefreshCallback and fired by notifyRefreshCallback.
     */
    static RefreshCallback refreshCallback;
    public  static CheckBox floatingCheckBox = null;
    /**
     * Entry i is the setting id of itemLayouts[i], so order matters: 33 comes before 32 because
     * index 17 is the feedback row and index 18 the about row. Reordering this table without
     * reordering the assignments in onCreate makes refreshAllItems paint the wrong rows. Example:
     * id 54 sits at index 30, the time_related row, and id 55 at index 31, the wakeup word row.
     */
    static final int[] settingIds = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 16, 17, 18, 19, 20, 22, 23, 24, 33, 32, 25, 34, 35, 36, 37, 38,
            48, 49, 51, 52, 53, 54, 55 };
    /**
     * Stays -1 until onCreate reads the "classify" extra; refreshAllItems and onClick do nothing
     * unless it is 0.
     */
    int classify        = -1;
    private LinearLayout placeholderLayout               = null;
    private SettingsActivity$DownloadEngineReceiver downloadReceiver = null;
    private SeekBar                seekBar               = null;
    LinearLayout[]               itemLayouts;
    protected SharedPreferences   prefs                 = null;
    /**
     * Editor of prefs made once in onCreate; toggleSetting writes through it with commit, which
     * writes synchronously.
     */
    protected SharedPreferences.Editor editor;
    private ImageView              avatarView            = null;
    ProgressDialog               loadingDialog;
    /**
     * Used as the maximum of the download dialog each time dialog 0 is prepared; it starts at -1.
     */
    int                          maxProgress           = -1;
    ProgressDialog               downloadDialog;
    /**
     * startEngineDownload shows the download dialog only when this is non-null and non-empty;
     * otherwise it shows a toast.
     */
    String                       downloadUrl;
    private BackClickListener avatarListener;
    private TextView          titleView;
    /**
     * Created by startEngineDownload just before dialog 0 is shown.
     */
    Handler                      downloadHandler;
    int defaultMessageRes;
    final int                    stateIdle             = 0;
    final int                    stateActive           = 1;
    final int                    stateDone             = 0;
    boolean                      errorShown            = false;
    int                          maxRetries            = 200;
    private int                  pendingState              = stateIdle;
    Handler uiHandler;
    /**
     * Shown only in debug builds, hidden otherwise, as set at the end of onCreate.
     */
    private LinearLayout optionalLayout = null;
    private LinearLayout footLayout = null;
    /**
     * These four objects are built during field initialization, before onCreate runs, and each
     * keeps a reference to this activity.
     */
    Handler messageHandler = new SettingsHandler(this);
    SeekBar.OnSeekBarChangeListener seekBarListener = new SpeechModeSeekBarListener(this);
    Runnable refreshTask = new UpdateSettingsRunnable(this);
    Runnable retryTask = new RefreshSettingsRunnable(this);

    /**
     * Only id 18 (the floating switch) has an effect; every other id returns at once. It shows row
     * 15 (id 23, desktop-only display) when "open_floating" is non-zero, treating an unset value
     * as 1, and hides it when the value is 0. Any exception is sent with its stack trace to the
     * analytics page tracker instead of reaching the caller.
     */
    private void refreshFloatingItem(int settingId) {
        if (settingId != 18)
            return;
        try {
            if (prefs.getInt("open_floating", 1) == 0) {
                itemLayouts[15].setVisibility(View.GONE);
            } else {
                itemLayouts[15].setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SettingsActivity", CommonUtil.stackTraceToString(e));
        }
    }

    /**
     * Writes to row 20, the speaker row for id 34. The label is set only when strValue is given,
     * so applySpeakerChoice, which passes null, changes only the value text. The value is the name
     * at position in settings_dic_voice_offline_names; a position at or past the array length
     * leaves the old text in place.
     */
    private void setItemValueText(int position,int[] strValue) {
        LinearLayout linearLayout = itemLayouts[20];
        View[] views = findItemTextViews(linearLayout);
        if (views == null || views.length <= 0) {
            return;
        }
        if(strValue!=null) {
            ((TextView) views[0]).setText(strValue[0]);
        }
        String[] offlintVoiceNames = getResources().getStringArray(R.array.settings_dic_voice_offline_names);
        int parmsLen = offlintVoiceNames.length;
        if (parmsLen > 0 && position < parmsLen) {
            ((TextView) views[1]).setText(offlintVoiceNames[position]);
        }
    }

    /**
     * Flips a 0/1 flag and redraws the switch inside the clicked row. The default for an unset key
     * must match the default used when the row is painted: "open_floating" and voiceTipOpenKey
     * default to 1, the rest to 0. Example: shakeKey unset reads 0, newState is 1 - 0 = 1, it is
     * stored and the switch is drawn on.
     */
    private void toggleSetting(View clicked,String key) {
        if (clicked == null) {
            return;
        }
        int switchState = 0;
        if("open_floating".equals(key) || AppConstants.voiceTipOpenKey.equals(key)){
            switchState=prefs.getInt(key,1);
        }else{
            switchState=prefs.getInt(key,0);
        }
        // A stored value outside 0 and 1, for example 2, gives -1 here; setCheckBoxDrawable then
        // leaves the drawable unchanged.
        int newState = 1 - switchState;
        editor.putInt(key, newState).commit();
        CheckBox checkBox = (CheckBox) clicked.findViewById(R.id.switchImageCheck);
        setCheckBoxDrawable(checkBox, newState);
    }

    /**
     * Draws the off image for 0 and the on image for 1; a null box or any other value leaves the
     * current drawable as it is.
     */
    protected static void setCheckBoxDrawable(CheckBox checkBox, int switchState) {
        if (checkBox == null || (switchState != 0 && switchState != 1))
            return;

        if (switchState == 0) {
            checkBox.setButtonDrawable(R.drawable.asw_switch_off);
        } else {
            checkBox.setButtonDrawable(R.drawable.asw_switch_on);
        }
    }

    // Entry points used by the listeners of this screen.
    static void refreshItem(SettingsActivity activity, int settingId) {
        // Goes through the private refreshFloatingItem, so only setting id 18 changes anything.
        activity.refreshFloatingItem(settingId);
    }

    /**
     * Acts only when id 54 (the hourly time signal switch) is set to 1. If the NowTime folder on
     * external storage is missing, it creates the folder and asks DownloadService to fetch the
     * voice package from the application's zdbsUrl; if the folder already exists nothing is
     * started. refreshAllItems uses the same folder check to decide whether switch 54 may show as
     * on.
     */
    static void applySettingValue(SettingsActivity activity, int settingId, int value) {
        if (settingId == 54 && value == 1) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/KuaiShuo/NowTime/";
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
                Intent intent = new Intent(activity, DownloadService.class);
                intent.putExtra("DOWNLOAD_TTS_ENGIN_URL", VoiceApplication.getInstance().zdbsUrl);
                intent.putExtra("DOWNLOAD_TTS_ENGIN_PATH", "zdbs.zip");
                intent.putExtra("DOWNLOAD_TTS_ENGIN_ID", 1);
                intent.putExtra("DOWNLOAD_TTS_ENGIN_NAME", "准点报时语音包");
                intent.putExtra("DOWNLOAD_TTS_ENGIN_TYPE", 1);
                activity.startService(intent);
            }
        }
    }

    static void notifySettingChanged(SettingsActivity activity, String key, int selectedIndex) {
        // Goes through the private sendFloatServiceAction so listener classes can reach it.
        activity.sendFloatServiceAction(key, selectedIndex);
    }

    public static void setRefreshCallback(RefreshCallback callback) {
        // Replaces any earlier callback; passing null turns notifyRefreshCallback into a no-op.
        refreshCallback = callback;
    }

    /**
     * Forwards a chosen index to FloatService as the "operating" and "action_value" extras. Only
     * indices 0, 1 and 2 are forwarded. "open_floating" is always sent; "only_desktop_display" is
     * sent only while CommonUtil reports the floating window as enabled; any other key is ignored.
     */
    private void sendFloatServiceAction(String key, int selectedIndex) {
        if (selectedIndex != 0 && selectedIndex != 1 && selectedIndex != 2) {
            return;
        }

        if("open_floating".equals(key))
        {
            Intent localIntent = new Intent();
            localIntent.setClass(this, FloatService.class);
            localIntent.putExtra("operating", "open_floating");
            localIntent.putExtra("action_value", selectedIndex);
            startService(localIntent);
        }else if("only_desktop_display".equals(key)){
            if (CommonUtil.isFloatingWindowEnabled()) {
                Intent localIntent = new Intent();
                localIntent.setClass(this, FloatService.class);
                localIntent.putExtra("operating", "only_desktop_display");
                localIntent.putExtra("action_value", selectedIndex);
                startService(localIntent);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("SettingsActivity", "onResume");
        ImageView headImage = (ImageView) itemLayouts[0].findViewById(R.id.it_image);
        headImage.setVisibility(View.VISIBLE);
        Bitmap bitmap = null;
        SharedPreferences faceSp = this.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // "face" holds either an index into recoIconResIds or a file path. Example: "3" decodes
        // recoIconResIds[3] if the array has more than three entries, while "/sdcard/a.png" fails
        // parseInt and is decoded from the file instead.
        String headIcon = faceSp.getString("face", null);

        if (StringUtils.isNotEmpty(headIcon)) {
            try {
                int index = Integer.parseInt(headIcon);
                if (index >= 0 && index < AppConstants.recoIconResIds.length) {
                    bitmap = BitmapFactory.decodeResource(this.getResources(), AppConstants.recoIconResIds[index]);
                }
            } catch (NumberFormatException nex) {
                File headFile = new File(headIcon);
                if (headFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(headIcon);
                }
            }
        }

        // An index out of range, a missing file or a failed decode all end here: the stored value
        // is reset to "0" and the first built-in icon is used, so the next resume takes the
        // numeric path.
        if (bitmap == null) {
            faceSp.edit().putString("face", "0").commit();
            bitmap = BitmapFactory.decodeResource(this.getResources(), AppConstants.recoIconResIds[0]);
        }
        // Blurred with a radius argument of 10 before display; the unblurred bitmap is recycled
        // right after.
        Bitmap blurred = BitmapUtils.blurBitmap(bitmap, 10);
        bitmap.recycle();

        headImage.setImageBitmap(blurred);
        TextView mUserName = (TextView) itemLayouts[25].findViewById(R.id.bt_value);
        // Row 25's button shows the logout text when logged in and the login or register text
        // otherwise.
        mUserName.setText(CommonUtil.isLoggedIn(this) ? R.string.setting_mana_logout : R.string.setting_mana_login_or_regist);

        // Also repaints every row, because refreshWakeupLabel ends by calling refreshAllItems, so
        // each return to this screen picks up values changed on other screens.
        refreshWakeupLabel();
    }

    /**
     * Returns null only for a null view; otherwise always three entries in the order label, value,
     * description, any of which may be null when the row lacks that id.
     */
    protected static View[] findItemTextViews(View paramView) {
        return paramView == null ? null : new View[] {  paramView
                .findViewById(R.id.it_label),  paramView.findViewById(R.id.it_value), paramView.findViewById(R.id.it_desc) };
    }

    /**
     * Returns the row's it_label text view, or null for a null row.
     */
    private static TextView findPrimaryText(View itemView) {
        return itemView==null?null:(TextView) itemView.findViewById(R.id.it_label);
    }

    /**
     * Does nothing when no callback has been registered.
     */
    static void notifyRefreshCallback() {
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    /**
     * Shows the plain variant of the confirmation dialog, whose message is defaultMessageRes.
     */
    static void showMessageDialog(SettingsActivity activity) {
        activity.showConfirmDialog(false);
    }

    /**
     * Writes the name of the chosen TTS mode into the value text of row 9 (id 16); a mode at or
     * past the length of tts_mode_items leaves the old text.
     */
    static void applyTtsMode(SettingsActivity activity, int ttsMode) {
        View[] views = findItemTextViews(activity.itemLayouts[9]);
        if (views == null || views.length <= 0) {
            return;
        }
        String[] ttsModeNames = activity.getResources().getStringArray(R.array.tts_mode_items);
        int parmsLen = ttsModeNames.length;
        if (parmsLen > 0 && ttsMode < parmsLen) {
            ((TextView) views[1]).setText(ttsModeNames[ttsMode]);
        }
    }

    static void applyTextSize() {
        if (modeCallback != null) {
            ModeChangeCallback callback = modeCallback;
        }
    }

    /**
     * A new ProgressHandler2 is made before showDialog(0), and showing that dialog runs
     * onPrepareDialog, which starts the worker thread. Nothing is shown while the activity is
     * finishing.
     */
    static void startEngineDownload(SettingsActivity activity) {
        if (activity.downloadUrl != null && !activity.downloadUrl.equals("")) {
            activity.downloadHandler = new ProgressHandler2(activity);
            if (!activity.isFinishing()) {
                activity.showDialog(0);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.download_url_empty), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes null labels so only the value text of the speaker row changes.
     */
    static void applySpeakerChoice(SettingsActivity activity, int position) {
        activity.setItemValueText(position, null);
    }

    static void applyFloatIconSize() {
        if (selectionCallback != null) {
            SelectionChangeCallback callback = selectionCallback;
        }
    }

    /**
     * Every row gets this activity as its click listener except row 25 (logout), where the inner
     * bt_value button gets it instead, so onClick sees the id R.id.bt_value for that row. Must run
     * after onCreate has found all rows and the seek bar.
     */
    private void bindClickListeners() {
        for (int i = 0; i < itemLayouts.length; i++) {
            if (i != 25)
                itemLayouts[i].setOnClickListener(this);
            else {
                LinearLayout loginRow = itemLayouts[i];
                View actionButton = loginRow.findViewById(R.id.bt_value);
                actionButton.setOnClickListener(this);
            }
        }
        seekBar.setOnSeekBarChangeListener(seekBarListener);

    }

    static void showPermissionDialog(SettingsActivity activity) {
        // Shows the permission variant of the confirmation dialog.
        activity.showConfirmDialog(true);
    }

    /**
     * Repaints every row from the stored values when classify is 0. For each index it picks label
     * resources by setting id, then fills either a switch row (ids 2, 18, 52, 7, 9, 51, 54) with
     * title, description and switch state, or a value row with label and current choice. A
     * continue skips only the current row; the calls after the loop still run.
     */
    final void refreshAllItems() {
        View[] views = null;
        if (classify == 0) {
            for (int i = 0; i< settingIds.length; i++) {
                int[] strValue = null;
                if(classify == 0){
                    // The inner loop stops at the first entry equal to settingIds[i]; since the
                    // ids in the table are distinct that entry is i itself, so strValue comes from
                    // the case for this row's id.
                    for(int j = 0; j< settingIds.length; j++){
                        if(settingIds[i] == settingIds[j]){
                            switch(settingIds[j]){

                                case 6:
                                    strValue = new int[] { R.string.setting_mana_wake_start,R.string.setting_mana_wake_start_desc };
                                    break;
                                case 2:
                                    strValue = new int[] { R.string.setting_mana_speak_play_text,R.string.setting_mana_speak_play_desc};
                                    break;
                                case 16:
                                    strValue = new int[] { R.string.setting_mana_tts_voice };
                                    break;
                                case 1:
                                    strValue = new int[] { R.string.setting_mana_account };
                                    break;
                                case 7:
                                    strValue = new int[] { R.string.setting_mana_shake_text,R.string.setting_mana_shake_desc };
                                    break;
                                case 8:
                                    strValue = new int[] { R.string.setting_mana_shake_threshold };
                                    break;
                                case 9:
                                    strValue = new int[] { R.string.setting_mana_headset_text,R.string.setting_mana_headset_desc };
                                    break;
                                case 32:
                                    strValue = new int[] { R.string.setting_mana_app_bg_select };
                                    break;
                                case 33:
                                    strValue = new int[] { R.string.setting_mana_app_detail };
                                    break;
                                case 17:
                                    strValue = new int[] { R.string.setting_mana_engine };
                                    break;
                                case 18:
                                    strValue = new int[] { R.string.setting_mana_floating_switch,R.string.setting_mana_floating_switch_desc };
                                    break;
                                case 35:
                                    strValue = new int[] { R.string.setting_mana_agreement };
                                    break;
                                case 34:
                                    strValue = new int[] { R.string.setting_mana_person };
                                    break;
                                case 37:
                                    strValue = new int[] { R.string.setting_mana_help_faq };
                                    break;
                                case 36:
                                    strValue = new int[] { R.string.setting_mana_update };
                                    break;
                                case 49:
                                    strValue = new int[] {  R.string.setting_mana_low_power };
                                    break;
                                case 25:
                                    strValue = new int[] {  R.string.setting_mana_low_offset };
                                    break;
                                case 38:
                                    strValue = new int[] { R.string.setting_mana_offline_engine_loading };
                                    break;
                                case 53:
                                    strValue = new int[] { R.string.setting_mana_wakeup_auto_play };
                                    break;
                                case 20:
                                    strValue = new int[] { R.string.setting_mana_auto_play };
                                    break;
                                case 22:
                                    strValue = new int[] { R.string.setting_mana_phone_call };
                                    break;
                                case 19:
                                    strValue = new int[] { R.string.setting_mana_allowPush };
                                    break;
                                case 3:
                                    strValue = new int[] { R.string.setting_mana_session_manager };
                                    break;
                                case 4:
                                    strValue = new int[] { R.string.setting_mana_sms_manager };
                                    break;
                                case 5:
                                    strValue = new int[] { R.string.setting_mana_type_configure };
                                    break;
                                case 23:
                                    strValue = new int[] {  R.string.disk_display };
                                    break;
                                case 24:
                                    strValue = new int[] {  R.string.setting_mana_image_size };
                                    break;
                                case 52:
                                    strValue = new int[] {  R.string.setting_mana_voice_text,R.string.setting_mana_voice_text_desc };
                                    break;
                                case 48:
                                    strValue = new int[] {  R.string.setting_mana_logout };
                                    break;
                                case 51:
                                    strValue = new int[] {  R.string.log_mode,R.string.open_log_dec };
                                    break;
                                case 54:
                                    strValue = new int[] { R.string.setting_mana_auto_broadcast, R.string.setting_mana_auto_broadcast_des};
                                    break;
                                case 55:
                                    strValue = new int[] {  R.string.setting_mana_wake_mode };
                                    break;
                                default:
                                    strValue = null;
                                    break;
                            }
                            // Leaves the inner search once the matching entry has been handled.
                            break;
                        }
                    }
                }else if(classify == 2){

                }
                // Ids not in this list are value rows; the switch rows go to the else branch,
                // which needs a two-element strValue.
                if(settingIds[i] != 2 && settingIds[i] != 18 && settingIds[i] != 52
                        && settingIds[i] != 7 && settingIds[i] != 9 && settingIds[i] != 51 && settingIds[i] != 54){
                    views = findItemTextViews(itemLayouts[i]);
                    // Id 25 is row 19; its value is the discernAcceleratedKey choice from
                    // settings_discern_accelerated_names.
                    if(settingIds[i] == 25){
                        updateSettingLabel(AppConstants.discernAcceleratedKey, R.array.settings_discern_accelerated_names,
                                19, strValue);
                    }else if(settingIds[i] == 8){
                        if (views == null || strValue == null)
                            continue;
                        ((TextView) views[0]).setText(strValue[0]);
                        String[] shakeThresholdConfig = getResources().getStringArray(
                                R.array.shake_threshold_names);
                        int parmsLen = shakeThresholdConfig.length;
                        if (parmsLen > 0) {
                            int wakeupType = prefs.getInt(AppConstants.shakeThresholdKey, 0);
                            if (wakeupType < parmsLen) {
                                ((TextView) views[1]).setText(shakeThresholdConfig[wakeupType]);
                            }
                        }
                    }
                    else if(settingIds[i] == 16){
                        if (views == null || strValue == null)
                            continue;
                        ((TextView) views[0]).setText(strValue[0]);
                        String[] iconSizeSignNames = getResources().getStringArray(
                                R.array.tts_mode_items);
                        int parmsLen = iconSizeSignNames.length;
                        if (parmsLen > 0) {
                            int ttsMode = prefs.getInt(TtsConstants.ttsModeKey, 0);
                            ((TextView) views[1]).setText(iconSizeSignNames[ttsMode]);
                        }
                    }
                    else if(settingIds[i] == 24){
                        // Id 24 is row 16, the floating icon size choice.
                        updateSettingLabel("FL0AT_1C0N_SIZE_S1GN", R.array.setting_floating_icon_size_signs, 16, strValue);
                    }else if(settingIds[i] == 6){
                        if (itemLayouts[5] == null || strValue == null)
                            continue;
                        LinearLayout linearLayout = itemLayouts[5];
                        View[] itemViews = findItemTextViews(linearLayout);
                        TextView itViewAnother = (TextView) itemLayouts[5].findViewById(R.id.setting_desc);
                        TextView labelText = (TextView) itemLayouts[5].findViewById(R.id.setting_title);
                        TextView valueText = (TextView) itemLayouts[5].findViewById(R.id.it_value);
                        int typeInt = prefs.getInt("WAKEUP_WORDS_SELECTOR", 2);
                        String[] wakeupWords = getResources().getStringArray(R.array.settings_system_wakeup_words_names);
                        String descString ="和手机说“"+wakeupWords[typeInt]+"”开始语音对话";
                        labelText.setText(strValue[0]);
                        itViewAnother.setText(descString);

                        String[] wakeupTypeNames = getResources().getStringArray(R.array.setting_system_wakeup_type_names);
                        int parmsLen = wakeupTypeNames.length;
                        if (parmsLen > 0) {
                            int wakeupType = prefs.getInt(AppConstants.wakeupTypeKey, 0);
                            if (wakeupType < parmsLen) {
                                valueText.setText(wakeupTypeNames[wakeupType]);
                            }
                        }
                    }else if(settingIds[i] == 34){
                        int ttsMode = prefs.getInt(TtsConstants.ttsModeKey, 0);
                        int lingPerson = 0;

                        if(ttsMode == 1){
                            lingPerson = prefs.getInt(AppConstants.voiceLingyunPersonKey, 0);
                        }
                        if(ttsMode == 0){
                            lingPerson = prefs.getInt(AppConstants.voiceIflyPersonKey, 0);
                        }
                        setItemValueText(lingPerson,strValue);

                    }else if(settingIds[i] == 17){
                        updateSettingLabel(AppConstants.newVoiceRecogEngineKey, R.array.new_voice_rec_engine_name, 10, strValue);
                    } else if (settingIds[i] == 23) {
                        updateSettingLabel("only_desktop_display", R.array.only_desktop_display, 15, strValue);
                    } else if (settingIds[i] == 55) {
                        updateSettingLabel("WAKEUP_WORDS_SELECTOR", R.array.settings_system_wakeup_words_names, 31, strValue);
                    } else if (settingIds[i] == 3 || settingIds[i] == 36
                        || settingIds[i] == 4 || settingIds[i] == 5 || settingIds[i] == 19 || settingIds[i] == 20 || settingIds[i] == 22
                        || settingIds[i] == 33 || settingIds[i] == 32
                            || settingIds[i] == 35 || settingIds[i] == 37 || settingIds[i] == 49 || settingIds[i] ==53){
                        TextView labelText = findPrimaryText(itemLayouts[i]);
                        if (labelText == null || strValue == null || strValue.length != 1) {
                            continue;
                        }
                        labelText.setText(strValue[0]);
                    }else if(settingIds[i] == 1){
                        if (itemLayouts[i] == null)
                            continue;
                        ((TextView) itemLayouts[i].findViewById(R.id.it_label)).setText(strValue[0]);
                    }
                    else if(settingIds[i] == 38){
                        LinearLayout linearLayout = itemLayouts[i];
                        TextView valueText = findPrimaryText(linearLayout);
                        if (valueText == null) {
                            continue;
                        }
                        if (StringUtils.isOfflineEngineInstalled(this)) {
                            valueText.setText(R.string.setting_mana_offline_engine_loaded);
                            linearLayout.setOnClickListener(null);
                        } else {
                            valueText.setText(R.string.setting_mana_offline_engine_loading);
                        }
                    }else if(settingIds[i] == 48){
                        LinearLayout linearLayout = itemLayouts[i];
                        TextView bottomText = (TextView) linearLayout.findViewById(R.id.bt_value);
                        Log.i("SettingsActivity","是否登录"+!prefs.getString("ks_acct_code", "").equals(""));
                        Log.i("CC","是否分享登录过了："+prefs.getBoolean("islogined", false));
                        if (CommonUtil.isLoggedIn(this)) {
                            bottomText.setText(R.string.setting_mana_logout);
                        } else {
                            bottomText.setText(R.string.setting_mana_login_or_regist);
                        }
                    }
                }else {
                    View itemView = itemLayouts[i];
                    View[] toggleViews = null;
                    if (itemView == null) {
                        toggleViews = null;
                    } else {
                        toggleViews = new View[] {
                                itemView.findViewById(R.id.setting_title),
                                itemView.findViewById(R.id.setting_desc),
                                itemView.findViewById(R.id.switchImageCheck)
                        };
                    }
                    if (toggleViews == null || strValue == null || strValue.length != 2) {
                        continue;
                    }else{
                        ((TextView) toggleViews[0]).setText(strValue[0]);
                        ((TextView) toggleViews[1]).setText(strValue[1]);
                        CheckBox checkBox = (CheckBox) toggleViews[2];
                        int id = settingIds[i];
                        if (checkBox != null) {
                            // Each key is read with its own default: "open_floating",
                            // voiceTipOpenKey and realVoiceKey default to 1, the others to 0.
                            int mute = 0;
                            if (classify == 0) {
                                if (id == 7) {
                                    mute = prefs.getInt(AppConstants.shakeKey, 0);
                                }
                                if (id == 18) {
                                    mute = prefs.getInt("open_floating", 1);
                                }
                                if (id == 2){
                                    mute = prefs.getInt(AppConstants.voiceTipOpenKey, 1);
                                }

                                if (id == 9) {
                                    mute = prefs.getInt(AppConstants.headsetKey, 0);
                                }

                                if(id == 52){
                                    mute = prefs.getInt(AppConstants.realVoiceKey, 1);
                                }
                                if(id == 51){
                                    mute = prefs.getInt("UPLOADD_LOG_SWITCH", 0);
                                }

                                // For id 54 a stored 1 counts only while the NowTime folder
                                // exists; if the folder is gone the flag is written back to 0 and
                                // the switch is drawn off.
                                if(id == 54){
                                    Log.d("dbg----->", "整点报时");
                                    String path = Environment.getExternalStorageDirectory().getPath() + "/KuaiShuo/NowTime/";
                                    File folder = new File(path);
                                    if(prefs.getInt(AppConstants.integralPointTimeKey, 0) == 1){
                                        if(!folder.exists()){
                                            prefs.edit().putInt(AppConstants.integralPointTimeKey, 0).commit();
                                            mute = 0;
                                        }else{
                                            mute = prefs.getInt(AppConstants.integralPointTimeKey, 0);
                                        }
                                    }else{
                                        mute = prefs.getInt(AppConstants.integralPointTimeKey, 0);
                                    }
                                }
                            }
                            setCheckBoxDrawable(checkBox, mute);
                            // Each repaint installs a new listener carrying the row's setting id,
                            // replacing the one from the previous repaint.
                            checkBox.setOnClickListener(new SwitchClickListener(this, id, checkBox));
                        }
                    }
                }
            }
        }
        // Only the call with 18 changes anything: it sets the visibility of row 15 after the rows
        // are painted.
        refreshFloatingItem(18);
        refreshFloatingItem(16);
        refreshFloatingItem(17);
        // Runs last so the seek bar matches the stored speed for the current TTS mode.
        updateSeekBarProgress();
    }

    /**
     * Sets row 5's value to the stored wakeup type name, shown only when the index is below the
     * array length, then repaints all rows.
     */
    final void refreshWakeupLabel() {
        if (itemLayouts[5] != null) {
            TextView valueText = (TextView) itemLayouts[5]
                    .findViewById(R.id.it_value);
            String[] wakeupTypeNames = getResources().getStringArray(
                    R.array.setting_system_wakeup_type_names);
            int parmsLen = wakeupTypeNames.length;
            if (parmsLen > 0) {
                int wakeupType = prefs.getInt(AppConstants.wakeupTypeKey, 0);
                if (wakeupType < parmsLen) {
                    valueText.setText(wakeupTypeNames[wakeupType]);
                }
            }
        }
        refreshAllItems();
    }

    /**
     * Reads the speed for the current TTS mode, defaulting to 60; a mode other than 0 or 1 sets
     * the progress to 0. Without a seek bar nothing happens.
     */
    public final void updateSeekBarProgress() {
        if (seekBar == null){
            return;
        }
        int progress = 0;
        // The prefs null check covers only reading the mode; the speed reads below expect prefs to
        // be set, as onCreate does.
        int ttsMode = prefs!=null?prefs.getInt(TtsConstants.ttsModeKey, 0):0;
        switch (ttsMode) {
            case 0:
                progress = prefs.getInt(AppConstants.voiceIflySpeedKey, 60);
                break;
            case 1:
                progress = prefs.getInt(AppConstants.voiceLingyunSpeedKey, 60);
                break;
        }
        seekBar.setProgress(progress);
    }

    /**
     * Sets the label and current choice of row id, which is an itemLayouts index, not a setting
     * id. The choice index defaults to 0, or to 2 for "WAKEUP_WORDS_SELECTOR", and is shown only
     * when below the array length. Example: discernAcceleratedKey unset with id 19 shows the first
     * name in its array on row 19.
     */
    private void updateSettingLabel(String key, int typeRes, int id, int[] infoRes){
        LinearLayout linearLayout = itemLayouts[id];
        View[] views = findItemTextViews(linearLayout);
        if (views == null || infoRes == null) {
            return;
        }
        ((TextView) views[0]).setText(infoRes[0]);
        String[] offlintVoiceNames = getResources().getStringArray(typeRes);
        int parmsLen = offlintVoiceNames.length;
        if (parmsLen > 0) {
            int selected = prefs.getInt(key, 0);
            if("WAKEUP_WORDS_SELECTOR".equals(key)) selected = prefs.getInt(key, 2);
            if (selected < parmsLen) {
                ((TextView) views[1]).setText(offlintVoiceNames[selected]);
            }
        }
        // For the desktop-only key the stored value, default 1, is also forwarded to FloatService,
        // so each repaint keeps the service in step with the setting.
        if ("only_desktop_display".equals(key)) {
            int onlyDesktop = prefs.getInt("only_desktop_display", 1);
            sendFloatServiceAction("only_desktop_display", onlyDesktop);
        }
    }

    /**
     * The permission variant uses msg_str_permission and sets errorShown; the other uses
     * defaultMessageRes. The dialog cannot be cancelled and closes through its single OK button,
     * and it is not shown while the activity is finishing.
     */
    private void showConfirmDialog(boolean isPermissionDialog) {
        int messageRes;
        if (isPermissionDialog) {
            messageRes = R.string.msg_str_permission;
            errorShown = true;
            if (CommonUtil.isAdEnabled(this)) {
                AdProviderFactory.createProvider();
                int tier = maxRetries;
            }
        } else {
            messageRes = defaultMessageRes;
        }
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(messageRes).setCancelable(false).setTitle(R.string.title_str_dialog).setNegativeButton(
                    R.string.ok, new CloseAlertListener(this));

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Acts only for id 51, the log upload switch: a value of 1 starts logging, and any other value
     * uploads the log in the background.
     */
    public final void updateCallbackRegistration(int settingId, int value) {
        int logSwitch = value;
        if (settingId == 51)
            if (logSwitch == 1) {
                LogUploader.getInstance().startLogging(this);
            } else {
                LogUploader.getInstance().uploadInBackground(this);
            }
    }

    /**
     * Builds a single-choice dialog whose preselected item is the stored index of prefType,
     * default 0, or 2 for "WAKEUP_WORDS_SELECTOR". The listener receives that index, the key,
     * settingId (the itemLayouts index to repaint) and the labels array. A null builder or key
     * returns without a dialog, and prefs is loaded here if it is still null.
     */
    protected final void showOptionDialog(AlertDialogBuilder callback,String prefType, int prompt,int labelsRes,int settingId) {
        if (callback == null||prefType==null){
            return;
        }
        if (prefs == null){
            prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        }
        int selectedIndex = prefs.getInt(prefType, 0);
        if(prefType.equals("WAKEUP_WORDS_SELECTOR")) selectedIndex = prefs.getInt(prefType, 2);
        callback.setMessage(prompt);
        callback.setSingleChoiceItems(
                labelsRes,
                selectedIndex,
                new SettingOptionClickListener(this, selectedIndex, prefType, settingId, labelsRes));
        BaseDialog dialog = callback.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Each branch is a separate if on the clicked view's id, and any exception is sent to
     * analytics instead of crashing the screen. A fresh builder is made for each click and used by
     * whichever branch opens a dialog.
     */
    @Override
    public void onClick(View v) {
        try{
            int viewId = v.getId();
            /** 设置弹出窗口 */
            AlertDialogBuilder builder = new AlertDialogBuilder(this);

            if (classify == 0) {
                // camera_linear is row 6 (id 7, shake); tapping anywhere on the row flips
                // shakeKey.
                if(viewId == R.id.camera_linear) toggleSetting(v, AppConstants.shakeKey);
                // time_related is row 30 (id 54); the tap only flips integralPointTimeKey.
                if (viewId == R.id.time_related)
                    toggleSetting(v, AppConstants.integralPointTimeKey);
                // The threshold choice repaints row 7 after selection.
                if (viewId == R.id.ll_close_setting)
                    showOptionDialog(builder, AppConstants.shakeThresholdKey, R.string.shake_threshold_msg
                            , R.array.shake_threshold_names,
                            7);

                if (viewId == R.id.ll_date_manage) {
                    Intent intent = new Intent(SettingsActivity.this,TrafficInfoActivity.class);
                    startActivity(intent);
                }
                if (viewId == R.id.setting_desktop_show)
                    showOptionDialog(builder, "FL0AT_1C0N_SIZE_S1GN", R.string.floating_icon_size_sign_msg
                            , R.array.setting_floating_icon_size_signs,
                            16);

                if (viewId == R.id.agree_ll){
                    CommonUtil.openAccountActivity(this);
                }
                if (viewId == R.id.setting_app_background)//更换背景图
                {
                    Intent intent = new Intent(SettingsActivity.this,BgActivity2.class);
                    startActivity(intent);
                }
                if (viewId == R.id.setting_phone_session){//设置电话标记
                    Intent intent = new Intent(SettingsActivity.this, DetailPhoneActivity.class);
                    startActivity(intent);
                }
                if (viewId == R.id.detail_sms_item){//设置短信标记
                    Intent intent = new Intent(SettingsActivity.this, DetailSmsActivity.class);
                    startActivity(intent);
                }
                if (viewId == R.id.peoplechangeAll) {
                    Intent intent = new Intent(SettingsActivity.this, RoleSelectionActivity.class);
                    startActivity(intent);
                }
                if(viewId == R.id.other_speak_txt){
                    startActivity(new Intent(SettingsActivity.this,SettingsOtherSpeakActivity.class));
                }
                if(viewId == R.id.user_manual_addr){
                    Intent intent = new Intent();
                    intent.setClass(SettingsActivity.this, UserManagerActivity.class);
                    startActivity(intent);
                }
                if (viewId == R.id.setting_voice_fb) {
                    FeedbackAgent agent = new FeedbackAgent(SettingsActivity.this);
                    agent.sync();
                    agent.startFeedbackActivity();
                    // Returns so none of the later checks run for this click.
                    return;
                }
                // Passes row 10 as the row to repaint.
                if (viewId == R.id.setting_voice_rec_engine)
                    showOptionDialog(builder, AppConstants.newVoiceRecogEngineKey, R.string.new_voice_rec_engine_msg, R.array.new_voice_rec_engine_name
                            , 10);

                // Passes row 15 as the row to repaint.
                if (viewId == R.id.setting_open_desktop)
                    showOptionDialog(builder, "only_desktop_display", R.string.disk_display, R.array.only_desktop_display
                            , 15);

                // Passes row 31 as the row to repaint.
                if (viewId == R.id.setting_voice_wakeup)
                    showOptionDialog(builder, "WAKEUP_WORDS_SELECTOR", R.string.setting_mana_wake_mode, R.array.settings_system_wakeup_words_names
                            , 31);


                // Row 9 opens the TTS mode chooser, preselected with the stored mode, default 0.
                if (viewId == R.id.setting_voice_speed) {
                    if (prefs == null) {
                        prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
                    }
                    int ttsMode = prefs.getInt(TtsConstants.ttsModeKey, 0);
                    builder.setMessage(R.string.vc_tts_mode);
                    builder.setSingleChoiceItems(R.array.tts_mode_items, ttsMode,
                            new TtsModeClickListener(this, ttsMode));
                    BaseDialog dlg = builder.create();
                    dlg.setCanceledOnTouchOutside(true);
                    dlg.show();
                }

                // The preselected speaker depends on the TTS mode: mode 0 uses the
                // AppConstants.voiceIflyPersonKey value, mode 1 the
                // AppConstants.voiceLingyunPersonKey value, any other mode the first item.
                if (viewId == R.id.setting_voice_mode_select) {
                    if (prefs == null) {
                        prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
                    }
                    int speakerId = 0;
                    int lingPerson = prefs.getInt(AppConstants.voiceLingyunPersonKey, 0);
                    int iflytekPerson = prefs.getInt(AppConstants.voiceIflyPersonKey, 0);

                    switch (prefs.getInt(TtsConstants.ttsModeKey, 0)) {
                        case 0:
                            speakerId = iflytekPerson;
                            break;
                        case 1:
                            speakerId = lingPerson;
                            break;
                        default:
                            speakerId = 0;
                            break;
                    }

                    builder.setMessage(R.string.speaker_select_msg);
                    builder.setSingleChoiceItems(R.array.settings_dic_voice_offline_names, speakerId,
                            new SpeakerSelectListener(this));
                    BaseDialog dlg = builder.create();
                    dlg.setCanceledOnTouchOutside(true);
                    dlg.show();
                }

                // While drive mode is 1 only a toast is shown. Otherwise the first tap shows a
                // prompt whose confirm listener gets the builder, and the "wakeup" flag is then
                // set, so later taps go straight to the wakeup type chooser for row 5.
                if (viewId == R.id.setting_voice_wakeup_toggle) {
                    if (prefs.getInt(AppConstants.driveModeKey, 0) == 1) {
                        Toast.makeText(this, "请到开车模式设置", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        builder.setImageClickCallback(new WakeupPromptToggle(this));
                        if (!PreferenceStore.getInstance().getBoolean("wakeup", false)) {
                            PromptDialogBuilder dialog = new PromptDialogBuilder(this);
                            dialog.setConfirmListener(new SettingsItemClickListener(this, builder));
                            dialog.build().show();
                            PreferenceStore.getInstance().putBoolean("wakeup", true);
                        } else {
                            showOptionDialog(builder, AppConstants.wakeupTypeKey, R.string.settings_wake_type_apply, R.array.setting_system_wakeup_type_names
                                    , 5);
                        }
                    }
                }
                if (viewId == R.id.setting_advance){
                    Intent intent = new Intent(SettingsActivity.this, SettingsAdvanceActivity.class);
                    startActivity(intent);
                }

                if (viewId == R.id.setting_memo) {
                    Intent intent = new Intent();
                    intent.setClass(SettingsActivity.this, MemoActivity.class);
                    startActivity(intent);
                }

                if(viewId == R.id.setting_voice_fb){
                    new FeedbackAgent(SettingsActivity.this).startFeedbackActivity();
                }

                //关于我们
                if (viewId == R.id.setting_about) {
                    Intent intent = new Intent(SettingsActivity.this,AboutActivity.class);
                    startActivity(intent);
                }
                if(viewId == R.id.setting_des){
                    CommonUtil.openWebPage(AppConstants.serverBase + "/qa.html",SettingsActivity.this);
                }

                if (viewId == R.id.ll_recommended) {
                    Intent intent = new Intent(SettingsActivity.this, RecommendedActivity.class);
                    intent.putExtra("apk_url", AppConstants.serverBase + "/soft/items.xml");
                    startActivity(intent);
                }

                // bt_value is the button inside row 25. When logged in, the label is set to logout
                // and a confirmation offers unbinding the accounts; otherwise the label is set to
                // login and LoginActivity is started.
                if (viewId == R.id.bt_value) {//登录注销
                    TextView bottomText = (TextView) v.findViewById(R.id.bt_value);
                    if (CommonUtil.isLoggedIn(this)) {
                        bottomText.setText(R.string.setting_mana_logout);
                        builder.setTitle(R.string.acc_unbind_info);
                        builder.setPositiveButton(R.string.ok, new UnbindAccountsListener(this, bottomText))
                                .setNegativeButton(R.string.cancel, new ClosePopupListener(this)).create().show();
                    } else {
                        bottomText.setText(R.string.setting_mana_login_or_regist);
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                // Row 24: an installed engine only updates the text and removes the row's
                // listener; otherwise a toast is shown while a download is running, or a
                // DownloadEngineDialog configured with 10 is opened.
                if (viewId == R.id.offline_valid_linear) {
                    if (StringUtils.isOfflineEngineInstalled(this)) {
                        //离线引擎已经安装过
                        TextView valueText = findPrimaryText(itemLayouts[24]);
                        valueText.setText(R.string.setting_mana_offline_engine_loaded);
                        LinearLayout linearLayout = itemLayouts[24];
                        linearLayout.setOnClickListener(null);
                    } else {
                        //离线引擎，没安装
                        if (VoiceApplication.getInstance().isDownloadingOfflineEngine()) {
                            Toast.makeText(this, R.string.downloading_wait, Toast.LENGTH_SHORT).show();
                        } else {
                            DownloadEngineDialog dialog = new DownloadEngineDialog(this);
                            dialog.configureForEngine(10);
                            dialog.show();
                        }
                    }
                }

                // Passes row 19 as the row to repaint.
                if (viewId == R.id.setting_sleep_linear) {
                    showOptionDialog(builder, AppConstants.discernAcceleratedKey, R.string.vc_discern_accelerated, R.array.settings_discern_accelerated_names
                            , 19);
                }
            }

        } catch (Exception e) {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),"SettingsActivity", CommonUtil.stackTraceToString(e));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classify = getIntent().getIntExtra("classify", 16);
        prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        uiHandler = new Handler();
        int titleId = -1;
        if(classify == 0) {
            setContentView(R.layout.activity_settings_main_content);
            titleId = R.string.settings_page_system_identity;
        }else{
            finish();
            return;
        }

        // Same length as settingIds; each index below must hold the row for the id at that index
        // in the table.
        itemLayouts = new LinearLayout[settingIds.length];
        itemLayouts[0] = ((LinearLayout) findViewById(R.id.agree_ll));//头像
        itemLayouts[1] = ((LinearLayout) findViewById(R.id.voice_tip_linear));
        itemLayouts[2] = ((LinearLayout) findViewById(R.id.setting_phone_session));//电话标记
        itemLayouts[3] = ((LinearLayout) findViewById(R.id.detail_sms_item));//短信标记
        itemLayouts[4] = ((LinearLayout) findViewById(R.id.other_speak_txt));
        itemLayouts[5] = ((LinearLayout) findViewById(R.id.setting_voice_wakeup_toggle));//唤醒方式
        itemLayouts[6] = ((LinearLayout) findViewById(R.id.camera_linear));
        itemLayouts[7] = ((LinearLayout) findViewById(R.id.ll_close_setting));//摇一摇
        itemLayouts[8] = ((LinearLayout) findViewById(R.id.headset_linear));
        itemLayouts[9] = ((LinearLayout) findViewById(R.id.setting_voice_speed));
        itemLayouts[10] = ((LinearLayout) findViewById(R.id.setting_voice_rec_engine));//语音识别引擎
        itemLayouts[11] = ((LinearLayout) findViewById(R.id.minute_remind));
        itemLayouts[12] = ((LinearLayout) findViewById(R.id.setting_memo));//备忘录设置
        itemLayouts[13] = ((LinearLayout) findViewById(R.id.user_manual_addr));
        itemLayouts[14] = ((LinearLayout) findViewById(R.id.setting_advance));
        itemLayouts[15] = ((LinearLayout) findViewById(R.id.setting_open_desktop));//只显示在桌面，其他不显示
        itemLayouts[16] = ((LinearLayout) findViewById(R.id.setting_desktop_show));//设置图标尺寸
        itemLayouts[17] = ((LinearLayout) findViewById(R.id.setting_voice_fb));//意见反馈
        itemLayouts[18] = ((LinearLayout) findViewById(R.id.setting_about));//关于我们
        itemLayouts[19] = ((LinearLayout) findViewById(R.id.setting_sleep_linear));
        itemLayouts[20] = ((LinearLayout) findViewById(R.id.setting_voice_mode_select));//选择语音人
        itemLayouts[21] = ((LinearLayout) findViewById(R.id.ll_date_manage));//省流量
        itemLayouts[22] = ((LinearLayout) findViewById(R.id.setting_app_background));//更换背景图
        itemLayouts[23] = ((LinearLayout) findViewById(R.id.ll_recommended));//推荐
        itemLayouts[24] = ((LinearLayout) findViewById(R.id.offline_valid_linear));//离线引擎加载
        itemLayouts[25] = ((LinearLayout) findViewById(R.id.setting_logout));//退出登录
        itemLayouts[26] = ((LinearLayout) findViewById(R.id.setting_des));//常见问题
        itemLayouts[27] = ((LinearLayout) findViewById(R.id.visit_pc_ll));
        itemLayouts[28] = ((LinearLayout) findViewById(R.id.real_voice_linear));
        itemLayouts[29] = ((LinearLayout) findViewById(R.id.peoplechangeAll));//换人
        itemLayouts[30] = ((LinearLayout) findViewById(R.id.time_related));//整点提醒
        itemLayouts[31] = ((LinearLayout) findViewById(R.id.setting_voice_wakeup));//唤醒词

        seekBar = ((SeekBar) findViewById(R.id.skb_tts));

        optionalLayout = ((LinearLayout) findViewById(R.id.optional));
        bindClickListeners();
        refreshAllItems();

        // Listens for the offline engine download action; the receiver repaints all rows when it
        // reports success.
        downloadReceiver = new SettingsActivity$DownloadEngineReceiver(this);
        IntentFilter filter = new IntentFilter("com.britezo.download_offline_engine.action");
        registerReceiver(downloadReceiver, filter);

        avatarView = ((ImageView) findViewById(R.id.head_image));
        avatarView.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.head_title);
        titleView.setText(titleId);
        avatarListener = new BackClickListener(this);
        avatarView.setOnClickListener(avatarListener);
        // The optional section is visible only in debug builds.
        if (CommonUtil.isDebugBuild())
            optionalLayout.setVisibility(View.VISIBLE);
        else
            optionalLayout.setVisibility(View.GONE);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        ProgressDialog type = null;
        switch (id){
            case 0:
                downloadDialog = new ProgressDialog(this);
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setTitle(R.string.downloading_engine);
                downloadDialog.setButton(this.getString(R.string.cancel), new CloseConfirmListener(this));
                downloadDialog.setCancelable(true);
                type = downloadDialog;
                break;
            case 1:
                String msg = this.getString(R.string.msg_str_loading);
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(msg);
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setCancelable(false);
                type = loadingDialog;
                break;
        }
        return type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (downloadReceiver != null) unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                downloadDialog.setMax(maxProgress);
                downloadDialog.setOnDismissListener(new DialogDismissListener(this));
                int v = downloadDialog.getProgress();
                downloadDialog.incrementProgressBy(-v);

                Thread dnsThread = new ContactsCheckThread(this);
                dnsThread.start();
                break;
            case 1:
                Thread serverStatus = new ServerStatusThread(this);
                serverStatus.start();
                break;
        }
    }

}
