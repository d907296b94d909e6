/*
 * TextView that draws only the current lyric line, centered horizontally at 70% of its height.
 * loadLyric clears the lines, builds the paints and starts LrcLoadThread. updateLineByTime picks
 * the line for a playback time and requests a redraw. Until lyrics can be read, onDraw shows
 * placeholder text instead.
 */
package com.britezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.List;

public class LyricView extends TextView {
	
	Context context;
	
	private Paint linePaint;
	private Paint highlightPaint;
	
	/**
	 * timestamps holds Integer times, and lyrics holds the line for the same index.
	 */
	List lyrics = null;
	List timestamps = null;
	private float lineX = 0;
	private float lineY = 0;
	private float viewHeight = 0;
	
	private int currentLine = 0;
	
	
	public LyricView(Context context) {
	    super(context);
	    this.context = context;
	}
	
	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public LyricView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Picks the line with the latest timestamp not after currentTime, and the later index wins a
	 * tie. With timestamps 0, 5000, 9000 and currentTime 6000, it picks index 1. A time before
	 * every timestamp leaves the line and the display unchanged. Null lists are caught and logged.
	 */
	public final void updateLineByTime(int currentTime) {
		try {
			int found = -1;
			int foundTime = 0;
			for(int i=0;i<this.timestamps.size();i++) {
				int time = ((Integer)this.timestamps.get(i)).intValue();
				if (time <= currentTime && (found < 0 || time >= foundTime)) {
					found = i;
					foundTime = time;
				}
			}
			if (found >= 0) {
				this.currentLine = found;
				Log.d("LyricView", "lrc = " + (String)this.lyrics.get(this.currentLine));
				// postInvalidate lets this run from a thread other than the UI thread.
				this.postInvalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void loadLyric(final String source) {
		try{
			this.setFocusable(true);
			// Clearing the lists here makes the redraw below show the placeholder.
			this.currentLine = 0;
			this.lyrics = null;
			this.timestamps = null;
			linePaint = new Paint();
			linePaint.setAntiAlias(true);
			linePaint.setTextSize(22);
			linePaint.setColor(Color.WHITE);
			linePaint.setTypeface(Typeface.SERIF);
			
			highlightPaint = new Paint();
			highlightPaint.setAntiAlias(true);
			highlightPaint.setColor(Color.WHITE);
			highlightPaint.setTextSize(30);
			highlightPaint.setTypeface(Typeface.SANS_SERIF);
			
			this.postInvalidate();
			
			new LrcLoadThread(this, source).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
        // 此处用于向屏幕上绘制歌词
        super.onDraw(canvas);
        
        Paint linePaint = this.linePaint;
        Paint highlightPaint = this.highlightPaint;
        try {
        	linePaint.setTextAlign(Paint.Align.CENTER);
        	highlightPaint.setTextAlign(Paint.Align.CENTER);
        	// Only the highlight paint is used. A null lyrics list throws here and falls through
        	// to the placeholder.
        	canvas.drawText((String)lyrics.get(currentLine), this.lineX, this.lineY, highlightPaint);
        } catch (NullPointerException npe) {
        	canvas.drawText("正在准备歌词", this.lineX, this.lineY, highlightPaint);
        } catch (Exception e) {}
    }
	
	@Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
         super.onSizeChanged(w, h, oldw, oldh);  
         // For a 480 by 200 view, the line is drawn at x 240 with its baseline at y 140.
         this.lineX = w * 0.5f;  
         this.viewHeight = h;  
         this.lineY = h * 0.7f;  
    }
}
