/*
 * Shows one help text, chosen by the "position" int extra, by rendering an HTML string resource
 * with Html.fromHtml. The title bar shows only a back button, set up the same way as in
 * HelpActivity.
 */
package com.britezo.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

public class HelpDetailActivity extends Activity
{

	private TextView titleText ;
	private MMImageButton rightButton; 
	private MMImageButton backButton; 
	private BackClickListener backListener;
	
	private int position = 1;
	private TextView contentText;
	
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(2130903131);
		
		// A missing extra gives 1, so the case 1 text is shown.
		position = this.getIntent().getIntExtra("position", 1);
		contentText = (TextView)findViewById(2131427772);
		
        backButton = (MMImageButton)findViewById(2131427872);
        rightButton = (MMImageButton)findViewById(2131427876);
        titleText = (TextView)findViewById(2131427646);

        rightButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        
        titleText.setText(2131492936);
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(2130838030);
        backButton.resetText();
        backListener = new BackClickListener(this);
        backButton.setOnClickListener(backListener);
		
		// Positions 0 to 7 each map to their own string resource, and not in resource-id order;
		// any other value leaves contentText with the text from the layout.
		switch (position)
		{
			case 0:
				Spanned s1 = Html.fromHtml(this.getString(2131493339));
				contentText.setText( s1 );
				break;
			case 1:
				Spanned s = Html.fromHtml(this.getString(2131493340));
				contentText.setText( s );	
				break;
			case 2:
				Spanned s2 = Html.fromHtml(this.getString(2131493345));
				contentText.setText( s2 );	
				break;
			case 3:
				Spanned s3 = Html.fromHtml(this.getString(2131493341));
				contentText.setText( s3 );	
				break;
			case 4:
				Spanned s4 = Html.fromHtml(this.getString(2131493342));
				contentText.setText( s4 );	
				break;
			case 5:
				Spanned s5 = Html.fromHtml(this.getString(2131493346));
				contentText.setText( s5 );	
				break;	
			case 6:
				Spanned s6 = Html.fromHtml(this.getString(2131493343));
				contentText.setText( s6 );	
				break;
			case 7:
				Spanned s7 = Html.fromHtml(this.getString(2131493344));
				contentText.setText( s7 );	
				break;
				
		}
	}
}
