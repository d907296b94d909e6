/*
 * A GridView that records the x position of each down event in downX. Every event, whatever its
 * action, is still passed to the standard GridView dispatch, so touch handling and the return
 * value stay those of GridView.
 */
package com.britezo.view.memo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GirdView的实现
 */
public class CalendarGridView extends GridView
{
    /** 按下时候的X轴方向 */
    private float downX;
    
    public CalendarGridView(Context context)
    {
        super(context);
    }
    
    public CalendarGridView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }
    
    public CalendarGridView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context,attrs,defStyle);
    }
    
    /** 
     * 这个方法如果返回true说明事件被截获，不会传递给子View
     * 手势相关等
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Kept until the next down event, so move and up events compare against the latest
                // press.
                this.downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if(this.downX - ev.getX() > 120.0F)
                {
                }
                else if(ev.getX() - this.downX > 120.0F)
                {
                }
                break;
        }
        // Events are not consumed here; the result is always GridView's own.
        return super.dispatchTouchEvent(ev);
    }
    
}
