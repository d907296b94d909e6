/*
 * Handles taps on help group headers, expanding or collapsing groups through the layout's
 * selectedIndex so that opening a group closes the one opened before. On the voice search page it
 * also resizes the list: the height is the group rows plus a small gap per group, the layout's
 * maxItems value and the rows of an expanded group. Any exception goes to analytics, and the tap
 * is then reported as unhandled.
 */
package com.britezo.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.britezo.VoiceApplication;
import com.britezo.app.CommandGroup;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.view.adapters.HelpGroupSource;

final class HelpGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	private final String pageName;
	private final HelpGroupSource source;
	final HelpInfoLayout layout;

	HelpGroupClickListener(HelpInfoLayout layout, HelpGroupSource source, String pageName) {
		this.layout = layout;
		this.source = source;
		this.pageName = pageName;
	}

	public boolean onGroupClick(ExpandableListView parent, View view, int position, long id) {
		try {
			if (this.source.getGroups() == null){
				return false;
			}
			if ((this.source.getGroups().size() <= 0) || (position >= this.source.getGroups().size())){
				return false;
			}
			// Returning false hands groups with zero or one item to the list's default handling,
			// so only groups with two or more commands reach the logic below.
			if (((CommandGroup) this.source.getGroups().get(position)).items.size() <= 0 || 1 == ((CommandGroup) this.source.getGroups().get(position)).items.size()){
				return false;
			}
			
			// On the first tap selectedIndex is -1, so the group is only expanded, and neither
			// branch below runs.
			if (this.layout.selectedIndex == -1){
				this.layout.expandableList.expandGroup(position);
			}
			
			if ((this.layout.selectedIndex != -1) && (this.layout.selectedIndex != position)) {
				this.layout.expandableList.collapseGroup(this.layout.selectedIndex);
				this.layout.expandableList.expandGroup(position);
			} else if (this.layout.selectedIndex == position) {
				if (this.layout.expandableList.isGroupExpanded(position))
					this.layout.expandableList.collapseGroup(position);
				else
					this.layout.expandableList.expandGroup(position);
			}
			// selectedIndex is updated even when the group was just collapsed, so the next tap on
			// that group goes through the toggle branch.
			this.layout.selectedIndex = position;
			if (this.layout.groups == null){
				return false;
			}
			// Only the voice search page resizes the list; the help command screen keeps its size.
			if(pageName.equals("VoiceSearchActivity")){
				boolean flag = false;
				for (int i = 0; i < this.layout.groups.size(); i++) {
					if (this.layout.expandableList.isGroupExpanded(i)) {
						flag = true;
						ExpandableListView listView = this.layout.expandableList;
						int count = this.layout.groupCount;
						// Example: with 4 groups and dm_scale 2.0 the headers take 45*4*2 = 360 px
						// and the gaps 4*2 = 8, plus maxItems. An expanded group of 3 items adds 3
						// rows of 53 dp each.
						float groupsHeight = 45 * count * VoiceApplication.getInstance().dm_scale;
						float baseHeight = this.layout.maxItems + (groupsHeight + count * 2);
						int width = -1;
						float itemCount = ((CommandGroup) this.source.getGroups().get(i)).items.size();
						float itemsHeight = itemCount * CommonUtil.dpToPx(VoiceApplication.getInstance(), 53);

						float totalHeight = baseHeight + itemsHeight;
						int height = (int) totalHeight;
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
						// When more than one group is expanded, each sets the params in turn, and
						// the last expanded group decides the height.
						listView.setLayoutParams(params);
					}
				}
	
				// With every group collapsed the height is only headers, gaps and maxItems.
				if (!flag) {
					ExpandableListView listView = this.layout.expandableList;
					float groupsHeight = 45 * this.layout.groupCount * VoiceApplication.getInstance().dm_scale;
					float totalHeight = groupsHeight + this.layout.groupCount * 2 + this.layout.maxItems;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) totalHeight);
					listView.setLayoutParams(params);
				}				
			}else if ((pageName.equals("HelpCmdActivity"))) {
			}
			return true;
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(
					VoiceApplication.getInstance(), "HelpInfoLayout",
					CommonUtil.stackTraceToString(e));
		}
		return false;
	}
}
