/*
 * A settings screen for a do-not-disturb switch and its start and end times, all kept in the app's
 * settings SharedPreferences. onCreate calls getViews, initDatas and setListeners in that order.
 * getViews binds the three rows and their click handlers. initDatas loads the stored switch mode
 * and time strings into those views. setListeners attaches NotDisturbToggleListener to the
 * checkbox. Tapping the start or end row opens a 24-hour TimePickerDialog, seeded from the stored
 * time or the current time, whose result goes to NotDisturbStartTimeListener or
 * NotDisturbEndTimeListener.
 */
package com.britezo.view;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.util.Calendar;

public class NotDisturbActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Seed values for the next time picker; each row click overwrites both before the dialog is
	 * built.
	 */
	private int hourOfDay;
	private int minuteOfHour;
	private CheckBox enableCheckBox=null;
	TextView startValue=null;
	TextView endValue=null;
	private TextView startLabel = null;
	private TextView endLabel = null;
	String startTimeHolder=null;
	String endTimeHolder=null;
	private Calendar nowCalendar=null;
	private Calendar selectedCalendar=null;
	private BackClickListener backListener = null;
	SharedPreferences prefs = null;
	private String startTimeStr,endTimeStr;
	/**
	 * Switch mode read from preferences in initDatas, 0 when nothing is stored.
	 */
	private int mode; 
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_disturb);
		// getViews must run first, because initDatas and setListeners use the checkbox and text
		// views it looks up.
		getViews();
        initDatas();
        setListeners();
	}
    
    @Override
	protected void getViews() 
    {
    	ImageView backImage=(ImageView) findViewById(R.id.back_bt);
    	MMImageButton rightButton = (MMImageButton) findViewById(R.id.right_bt);
		TextView titleView=(TextView) findViewById(R.id.title_main);
		rightButton.setVisibility(View.GONE);
		backImage.setVisibility(View.VISIBLE);
		titleView.setText(R.string.not_disturb_bt);
		backListener = new BackClickListener(this);
		backImage.setOnClickListener(backListener);
		LinearLayout enableLayout = (LinearLayout) findViewById(R.id.enable_layout);
		TextView l1=(TextView) enableLayout.findViewById(R.id.main_title);
		l1.setText(R.string.not_disturb_bt);
		TextView tip=(TextView) enableLayout.findViewById(R.id.hint_title);
		tip.setText(R.string.not_disturb_sms);
		enableLayout.setOnClickListener(this);
		enableCheckBox=(CheckBox) enableLayout.findViewById(R.id.right_checkbox);

		LinearLayout startLayout = (LinearLayout) findViewById(R.id.start_layout);
		startLabel=(TextView) startLayout.findViewById(R.id.title_main);
		startLabel.setText(R.string.disturb_start_time);
		startValue=(TextView) startLayout.findViewById(R.id.value_txt);
		// The value field first shows the label text; initDatas then replaces it with the stored
		// start time, which may be empty.
		startValue.setText(R.string.disturb_start_time);
		startLayout.setOnClickListener(this);

		LinearLayout endLayout = (LinearLayout) findViewById(R.id.end_layout);
		endLabel=(TextView) endLayout.findViewById(R.id.title_main);
		endLabel.setText(R.string.disturb_end_time);
		endValue=(TextView) endLayout.findViewById(R.id.value_txt);
		endLayout.setOnClickListener(this);
    }
    /**
     * Mode 0 shows the repeat_on drawable and mode 1 shows repeat_off; any other value changes no
     * drawable but is still stored. The value is committed synchronously on every call, including
     * the call from initDatas that writes back what it just read. prefs must already be set; any
     * exception, such as a null prefs, is caught and sent to the analytics tracker as a
     * stack-trace string.
     */
    final void setMode(int mode){
    	
    	try{
    		if(mode==0){
	    		 enableCheckBox.setButtonDrawable(R.drawable.repeat_on);
	    	}else if(mode==1){
	    		 enableCheckBox.setButtonDrawable(R.drawable.repeat_off);
	    	}
    		prefs.edit().putInt(AppConstants.notDisturbSwitchKey, mode).commit();
    	}catch(Exception ex){
    		AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "NotDisturbActivity", CommonUtil.stackTraceToString(ex));
    	}
    }

    /** Returns false and shows a hint when both times are set and equal. */
    static boolean isValidTimeRange(NotDisturbActivity activity, String startTime, String endTime){
    	// A null on either side counts as valid. The comparison is exact string equality: "22:00"
    	// against "22:00" shows the toast and returns false, while "22:00" against null returns
    	// true.
    	boolean differ = false;
    	if(startTime!=null && endTime!=null){
    		if(startTime.equals(endTime)){
    			Toast.makeText(activity, R.string.disturb_time_same, Toast.LENGTH_SHORT).show();
    		}else{
    			differ = true;
    		}
    	}else{
    		differ = true;
    	}
    	return differ;
    }

    @Override
	protected void setListeners() 
    {
    	this.enableCheckBox.setOnCheckedChangeListener(new NotDisturbToggleListener(this));
    }
	
	@Override
    protected void initDatas() 
	{
		// Mode 0 is private mode. The defaults are switch mode 0 and empty times, so the value
		// fields start blank when nothing is saved.
		prefs=getSharedPreferences(AppConstants.settingsPrefsName,0);
		mode=prefs.getInt(AppConstants.notDisturbSwitchKey, 0);
		setMode(mode);
		startTimeStr=prefs.getString(AppConstants.disturbStartTimeKey, "");
		endTimeStr=prefs.getString(AppConstants.disturbEndTimeKey, "");
        startValue.setText(startTimeStr);
		endValue.setText(endTimeStr);
		nowCalendar=Calendar.getInstance();
		nowCalendar.setTimeInMillis(System.currentTimeMillis());
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.start_layout:
			{
				// The picker opens only while CommonUtil.isOfflineModeOn() returns true; otherwise
				// the click does nothing.
				if (CommonUtil.isOfflineModeOn())
				{
					nowCalendar=Calendar.getInstance();
					selectedCalendar=Calendar.getInstance();
					selectedCalendar.setTimeInMillis(System.currentTimeMillis());
					startTimeStr=prefs.getString(AppConstants.disturbStartTimeKey, "");
					// The stored time is expected as "H:M". For example, "22:30" splits into
					// hourOfDay 22 and minuteOfHour 30. An empty or missing value falls back to
					// the current hour and minute.
					if(StringUtils.hasText(startTimeStr))
					{
						String array[] = startTimeStr.split(":");
						hourOfDay=Integer.valueOf(array[0]);
						minuteOfHour=Integer.valueOf(array[1]);
					}
					else
					{
						nowCalendar.setTimeInMillis(System.currentTimeMillis());
						hourOfDay=nowCalendar.get(Calendar.HOUR_OF_DAY);
					    minuteOfHour=nowCalendar.get(Calendar.MINUTE);
					}
					// The final true argument shows the picker in 24-hour format, which matches
					// the hour range read from HOUR_OF_DAY.
					TimePickerDialog timePickerDialog = new TimePickerDialog(NotDisturbActivity.this,
							new NotDisturbStartTimeListener(this), 
							hourOfDay,
						    minuteOfHour,
					        true
					    );
					    timePickerDialog.show();
					
				}
			}
			break;
		case R.id.end_layout:
			{
				// The end row follows the same steps as the start row but reads the end-time key
				// and hands the result to the end-time listener.
				if (CommonUtil.isOfflineModeOn())
				{
					nowCalendar=Calendar.getInstance();
					selectedCalendar=Calendar.getInstance();
					selectedCalendar.setTimeInMillis(System.currentTimeMillis());
					endTimeStr=prefs.getString(AppConstants.disturbEndTimeKey, "");
					if(StringUtils.hasText(endTimeStr))
					{
						String array[] = endTimeStr.split(":");
						hourOfDay=Integer.valueOf(array[0]);
						minuteOfHour=Integer.valueOf(array[1]);
					}
					else
					{
						nowCalendar.setTimeInMillis(System.currentTimeMillis());
						hourOfDay=nowCalendar.get(Calendar.HOUR_OF_DAY);
					    minuteOfHour=nowCalendar.get(Calendar.MINUTE);
					}
					TimePickerDialog timePickerDialog = new TimePickerDialog(NotDisturbActivity.this,
							new NotDisturbEndTimeListener(this), 
							hourOfDay,
						    minuteOfHour,
					        true
					    );
					    timePickerDialog.show();
					
				}
			}
			break;
		}
		
	}
}
