// Stand-in for the Sinovoice hcicloud SDK's AsrRecogItem: one recognized text with its score.
package com.sinovoice.hcicloudsdk.common.asr;

public class AsrRecogItem {
	private final String recogResult;
	private final int score;

	public AsrRecogItem(String recogResult, int score) {
		this.recogResult = recogResult;
		this.score = score;
	}

	public String getRecogResult() {
		return recogResult;
	}

	public int getScore() {
		return score;
	}
}
