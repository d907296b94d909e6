/*
 * A BaseLayout subclass that declares tab fields like those of HelpCmdActivity but has only the
 * inflation constructor, which sets none of them.
 */
package com.britezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.britezo.app.ChatItem;

public class HelpCommandMainLayout extends BaseLayout implements TabHost.OnTabChangeListener
{
	private ListView listView = null;
	public HelpInfoLayout helpLayout = null;
	
	public HotInfoLayout hotInfoLayout = null;
	public CommandHistoryLayout historyLayout = null;
	
	private ExpandableListView expandableList = null;
	private ChatItem config = null;
	private TabHost tabHost = null;
	
	public HelpCommandMainLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	
	/**
	 * Empty, so if this layout is registered as a tab listener, switching tabs does nothing.
	 */
	@Override
	public void onTabChanged(String tab) 
	{
	}

}
