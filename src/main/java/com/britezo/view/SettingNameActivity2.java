package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;
import com.britezo.util.BitmapUtils;
import com.britezo.util.StringUtils;

/**
 * The signed-in user's page (after login or registration, and from the settings): avatar, name
 * and account. The avatar comes from the built-in faces, the gallery or the camera and is stored
 * in the "face" preference (an index into the faces, or the path of the picture).
 */
public class SettingNameActivity2 extends Activity {

	/** The page being shown, so the account screen can close it on logout. */
	static SettingNameActivity2 instance = null;
	/** Where the camera writes the photo it takes. */
	static final String tempImagePath = AppConstants.tempImageDir + File.separator + "face_camera.jpg";
	/** Where a picked picture is kept as the avatar. */
	private static final String faceImagePath = AppConstants.appDataDir + File.separator + "face.jpg";

	Context context = null;
	private SharedPreferences prefs = null;
	private ImageView avatarView = null;
	private TextView nameView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_name2);
		instance = this;
		context = this;
		prefs = getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);

		((TextView) findViewById(R.id.title_bar_text)).setText("我的账号");
		ImageView backView = (ImageView) findViewById(R.id.title_bar_back_img);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new BackClickListener(this));

		avatarView = (ImageView) findViewById(R.id.account_avatar);
		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseAvatar();
			}
		});
		nameView = (TextView) findViewById(R.id.account_name);
		nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, SettingNameActivity.class));
			}
		});
		((TextView) findViewById(R.id.account_code)).setText(prefs.getString("ks_acct_code", ""));
		findViewById(R.id.account_manage_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, UserManagerActivity.class));
			}
		});
	}

	/**
	 * The face and the name may have been changed by the screens opened from here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String name = prefs.getString("myname", "");
		nameView.setText(StringUtils.isNotEmpty(name) ? name : "设置我的姓名");
		showAvatar();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void chooseAvatar() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle("更换头像");
		builder.setSingleChoiceItems(new String[] { "常用头像", "从相册选择", "拍照" }, -1, new AvatarPickListener(this));
		BaseDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Request 0 is a picture picked from the gallery, copied to the avatar file; request 1 is the
	 * camera's photo at tempImagePath.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == 0 && data != null && data.getData() != null) {
			path = copyPicture(data.getData());
		} else if (requestCode == 1 && new File(tempImagePath).exists()) {
			path = tempImagePath;
		}
		if (path != null) {
			prefs.edit().putString("face", path).commit();
			showAvatar();
		}
	}

	private String copyPicture(Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File file = new File(faceImagePath);
			file.getParentFile().mkdirs();
			in = getContentResolver().openInputStream(uri);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	private void showAvatar() {
		String face = prefs.getString("face", "0");
		Bitmap bitmap = null;
		try {
			int index = Integer.parseInt(face);
			if (index >= 0 && index < AppConstants.recoIconResIds.length) {
				bitmap = BitmapFactory.decodeResource(getResources(), AppConstants.recoIconResIds[index]);
			}
		} catch (NumberFormatException e) {
			if (new File(face).exists()) {
				bitmap = BitmapFactory.decodeFile(face);
			}
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), AppConstants.recoIconResIds[0]);
		}
		if (bitmap != null) {
			avatarView.setImageBitmap(BitmapUtils.toRoundCorner(bitmap, 10));
		}
	}
}
