/*
 * Stores references to the views of one chat row: texts, icons, buttons, lists, several custom
 * layouts and a weather block, plus the expanded flag. It has no logic. Every view field starts
 * null and is filled and read only by code outside this class. Fields are independent, so
 * assigning a container never fills the views listed next to it.
 */
package com.britezo.view.holders;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.layout.AdapterHeadLayout;
import com.britezo.layout.RecommendLayout;
import com.britezo.view.AddContactLayout;
import com.britezo.view.ConfirmNumberLayout;
import com.britezo.view.CongratulationLayout;
import com.britezo.view.ExtendLayout;
import com.britezo.view.HelpInfoLayout;
import com.britezo.view.MemoLayout;
import com.britezo.view.MoreServListLayout;
import com.britezo.view.SelectListLayout;
import com.britezo.view.ShowAdvertLayout;
import com.britezo.view.ShowKnowledgeLayout;
import com.britezo.view.ShowPictureJokeViewLayout;
import com.britezo.view.ShowPlayNewsLayout;
import com.britezo.view.ShowQueryContactLayout;
import com.britezo.view.ShowWebViewLayout;

/**
 * 聊天项的管理类
 */
public final class ChatLayoutHolder extends BaseHolder
{
	/** 顶部布局 */
	public LinearLayout headContainer = null; 
	/**
	 * The head texts and icon sit beside headContainer but are separate references, and each must
	 * be assigned on its own.
	 */
	public TextView headTitle = null;
	public TextView headSubtitle = null;
	public ImageView headIcon = null;
	/**
	 * bodyIcon and footerIcon are plain image references. A reader must allow for null, since
	 * nothing here assigns them.
	 */
	public ImageView bodyIcon = null;
	public ImageView footerIcon = null;
	/** 返回、关闭 */
	public ImageView backIcon = null;
	/**
	 * closeIcon pairs with backIcon above; each can be null on its own.
	 */
	public ImageView closeIcon = null;
	/** 更多图标 */
	public ImageView moreIcon = null;
	/** 有无医保 */
	public TextView sideText = null;
	/** 标题 */
	public TextView titleText = null;
	/** 医院 */
	public TextView centerText = null;
	/** 子标题，即:科室 */
	public TextView subtitleText = null;
	/** 取消、确认 */
	public TextView rightText = null;
    /**
     * cancelText is a TextView and is kept apart from the cancelButton Button further down, so
     * either one may be bound without the other.
     */
    public TextView cancelText = null;
	/** 就诊日期、就诊时间 */
	public TextView dateText = null;
	public TextView timeText = null;
	/** 行内容小图标 */
	public ImageView actionIcon = null;
	/**
	 * The row's small icons are separate ImageView fields. Any of them may stay null for a row
	 * that does not use it.
	 */
	public ImageView statusIcon = null;
	public ImageView centerIcon = null;
	public ImageView listIcon = null;
	public ImageView contextIcon = null;
	public ImageView congratulationIcon = null;
	public ImageView dateTimeIcon = null;
	/** 联系人名 */
	public TextView nameText = null;
	/** 联系人号码 */
	public TextView numberText = null;
	/**
	 * detailText is a third contact text next to nameText and numberText.
	 */
	public TextView detailText = null;
	/** 帮助布局 */
	public HelpInfoLayout helpLayout = null;
	/** 网页查询布局 */
	public LinearLayout webLayoutContainer = null;
	/**
	 * webLayout holds the ShowWebViewLayout itself, while webLayoutContainer is a separate
	 * LinearLayout reference; setting one leaves the other null.
	 */
	public ShowWebViewLayout webLayout = null;
	/** 搞笑图片布局 */
	public ShowPictureJokeViewLayout jokeLayout = null;
	/** 新闻播放布局 */
	public ShowPlayNewsLayout newsLayout = null;
	/** 知识库检索布局 */
	public LinearLayout knowledgeContainer = null;
	/**
	 * knowledgeLayout and knowledgeContainer follow the same split as the web pair: one holds the
	 * custom layout, the other a plain LinearLayout.
	 */
	public ShowKnowledgeLayout knowledgeLayout = null;
	/** 更多布局 */
	public TextView statusView = null;
	/** APP应用及相关网址 */
	public LinearLayout queryContainer = null;
	/**
	 * appContainer and urlRefContainer are separate from queryContainer; each of the three is
	 * assigned independently.
	 */
	public LinearLayout appContainer = null;
	public LinearLayout urlRefContainer = null;
    /** 确认话费 */
	public ConfirmNumberLayout confirmNumberLayout = null;
    /** 发送广播 */
	public ShowAdvertLayout advertLayout = null;
	/** 发送备忘录 */
	public MemoLayout memoLayout = null;
    /** 祝贺 */
	public CongratulationLayout congratulationLayout = null;
	/**
	 * queryContactLayout and selectListLayout are custom layout types held as they are; nothing
	 * here creates them.
	 */
	public ShowQueryContactLayout queryContactLayout = null;
	public SelectListLayout selectListLayout = null;
	/** 添加联系人 */
	public AddContactLayout addContactLayout = null;
	/**
	 * This head layout comes from the layout package, unlike headContainer above, which is a plain
	 * LinearLayout.
	 */
	public AdapterHeadLayout adapterHeadLayout = null;
	/** 相关推荐 */
	public RecommendLayout recommendLayout = null;
	/**
	 * moreServList, extendContainer and extendLayout hold the extended area. Here too the
	 * container and its layout are separate references.
	 */
	public MoreServListLayout moreServList = null;
	public LinearLayout extendContainer = null;
	public ExtendLayout extendLayout = null;
	/**
	 * The cancel, confirm and more buttons are Button objects, distinct from the similarly named
	 * text fields.
	 */
	public Button cancelButton = null;
	public Button confirmButton = null;
	public Button moreButton = null;
	/**
	 * The row content and list fields hold both a plain ListView and an ExpandableListView, so a
	 * row may use either kind of list.
	 */
	public TextView contextChildText = null;
	public LinearLayout layout_item_content = null;
	public LinearLayout listContainer = null;
	public ListView listView = null;
	public ExpandableListView expandList = null;
	/** 祝贺 */
	public TextView layout_congratulation_name = null;
	/**
	 * The congratulation date text pairs with the name text above and is unrelated to dateText or
	 * dateTimeText.
	 */
	public TextView layout_congratulation_date = null;
	/** 底部显示相关信息或状态的布局以及按钮 */
	public TextView statusText = null;
	/**
	 * inputField is the only EditText in the holder; the other fields in this footer group are
	 * texts and layouts.
	 */
	public TextView dateTimeText = null;
	public LinearLayout queryLayout = null;
	public LinearLayout selectLayout = null;
	public EditText inputField = null;
	/** 选择类中左右布局 */
	public Button firstButton = null;
	/**
	 * secondButton is the right-hand partner of firstButton.
	 */
	public Button secondButton = null;
	/** 是否展开更多布局的里面按钮 */
	public boolean expanded = false;
	/** 更多展开布局里面按钮 */
	public Button thirdButton = null;
	/**
	 * The third to seven buttons belong to the expanded more area. expanded tracks whether it
	 * is open and starts false.
	 */
	public Button fourthButton = null;
	public Button fiveButton = null;
	public Button sixButton = null;
	public Button sevenButton = null;
	/** 菜单图标 */
	public ImageView menuIcon = null;
	/** 知识库正文及其操作布局 */
	public TextView footerText = null;
	/**
	 * knowledgeManaultLayout holds the operations under the knowledge text in footerText.
	 */
	public LinearLayout knowledgeManaultLayout = null;
	/** 第三、五、六个子布局：天气区域、显示区域、编辑区域 */
	public LinearLayout thirdContainer = null;
	/**
	 * Only third, fifth and sixth containers are declared; there are no first, second or fourth
	 * container fields.
	 */
	public LinearLayout fifthContainer = null;
	public LinearLayout sixthContainer = null;
	/** 天气 */
	public ImageView weatherIcon = null;
	/**
	 * The weather block holds today's text, range, current temperature, festival and index fields,
	 * then an icon and text pair for each of the two following days.
	 */
	public TextView weatherText = null;
	public TextView tempRange = null;
	public TextView currentTemp = null;
	public TextView festivalText = null;
	public TextView indexText = null;
	public ImageView indexIcon = null;
	public TextView tomorrowText = null;
	public TextView firstSuggestion = null;
	public TextView secondSuggestion = null;
	public ImageView secondDayIcon = null;
	public TextView secondDayText = null;
	public ImageView thirdDayIcon = null;
	public TextView thirdDayText = null;
	
	/**
	 * 构造函数
	 */
	public ChatLayoutHolder()
	{
		/** 头部布局的初始化 */
		this.headContainer = null; 
		// These assignments repeat the field initializers, so a new holder always has every view
		// null and expanded false. Keep both lists in step when adding a field.
		this.headTitle = null;
		// The head fields are reset first, in the same order as their declarations.
		this.headSubtitle = null;
		this.headIcon = null;
		this.bodyIcon = null;
		this.footerIcon = null;
		/** 返回、关闭 */
		this.backIcon = null;
		this.closeIcon = null;
		/** 更多图标初始化 */
		this.moreIcon = null;
		/** 有无医保初始化 */
		this.sideText = null;
		/** 标题 初始化*/
		this.titleText = null;
		/** 医院 初始化*/
		this.centerText = null;
		/** 子标题，即:科室初始化 */
		this.subtitleText = null;
		/** 取消、确认初始化*/
		this.rightText = null;
		this.cancelText = null;
		/** 就诊日期、就诊时间初始化*/
		this.dateText = null;
		this.timeText = null;
		/** 行内容小图标初始化*/
		this.actionIcon = null;
		this.statusIcon = null;
		this.centerIcon = null;
		this.listIcon = null;
		this.contextIcon = null;
		this.congratulationIcon = null;
		this.dateTimeIcon = null;
		/** 联系人名初始化*/
		this.nameText = null;
		/** 联系人号码初始化*/
		this.numberText = null;
		this.detailText = null;
		/** 帮助布局初始化*/
		this.helpLayout = null;
		/** 网页查询布局初始化*/
		this.webLayoutContainer = null;
		this.webLayout = null;
		/** 搞笑图片布局初始化*/
		this.jokeLayout = null;
		/** 新闻播放布局初始化*/
		this.newsLayout = null;
		/** 知识库检索布局初始化*/
		this.knowledgeContainer = null;
		this.knowledgeLayout = null;
		/** 更多布局初始化*/
		this.statusView = null;
		/** APP应用初始化*/
		this.queryContainer = null;
		this.appContainer = null;
		this.urlRefContainer = null;
		/** 确认话费初始化 */
		this.confirmNumberLayout = null;
		/** 发送广播初始化 */
		this.advertLayout = null;
		/** 发送备忘录初始化 */
		this.memoLayout = null;
		/** 祝贺初始化 */
		this.congratulationLayout = null;
		this.queryContactLayout = null;
		this.selectListLayout = null;
		/** 添加联系人初始化 */
		this.addContactLayout = null;
		this.adapterHeadLayout = null;
		/** 相关推荐初始化 */
		this.recommendLayout = null;
		this.moreServList = null;
		this.extendContainer = null;
		this.extendLayout = null;
		/** 取消按钮初始化 */
		this.cancelButton = null;
		this.confirmButton = null;
		this.moreButton = null;
		/** TTS相关问题初始化 */
		this.contextChildText = null;
		this.layout_item_content = null;
		this.listContainer = null;
		this.listView = null;
		this.expandList = null; //扩展表
		/** 祝贺相关 */
		this.layout_congratulation_name = null;
		this.layout_congratulation_date = null;
		/** 底部显示相关信息或状态的布局以及按钮初始化 */
		this.statusText = null;
		this.dateTimeText = null;
		this.queryLayout = null;
		this.selectLayout = null;
		this.inputField = null;
		/** 选择条目中左右布局初始化 */
		this.firstButton = null;
		this.secondButton = null;
		/** 是否展开更多布局的里面按钮初始化 */
		this.expanded = false;
		/** 更多展开布局里面按钮初始化 */
		this.thirdButton = null;
		this.fourthButton = null;
		this.fiveButton = null;
		this.sixButton = null;
		this.sevenButton = null;
		// From menuIcon onward the resets keep the declaration order without group labels, ending
		// with the weather block.
		this.menuIcon = null;
		this.footerText = null;
		this.knowledgeManaultLayout = null;
		this.thirdContainer = null;
		this.fifthContainer = null;
		this.sixthContainer = null;
		this.weatherIcon = null;
		this.weatherText = null;
		this.tempRange = null;
		this.currentTemp = null;
		this.festivalText = null;
		this.indexText = null;
		this.indexIcon = null;
		this.tomorrowText = null;
		this.firstSuggestion = null;
		this.secondSuggestion = null;
		this.secondDayIcon = null;
		this.secondDayText = null;
		this.thirdDayIcon = null;
		this.thirdDayText = null;
	}

}
