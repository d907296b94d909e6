/*
 * Builds lists of example voice commands for help screens, grouped under a title and an icon
 * number. getItemsByType picks a set by type: 0 gives eight groups, 1 gives three, 2 gives
 * thirty-four, and any other value gives an empty list. Each group's options come from one
 * "|"-separated string that splitOptions breaks up. The instance side holds only a context, a
 * limit and a fixed array of icon numbers, and nothing in this class reads them.
 */
package com.britezo.app;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HelpItems {
	/**
	 * Set to 10000 by the constructor. Being public, it can be read or overwritten by callers.
	 */
	public int limit;
	/**
	 * Thirty-five int values in fixed order. getItemsByType passes numbers of the same kind to
	 * CommandGroup but never reads this array.
	 */
	public int[] iconIds;
	private Context context;

	public HelpItems(Context activity) {
		this.context = null;
		this.limit = 10000;
		this.iconIds = new int[] { 2130837786, 2130837789, 2130837798, 2130837780, 2130837785, 2130837817, 2130837803,
				2130837802, 2130837806, 2130837822, 2130837782, 2130837821, 2130837816, 2130837823, 2130837815,
				2130837795, 2130837800, 2130837801, 2130837820, 2130837814, 2130837809, 2130837793, 2130837808,
				2130837807, 2130837824, 2130837810, 2130837819, 2130837784, 2130837794, 2130837818, 2130837811,
				2130837783, 2130837799, 2130837792, 2130837781 };

		// Stored but never read here. Whatever Context is passed, including null, is kept.
		this.context = activity;
	}

	/**
	 * Builds a new outer list on every call. Each group's option list comes from Arrays.asList and
	 * is fixed-size, so add or remove on it throws UnsupportedOperationException.
	 */
	public static ArrayList getItemsByType(int paramInt) {
		ArrayList localArrayList = new ArrayList();
		switch (paramInt) {
		// These eight groups, with the same icons, titles and options in the same order, are also
		// the first eight entries of case 2. Editing one case without the other makes them drift
		// apart.
		case 0:
			// The options string ends in "|". String.split drops trailing empty strings, so this
			// gives six options, not seven with an empty last one.
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837849), "最新功能", splitOptions("我要抢火车票|把妈妈的号码发给弟弟|新建联系人志玲号码12345678|我要听郭德纲相声|我要听鬼吹灯|我要听段子|")));

			localArrayList.add(new CommandGroup(Integer.valueOf(2130837786), "聊天解闷", splitOptions("你多大了|你爱我嘛")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837795), "答疑解惑", splitOptions("感冒了怎么办|怎么追女生|酸菜鱼怎么做")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837789), "拨打电话(不联网也可使用)", splitOptions("打电话给妈妈|打给10086|打电话给妈妈手机")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837803), "听音乐", splitOptions("播放最炫民族风|播放音乐|播放梁静茹的可惜不是你|来首梁静茹的歌|我要听郭德纲相声|我要听鬼吹灯|我要听段子")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837817), "笑话故事", splitOptions("讲个笑话|我要看漫画|讲个故事|讲个儿童故事|讲个恐怖故事")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837780), "看美女", splitOptions("我要看美女|我要看美胸")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837794), "玩游戏", splitOptions("有什么好玩的游戏|我要玩游戏")));

			break;
		// The first and third groups repeat entries of case 2 exactly. The phone-settings group
		// appears only here.
		case 1:
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837789), "拨打电话(不联网也可使用)", splitOptions("打电话给妈妈|打给10086|打电话给妈妈手机")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837814), "手机设置(不联网也可使用)", splitOptions("打开蓝牙|打开震动")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837800), "应用管理(不联网也可使用)", splitOptions("打开微信|下载神庙逃亡|卸载微博")));

			break;
		case 2:
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837849), "最新功能", splitOptions("我要抢火车票|把妈妈的号码发给弟弟|新建联系人志玲号码12345678|我要听郭德纲相声|我要听鬼吹灯|我要听段子|")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837786), "聊天解闷", splitOptions("你多大了|你爱我嘛")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837795), "答疑解惑", splitOptions("感冒了怎么办|怎么追女生|酸菜鱼怎么做")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837789), "拨打电话(不联网也可使用)", splitOptions("打电话给妈妈|打给10086|打电话给妈妈手机")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837803), "听音乐", splitOptions("播放最炫民族风|播放音乐|播放梁静茹的可惜不是你|来首梁静茹的歌|我要听郭德纲相声|我要听鬼吹灯|我要听段子")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837817), "笑话故事", splitOptions("讲个笑话|我要看漫画|讲个故事|讲个儿童故事|讲个恐怖故事")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837780), "看美女", splitOptions("我要看美女|我要看美胸")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837794), "玩游戏", splitOptions("有什么好玩的游戏|我要玩游戏")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837806), "听新闻", splitOptions("今天有什么新闻|今天的热门微博|娱乐新闻")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837782), "听小说", splitOptions("我要看小说|我要看武动乾坤")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837802), "设提醒", splitOptions("10分钟后叫我去开会|后天早上9点叫我开会|每天早上8点叫我起床")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837807), "查号码", splitOptions("民政局的电话|必胜客的电话|妈妈的电话|把妈妈的号码发给弟弟|新建联系人志玲号码12345678")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837785), "查话费", splitOptions("查询话费|查询一下流量|充话费|查询下增值业务")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837815), "发短信", splitOptions("发短信给妈妈|发短信给妈妈，今晚不回去吃饭了|回复短信|播报短信")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837800), "应用管理(不联网也可使用)", splitOptions("打开微信|下载神庙逃亡|卸载微博")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837819), "在线翻译", splitOptions("翻译我爱你|我爱你用英语怎么说|把你好翻译成法语")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837784), "计算器", splitOptions("45加58等于多少|69乘37等于多少")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837821), "看视频", splitOptions("我要看电影|我要看甄嬛传")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837808), "看图片", splitOptions("黄山的图片|看看苍老师的照片")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837822), "问天气", splitOptions("今天的天气怎么样|明天北京的天气怎样")));
			// The first option keeps its trailing space because split only cuts at "|". The list
			// holds "我在哪里 " with the space, unlike the plain "我在哪里" two lines below.
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837779), "查地址", splitOptions("我在哪里 |火车站在哪里")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837820), "查路线", splitOptions("到徐家汇怎么走|从徐家汇到外滩怎么走|到徐家汇开车怎么走")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837801), "查周边", splitOptions("附近的银行|附近的川菜馆|新街口附近的停车场|我在哪里")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837810), "查餐馆", splitOptions("附近有什么好吃的|附近的川菜馆")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837793), "机票", splitOptions("查询火车票|明天下午飞北京的航班|后天从大连飞成都的航班|明天到南京的高铁")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837797), "酒店", splitOptions("上海张江附近的如家酒店|28号上海的经济型酒店|下周一到周五上海张江附近的三星级酒店")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837818), "交通路况", splitOptions("查询交通路况")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837811), "违章", splitOptions("查询违章")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837783), "电影", splitOptions("最近的电影|买电影票")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837799), "彩票", splitOptions("查询中奖号码|买彩票")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837790), "优惠券", splitOptions("附近的优惠券")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837792), "快递", splitOptions("查询快递")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837781), "相亲", splitOptions("我要找女朋友|我要相亲")));
			localArrayList.add(new CommandGroup(Integer.valueOf(2130837809), "购物", splitOptions("iPhone5多少钱|查询下I9300的价格|查询价格")));
			break;
		// Any other type leaves the list empty, and it is still logged and returned, with size 0.
		default:
			break;
		}

		// Both messages are logged at debug level under tag HelpItemDatas. The second has no
		// separator, so type 2 logs "welcomeDatas.size34".
		Log.d("HelpItemDatas", "type = " + paramInt);
		Log.d("HelpItemDatas", "welcomeDatas.size" + localArrayList.size());
		return localArrayList;
	}

	/**
	 * Splits on a literal "|", escaped because split takes a regex, and wraps the array in a
	 * fixed-size list backed by it. Empty segments in the middle are kept and trailing ones are
	 * dropped. A null string throws NullPointerException.
	 */
	private static List splitOptions(String paramString) {
		return Arrays.asList(paramString.split("\\|"));
	}
}
