/*
 * Fills one shared list of ListEntry title/detail pairs from the call log, the contacts or the SMS
 * inbox, depending on the "poi" extra. onCreate picks the tab title from that type, scales two
 * icons by screen density, starts ContentLoadThread with the type and then sends message 4 to
 * ContentListHandler without waiting for the thread. The two static loaders and loadSmsInbox only
 * append to entries and never touch views. The confirm button shows a loading dialog, clears
 * BlackListDatabase and runs refreshTask on a new thread; onPause closes any open dialog.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.bean.ListEntry;
import com.britezo.database.BlackListDatabase;
import com.britezo.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ContentListActivity extends Activity implements View.OnClickListener {

	ListView listView;
	int poiType;
	Resources resources;
	Drawable iconDrawable, altIconDrawable;
	ArrayList entries = new ArrayList();
	TextView titleView;
	ContentListAdapter listAdapter;

	private MMImageButton cancelButton;
	private MMImageButton confirmButton;
	private ImageView hiddenImageView;

	// 列表标题
	private TextView tabTitle;

	private BackClickListener cancelListener;
	private LoadingDialog progressDialog;
	BlackListDatabase database = null;

	boolean firstLoad = true;

	Handler handler = new ContentListHandler(this);

	// 读取通话记录
	static void loadCallLog(ContentListActivity activity) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The projection order fixes the column indexes 0 to 3 read below; rows come newest first.
		Cursor cursor = activity.getContentResolver().query(
				CallLog.Calls.CONTENT_URI,
				new String[] { "number", "name", "type", "date" }, null, null,
				"date DESC");
		StringBuilder builder = new StringBuilder();
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
		}
		// When the query returns null, count stays 0 and the loop body never runs.
		for (int i = 0; i < count && cursor != null; i++) {
			// The builder is reused for every row, so it is emptied first to keep one row's detail
			// from leaking into the next.
			builder.delete(0, builder.length());
			cursor.moveToPosition(i);
			String number = cursor.getString(0);
			String name = cursor.getString(1);
			int type = cursor.getInt(2);
			// The date column holds epoch milliseconds, read as a string and parsed to a long.
			String time = format.format(new Date(Long.parseLong(cursor
					.getString(3))));
			ListEntry listEntry = new ListEntry();
			// A row with a cached name shows as "name(number)"; otherwise only the number shows.
			if (name != null)
				listEntry.title = name + "(" + number + ")";
			else
				listEntry.title = number;
			String typeText;
			// Codes 1, 2 and 3 are the CallLog.Calls incoming, outgoing and missed types; any
			// other type gets no label, so the detail is the time alone.
			switch (type) {
			case 1:
				typeText = activity.resources.getString(2131493430);
				break;
			case 2:
				typeText = activity.resources.getString(2131493431);
				break;
			case 3:
				typeText = activity.resources.getString(2131493432);
				break;
			default:
				typeText = null;
				break;
			}
			if (typeText != null) {
				builder.append(typeText).append(" ");
			}
			if (time != null) {
				builder.append(time);
			}
			listEntry.detail = builder.toString();
			activity.entries.add(listEntry);
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	// 读取联系人及其号码
	static void loadContacts(ContentListActivity activity) {
		ContentResolver cr = activity.getContentResolver();
		// Every contact is queried for its phone rows, so each number becomes its own entry: a
		// contact with two numbers adds two entries and one with none adds nothing.
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);
		while (cursor != null && cursor.moveToNext()) {
			String[] projection = new String[] { "display_name", "data1" };
			String contactId = cursor.getString(cursor.getColumnIndex("_id"));
			Cursor phoneCursor = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					projection, "contact_id=" + contactId, null, null);
			while (phoneCursor.moveToNext()) {
				String name = phoneCursor.getString(0);
				String number = phoneCursor.getString(1);
				ListEntry listEntry = new ListEntry();
				listEntry.title = name;
				listEntry.detail = number;
				activity.entries.add(listEntry);
			}
			if (phoneCursor != null) {
				phoneCursor.close();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Each call creates a new dialog and overwrites the field; the text is set through a static
	 * LoadingDialog method before the dialog is shown.
	 */
	public final void showProgress() {
		progressDialog = LoadingDialog.show(this);
		LoadingDialog.setText(resources.getString(2131493545));
		progressDialog.show();
	}

	/**
	 * Clearing the field after dismissing means repeated calls, such as from onPause, do nothing
	 * once the dialog is gone.
	 */
	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	Runnable refreshTask = new ContentRefreshRunnable(this);

	/**
	 * For each inbox message it runs a separate Phone query that matches the address exactly, to
	 * find a display name for the title.
	 */
	public final void loadSmsInbox() {
		String name[] = new String[1];
		name[0] = "display_name";

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ContentResolver cr = getContentResolver();
		String[] projection = new String[] { "_id", "address", "person",
				"body", "date" };
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = "date desc";
		Cursor cursor = cr.query(Uri.parse("content://sms/inbox"), projection,
				selection, selectionArgs, sortOrder);

		// One Date object is reused for every row through setTime.
		Date date = new Date();
		if (null != cursor && cursor.moveToFirst()) {

			String body = null;
			// Column indexes are resolved once, before the loop.
			int numberIndex = cursor.getColumnIndex(projection[1]);
			int bodyIndex = cursor.getColumnIndex(projection[3]);
			int dateIndex = cursor.getColumnIndex(projection[4]);
			do {
				String number = cursor.getString(numberIndex);
				String senderName = "";
				Cursor cursor2 = this
						.getContentResolver()
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.NUMBER
										+ " = ?", new String[] { number }, null);
				// 查询联系人数据
				if (cursor2 != null && cursor2.moveToFirst()) {
					senderName = cursor2
							.getString(cursor2
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				}

				if (cursor2 != null) {
					cursor2.close();
				}
				// 在游标没关闭之前就要把name取出来

				// 短信body内容
				body = null;
				if (null != cursor) {
					String temp = cursor.getString(bodyIndex);
					if (temp != null) {
						// The regex "\\n" removes line breaks so the body fits on one detail line.
						body = temp.replaceAll("\\n", "");
					}
				}

				String time;
				date.setTime(Long.parseLong(cursor.getString(dateIndex)));
				time = format.format(date);

				ListEntry listEntry = new ListEntry();
				if (senderName == null || senderName.length() == 0)
					listEntry.title = number;
				else
					listEntry.title = senderName + "(" + number + ")";
				// The detail is "body time", or just the time when the body is null.
				listEntry.detail = ((body != null) ? body + " " : "") + time;
				ContentListActivity.this.entries.add(listEntry);
			} while (cursor != null && cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	public void onClick(View paramView) {
		// Although default comes first, Java still matches the listed cases; any other id returns.
		switch (paramView.getId()) {
		default:
			return;
		case 2131428348:
			finish();
			break;
		case 2131427876:
			showProgress();
			if (database != null) {
				database.clear();
			}
			// The refresh work runs off the main thread after the database has been cleared.
			new Thread(refreshTask).start();
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Must be called before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903151);
		titleView = ((TextView) findViewById(2131427569));
		titleView.setText(2131493614);
		database = new BlackListDatabase(this);
		this.resources = getResources();
		this.poiType = getIntent().getIntExtra("poi", 0);
		cancelButton = (MMImageButton) findViewById(2131427871);

		confirmButton = (MMImageButton) findViewById(2131427876);
		hiddenImageView = (ImageView) findViewById(2131427549);
		cancelButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
		hiddenImageView.setVisibility(View.GONE);

		tabTitle = (TextView) findViewById(2131427646);
		cancelButton.setTextRes(2131493280);
		confirmButton.setTextRes(2131493278);
		confirmButton.setOnClickListener(this);
		cancelListener = new  BackClickListener(this);
		cancelButton.setOnClickListener(cancelListener);
		String titles[] = this.resources.getStringArray(2131165197);
		// Types 0 to 2 index the title array; any other value leaves the tab title as laid out.
		switch (this.poiType) {
		default:
			break;
		case 0:
			tabTitle.setText(titles[0]);
			break;
		case 1:
			tabTitle.setText(titles[1]);
			break;
		case 2:
			tabTitle.setText(titles[2]);
			break;
		}
		this.listView = ((ListView) findViewById(2131427691));
		titleView.setOnClickListener(new TitleClickListener(this));

		Bitmap tmpBmp1 = BitmapFactory.decodeResource(getResources(),
				2130837569);
		Bitmap tmpBmp2 = BitmapFactory.decodeResource(getResources(),
				2130837568);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Density scales both bitmaps; at 2.0, a 24 px icon becomes 48 px.
		float scale = dm.density;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		Bitmap d1 = Bitmap.createBitmap(tmpBmp1, 0, 0, tmpBmp1.getWidth(),
				tmpBmp1.getHeight(), matrix, true);
		Bitmap d2 = Bitmap.createBitmap(tmpBmp2, 0, 0, tmpBmp2.getWidth(),
				tmpBmp2.getHeight(), matrix, true);
		this.iconDrawable = new BitmapDrawable(d1);
		this.altIconDrawable = new BitmapDrawable(d2);

		// The loader runs in parallel with message 4, which is sent at once.
		ContentLoadThread locationThread = new ContentLoadThread(this, this.poiType);
		locationThread.start();
		this.handler.sendEmptyMessage(4);
	}

	protected void onPause() {
		super.onPause();
		// Closes any loading dialog when the activity leaves the foreground.
		dismissProgress();
	}
}
