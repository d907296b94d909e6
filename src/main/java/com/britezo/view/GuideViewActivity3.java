/*
 * Shows a full-screen guide image whose drawable id comes from the "guide_main" int extra.
 * Clicking the image runs VoiceSearchDelayClickListener.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

public class GuideViewActivity3 extends Activity
{
    LinearLayout rootLayout = null;
    Context context;
    Handler handler = null;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = this;
        setContentView(2130903119);
        handler = new Handler();

        rootLayout = (LinearLayout)findViewById(2131427758);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
       // Read in onResume, so it is applied again each time the activity comes to the front. A
       // missing extra gives 0, which leaves both the background and the click listener untouched.
       int guid_driver = getIntent().getIntExtra("guide_main", 0);
        Log.d("msg","guide_main:"+guid_driver);
       if(guid_driver!=0) {

           rootLayout.setBackgroundResource(guid_driver);
           rootLayout.setOnClickListener(new VoiceSearchDelayClickListener(this));
       }

    }
}
