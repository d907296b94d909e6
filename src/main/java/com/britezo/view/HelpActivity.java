/*
 * Shows a help menu with a title bar that has only a back button, and a list filled by
 * OptionListAdapter whose item clicks go to HelpItemClickListener.
 */
package com.britezo.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class HelpActivity extends Activity
{

    private TextView titleText ;
    private MMImageButton rightButton; 
    private MMImageButton backButton; 
    private BackClickListener clickListener;
    
    ListView listView;
    OptionListAdapter helpAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903133);

        backButton = (MMImageButton)findViewById(2131427872);
        rightButton = (MMImageButton)findViewById(2131427876);
        titleText = (TextView)findViewById(2131427646);

        // Both buttons are hidden first; the back button is then shown again with its own
        // background and its text cleared. The right button stays INVISIBLE, so it still takes up
        // layout space.
        rightButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        
        titleText.setText(2131492936);
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(2130838030);
        backButton.resetText();
        clickListener = new BackClickListener(this);
        backButton.setOnClickListener(clickListener);
        
        helpAdapter = new OptionListAdapter();
        listView = (ListView)findViewById(2131427768);
        listView.setAdapter(helpAdapter);

        listView.setOnItemClickListener(new HelpItemClickListener(this));
    }
    
    

}
