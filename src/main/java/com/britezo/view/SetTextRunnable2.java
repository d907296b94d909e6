/*
 * Runnable that writes recognized text into the activity's recognition text view, doing nothing
 * when that view is null.
 */
package com.britezo.view;

final class SetTextRunnable2 implements Runnable {
    final RecognizeCallback owner;
    private final String text;

    SetTextRunnable2(RecognizeCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        if (owner.activity.m_WmTextRecognize != null) {
            owner.activity.m_WmTextRecognize.setText(text);
        }
    }
}
