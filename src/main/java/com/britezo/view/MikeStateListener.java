/*
 * Reacts to recorder state changes by swapping the microphone icon animation and prompt on its
 * MikeFooterLayout and by recording the matching state through the layout's mark methods: onStop
 * marks the recording finished, onPause marks it canceled and onResume marks it started.
 */
package com.britezo.view;

import android.graphics.drawable.AnimationDrawable;

import com.britezo.R;
import com.britezo.StateListener;

/**
 * 录音状态响应类.
 */
// 麦克风对象状态监听器(完成监听 录音开始、停止、暂停、继续 动作)
final class MikeStateListener implements StateListener
{
	// 本类主体对象
	final MikeFooterLayout layout;
	
	MikeStateListener(MikeFooterLayout layout)
	{
		this.layout = layout;
	}
	
	@Override
	public void onStart()
	{
		layout.startMicAnimation();
	}
	// 显示提示并播放录音动画
	@Override
	public void onStop()
	{
		layout.sendText(layout.context.getString(R.string.voice_info_5));
		// A fresh AnimationDrawable is stored in micAnimation so onResume can later find it
		// running and stop it.
		layout.micAnimation = (AnimationDrawable) layout.getResources().getDrawable(R.anim.record_voice_animlist2);
		layout.micIcon.setBackgroundDrawable(layout.micAnimation);
		layout.micAnimation.start();
		
		layout.markFinished();
	}
	// 显示提示并播放录音动画
	@Override
	public void onPause()
	{
		layout.sendText(layout.context.getString(R.string.voice_info_6));
		layout.micAnimation = (AnimationDrawable) layout.getResources().getDrawable(R.anim.record_voice_animlist);
		layout.micIcon.setBackgroundDrawable(layout.micAnimation);
		layout.micAnimation.start();
		
		layout.markCanceled();
	}
	// 停止正在播放的录音动画
	@Override
	public void onResume()
	{
		// The icon and the recording flag are reset only if an animation is still running.
		// markStarted is always called.
		if (layout.micAnimation != null && layout.micAnimation.isRunning())
		{
			layout.micAnimation.stop();
			layout.micIcon.setBackgroundResource(R.drawable.on_listen);
			
			layout.resetRecording();
		}
		
		MikeStateMarker recorder = layout.recorder;
		
		layout.markStarted();
	}
}
