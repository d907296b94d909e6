/*
 * Shows a chat header with the user's avatar and the item's name. The constructor inflates the
 * layout and looks up the avatar and name views, and bind then fills them from a ChatItem. The
 * avatar comes from the shared preference "face", which holds either an index into the built-in
 * icon list or a file path. Any value that yields no bitmap is reset to the first built-in icon.
 */
package com.britezo.layout;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.ChatItem;
import com.britezo.common.AppConstants;
import com.britezo.util.BitmapUtils;
import com.britezo.util.StringUtils;
import com.britezo.view.BaseLayout;

import java.io.File;

public class AdapterHeadLayout extends BaseLayout {
	private ImageView avatarView = null;
	private TextView nameView = null;
	private ImageView faceView = null;

	public AdapterHeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		rootView = inflater.inflate(
                R.layout.layout_adapter_head, null);
		
		addView(rootView);
		
		avatarView = (ImageView) this.findViewById(R.id.art_chat_avatar);
		nameView = (TextView) this.findViewById(R.id.art_tv_name);
	}

	/**
	 * Each call reloads the avatar from preferences, so a face changed elsewhere shows up on the
	 * next bind.
	 */
	public final void bind(ChatItem item) {
		setAvatar(avatarView);
		nameView.setText(item.name);
	}

    private void setAvatar(ImageView avatar) {
        Bitmap resbmp = null;
        SharedPreferences prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        String faceTag = prefs.getString("face", null);

        if (StringUtils.isNotEmpty(faceTag)) {
            try {
                int face = Integer.parseInt(faceTag);
                // An index outside the array, such as -1, leaves the bitmap null so the fallback
                // below applies.
                if (face >= 0 && face < AppConstants.recoIconResIds.length) {
                    resbmp = BitmapFactory.decodeResource(context.getResources(), AppConstants.recoIconResIds[face]);
                }
            } catch (NumberFormatException e) {
                // not an index, so the value is the path of a custom face image
                File flDIY = new File(faceTag);
                if (flDIY.exists()) {
                    resbmp = BitmapFactory.decodeFile(faceTag);
                }
            }
        }

        // Reached when the preference is missing or empty, out of range, or a path that is absent
        // or fails to decode; the value is rewritten as "0" so later binds take the index path
        // straight away.
        if (resbmp == null) {
            prefs.edit().putString("face", "0").commit();
            resbmp = BitmapFactory.decodeResource(context.getResources(), AppConstants.recoIconResIds[0]);
        }

        avatar.setImageBitmap(BitmapUtils.toRoundCorner(resbmp, 10));
	}

}
