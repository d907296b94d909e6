/*
 * Scroll-screen listener that forwards each footer sign value unchanged to the activity's
 * footerSign method.
 */
package com.britezo.view;

final class FooterSignCallback implements ScrollScreenListener {
    final VoiceSearchActivity activity;

    FooterSignCallback(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void onFooterSign(int sign) {
        activity.footerSign(sign);
	}
}
