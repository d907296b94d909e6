/*
 * Handler for the TTS engine list that saves the chosen index under ttsEngineKey and calls
 * applyEngineIndex, with checks for each choice. Choices 1 and 2 fall back to engine 0 when native
 * synthesis is unavailable. Choices 1 and 4 show a DownloadEngineDialog instead of saving when
 * their package is missing. Choice 2 also opens the system TTS settings screen.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsUtils;

final class TtsEngineClickListener implements DialogInterface.OnClickListener {
    TtsEngineClickListener(DetailSettingsActivity detailSettingsActivity, int i) {
        activity = detailSettingsActivity;
        index = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                // Choice 0 has no check and is saved only when it differs from the current index.
                if (index != i) {
                    SharedPreferences sharedpreferences3 = activity.prefs;

                    android.content.SharedPreferences.Editor editor3 = sharedpreferences3.edit().putInt(TtsConstants.ttsEngineKey, i);
                    editor3.commit();
                    DetailSettingsActivity.applyEngineIndex(activity, i);
                }
                dialogInterface.cancel();
                break;

            case 1:
            	// Without native synthesis, choice 1 is replaced by 0: engine 0 is saved and
            	// applied even if it was already current.
            	if(!TtsUtils.isNativeSynthAvailable(VoiceApplication.getInstance())){
                    activity.prefs.edit().putInt(TtsConstants.ttsEngineKey, 0).commit();
                     DetailSettingsActivity.applyEngineIndex(activity, 0);
                     dialogInterface.cancel();
                     break;
                }
            	
                DownloadEngineDialog dialog;
                // Choice 1 is saved only when the named engine package is installed. Otherwise a
                // DownloadEngineDialog for that engine is shown and nothing is saved.
                if (TtsUtils.isEngineInstalled(VoiceApplication.getInstance(), "com.samsung.SMT")) {
                    if (index != i) {
                    	
                    	SharedPreferences sharedpreferences = activity.prefs;

                       android.content.SharedPreferences.Editor editor = sharedpreferences.edit().putInt(TtsConstants.ttsEngineKey, i);
                        editor.commit();
                        DetailSettingsActivity.applyEngineIndex(activity, i);
                        dialogInterface.cancel();
                    }
                } else {
                    // The chosen index, here 1, is passed to the download dialog before it is
                    // shown, and the list is then closed.
                    dialog = new DownloadEngineDialog(activity);
                    dialog.configureForEngine(i);
                    dialog.show();
                    dialogInterface.cancel();
                }
                break;

            case 2:
            	// Same fallback as choice 1: engine 0 is saved and the settings screen is not
            	// opened.
            	if(!TtsUtils.isNativeSynthAvailable(VoiceApplication.getInstance())){
                    activity.prefs.edit().putInt(TtsConstants.ttsEngineKey, 0).commit();
                     DetailSettingsActivity.applyEngineIndex(activity, 0);
                     dialogInterface.cancel();
                     break;
                }
            	
                // The save comes before the launch attempt, so choice 2 stays saved even if the
                // settings screen cannot be opened.
                if (index != i) {
                	SharedPreferences sharedpreferences1 = activity.prefs;

                   android.content.SharedPreferences.Editor editor1 = sharedpreferences1.edit().putInt(TtsConstants.ttsEngineKey, i);
                    editor1.commit();
                    DetailSettingsActivity.applyEngineIndex(activity, i);
                }
                try {
                    Intent intent1 = new Intent();
                    // Uses an explicit component in the com.android.settings package; if that
                    // activity is missing, startActivity throws and the catch below handles it.
                    intent1.setClassName("com.android.settings", "com.android.settings.TextToSpeechSettings");
                    activity.startActivity(intent1);
                    dialogInterface.cancel();
                } catch (Exception exception1) {
                    // On failure a toast is shown and the list stays open.
                    Toast.makeText(VoiceApplication.getInstance(), activity
                            .getString(R.string.setting_tts_lau_failed), 0)
                            .show();
                }
                break;

            case 3:
                // Choice 3 has no availability check and is saved the same way as choice 0.
                if (index != i) {
                    SharedPreferences sharedpreferences2 = activity.prefs;

                   android.content.SharedPreferences.Editor editor2 = sharedpreferences2.edit().putInt(TtsConstants.ttsEngineKey, i);
                    editor2.commit();
                    DetailSettingsActivity.applyEngineIndex(activity, i);
                    if (dialogInterface != null) {
                        dialogInterface.cancel();
                    }
                }
                dialogInterface.cancel();
                break;

            case 4:
                // Choice 4 needs the named service package. If it is missing, a DownloadEngineDialog is shown
                // instead of saving.
                if (TtsUtils.isPackageInstalled(VoiceApplication.getInstance(),
                        "com.snda.tts.service")) {
                    // The list is cancelled after this whether or not the index changed.
                    if (index != i) {
                        SharedPreferences sharedpreferences4 = activity.prefs;
                       android.content.SharedPreferences.Editor editor4 = sharedpreferences4.edit().putInt(TtsConstants.ttsEngineKey, i);
                        editor4.commit();
                        DetailSettingsActivity.applyEngineIndex(activity, i);
                    }
                    dialogInterface.cancel();
                } else {
                    dialog = new DownloadEngineDialog(activity);
                    dialog.configureForEngine(i);
                    dialog.show();
                    dialogInterface.cancel();
                }
                break;

            // Any other index only closes the list.
            default:
                dialogInterface.cancel();
                break;
        }
    }

    final DetailSettingsActivity activity;
    /**
     * The engine index current when the list was built; each choice is compared with it to skip a
     * redundant save.
     */
    private final int index;
}
