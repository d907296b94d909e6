/*
 * Handles a pick in the speaker selection dialog. Indexes 0 to 2 take the offline engine path.
 * While an offline engine download is running, only a toast is shown and the dialog stays open.
 * Otherwise the choice is either applied at once or, when prepareOfflineEngine succeeds with the
 * activity's downloadHandler, only recorded as pending. Any other index switches tts mode to 0 and
 * stores the choice under the default-engine speaker key. Every branch except the toast cancels
 * the dialog.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.tts.SinceVoicePlayer;
import com.britezo.tts.TtsConstants;
import com.britezo.util.OfflineEngineManager;

// 选择播放人物对话框点击监听器
final class SpeakerSelectListener implements DialogInterface.OnClickListener 
{
    final SettingsActivity activity;
    
    SpeakerSelectListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
    	// 播放人物选项，0~2 使用离线引擎，其余使用默认引擎
        switch (which) 
        {
			case 0:
				if (VoiceApplication.getInstance().isDownloadingOfflineEngine()) 
				{
					// Toast duration 0 is Toast.LENGTH_SHORT; because this branch does not call
					// cancel, the dialog stays open for another pick.
					Toast.makeText(this.activity, R.string.speaker_download, 0).show();
				} 
				else if (which == 0
						&& !OfflineEngineManager.getInstance()
								.isOfflineEngineReady(this.activity)) // 选择第一个播放人物，且离线引擎未就绪
				{
					// 设置合成引擎类型
					this.activity.prefs.edit().putInt(TtsConstants.ttsModeKey, 1)
							.commit();
					// The offline engine is not ready here. The speaker is still applied with tts
					// mode 1, stored, and the player reset so the next playback picks it up.
					SettingsActivity.applySpeakerChoice(this.activity, which);
					this.activity.prefs.edit()
							.putInt(AppConstants.voiceLingyunPersonKey, which)
							.commit();
					
					SinceVoicePlayer.getInstance(this.activity).resetPlayer();
					dialog.cancel();
				} 
				else if (OfflineEngineManager.getInstance().prepareOfflineEngine(
						this.activity, this.activity.downloadHandler)) 
				{
					// prepareOfflineEngine returned true: only the pending selection is saved
					// under the download-select key; the speaker key and tts mode are not written
					// yet.
					this.activity.prefs
							.edit()
							.putInt(AppConstants.voiceLingyunDownloadSelectKey,
									which).commit();
					dialog.cancel();
				} 
				else 
				{
					// prepareOfflineEngine returned false: the choice is applied at once with tts
					// mode 1, as in the not-ready branch, plus a debug log.
					this.activity.prefs.edit().putInt(TtsConstants.ttsModeKey, 1)
							.commit();
					
					SettingsActivity.applySpeakerChoice(this.activity, which);
					
					this.activity.prefs.edit()
							.putInt(AppConstants.voiceLingyunPersonKey, which)
							.commit();
					
					Log.d("tts----->", "播放人物选择    " + which);
					SinceVoicePlayer.getInstance(this.activity).resetPlayer();
	
					dialog.cancel();
				}
		
				break;
			// Same three-way handling as index 0, with this index stored.
			case 1:
				if (VoiceApplication.getInstance().isDownloadingOfflineEngine()) {
					Toast.makeText(this.activity, R.string.speaker_download, 0)
							.show();
				} else if (which == 0
						&& !OfflineEngineManager.getInstance()
								.isOfflineEngineReady(this.activity)) {
					this.activity.prefs.edit().putInt(TtsConstants.ttsModeKey, 1)
							.commit();
					SettingsActivity.applySpeakerChoice(this.activity, which);
					this.activity.prefs.edit()
							.putInt(AppConstants.voiceLingyunPersonKey, which)
							.commit();
					SinceVoicePlayer.getInstance(this.activity).resetPlayer();
					dialog.cancel();
				} else if (OfflineEngineManager.getInstance().prepareOfflineEngine(
						this.activity, this.activity.downloadHandler)) {
					this.activity.prefs
							.edit()
							.putInt(AppConstants.voiceLingyunDownloadSelectKey,
									which).commit();
					dialog.cancel();
				} else {
					this.activity.prefs.edit().putInt(TtsConstants.ttsModeKey, 1)
							.commit();
					SettingsActivity.applySpeakerChoice(this.activity, which);
					this.activity.prefs.edit()
							.putInt(AppConstants.voiceLingyunPersonKey, which)
							.commit();
					Log.d("tts----->", "播放人物选择    " + which);
					SinceVoicePlayer.getInstance(this.activity).resetPlayer();
					dialog.cancel();
				}
		
				break;
			case 2:
				if (VoiceApplication.getInstance().isDownloadingOfflineEngine()) {
					Toast.makeText(this.activity, R.string.speaker_download, 0)
							.show();
				} else if (which == 0
						&& !OfflineEngineManager.getInstance()
								.isOfflineEngineReady(this.activity)) {
					this.activity.prefs.edit().putInt(TtsConstants.ttsModeKey, 1)
							.commit();
					SettingsActivity.applySpeakerChoice(this.activity, which);
					this.activity.prefs.edit()
							.putInt(AppConstants.voiceLingyunPersonKey, which)
							.commit();
					SinceVoicePlayer.getInstance(this.activity).resetPlayer();
					dialog.cancel();
				} else if (OfflineEngineManager.getInstance().prepareOfflineEngine(
						this.activity, this.activity.downloadHandler)) {
					this.activity.prefs
							.edit()
							.putInt(AppConstants.voiceLingyunDownloadSelectKey,
									which).commit();
					dialog.cancel();
				} else {
					this.activity.prefs.edit().putInt(TtsConstants.ttsModeKey, 1)
							.commit();
					SettingsActivity.applySpeakerChoice(this.activity, which);
					this.activity.prefs.edit()
							.putInt(AppConstants.voiceLingyunPersonKey, which)
							.commit();
					Log.d("tts----->", "播放人物选择    " + which);
					SinceVoicePlayer.getInstance(this.activity).resetPlayer();
					dialog.cancel();
				}
		
				break;
			default:
				// Indexes 3 and above: tts mode 0 and the index go to voiceIflyPersonKey. The
				// value under voiceLingyunPersonKey is left untouched, and the player is not reset
				// in this branch.
				SettingsActivity.applySpeakerChoice(this.activity, which);
				this.activity.prefs.edit().putInt(TtsConstants.ttsModeKey, 0).commit();
				this.activity.prefs.edit().putInt(AppConstants.voiceIflyPersonKey, which).commit();
				dialog.cancel();
				break;
        }

    }
}
