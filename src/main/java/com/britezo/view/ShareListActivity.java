/*
 * Lists four share targets, each with a label taken from labelIds. A tap on a row sets the
 * weibo-intent flag on the application and starts VoiceSearchActivity with "sns" set and the
 * target's name as "type". The back button is the only other control.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;

public class ShareListActivity extends Activity implements View.OnClickListener
{
    private TextView titleView;
    /**
     * Order matches the rows labelled in onCreate: sina, qq, renren, tencent.
     */
    private static final int[] labelIds = {
        2131493641, 2131493644, 2131493642, 2131493643
    };
    private MMImageButton backButton;
    private MMImageButton sendButton;
    private LinearLayout sinaRow;
    private LinearLayout qqRow;
    private LinearLayout renrenRow;
    private LinearLayout tencentRow;
    private BackClickListener backClickListener;
    
    private static TextView findLabel(View row)
    {
    	// A null row would throw a NullPointerException here.
    	TextView label = (TextView)row.findViewById(2131427385);
    	return label;
    }
    
    private void openWeiboShare(String type)
    {
    	VoiceApplication app = VoiceApplication.getInstance();
    	
    	// The flag is set on the application before the next activity starts.
    	app.setIsWeiboIntent(true);
    	Intent intent = new Intent(this, VoiceSearchActivity.class);
    	intent.putExtra("sns", true);
    	intent.putExtra("type", type);
    	startActivity(intent);
    }
    
    public void onClick(View v)
    {
        int id = v.getId();
        
        if(id == R.id.sinaRow)
        {
        	openWeiboShare("sina");
        }
        if(id == R.id.qqRow)
        {
        	openWeiboShare("qq");
        }
        if(id == R.id.renrenRow)
        	openWeiboShare("renren");
        if(id == R.id.tencentRow)
        	openWeiboShare("tencent");
    }
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_list);
        
        sinaRow = (LinearLayout)findViewById(R.id.sinaRow);
        qqRow = (LinearLayout)findViewById(R.id.qqRow);
        renrenRow = (LinearLayout)findViewById(R.id.renrenRow);
        tencentRow = (LinearLayout)findViewById(R.id.tencentRow);
        findLabel(sinaRow).setText(labelIds[0]);
        findLabel(qqRow).setText(labelIds[1]);
        findLabel(renrenRow).setText(labelIds[2]);
        findLabel(tencentRow).setText(labelIds[3]);
        sinaRow.setOnClickListener(this);
        qqRow.setOnClickListener(this);
        renrenRow.setOnClickListener(this);
        tencentRow.setOnClickListener(this);
        backButton = (MMImageButton)findViewById(2131427872);
        sendButton = (MMImageButton)findViewById(R.id.tv_complete);
        titleView = (TextView)findViewById(R.id.TitleText);
        // Both title buttons are hidden first, then back is shown again with the back drawable and
        // no text, so only send stays invisible.
        sendButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText(2131493640);
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.titlebar_btn_back);
        backButton.resetText();
        backClickListener = new BackClickListener(this);
        backButton.setOnClickListener(backClickListener);
    }    

    public void onPause()
    {
        super.onPause();
        // Paired with onResume so analytics sees each visible period of this screen.
        AnalyticsFactory.getAnalytics().onPause(this);
    }

    public void onResume()
    {
        super.onResume();
        AnalyticsFactory.getAnalytics().onResume(this);
    }

    protected void onStart()
    {
        super.onStart();
    }
    
}
