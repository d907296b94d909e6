/*
 * Text span that opens its URL with an ACTION_VIEW intent when tapped. It is drawn in the paint's
 * link colour with no underline.
 */
package com.britezo.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.britezo.util.StringUtils;

public final class UrlClickableSpan extends ClickableSpan {
	
	private Context context = null;
	private String url = "";
	
	public UrlClickableSpan(String pUrl, Context pContext) {
		url = pUrl;
		context = pContext;
	}
	@Override
	public final void onClick(View view) {
		// Does nothing when the URL has no text or there is no context.
		if(!StringUtils.hasText(url) || context == null) {
			return;
		} else {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			context.startActivity(intent);
			return;
		}
	}
	@Override
	public final void updateDrawState(TextPaint textpaint) {
		textpaint.setColor(textpaint.linkColor);
		textpaint.setUnderlineText(false);
	}
	
}
