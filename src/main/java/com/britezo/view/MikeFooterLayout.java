/*
 * Footer bar whose microphone icon toggles a recording state. onClick requests a token when none
 * is stored. For engines other than type 1, it then flips recording and swaps the icon background.
 * Package-private helpers set the started, canceled and finished flags and start the mic
 * animation. sendText passes text to the registered callback. getListener hands out a
 * MikeStateListener built with this layout.
 */
package com.britezo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britezo.R;
import com.britezo.StateListener;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.util.NetworkUtil;

public class MikeFooterLayout extends LinearLayout implements View.OnClickListener {
	Context context;
	ImageView micIcon = null;
	private ImageView statusIcon = null;
	/**
	 * Clicks change state only once this is non-null.
	 */
	MikeStateMarker recorder = null;
	AnimationDrawable micAnimation = null;

	private Handler handler = null;
	private boolean pressed = false;
	boolean recording = false;
	boolean speaking = false;
	boolean canceled = false;
	boolean started = false;
	private boolean busy = false;
	boolean finished = false;
	private SharedPreferences prefs = null;
	
	public MikeFooterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(com.britezo.R.layout.mike_footer, this);
		this.micIcon = (ImageView)this.findViewById(com.britezo.R.id.mike_footer_mic_icon);
		this.micIcon.setOnClickListener(this);

		// Created on the thread that constructs the view.
		this.handler = new Handler();
	}
	
	final void sendText(String confirmText) {
		// Text is dropped when no callback is set.
		if (this.listenerRef != null) {
			this.listenerRef.onValue(confirmText);
		}
	}

	void startMicAnimation() {
		// The animation drawable becomes the icon background, and speaking is set once it has
		// started.
		this.micAnimation = (AnimationDrawable) this.getResources().getDrawable(R.anim.mike_animation);
		this.micIcon.setBackgroundDrawable(this.micAnimation);
		this.micAnimation.start();
		this.speaking = true;
	}

	void markCanceled() {
		this.canceled = true;
	}

	void markStarted() {
		this.started = true;
	}

	void resetRecording() {
		this.recording = false;
	}

	void markFinished() {
		this.finished = true;
	}

	private StringCallback listenerRef;
	private StateListener listener = new MikeStateListener(this);
	
	public final StateListener getListener() {
		return this.listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mike_footer_mic_icon:
			// An empty stored token triggers NetworkUtil.fetchToken before the click goes on.
			String token = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
					.getString(AppConstants.KEY_TOKEN, "");
			
			// Preferences are looked up on the first click and reused afterwards.
			if (this.prefs == null) this.prefs = this.context.getSharedPreferences(AppConstants.PREFS_NAME,0);

			int engineType = this.prefs.getInt(AppConstants.KEY_ENGINE_TYPE,0);
			if (token.equals("")) {
				NetworkUtil.fetchToken(this.context);
			}
			VoiceApplication.getInstance().getSharedPreferences(AppConstants.PREFS_NAME, 0).getString(AppConstants.KEY_TOKEN, "");
			
			// Nothing happens until recorder is set, or while busy is true.
			if (this.recorder != null && !this.busy) {
				this.busy = false;
				if (engineType == 1) {
					// engine type 1 is left untouched on click
				} else if (this.recording) {
					// This branch stops recording. It halts the animation, sends the screen-lock
					// string to the callback and shows the end background.
					if (this.micAnimation != null) {
						this.micAnimation.stop();
					}
					this.sendText(this.context.getString(R.string.screecn_lock));
					this.micIcon.setBackgroundResource(R.drawable.status_panel_microphone_btn_bg_end);
					this.busy = false;
					this.recording = false;
					this.postInvalidate();
					
					this.recording = false;
				} else {
					// This branch starts recording. It swaps to the active background unless the
					// stored engine type is 1, then marks recording.
					if (1 != this.context.getSharedPreferences(AppConstants.PREFS_NAME, 0).getInt(AppConstants.KEY_ENGINE_TYPE, 0))
						this.micIcon.setBackgroundResource(R.drawable.status_panel_microphone_btn_bg_202020);
					this.recording = true;
				}
			}
			break;
		default:
			break;
		}
	}
}
