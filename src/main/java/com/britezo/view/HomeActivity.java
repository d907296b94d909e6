/*
 * Shows the user's avatar, which comes from the "face" preference. A numeric value indexes
 * AppConstants.recoIconResIds; anything else is treated as a file path. When neither yields a
 * bitmap, it falls back to icon 0 and saves "0". The result is scaled with resizeBitmap(…, 180)
 * before being set as the background, and ScoreLoadThread is started last.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import com.britezo.common.AppConstants;
import com.britezo.util.BitmapUtils;
import com.britezo.util.StringUtils;

public class HomeActivity extends Activity
{
	SharedPreferences prefs = null;
    TextView nameText;
    TextView statusText;
    ImageView avatarView;

    Handler handler = new Handler();
    private Context context;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(2130903138);
        context = this;

        // Mode 0 is MODE_PRIVATE, so prefs and sp below refer to the same preferences file.
        prefs = getSharedPreferences(AppConstants.PREFS_NAME, 0);

        avatarView = (ImageView)findViewById(2131427782);
        nameText = (TextView)findViewById(2131427784);
        statusText = (TextView)findViewById(2131427786);

        SharedPreferences sp = getSharedPreferences(AppConstants.PREFS_NAME,Context.MODE_PRIVATE);
        String face = sp.getString("face", null);
        Bitmap bitmap = null;
        if(StringUtils.isNotEmpty(face)){

	        try
			{
				// "3" picks icon 3 when 3 is within the array bounds; an index out of range leaves
				// bitmap null and leads to the fallback below. A value that does not parse is
				// tried as a file path.
				int offset = Integer.parseInt(face);

				if(offset>=0 && offset<AppConstants.recoIconResIds.length){

					bitmap = BitmapFactory.decodeResource(getResources(), AppConstants.recoIconResIds[offset]);
				}
			} catch (NumberFormatException e)
			{
				File file = new File(face);
				if(file.exists()){

					bitmap = BitmapFactory.decodeFile(face);
				}

			}

        }

        if(bitmap == null){

            // Saves "0" so the next launch decodes the default icon directly.
            sp.edit().putString("face", "0").commit();
        	bitmap = BitmapFactory.decodeResource(getResources(), AppConstants.recoIconResIds[0]);
        }

        Bitmap targetBitmap = BitmapUtils.resizeBitmap(bitmap, 180);

        // The source bitmap is recycled right after resizing, so only targetBitmap may be used
        // afterward.
        bitmap.recycle();

        avatarView.setBackgroundDrawable(new BitmapDrawable(targetBitmap));

        (new ScoreLoadThread(this)).start();
    }
}
