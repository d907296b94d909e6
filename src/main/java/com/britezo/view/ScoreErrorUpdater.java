/*
 * Runs on the activity's handler to put the load error text in the name field and hide the status
 * line (8 is View.GONE).
 */
package com.britezo.view;

import android.text.SpannableStringBuilder;

final class ScoreErrorUpdater implements Runnable {
	final ScoreLoadThread task;
	private final SpannableStringBuilder text;

	ScoreErrorUpdater(ScoreLoadThread task, SpannableStringBuilder text) {
		this.task = task;
		this.text = text;
	}

	public void run() {
		this.task.activity.nameText.setText(this.text);
		this.task.activity.statusText.setVisibility(8);
	}
}
