/*
 * Builds the SMS announcement settings screen from nine rows, each marked by a type code 1 to 9 in
 * itemTypes and held at the same index in settingItems. onCreate stores a read format of 2 when
 * none exists yet, finds the rows, then labels each by type. Checkbox types 1 to 4 and 6 to 8 show
 * stored switch states and get SmsToggleClickListener, while types 5 and 9 show the stored choice
 * from a string array. Every row then gets this activity as click listener. In onClick, the
 * repeat-count row opens a single-choice dialog handled by SmsChoiceListener and the format row
 * opens ChoiceDialogHelper with SpeakFormatSelectListener.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.util.CommonUtil;

public class DetailSmsActivity extends DetailSettingsActivity {

    private MMImageButton rightButton;
    private TextView titleView;
    private ImageView backImage;
    private BackClickListener navListener;

    // row types, in the order of settingItems
    private final static int[] itemTypes = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * Indexed in parallel with itemTypes; index 4 is the repeat-count row and index 8 the
     * read-format row.
     */
    LinearLayout[] settingItems;

    @Override
    public void onClick(View v) {
        // The parent handles the click first, then the row id picks the action.
        super.onClick(v);
        try {
            // Built for every click; only the repeat-count case below configures and shows it.
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            switch (v.getId()) {
                case R.id.item_with_checkbox_sms_voice_open: {// 短信播报是否开启
                    String key = AppConstants.voiceSmsOpenKey;
                    break;
                }
                case R.id.item_with_checkbox_sms_desktop: {
                    String key = AppConstants.smsDesktopKey;
                    break;
                }
                case R.id.item_with_checkbox_sms_sendname_phone:
                    if (CommonUtil.isContactSyncEnabled()) {
                        String key = AppConstants.voiceSmsSenderKey;
                    }

                    break;
                case R.id.item_with_checkbox_sms_voice_all:
                    if (CommonUtil.isContactSyncEnabled()) {
                        String key = AppConstants.voiceSmsContentKey;
                    }
                    break;
                case R.id.item_with_checkbox_sms_remind: {// short message reminder
                    String key = AppConstants.silentKey;
                    break;
                }
                case R.id.item_with_chevron_have_sms_repeat_count:// new message
                    // broadcast
                    // rings
                    // number
                    if (prefs == null)
                        prefs = this.getSharedPreferences(AppConstants.preferenceName,
                                Context.MODE_PRIVATE);
                    // An unset key reads as 0, the first entry of the choice array.
                    int savedSmsCountIndex = prefs.getInt(
                            AppConstants.voiceSmsCountKey, 0);
                    builder.setTitle(R.string.settings_sms_count);
                    // Reuses the voice_call_count choices that the phone settings screen also uses
                    // for its repeat count.
                    builder.setSingleChoiceItems(R.array.voice_call_count, savedSmsCountIndex,
                            new SmsChoiceListener(this, savedSmsCountIndex));
                    BaseDialog smsCountDialog = builder.create();
                    // Touching outside the dialog closes it without a choice.
                    smsCountDialog.setCanceledOnTouchOutside(true);
                    smsCountDialog.show();
                    break;
                case R.id.sms_format// new message broadcast format
                :
                    String titleSmsReadFormart = getString(R.string.settings_sms_read_formart);
                    // Passes the read-format row at index 8, the stored format key and its
                    // choices, with SpeakFormatSelectListener as the callback.
                    ChoiceDialogHelper.getInstance().showChoiceDialogWithCallback(this,
                            AppConstants.voiceSmsFormatKey, titleSmsReadFormart,
                            getResources().getStringArray(R.array.sms_read_formart),
                            settingItems[8], new SpeakFormatSelectListener(this));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception is logged and reported through analytics with its stack trace.
            Log.d("DetailSmsActivity", String.valueOf(e.getMessage()));
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                    "DetailSmsActivity", CommonUtil.stackTraceToString(e));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (prefs == null)// 如果用户偏好设置不存在则 提取并存储
            prefs = this.getSharedPreferences(AppConstants.preferenceName,
                    Context.MODE_PRIVATE);
        if (prefsEditor == null)
            prefsEditor = prefs.edit();

        this.setContentView(R.layout.preference_content_detail_sms);
        String title = getString(R.string.detail_load_sms_remind);

        // 默认设置朗读格式 为2
        if (prefs.getInt(AppConstants.voiceSmsFormatKey, -1) == -1) {
            // -1 marks a missing key, so a choice the user already stored, including 0, is kept;
            // the default of 2 read further down agrees with this value.
            prefsEditor.putInt(AppConstants.voiceSmsFormatKey, 2).commit();
        }
        backImage = (ImageView) findViewById(R.id.back_image);
        rightButton = (MMImageButton) this.findViewById(R.id.btnRight);
        titleView = (TextView) this.findViewById(R.id.title);
        rightButton.setVisibility(View.GONE);
        titleView.setText(title);

        backImage.setVisibility(View.VISIBLE);
        navListener = new BackClickListener(this);
        backImage.setOnClickListener(navListener);

        // Sized from itemTypes, so the nine lookups below must stay in the same order as the type
        // codes.
        settingItems = new LinearLayout[itemTypes.length];
        // sms new open
        settingItems[0] = (LinearLayout) findViewById(R.id.item_with_checkbox_sms_voice_open);
        // sms desk top
        settingItems[1] = (LinearLayout) findViewById(R.id.item_with_checkbox_sms_desktop);
        settingItems[2] = (LinearLayout) findViewById(R.id.item_with_checkbox_sms_sendname_phone);
        // short message voice broadcast
        settingItems[3] = (LinearLayout) findViewById(R.id.item_with_checkbox_sms_voice_all);
        // sms number
        settingItems[4] = (LinearLayout) findViewById(R.id.item_with_chevron_have_sms_repeat_count);
        //sms reminder hole
        settingItems[5] = (LinearLayout) findViewById(R.id.item_with_checkbox_sms_remind);
        // sms extra tail
        settingItems[6] = (LinearLayout) findViewById(R.id.item_with_checkbox_sms_sign);
        // sms confirm
        settingItems[7] = (LinearLayout) findViewById(R.id.sms_send_confirm);
        // sms read formart
        settingItems[8] = (LinearLayout) findViewById(R.id.sms_format);

        // For each row, the inner loop finds the first index with the same type; the type codes
        // are distinct, so it stops at j == i and picks that type's string ids.
        for (int i = 0; i < itemTypes.length; i++) {
            int typeId = itemTypes[i];
            int[] settingItemIds = null;

            for (int j = 0, k = itemTypes.length; j < k; j++) {
                if (typeId == itemTypes[j]) {
                    switch (itemTypes[j]) {
                        case 1:// is sms os
                            settingItemIds = new int[]{
                                    R.string.settings_voice_sms_open,
                                    R.string.settings_tips_voice_sms_open};
                            break;
                        case 2:// sms desktop
                            settingItemIds = new int[]{2131493150};
                            break;
                        case 3:// sms sender
                            settingItemIds = new int[]{2131493151};
                            break;
                        case 4:// sms content
                            settingItemIds = new int[]{2131493152};
                            break;
                        case 5:// sms repeat
                            // number
                            settingItemIds = new int[]{R.string.settings_sms_count};
                            break;
                        case 6:// sms can
                            // remind
                            settingItemIds = new int[]{R.string.silence,
                                    R.string.silence_details};
                            break;
                        case 7:// "sms add tail"
                            settingItemIds = new int[]{
                                    R.string.sms_add_tail,
                                    R.string.sms_add_tail_comment};
                            break;
                        case 8:// send sms
                            // confirm
                            settingItemIds = new int[]{2131493156, 2131493157};
                            break;
                        case 9:// sms
                            // read
                            // formart
                            settingItemIds = new int[]{
                                    R.string.settings_sms_read_formart};
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
            // These types are checkbox rows; index 0 is the title, 1 the tip and 2 the checkbox.
            if (itemTypes[i] == 1
                    || itemTypes[i] == 2
                    || itemTypes[i] == 3
                    || itemTypes[i] == 4
                    || itemTypes[i] == 6
                    || itemTypes[i] == 7
                    || itemTypes[i] == 8) {
                View[] settingViews = findCheckRowViews(settingItems[i]);
                if (settingViews != null) {
                    if (settingItemIds != null) {
                        // A single id, as for type 2, sets the title and hides the tip; two ids,
                        // as for type 6, set both.
                        if (settingItemIds.length == 1) {
                            ((TextView) settingViews[0])
                                    .setText(settingItemIds[0]);
                            ((TextView) settingViews[1])
                                    .setVisibility(View.GONE);
                        } else if (settingItemIds.length == 2) {
                            ((TextView) settingViews[0])
                                    .setText(settingItemIds[0]);
                            ((TextView) settingViews[1])
                                    .setText(settingItemIds[1]);
                        }

                        CheckBox checkBox = (CheckBox) settingViews[2];
                        int typeIndex = itemTypes[i];
                        if (checkBox != null) {
                            // 0 draws the switch as off and is what most keys read as when unset.
                            int checkStyle = 0;
                            if (typeIndex == 1) {//is content sms 
                                checkStyle = prefs.getInt(
                                        AppConstants.voiceSmsOpenKey, 0);
                                // Among these rows, only type 1 is forced to show as off in drive
                                // mode.
                                if (prefs.getInt(AppConstants.driveModeKey, 0) == 1){//is drive mode
                                    checkStyle = 0;
                                }
                            } else if (typeIndex == 2) {
                                // This key defaults to 1, so the desktop switch shows as on until
                                // the user turns it off.
                                checkStyle = prefs.getInt(
                                        AppConstants.smsDesktopKey, 1);
                            } else if (typeIndex == 3) {
                                checkStyle = prefs.getInt(
                                        AppConstants.voiceSmsSenderKey, 0);

                            } else if (typeIndex == 4) {
                                checkStyle = prefs.getInt(
                                        AppConstants.voiceSmsContentKey, 0);

                            } else if (typeIndex == 6) {
                                checkStyle = prefs.getInt(
                                        AppConstants.silentKey, 0);
                            } else if (typeIndex == 7) {//send add tail
                                checkStyle = prefs.getInt(
                                        AppConstants.smsSendAddTailKey, 0);
                            } else if (typeIndex == 8) {//send confirm
                                checkStyle = prefs.getInt(
                                        AppConstants.confirmInputSmsRemindKey, 0);
                            }
                            setCheckBoxIcon(checkBox, checkStyle);
                            // The listener gets the type code so it can tell which switch was
                            // tapped.
                            checkBox.setOnClickListener(new SmsToggleClickListener(this,
                                    typeIndex, checkBox));
                        }
                    }
                }
            } else if (itemTypes[i] == 9) {
                // Select row: index 0 is the title, index 1 shows the current choice.
                View[] settingViews = findSelectRowViews(settingItems[i]);
                if (settingViews != null) {
                    if (settingItemIds != null) {
                        ((TextView) settingViews[0])
                                .setText(settingItemIds[0]);

                        String[] settingChoiceArray = getResources()
                                .getStringArray(R.array.sms_read_formart);
                        int len = settingChoiceArray.length;
                        if (len > 0) {
                            int curIdx = prefs.getInt(
                                    AppConstants.voiceSmsFormatKey, 2);
                            // The stored index is shown only when it lies inside the array; an
                            // index equal to or past the array length leaves the value text as
                            // laid out.
                            if (curIdx < len) {
                                ((TextView) settingViews[1])
                                        .setText(settingChoiceArray[curIdx]);
                            }
                        }
                    }
                }
            } else if (itemTypes[i] == 5) {
                View[] settingViews = findSelectRowViews(settingItems[i]);
                if (settingViews != null) {
                    if (settingItemIds != null) {
                        ((TextView) settingViews[0])
                                .setText(settingItemIds[0]);

                        String[] settingChoiceArray = getResources()
                                .getStringArray(R.array.voice_call_count);
                        int len = settingChoiceArray.length;
                        if (len > 0) {
                            // An unset count reads as 0, and the index is shown only when it lies
                            // inside voice_call_count.
                            int curIdx = prefs.getInt(
                                    AppConstants.voiceSmsCountKey, 0);
                            if (curIdx < len) {
                                ((TextView) settingViews[1])
                                        .setText(settingChoiceArray[curIdx]);
                            }
                        }
                    }
                }
            } else {
                // Fallback for a type code not handled above: only the title is set, and only from
                // a single id.
                TextView txtView = findTitleText(settingItems[i]);
                if (txtView != null && settingItemIds != null
                        && settingItemIds.length == 1) {
                    txtView.setText(settingItemIds[0]);
                }
            }
        }

        // Unlike the phone screen, every row here, including the checkbox rows, gets this activity
        // as click listener; a row missing from the layout would throw at this point.
        for (int i = 0; i < settingItems.length; i++) {
            settingItems[i].setOnClickListener(this);
        }
    }
}
