package com.britezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that reports its height changes (the soft keyboard opening or closing) to a listener as
 * (new height, old height).
 */
public class ResizeLayout extends FrameLayout {

	private TwoIntCallback resizeListener = null;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setOnResizeListener(TwoIntCallback listener) {
		this.resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout (old height 0) is no resize.
		if (resizeListener != null && oldh != 0 && h != oldh) {
			resizeListener.apply(h, oldh);
		}
	}
}
