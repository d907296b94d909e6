/*
 * Shows a month calendar in a seven-column grid with a "year年month月" title read from the current
 * adapter. The constructor records today's year, month and day. A horizontal fling of more than
 * 120 px changes a static offset and rebuilds the adapter. onResume rebuilds it too, except on the
 * first resume after onCreate. openMemoDate opens MemoDateActivity for a positive year, month and
 * day.
 */
package com.britezo.view.memo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.britezo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日历显示的界面
 */
public class CalendarActivity extends Activity implements GestureDetector.OnGestureListener
{
    /** 手势识别 */
    GestureDetector gestureDetector = null;
    /**
     * This field is replaced with a new instance on every fling and on each later resume.
     * updateTitle reads from whichever instance is current, so it must be assigned before
     * updateTitle is called.
     */
    CalendarAdapter calendarAdapter = null;
    private CalendarGridView calendarGrid = null;
    private TextView titleView = null;
    private int currentYear = 0;
    private int currentMonth = 0;
    private int currentDay = 0;
    private String todayText = "";
    /**
     * Set at the end of onCreate so that the onResume which follows creation does not rebuild the
     * adapter just built; that onResume clears it.
     */
    private boolean skipResume = false;
    /**
     * The offset is static, so it survives across instances of this activity in the same process.
     * Each left fling adds 1, each right fling subtracts 1, and it is passed as the adapter's
     * second argument.
     */
    private static int yearOffset = 0;
    private static int monthOffset = 0;
    
    /** 当前日期的设定 */
    public CalendarActivity()
    {
    	Date curDate = new Date();
    	// M and d have no zero padding, so splitting on "-" gives three numeric parts that
    	// Integer.parseInt reads directly. The default time zone is used.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    	this.todayText = dateFormat.format(curDate);
    	String[] mDate= this.todayText.split("-");
    	this.currentYear = Integer.parseInt(mDate[0]);
    	this.currentMonth = Integer.parseInt(mDate[1]);
    	this.currentDay = Integer.parseInt(mDate[2]);
    }
    
    /** 标题栏的显示更新 */
    private void updateTitle()
    {
        StringBuffer sb = new StringBuffer();
        // Year and month come from the adapter, not from the today fields, so the title follows
        // the page being shown.
        sb.append(this.calendarAdapter.getYear()).append("年").append(this.calendarAdapter.getMonth()).append("月");
        titleView.setText(sb);
    }
    
    /** 打开指定日期的备忘录界面，日期无效时不处理 */
    static void openMemoDate(CalendarActivity activity, int year, int month, int day)
    {
        // A zero or negative part means no activity is started; for example, day 0 does nothing.
        if (year > 0 && month > 0 && day > 0)
        {
            Intent intent = new Intent();
            intent.putExtra("year", year);
            intent.putExtra("month", month);
            intent.putExtra("day", day);
            intent.setClass(activity, MemoDateActivity.class);
            activity.startActivity(intent);
        }
    }
    
    /** 日历Activity的界面初始化*/
    @Override  
    public void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calendar);
        // The activity is its own gesture listener, and onTouchEvent feeds it the events that
        // reach the activity.
        this.gestureDetector = new GestureDetector(this);
        /** 日历表格显示 */
        this.calendarGrid = (CalendarGridView) findViewById(R.id.calendar_table);    
        this.calendarGrid.setNumColumns(7);
        this.calendarGrid.setGravity(Gravity.CENTER_VERTICAL);
        // A transparent selector keeps tapped cells from showing the default highlight.
        this.calendarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.calendarGrid.setVerticalSpacing(1);
        this.calendarGrid.setHorizontalSpacing(1);
        this.calendarGrid.setOnTouchListener(new CalendarTouchListener(this));
        this.calendarGrid.setOnItemClickListener(new CalendarItemClickListener(this));
        //根据相应参数获取Adapter
        Resources res = getResources();
        // Built from the offset and today's date; the later rebuilds use the same arguments, so
        // only yearOffset changes between pages.
        this.calendarAdapter = new CalendarAdapter(this, CalendarActivity.yearOffset, this.currentYear, this.currentMonth, this.currentDay);
        this.calendarGrid.setAdapter(this.calendarAdapter);
        //标题栏展示
        this.titleView = (TextView) findViewById(R.id.title_text);
        updateTitle();
        this.skipResume = true;
    }
    
    /** 相关手势响应处理函数 */
    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
    	boolean result = false;
        // The sign of the start-minus-end x difference sets the direction. Moving from x 400 to
        // 250 gives 150 > 120, so the offset goes up by 1. Moving from 100 to 300 gives -200 <
        // -120, so it goes down by 1. A move within 120 px either way changes nothing. Velocity is
        // not checked.
        if(e1.getX() - e2.getX() > 120.0F)
        {
            CalendarActivity.yearOffset++;
            Resources res = getResources();
            this.calendarAdapter = new CalendarAdapter(this, CalendarActivity.yearOffset, this.currentYear, this.currentMonth, this.currentDay);
            this.calendarGrid.setAdapter(this.calendarAdapter);
            updateTitle();
            result = true;
        }
        else if(e1.getX() - e2.getX() < -120.0F)
        {
        	CalendarActivity.yearOffset--;
            Resources res = getResources();
            this.calendarAdapter = new CalendarAdapter(this, CalendarActivity.yearOffset, this.currentYear, this.currentMonth, this.currentDay);
            this.calendarGrid.setAdapter(this.calendarAdapter);
            updateTitle();
            result = true;
        }
        // True only when a page change happened.
        return result;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }
    
    /** 布局显示之前的处理 */
    @Override
    protected void onResume() {
        super.onResume();
        // Returns once right after creation so the adapter is not built twice.
        if(skipResume)
        {
        	skipResume = false;
            return;
        }

        // Guards against a resume before the grid has been found.
        if (calendarGrid != null)
        {
            Resources res = getResources();
            this.calendarAdapter = new CalendarAdapter(this, CalendarActivity.yearOffset, this.currentYear, this.currentMonth, this.currentDay);
            this.calendarGrid.setAdapter(this.calendarAdapter);
            updateTitle();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public  void onShowPress(MotionEvent e)
    { 
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e)
    { 
        return false;
    }
    
    @Override
    protected void onStart()
    {
    	super.onStart();
    }
    
    /** 手势动作处理 */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch that reaches the activity goes to the detector, and the detector's result is
        // returned.
        return this.gestureDetector.onTouchEvent(event);
    }

}
