/*
 * Hides panelLayout (8 is View.GONE), shows listLayout (0 is View.VISIBLE), and displays the
 * result text only when it is non-null.
 */
package com.britezo.service;

final class ShowResultTask implements Runnable {
    ShowResultTask(FloatService target, String text) {
        this.service = target;
        this.resultText = text;
    }

    public final void run() {
        service.panelLayout.setVisibility(8);
        service.listLayout.setVisibility(0);
        if (resultText != null)
            service.showResultText(resultText);
    }

    private final FloatService service;
    private final String resultText;
}
