/*
 * Builds a settings screen of four option rows and keeps each row's text in step with values
 * stored in SharedPreferences. onCreate loads prefs, collects the rows in the order of optionIds,
 * fills their labels and then registers click handling. A tap on the first or fourth row opens a
 * single-choice dialog over a string array. A tap on the third row launches the system ringtone
 * picker, whose answer comes back through onActivityResult under request code 44. The second row
 * is driven by its own checkbox listener. The class also hosts two managed dialogs; each time one
 * is shown, onPrepareDialog starts a worker thread for it.
 */
package com.britezo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AdProviderFactory;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.util.CommonUtil;

public class SettingsOtherSpeakActivity
    extends Activity
    implements android.view.View.OnClickListener
{

   
    /**
     * Both runnables are built here so they hold this instance. maxProgress stays -1 until other
     * code assigns it, and onPrepareDialog passes it to the download dialog as its maximum.
     * stateIdle and stateDone share the value 0.
     */
    public SettingsOtherSpeakActivity()
    {
        optionRows = null;
        prefs = null;
        maxProgress = -1;
        stateIdle = 0;
        stateActive = 1;
        stateDone = 0;
        speakPending = false;
        timeoutMs = 200;
        lastState = 0;
        speakRunnable = new OtherSpeakRunnable(this);
        stopRunnable = new ActivityUpdateRunnable(this);
    }

    private void bindOptionClicks()
    {
        // Needs optionRows to be filled first, as onCreate does; a null row here would throw a
        // NullPointerException.
        for (int i = 0; i< optionRows.length; i++)
            optionRows[i].setOnClickListener(this);
    }

    /**
     * For each position it picks that option's text ids, then fills the row by id. Rows 1 and 4 go
     * through updateOptionRow. Rows 2 and 3 are filled inline because they use different child
     * views or data.
     */
    private void refreshOptionRows()
    {
        for (int i=0;  i<optionIds.length; i++)
        {
            int optionId = optionIds[i];

            int optionTxt[] = null;
            // optionIds holds no duplicates, so the match is always found at j == i and optionTxt
            // ends up as the text ids of the current option; an id outside 1 to 4 gives null.
            for (int j=0; j<optionIds.length; j++)
            {
                if (optionId == optionIds[j]) {
                    switch (optionIds[j]) {
                        case 1:
                            optionTxt = (new int[] {
                                    2131493723
                            });
                            break;
                        case 2:
                            optionTxt = (new int[] {
                                    2131493138, 2131493139
                            });
                            break;
                        case 3:
                            optionTxt = (new int[] {
                                    2131493773
                            });
                            break;
                        case 4:
                            optionTxt = (new int[] {
                                    2131493622
                            });
                            break;
                        default:
                            optionTxt = null;
                            break;
                    }

                    break;
                }
            }

            if (optionIds[i] == 2)
            {
            	// The second row has its own child ids and a checkbox, so it does not use
            	// findRowViews; it also needs exactly two text ids.
            	View[] views = null;
            	View v = optionRows[i];
            	if (v != null) {
            		views = new View[3];
            		views[0] = v.findViewById(2131428005);
            		views[1] = v.findViewById(2131428006);
            		views[2] = v.findViewById(R.id.checkbox);
            	} 
                if (views != null && optionTxt != null && optionTxt.length == 2)
                {
                    ((TextView) views[0]).setText(optionTxt[0]);
                    ((TextView) views[1]).setText(optionTxt[1]);
                    CheckBox checkbox = (CheckBox)views[2];
                    int optionId1 = optionIds[i];
                    
                    if (checkbox != null)
                    {
                        int state = 0;
                        // Inside this branch the id is always 2, so the stored saveMusicKey value
                        // (default 0, shown as the off drawable) picks the icon.
                        if (optionId1 == 2)
                            state = prefs.getInt(AppConstants.saveMusicKey, 0);
                        setCheckBoxIcon(checkbox, state);
                        checkbox.setOnClickListener(new CheckBoxToggleListener(this, optionId1, checkbox));
                    }
                }
            } else
            if (optionIds[i] == 1)
            {
                // Row index 0; the stored oneRowKey value selects the subtitle entry from the
                // array resource.
                updateOptionRow(AppConstants.oneRowKey, 2131165205, 0, optionTxt);
            } else
            if (optionIds[i] == 3)
            {
                // Third row (index 2): a fixed label, with the saved ringtone title as subtitle.
                View[] views = findRowViews(optionRows[i]);
                if (views != null)
                {
                    ((TextView)views[0]).setText(2131493773);
                    if (prefs != null)
                        prefs = getSharedPreferences(AppConstants.prefsName, 0);
                    String ringTitle = prefs.getString(AppConstants.ringtoneTitleKey, "");
                    // A missing key reads as "", and a title that is blank after trimming shows
                    // the fallback string instead.
                    if (!"".equals(ringTitle.trim()))
                        ((TextView)views[1]).setText(ringTitle);
                    else
                        ((TextView)views[1]).setText(getString(2131493775));
                }
            } else
            if (optionIds[i] == 4)
            {
                // Row index 3, driven by fourRowKey.
                updateOptionRow(AppConstants.fourRowKey, 2131165201, 3, optionTxt);
            }
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // 44 is the request code used by the ringtone picker launched from onClick; results from
        // other requests are ignored.
        if (44 == requestCode)
        {
            if(intent != null)
            {
                Uri pickedUri = (Uri)intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                if (prefs == null)
                    prefs = getSharedPreferences(AppConstants.prefsName, 0);
                // A null URI skips saving the URI string, but the title lookup below still runs.
                if (pickedUri != null)
                {
                    String uriString = pickedUri.toString();
                    prefs.edit().putString(AppConstants.ringtoneUriKey, uriString).commit();
                }
                try
                {
                    // Type 4 is RingtoneManager's alarm type, the same TYPE passed to the picker
                    // intent.
                    RingtoneManager.setActualDefaultRingtoneUri(this, 4, pickedUri);
                }
                catch (SecurityException e)
                {
                    // Without permission to write system settings only the app's own choice is kept.
                }
                new RingtoneManager(this);
                Ringtone ringTone = RingtoneManager.getRingtone(this, pickedUri);
                // The title is stored even when it is empty; refreshOptionRows then shows the
                // fallback text for it.
                String ringTitle = ringTone != null ? ringTone.getTitle(this).toString() : "";
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(AppConstants.ringtoneTitleKey, ringTitle).commit();
                // optionRows[2] is the third row and views[1] is its subtitle; an empty title
                // leaves the current text in place.
                View views[] = findRowViews(optionRows[2]);
                if (!ringTitle.equals(""))
                    ((TextView)views[1]).setText(ringTitle);
            }
        }
    }


    /**
     * Dispatches on the clicked view's id. The second row has no branch here, since its checkbox
     * has its own listener. Any exception is sent to analytics with its stack trace instead of
     * escaping the click.
     */
    public void onClick(View view)
    {
        try
        {
            int id = view.getId();
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            if (id == R.id.oneRow)
            {
                // Arguments: the prefs key holding the choice, the dialog message, the array of
                // choices, and the row index (0) used for the label.
                setSpeakState(builder, AppConstants.oneRowChoiceKey, 2131493724, 2131165205, 0);
            }
            if (id == R.id.fourRow)
            {
                setSpeakState(builder, AppConstants.fourRowChoiceKey, 2131493623, 2131165201, 3);
            }
            if (id == R.id.threeRow)
            {
                Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                intent.putExtra("android.intent.extra.ringtone.PICKED_URI", true);
                intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
                intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
                String savedUri = prefs.getString(AppConstants.ringtoneUriKey, "");
                // An empty saved string means no earlier pick, so no existing URI is preselected.
                intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", "".equals(savedUri) ? null : Uri.parse(savedUri));
                intent.putExtra("android.intent.extra.ringtone.TYPE", 4);
                // The result arrives in onActivityResult with the same code 44.
                startActivityForResult(intent, 44);
            }
        }
        catch (Exception e)
        {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "SettingsAdvanceActivity", CommonUtil.stackTraceToString(e));
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // prefs must be loaded before refreshOptionRows, which reads it.
        prefs = getSharedPreferences(AppConstants.prefsName, 0);
        prefsEditor = prefs.edit();
        mainHandler = new Handler();
        setContentView(R.layout.setting_other);

        // Rows are stored in optionIds order, so optionRows[i] belongs to optionIds[i]: index 0
        // holds id 1, up to index 3 holding id 4.
        optionRows = new LinearLayout[optionIds.length];
        optionRows[0] = (LinearLayout)findViewById(R.id.oneRow);
        optionRows[1] = (LinearLayout)findViewById(R.id.twoRow);
        optionRows[2] = (LinearLayout)findViewById(R.id.threeRow);
        optionRows[3] = (LinearLayout)findViewById(R.id.fourRow);
        refreshOptionRows();
        bindOptionClicks();
        title = (TextView)findViewById(R.id.TitleText);
        title.setText(R.string.settings_other);
        backButton = (ImageView)findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        
        backClickListener = new BackClickListener(this);
        backButton.setOnClickListener(backClickListener);
    }

    /**
     * Dialog 0 is a horizontal progress bar (style 1) that the user can cancel. Dialog 1 is a
     * spinner (style 0) that cannot be cancelled. Any other id returns null. Both are also kept in
     * fields so other code can update them.
     */
    public Dialog onCreateDialog(int dialogId)
    {
    	ProgressDialog dialog = null;
        switch (dialogId)
        {
            case 0:
                downloadDialog = new ProgressDialog(this);
                downloadDialog.setProgressStyle(1);
                downloadDialog.setTitle(2131493141);
                downloadDialog.setButton(getString(2131493280), new DismissDialogListener(this));
                downloadDialog.setCancelable(true);
                
                dialog = downloadDialog;
                break;

            case 1:
            	String strPrestrain = getString(2131493125);
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(strPrestrain);
                loadingDialog.setProgressStyle(0);
                loadingDialog.setCancelable(false);
                
                dialog = loadingDialog;
                break;

            default:
            	break;
        }
        return dialog;
    }

    /**
     * Runs on every showDialog call, not only on first creation, so each show resets the bar and
     * starts a fresh worker thread.
     */
    public void onPrepareDialog(int dialogId, Dialog dialog)
    {
        super.onPrepareDialog(dialogId, dialog);
        switch (dialogId)
        {
            case 0:
                downloadDialog.setMax(maxProgress);
                downloadDialog.setOnDismissListener(new OtherSpeakDismissListener(this));
                // Adding minus the current progress brings it back to zero: at progress 37 the bar
                // is incremented by -37.
                downloadDialog.incrementProgressBy(-downloadDialog.getProgress());
                (new ContactVerifyThread(this)).start();
                break;

            case 1:
                (new ConnectionTestThread(this)).start();
                break;
                
            default:
            	break;
        }
    }
    
    /**
     * The stored index (default 0) is preselected in the list. The click listener is handed that
     * index, the key, the row index and the array resource. Touching outside the dialog dismisses
     * it.
     */
    private void setSpeakState(AlertDialogBuilder builder, String strSpeak, int messWays, int strWay, int rowIndex)
    {
        if (prefs == null)
            prefs = getSharedPreferences(AppConstants.prefsName, 0);
        int state = prefs.getInt(strSpeak, 0);
        builder.setMessage(messWays);
        builder.setSingleChoiceItems(strWay, state, new PrefChoiceClickListener(this, state, strSpeak, rowIndex, strWay));
        BaseDialog builderDialog = builder.create();
        builderDialog.setCanceledOnTouchOutside(true);
        builderDialog.show();
    }

    /**
     * Sets the row title from the first text id and the subtitle from the array entry at the
     * stored index. With a three-entry array, stored 2 shows the third entry, while stored 5
     * leaves the subtitle unchanged.
     */
    private void updateOptionRow(String strSpeak, int strArr, int setId, int opstion[])
    {
        View row[] = findRowViews(optionRows[setId]);
        if (row != null && opstion != null)
        {
            ((TextView)row[0]).setText(opstion[0]);
            String subDesc[] = getResources().getStringArray(strArr);
            int count = subDesc.length;
            if (count > 0)
            {
                int selected = prefs.getInt(strSpeak, 0);
                if (selected < count)
                    ((TextView)row[1]).setText(subDesc[selected]);
            }
        }
    }

    // The success step (posted as stopRunnable) after the server check: shows the download
    // progress dialog when there is text to speak, otherwise a hint
    void updateActivityView()
    {
        // downloadHandler is assigned before showDialog(0), whose onPrepareDialog starts the
        // ContactVerifyThread. The isFinishing check keeps a dialog from being shown on a window
        // that is closing.
        if (speakText != null && !speakText.equals(""))
        {
            downloadHandler = new SpeakDownloadHandler(this);
            if (!isFinishing())
                showDialog(0);
        } else
        {
            Toast.makeText(this, getString(2131493238), Toast.LENGTH_LONG).show();
        }
    }

    protected static void setCheckBoxIcon(CheckBox checkbox, int state)
    {
        // Only states 0 and 1 are drawn; a null checkbox or any other value leaves the drawable as
        // it was.
        if (checkbox == null || state != 0 && state != 1)
        {
            return;
        } else
        {
            if (state == 0)
            {
                checkbox.setButtonDrawable(R.drawable.btn_reminder_off);
            } else
            {
                checkbox.setButtonDrawable(R.drawable.btn_reminder_on);
            }
            return;
        }
    }

    /**
     * Returns null for a null row; otherwise a three-slot array whose entries are null where the
     * row lacks that child id.
     */
    protected static View[] findRowViews(View row)
    {
        View views[] = null;
        if (row != null)
        {
            views = new View[3];
            views[0] = row.findViewById(2131427385);
            views[1] = row.findViewById(R.id.tv_search_text_size);
            views[2] = row.findViewById(2131427384);
        }
        return views;
    }

    /**
     * The text size choice was saved; the chat screen registered with SettingsAdvanceActivity
     * redraws its rows.
     */
    void changeViewTextSize()
    {
        SettingsAdvanceActivity.notifyActionListener();
    }

    /**
     * The floating icon reads its size choice when it is built, so nothing is redrawn here.
     */
    void changeFloatSign()
    {
    }

    void showConfirmDialog(boolean readySpeak)
    {
        // defaultMessageRes is never set in this class, so it holds 0 unless other code assigns
        // it. A ready request switches to the preloading text and marks speakPending. The dialog
        // cannot be cancelled and offers only a negative button.
        int msgId = defaultMessageRes;
        if (readySpeak)
        {
            msgId = R.string.str_speak_preloading;
            speakPending = true;
            if (CommonUtil.isAdEnabled(this))
            {   
                AdProviderFactory.createProvider();
                int timeoutMs1 = timeoutMs;
            }
        }
        if (!isFinishing())
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage(msgId).setCancelable(false).setTitle(R.string.dialogtitle).setNegativeButton(2131493278, new CancelDialogListener(this));
            AlertDialog readyDialog = builder.create();
            readyDialog.show();
        }
    }

    int maxProgress;
    protected SharedPreferences.Editor prefsEditor;
    final int stateIdle;
    final int stateActive;
    final int stateDone;
    private TextView title;
    private ImageView backButton;
    boolean speakPending;
    String speakText;
    /**
     * The order of this array fixes both the index of each row in optionRows and the dispatch in
     * refreshOptionRows.
     */
    private static final int optionIds[] = {
        1, 2, 3, 4
    };
    /**
     * Static, so these are shared by every instance of the activity.
     */
    static SpeakOptionCallback shareDialogHolder;
    static SpeakStateListener speakDialogHolder;
    private BackClickListener backClickListener;

    LinearLayout optionRows[];
    protected SharedPreferences prefs;
    Handler mainHandler;
    int timeoutMs;
    int defaultMessageRes;
    private int lastState;
    ProgressDialog loadingDialog;
    ProgressDialog downloadDialog;
    Runnable speakRunnable;
    Runnable stopRunnable;
    Handler downloadHandler;
}
