/*
 * Steps through news groups, each a TimedEntries holding LabelSet entries, and announces them one
 * entry at a time by posting message 126 to the bound Handler. position selects the group and
 * subPosition selects the entry within it. showPage moves the pager to a group, sets subPosition
 * to -1 and calls sendCurrentMessage. That method advances subPosition and posts the entry's
 * message plus its digest; once the group is used up it moves on through nextPage. Past the last
 * group, nextPage posts a request flagged with AppConstants.nextPageFlag instead. bind must run
 * before setItems and paging, because the Handler and the adapter both come from it.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.TimedEntries;
import com.britezo.app.LabelSet;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.ImageLoader;
import com.britezo.view.adapters.ResultPagerAdapter;

import java.util.List;

public class ShowPlayNewsLayout extends LinearLayout {
	private Context context = null;
	private LayoutInflater inflater = null;
	private View contentView = null;
	
	private Button prevButton = null;
	private Button nextButton = null;
	
	public ImageView thumbnailView = null;
	
	ResultPagerAdapter adapter = null;
	
	private NotScrollViewPager pager = null;
	
	private TextView titleView = null;
	private ImageView iconView = null;
	
	private ImageView shareIcon = null;
	
	private TextView subtitleView = null;
	
	private TextView dateView = null;
	
	private ImageLoader callback = null;
	private Handler handler = null;
	
	private List items = null;
	
	public boolean ready = true;
	
	public int position = 0;
	public int subPosition = 0;
	
	private TextView sourceView = null;
	
	public ShowPlayNewsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(2130903260, null);
		sourceView = (TextView) contentView.findViewById(2131427569);
		addView(contentView);
		
		prevButton = (Button) contentView.findViewById(R.id.image_btn_prev);
		nextButton = (Button) contentView.findViewById(R.id.image_btn_next);
		pager = (NotScrollViewPager) contentView.findViewById(2131428133);
		
		titleView = (TextView) contentView.findViewById(R.id.title);
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		shareIcon = (ImageView) contentView.findViewById(R.id.share);
		subtitleView = (TextView) contentView.findViewById(2131428370);
		
		dateView = (TextView) contentView.findViewById(R.id.image_btn_page);
		
		// The two listeners are field initializers, so they already exist when the constructor
		// body attaches them.
		prevButton.setOnClickListener(prevClick);
		nextButton.setOnClickListener(nextClick);
	}
	
	View.OnClickListener prevClick = new PlayNewsActionOneListener(this);
	
	View.OnClickListener nextClick = new PlayNewsActionTwoListener(this);
	
	
	public static void clearState() {
	}
	
	private void showPage(int p) {
		// -1 makes the next sendCurrentMessage, which increments first, post entry 0 of the group.
		subPosition = -1;
		// The previous button is disabled only on the first group.
		if (p == 0) {
			prevButton.setEnabled(false);
		} else {
			prevButton.setEnabled(true);
		}
		// false switches the page without a smooth-scroll animation.
		pager.setCurrentItem(p, false);
		this.sendCurrentMessage();
	}
	
	public final void resetAdapter() {
		// Both indices return to the first group and entry. The new adapter is built without the
		// stored items, and setItems passes a list to it.
		subPosition = 0;
		position = 0;
		adapter = new ResultPagerAdapter(context, callback, handler);
		pager.setAdapter(adapter);
	}
	
	public final void bind(ImageLoader image, Handler handler) {
		this.handler = handler;
		this.callback = image;
		// The Handler and loader are kept so that resetAdapter can build the same kind of adapter
		// later.
		adapter = new ResultPagerAdapter(context, image, handler);
		pager.setAdapter(adapter);
	}
	
	public final void setTitles(String subtitle, String title) {
		if (subtitle != null) {
			this.subtitleView.setText(subtitle);
		}
		if (title != null) {
			this.titleView.setText(title);
		}
	}

	public final void setItems(List list) {
		this.items = list;
		// setItems needs an adapter, so bind or resetAdapter must have run first.
		adapter.setItems(this.items);
	}
	
	public final ImageView getIconView() {
		return iconView;
	}
	
	public final void previousPage() {
		// position is decremented first and set back to 0 if it went negative, so on the first
		// group nothing is shown again.
		position -- ;
		if (position >= 0) {
			showPage(position);
		}
		else {
			position = 0;
		}
	}
	
	public final void nextPage() {
		try{
			// At the last group the increment is undone and a next-page request is posted instead.
			// For example, with 3 groups at position 2, position goes to 3, back to 2, and message
			// 126 is sent with nextPageFlag.
			position ++ ;
			if (position < this.items.size()) {
				showPage(position);
			}
			else {
				position -- ;
				
				Message message = new Message();
				message.obj = "下一页";
				message.what = 126;
				message.arg1 = 0;
				// A pending message 126 is removed first, so only the newest request stays queued.
				if (handler.hasMessages(126)) {
					handler.removeMessages(126);
				}
				message.arg2 = AppConstants.nextPageFlag;
				if (handler.hasMessages(126)) {
					handler.removeMessages(126);
				}
				handler.sendMessage(message);
			}
		}
		catch(Exception ex){
			// Any exception, such as from a null list or Handler, is reported to analytics with
			// its stack trace and not rethrown.
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "ShowPlayNewsLayout", CommonUtil.stackTraceToString(ex));
		}
	}
	
	public final String getCurrentText(){
		// The text is the entry's message followed by its digest. position and subPosition must both
		// point to an existing entry.
		return ((LabelSet) ((TimedEntries) items.get(position)).entries.get(subPosition)).message + ((LabelSet) ((TimedEntries) items.get(position)).entries.get(subPosition)).digest;
	}
	
	public final void sendCurrentMessage() {
		subPosition++;
		// At most 10 entries of a group are announced. A group of 14 entries stops after entry 9,
		// and a group of 3 stops after entry 2; then the next group follows.
		if (subPosition < 10 && subPosition < ((TimedEntries) items.get(position)).entries.size()) {
			Message message = new Message();
			message.obj = ((LabelSet) ((TimedEntries) items.get(position)).entries.get(subPosition)).message + ((LabelSet) ((TimedEntries) items.get(position)).entries.get(subPosition)).digest;
			message.what = 126;
			message.arg1 = 0;
			if (handler.hasMessages(126)) {
				handler.removeMessages(126);
			}
			// newsItemFlag marks this message as an entry announcement, while nextPage's request
			// carries nextPageFlag.
			message.arg2 = AppConstants.newsItemFlag;
			if (handler.hasMessages(126)) {
				handler.removeMessages(126);
			}
			handler.sendMessage(message);
		}
		else {
			
			// Once the group is used up, nextPage calls showPage for the next group, and that
			// restarts this method at entry 0.
			this.nextPage();
		}
	}

	public final ImageView getShareIcon() {
		return shareIcon;
	}
}
