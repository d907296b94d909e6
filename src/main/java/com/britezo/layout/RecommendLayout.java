/*
 * Shows up to two recommended apps from a ChatItem, each in its own slot with icon, title and
 * click listener. The constructor inflates the layout, collects the slot views into parallel
 * arrays indexed 0 and 1, and attaches the listeners, which read the items list kept here. setData
 * resets both slots and then reveals each one whose app qualifies.
 */
package com.britezo.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.app.ChatItem;
import com.britezo.app.RecommendEntity;
import com.britezo.util.AppUtils;
import com.britezo.util.CommonUtil;
import com.britezo.view.BaseLayout;

import java.util.List;

public class RecommendLayout  extends BaseLayout   {
	

	private RelativeLayout placeholderLayout = null;
	RelativeLayout firstItemLayout = null;
	private ImageView firstItemIcon = null;
	private TextView firstItemTitle = null;
	private RelativeLayout secondItemLayout = null;
	private ImageView secondItemIcon = null;
	private TextView secondItemTitle = null;
	
	/**
	 * Raw list taken from the last ChatItem; the click listeners cast its entries to
	 * RecommendEntity and read them by position.
	 */
	List items = null;
	

	private ChatItem data = null;
	
	private RelativeLayout itemLayouts[] = new RelativeLayout[2];
	private ImageView itemIcons[] = new ImageView[2];
	private TextView itemTitles[] = new TextView[2];
	
	View.OnClickListener firstClickListener = new FirstItemClickListener(this);
	
	View.OnClickListener secondClickListener = new SecondItemClickListener(this);
	
	public RecommendLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		
		rootView = inflater.inflate(
                R.layout.hotapp, null);
		addView(rootView);
		firstItemLayout = (RelativeLayout) rootView.findViewById(R.id.firstapp);
		firstItemIcon = (ImageView) rootView.findViewById(R.id.ic1);
		firstItemTitle = (TextView) rootView.findViewById(R.id.tv1);
		itemLayouts[0] = firstItemLayout;
		itemIcons[0] = firstItemIcon;
		itemTitles[0] = firstItemTitle;
		
		secondItemLayout = (RelativeLayout) rootView.findViewById(R.id.twoapp);
		secondItemIcon = (ImageView) rootView.findViewById(R.id.ic2);
		secondItemTitle = (TextView) rootView.findViewById(R.id.tv2);
		itemLayouts[1] = secondItemLayout;
		itemIcons[1] = secondItemIcon;
		itemTitles[1] = secondItemTitle;
		
		init();
		
	}

	@Override
	public final void init() {

		firstItemLayout.setOnClickListener(firstClickListener);
		secondItemLayout.setOnClickListener(secondClickListener);
	}

	public final void setData(ChatItem  data) {
		// Compared by reference, so passing the same object again keeps the current views, while
		// an equal but new object is redrawn.
		if (this.data == data) {
			return;
		}
		
		// Re-enables both slots, undoing the disable that SecondItemClickListener applies to the
		// first slot.
		for (int i = 0, len = 2; i < len; i++) {
			itemLayouts[i].setEnabled(true);
		}

		for (int i = 0, len = 2; i < len; i++) {
			itemLayouts[i].setVisibility(View.GONE);
		}

		
		// 为图标设置alpha值
		firstItemLayout.getBackground().setAlpha(90);
		// Both backgrounds get alpha 90 out of 255, about 35 percent opacity.
		secondItemLayout.getBackground().setAlpha(90);
		
		items = data.recommendApps;
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				String name = ((RecommendEntity)items.get(i)).name;
				String packagename = ((RecommendEntity)items.get(i)).packageName;
				String downloadway = ((RecommendEntity)items.get(i)).downloadWay;
				String imageurl = ((RecommendEntity)items.get(i)).imageUrl;
				String apkname = ((RecommendEntity)items.get(i)).apkName;

				// The first entry with an empty name or package ends the loop, so later entries
				// are skipped even if complete.
				if (name.length() == 0 || packagename.length() == 0) { 		
					break;
				}
				
				if (i < 2) {

					// A slot turns visible only when ads are enabled and the app is either not
					// installed or has a download way other than "N"; an installed app marked "N"
					// stays hidden, though its icon and title are still set.
					if ((!AppUtils.isAppInstalled(this.context, packagename) || !downloadway.equals("N"))
							&& CommonUtil.isAdEnabled(this.context)) {
						itemLayouts[i].setVisibility(View.VISIBLE);
					}
					
					imageLoader.displayImage(imageurl,itemIcons[i]);
					itemTitles[i].setText(name);
				}
			}
		}
		// Stored last so the reference check above skips repeats of this item.
		this.data = data;
	}
}
