/*
 * Builds a three-tab command help screen: a help list, hot commands, and history. The tabs are
 * tagged "0", "1" and "2", and onTabChanged parses the tag to change the shared title bar's right
 * button and reload the hot or history content. All three tab layouts send their events to one
 * HelpCmdHandler. The tab content width is fixed to the screen width when the activity is created.
 */
package com.britezo.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.britezo.app.ChatItem;
import com.britezo.app.HelpItems;

public class HelpCmdActivity extends Activity implements TabHost.OnTabChangeListener

{
	private BackClickListener backListener = null;
	private ListView listView = null;
	private HelpInfoLayout helpLayout = null;
	private TitleBarLayout titleBar = null;
	
	public HotInfoLayout hotInfoLayout = null;
	public CommandHistoryLayout historyLayout = null;
	
	private ExpandableListView expandableList = null;
	private ChatItem commandConfig = null;
	private HelpCmdHandler commandListener = null;
	private LinearLayout contentLayout = null;
	DisplayMetrics metrics = null;
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(2130903130);
		
		// 动态加载每个tab
		View tab1View = LayoutInflater.from(this).inflate( 2130903280, null );
		TextView viewTab1 = (TextView)tab1View.findViewById(2131428182);
		viewTab1.setText( 2131493101);
		
		View tab2View = LayoutInflater.from(this).inflate( 2130903280, null );
		TextView viewTab2 = (TextView)tab2View.findViewById(2131428182);
		viewTab2.setText( 2131493102);

		View tab3View = LayoutInflater.from(this).inflate( 2130903280, null );
		TextView viewTab3 = (TextView)tab3View.findViewById(2131428182);
		viewTab3.setText( 2131493103);

		titleBar = (TitleBarLayout)findViewById(2131428185);
		
		TabHost tabHost = (TabHost) findViewById(2131427763);
		tabHost.setup();
		
		// These tags must stay numeric strings that match the cases in onTabChanged; any other tag
		// fails to parse there and is only logged.
		tabHost.addTab(tabHost.newTabSpec("0").setIndicator(tab1View).setContent(2131427765));
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator(tab2View).setContent(2131427766));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator(tab3View).setContent(2131427767));
		// Build.VERSION.SDK is a string, so it is parsed here; the dividers are set only on levels
		// 12 and above.
		Integer sdkInt = Integer.valueOf(Build.VERSION.SDK);
        if (sdkInt > 11) {
        		TabWidget vTabWidgets = tabHost.getTabWidget();
        		vTabWidgets.setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
            vTabWidgets.setDividerDrawable(2130837574);
        		
        }
		tabHost.setOnTabChangedListener(this);
		// 获取当前屏幕宽度
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 设置当前tab内容宽度
		contentLayout = (LinearLayout)this.findViewById(2131427770);
		// Uses the width in pixels measured at creation; a later change in width does not resize
		// it unless the activity is created again.
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(metrics.widthPixels, FrameLayout.LayoutParams.FILL_PARENT));
		
		// A single handler instance is shared by the help, hot and history layouts.
		commandListener = new HelpCmdHandler(this, (byte) 0);
		new HelpItems(this);
		ChatItem helpConfig = new HelpCmdItem(this);
		helpConfig.type = "scroll_list_index_help";
		new HelpItems(this);
		// The help tab shows only the items that HelpItems returns for type 2.
		helpConfig.helpItems = HelpItems.getItemsByType(2);
		helpLayout = (HelpInfoLayout) findViewById(2131427765);
		expandableList = helpLayout.getExpandableList();
		// Order: the list is made visible, expanding is turned off, and setup then binds the
		// adapter. Passing "HelpCmdActivity" makes setup hide the header.
		helpLayout.showList();
		helpLayout.disableExpanding();
		helpLayout.setup(this, commandListener, helpConfig, "HelpCmdActivity");
		
		hotInfoLayout = (HotInfoLayout) findViewById(2131427766);
		hotInfoLayout.setHandler(commandListener);
		
		historyLayout = (CommandHistoryLayout)findViewById(2131427767);
		historyLayout.setHandler(commandListener);
		
		titleBar.setTitle("\u83dc\u5355");
		titleBar.setupBackButton(this);

	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	/**
	 * Any exception, a non-numeric tag included, is caught and logged. The title bar is shared, so tabs 0
	 * and 1 must hide the right button that tab 2 sets up. Hot commands and history reload on
	 * every switch to their tab.
	 */
	@Override
	public void onTabChanged(String tab) 
	{		
	try{
			int index = Integer.parseInt( tab );
			 switch( index )
			 {
			 	case 0:
			 	
			 		titleBar.hideRightButton();
			 		break;
			 	case 1://热门指令
			 		titleBar.hideRightButton();
			 		hotInfoLayout.loadHotCommands();
			 		break;
			 	case 2://历史记录
			 		titleBar.setRightText("清空");
			 		titleBar.setRightClickListener( moreClickListener );
			 		historyLayout.loadHistory();
			 		break;
			 }
			
			
		} catch( Exception e)
		{
			Log.e("HelpCmdActivity", "onTabChanged failed for tab " + tab, e);
		}
			
	}

	
	/**
	 * Initialized when the activity is constructed, before onCreate runs; it is attached to the
	 * title bar only when tab 2 is selected.
	 */
	View.OnClickListener moreClickListener = new HelpClearClickListener( this) ;

	
}
