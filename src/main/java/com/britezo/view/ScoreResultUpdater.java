/*
 * Runs on the activity's handler to show the score text in the name field and the rank text in the
 * status line. It makes that line visible (0 is View.VISIBLE) because the error path hides it.
 */
package com.britezo.view;

import android.text.SpannableStringBuilder;

final class ScoreResultUpdater implements Runnable {
	final ScoreLoadThread task;
	private final SpannableStringBuilder summaryText;
	private final SpannableStringBuilder detailText;

	ScoreResultUpdater(ScoreLoadThread task, SpannableStringBuilder summaryText, SpannableStringBuilder detailText) {
		this.task = task;
		this.summaryText = summaryText;
		this.detailText = detailText;
	}

	public void run() {
		this.task.activity.nameText.setText(this.summaryText);
		this.task.activity.statusText.setVisibility(0);
		this.task.activity.statusText.setText(this.detailText);
	}
}
