package com.britezo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.britezo.AppRun;
import com.britezo.R;
import com.britezo.app.AppInfo2;
import com.britezo.app.ChatItem;
import com.britezo.app.WeatherInfo;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsConstants;
import com.britezo.util.WeatherParser;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The information, search and web jobs of the main screen, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	/** Time passes on the phone (the app's delayed steps run), then the app settles. */
	private static void pass(AppRun app, int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		app.settle();
	}

	private static ChatItem last(AppRun app, String type) {
		List<ChatItem> items = app.messages();
		for (int i = items.size() - 1; i >= 0; i--) {
			if (type.equals(items.get(i).type)) {
				return items.get(i);
			}
		}
		return null;
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Intent started(AppRun app, Class<? extends Activity> type) {
		for (Intent intent : app.started) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void weatherIsAForecastCardForTheAskedCityAndDayAndIsSpoken() throws Exception {
		AppRun app = AppRun.start();
		app.type("明天上海天气怎么样");
		assertTrue(app.chat.toString(), app.chat.stream().anyMatch(line -> line.startsWith("weather: 明天上海")));
		assertTrue(app.spoken.toString(), app.spoken.stream().anyMatch(text -> text.startsWith("明天上海")));
		// the card shows the asked day's weekday and offers the following days
		int tomorrow = LocalDate.now().plusDays(1).getDayOfWeek().getValue() - 1;
		assertEquals(WEEK[tomorrow], ((TextView) app.activity.findViewById(R.id.currentFishModelDesc)).getText().toString());
		assertEquals(WEEK[(tomorrow + 1) % 7], ((TextView) app.activity.findViewById(R.id.suggest1)).getText().toString());
		assertEquals(WEEK[(tomorrow + 2) % 7], ((TextView) app.activity.findViewById(R.id.suggest2)).getText().toString());
	}

	@Test
	public void theWeatherReplyGivesTheAskedDayAndTheDaysAfterIt() throws Exception {
		String reply = "{\"forecast\":{\"week\":\"星期六\","
				+ "\"weather1\":\"晴\",\"temp1\":\"5℃~-4℃\",\"wind1\":\"北风3-4级\","
				+ "\"weather2\":\"多云\",\"temp2\":\"6℃~-3℃\",\"wind2\":\"南风微风\","
				+ "\"weather3\":\"小雪\",\"temp3\":\"1℃~-6℃\",\"wind3\":\"西北风4-5级\","
				+ "\"weather4\":\"阴\",\"temp4\":\"2℃~-5℃\",\"wind4\":\"东风3-4级\"}}";
		WeatherInfo dayAfter = WeatherParser.parseWeather(reply, 3);
		assertEquals("后天", dayAfter.getDate());
		assertEquals("小雪", dayAfter.getWeather());
		assertEquals("-6℃", dayAfter.getLowTemp());
		assertEquals("1℃", dayAfter.getHighTemp());
		// the weekdays run on past Sunday
		assertEquals("星期一", dayAfter.getIndexName());
		assertEquals("阴 2℃~-5℃", dayAfter.getTomorrowStatus());
		// a day the reply doesn't hold is left empty
		assertEquals("", dayAfter.getSecondDayStatus());
		try {
			WeatherParser.parseWeather(reply, 4);
			fail("only three days are forecast");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void weatherFurtherAheadThanThreeDaysIsDeclined() throws Exception {
		AppRun app = AppRun.start();
		app.type("大后天北京天气怎么样");
		assertTrue(app.spoken.toString(), app.spoken.contains("抱歉,只能预测3天内的天气情况"));
		assertTrue(app.chat.toString(), app.chat.stream().noneMatch(line -> line.startsWith("weather: ")));
	}

	@Test
	public void nearbyPlacesComeFromTheLocatedPointAndGoToTheMap() throws Exception {
		AppRun app = AppRun.start();
		app.type("附近的加油站");
		pass(app, 2);
		ChatItem places = last(app, "map_about");
		assertNotNull(app.chat.toString(), places);
		assertEquals("加油站", places.title);
		assertTrue(((AppInfo2) places.listItems.get(0)).name.contains("加油站"));
		find(app.activity.findViewById(R.id.chatListview), MoreServListLayout.class).getActionButton().performClick();
		app.settle();
		Intent map = started(app, PoiSearchActivity.class);
		assertNotNull(app.started.toString(), map);
		PoiSearchActivity screen = Robolectric.buildActivity(PoiSearchActivity.class, map).setup().get();
		assertEquals("附近的加油站", ((TextView) screen.findViewById(R.id.title_main)).getText().toString());
	}

	@Test
	public void nearbyFoodComesFromTheBusinessSearchAroundTheLocatedPoint() throws Exception {
		AppRun app = AppRun.start();
		app.type("附近的美食");
		pass(app, 2);
		ChatItem food = last(app, "item_url");
		assertNotNull(app.chat.toString(), food);
		assertEquals("美食", food.title);
		// the food businesses within 2 km of the located point, nearest first
		String names = "";
		for (Object business : food.listItems) {
			names += ((AppInfo2) business).name + " ";
		}
		assertEquals("东华门小吃街 南池子家常菜馆 王府井火锅城 王府井川菜馆 老北京烤鸭店(前门店) ", names);
	}

	@Test
	public void aRouteFillsStartAndEndThenOpensTheBuiltInRouteScreen() throws Exception {
		AppRun app = AppRun.start();
		app.type("从天安门到西单怎么走");
		assertEquals("天安门", ((TextView) app.activity.findViewById(R.id.starting_point)).getText().toString().trim());
		assertEquals("西单", ((TextView) app.activity.findViewById(R.id.end_point)).getText().toString().trim());
		app.activity.findViewById(R.id.car_route_button).performClick();
		app.settle();
		// the map choice: the built-in map
		Dialog choice = ShadowDialog.getLatestDialog();
		ListView engines = (ListView) choice.findViewById(R.id.britezo_list);
		engines.performItemClick(engines.getAdapter().getView(0, null, engines), 0, 0);
		app.settle();
		Intent route = started(app, RoutePlanActivity.class);
		assertNotNull(app.started.toString(), route);
		assertEquals("car", route.getStringExtra("route_type"));
		RoutePlanActivity screen = Robolectric.buildActivity(RoutePlanActivity.class, route).setup().get();
		String title = ((TextView) screen.findViewById(R.id.title_main)).getText().toString();
		assertTrue(title, title.startsWith("驾车：天安门 → ") && title.contains("西单") && title.contains("公里"));
	}

	@Test
	public void aRouteWithItsWayOfTravelAsksOnlyForTheMap() throws Exception {
		AppRun app = AppRun.start();
		app.type("开车去西单怎么走");
		pass(app, 3);
		Dialog choice = ShadowDialog.getLatestDialog();
		assertTrue(choice != null && choice.isShowing() && choice.findViewById(R.id.britezo_list) != null);
	}

	@Test
	public void withoutTheMapPromptEveryRouteRequestOpensTheRouteScreen() throws Exception {
		AppRun app = AppRun.start();
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE).edit()
				.putBoolean("no_map_prompt", true).commit();
		app.type("开车去西单怎么走");
		app.activity.findViewById(R.id.search_button).performClick();
		app.settle();
		assertEquals("car", started(app, RoutePlanActivity.class).getStringExtra("route_type"));
		// once the first request's own delayed start has passed, a later request is not ignored
		pass(app, 3);
		app.report();
		app.type("步行去天安门怎么走");
		pass(app, 3);
		Intent second = started(app, RoutePlanActivity.class);
		assertNotNull(app.started.toString(), second);
		assertEquals("walk", second.getStringExtra("route_type"));
	}

	@Test
	public void whereAmIAnswersTheLocatedAddress() throws Exception {
		AppRun app = AppRun.start();
		app.type("我在哪");
		pass(app, 1);
		assertTrue(app.spoken.toString(), app.spoken.stream().anyMatch(text -> text.startsWith("北京市")));
	}

	@Test
	public void hotelAndTripRequestsOpenTheirResultPages() throws Exception {
		AppRun app = AppRun.start();
		app.type("明天上海的五星酒店");
		pass(app, 2);
		String hotel = last(app, "url").url;
		String checkIn = LocalDate.now().plusDays(1).toString();
		assertTrue(hotel, hotel.contains("hotelList") && hotel.contains("checkInDate=" + checkIn) && hotel.contains("level=5"));
		app.type("明天从北京到上海的机票");
		pass(app, 2);
		String flight = last(app, "url").url;
		assertTrue(flight, flight.contains("flightList") && flight.contains("startDate=" + checkIn));
	}

	@Test
	public void anEveningFlightIsFilteredByAnotherSlotThanAnAfternoonOne() throws Exception {
		AppRun app = AppRun.start();
		app.type("明天下午从北京到上海的机票");
		pass(app, 2);
		String afternoon = last(app, "url").url;
		app.type("明天晚上从北京到上海的机票");
		pass(app, 2);
		String evening = last(app, "url").url;
		assertTrue(afternoon, afternoon.contains("filterValue=3%1E"));
		assertTrue(evening, evening.contains("filterValue=4%1E"));
	}

	private static String read(String url) throws Exception {
		try (java.io.InputStream in = java.net.URI.create(url).toURL().openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	@Test
	public void serverPagesOpenInTheChatOrTheWebScreen() throws Exception {
		AppRun app = AppRun.start();
		app.type("查一下股票600028");
		String stock = last(app, "url").url;
		assertEquals(AppConstants.serverBase + "/site/page/stock?q=600028", stock);
		assertTrue(read(stock).contains("<h2>中国石化</h2>"));
		app.type("我要充值话费");
		Intent recharge = started(app, WebViewActivity.class);
		assertNotNull(app.started.toString(), recharge);
		assertEquals(AppConstants.serverBase + "/site/page/add_balance?tel=13800000000", recharge.getStringExtra("url"));
		// the help lists sentences of the served command list
		app.type("你能做什么");
		String help = app.spoken.get(app.spoken.size() - 1);
		assertTrue(help, help.startsWith("你可以这样说："));
		String commands = read(AppConstants.serverBase + "/soft/hot_command.xml");
		for (String sentence : help.substring(7, help.length() - 1).split("、")) {
			assertTrue(sentence, commands.contains("<command>" + sentence + "</command>"));
		}
	}

	@Test
	public void searchesOpenThePageOfTheEngineThatTheSettingChooses() throws Exception {
		AppRun app = AppRun.start();
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE).edit()
				.putInt(AppConstants.searchEngineKey, 1).commit();
		app.type("搜索天安门");
		pass(app, 2);
		assertTrue(last(app, "url").url, last(app, "url").url.startsWith("http://www.google.com.hk/search?"));
		app.type("用必应搜索天安门");
		pass(app, 2);
		assertTrue(last(app, "url").url, last(app, "url").url.startsWith("http://m.cn.bing.com/"));
	}

	@Test
	public void shoppingAppStoreAndWebsiteRequestsOpenTheirPages() throws Exception {
		AppRun app = AppRun.start();
		app.type("我想买手机");
		pass(app, 2);
		assertTrue(last(app, "url").url, last(app, "url").url.contains("keyword=%E6%89%8B%E6%9C%BA"));
		app.type("下载愤怒的小鸟");
		pass(app, 2);
		assertTrue(last(app, "url").url, last(app, "url").url.contains("key=%E6%84%A4%E6%80%92%E7%9A%84%E5%B0%8F%E9%B8%9F"));
		app.type("打开新浪网");
		pass(app, 3);
		assertEquals("http://www.sina.com.cn", last(app, "url").url);
	}

	@Test
	public void aShoppingRequestListsTheGoodInTheChat() throws Exception {
		AppRun app = AppRun.start();
		app.type("我想买手机");
		pass(app, 2);
		ChatItem goods = last(app, "commodity");
		assertNotNull(app.chat.toString(), goods);
		assertEquals("手机", ((AppInfo2) goods.listItems.get(0)).name);
	}

	@Test
	public void theWebPageScreenReadsThePageAloud() throws Exception {
		AppRun app = AppRun.start();
		Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		page.putExtra(AppConstants.webSearchTypeKey, "url");
		page.putExtra("url", AppConstants.serverBase + "/site");
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		app.report();
		screen.findViewById(R.id.toggle).performClick();
		pass(app, 1);
		assertTrue(app.spoken.toString(), app.spoken.stream().anyMatch(text -> text.contains("你可以这样说")));
	}

	@Test
	public void chatAndKnowledgeAnswersAreSpokenAndCanBeVotedOn() throws Exception {
		AppRun app = AppRun.start();
		app.type("你好");
		assertTrue(app.spoken.toString(), app.spoken.contains("你好，有什么可以帮你的吗？"));
		app.type("中国的首都是哪里");
		ChatItem answer = last(app, "Knowledge");
		assertEquals("中国的首都是北京。", answer.content);
		assertTrue(app.spoken.toString(), app.spoken.contains("中国的首都是北京。"));
		app.type("黑洞是什么东西");
		pass(app, 2);
		assertTrue(last(app, "url").url, last(app, "url").url.contains("word=%E9%BB%91%E6%B4%9E"));
	}

	/** The vote buttons under the last answer: "没用" (first) and "有用" (second). */
	private static void vote(AppRun app, int button) {
		ListView list = (ListView) app.activity.findViewById(R.id.chatListview);
		View row = list.getChildAt(list.getChildCount() - 1);
		row.findViewById(button).performClick();
		pass(app, 2);
	}

	private static long shown(AppRun app, String type, String content) {
		return app.messages().stream().filter(item -> type.equals(item.type) && content.equals(item.content)).count();
	}

	@Test
	public void anUpVoteIsTakenAndADownVoteAsksAgain() throws Exception {
		AppRun app = AppRun.start();
		app.type("光速是多少");
		vote(app, R.id.extend_btn_two);
		assertEquals(1, shown(app, "local", "提交成功"));
		assertEquals(1, shown(app, "back", "光速是多少"));
		app.type("水的沸点是多少度");
		vote(app, R.id.extend_btn_one);
		// (the earlier notice went with the new question's clean-up)
		assertEquals(1, shown(app, "local", "提交成功"));
		// a down vote sends the question again
		assertEquals(2, shown(app, "back", "水的沸点是多少度"));
	}

	/** The teach button under the last answer, then the first entry of the login menu that it asks for. */
	private static EducationLayout teach(AppRun app) throws InterruptedException {
		vote(app, R.id.extend_btn_four);
		assertTrue(app.spoken.toString(), app.spoken.contains(app.activity.getString(R.string.qsj_txt_text_login_accounts)));
		ListView list = (ListView) app.activity.findViewById(R.id.chatListview);
		ListView menu = find(list.getAdapter().getView(list.getCount() - 1, null, list), MoreServListLayout.class).getListView();
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		EducationLayout panel = ((VoiceSearchActivity) app.activity).educationLayout;
		for (int i = 0; i < 50 && panel.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(100);
			pass(app, 1);
		}
		return panel;
	}

	@Test
	public void anUnknownAnswerIsTaughtThroughTheLoginMenuOfThePlatforms() throws Exception {
		AppRun app = AppRun.start();
		app.type("黑洞是什么东西");
		pass(app, 2);
		ListView list = (ListView) app.activity.findViewById(R.id.chatListview);
		assertEquals(View.VISIBLE, list.getChildAt(list.getChildCount() - 1).findViewById(R.id.extend_btn_four).getVisibility());
		EducationLayout panel = teach(app);
		// the menu's rows are the platforms loginSelect serves by index
		List<?> platforms = last(app, "login").listItems;
		assertEquals(app.activity.getString(R.string.share_sina), ((AppInfo2) platforms.get(0)).label);
		assertEquals(app.activity.getString(R.string.share_qq), ((AppInfo2) platforms.get(1)).label);
		assertEquals(app.activity.getString(R.string.share_renren), ((AppInfo2) platforms.get(2)).label);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("黑洞是什么东西", panel.getFirstText());
	}

	@Test
	public void teachingAsksForALoginThenTheTaughtAnswerIsGiven() throws Exception {
		System.setProperty("standin.sharesdk.user", String.valueOf(System.nanoTime()));
		AppRun app = AppRun.start();
		app.type("光速是多少");
		EducationLayout panel = teach(app);
		assertEquals("光速是多少", panel.getFirstText());
		app.type("每秒三十万公里");
		panel.findViewById(R.id.dialog_button_one).performClick();
		pass(app, 2);
		// the Weibo login has no account of the assistant behind it
		assertTrue(app.spoken.toString(), app.spoken.contains(app.activity.getString(R.string.education_login_needed)));
		Robolectric.buildActivity(RegistActivity.class).setup().get().findViewById(R.id.action_text).performClick();
		for (int i = 0; i < 50 && app.activity.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE).getString("ksAcctId", null) == null; i++) {
			Thread.sleep(100);
		}
		pass(app, 1);
		// back on the main screen, the teach request that waited for the login opens its panel again
		Instrumentation host = InstrumentationRegistry.getInstrumentation();
		host.callActivityOnPause(app.activity);
		host.callActivityOnResume(app.activity);
		pass(app, 1);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("光速是多少", panel.getFirstText());
		app.type("每秒三十万公里");
		panel.findViewById(R.id.dialog_button_one).performClick();
		pass(app, 2);
		assertTrue(app.spoken.toString(), app.spoken.contains(app.activity.getString(R.string.education_success)));
		app.type("光速是多少");
		assertEquals("每秒三十万公里", last(app, "Knowledge").content);
	}

	@Test
	public void jokesPageForwardAndAreReadAloud() throws Exception {
		AppRun app = AppRun.start();
		app.type("讲个笑话");
		ChatItem jokes = last(app, "joke");
		assertEquals(5, jokes.jokeItems.size());
		String first = app.spoken.get(app.spoken.size() - 1);
		app.activity.findViewById(R.id.image_btn_next).performClick();
		pass(app, 1);
		String second = app.spoken.get(app.spoken.size() - 1);
		assertTrue(app.spoken.toString(), !second.equals(first));
	}

	@Test
	public void newsIsAListReadAloudFromTheFirstItem() throws Exception {
		AppRun app = AppRun.start();
		app.type("今天有什么新闻");
		ChatItem news = last(app, "news");
		assertNotNull(app.chat.toString(), news);
		assertTrue(app.spoken.toString(), app.spoken.stream().anyMatch(text -> text.startsWith("本地气温回升")));
	}

	@Test
	public void newsIsReadOnToTheLastItemOfThePage() throws Exception {
		// the phone's own voice, which tells when it has finished, and the voice tip that reading on follows
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt(TtsConstants.ttsEngineKey, 2).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE).edit()
				.putInt(AppConstants.voiceTipOpenKey, 1).commit();
		AppRun app = AppRun.start();
		pass(app, 4);
		TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(voice).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		app.type("今天有什么新闻");
		for (int item = 0; item < 5; item++) {
			pass(app, 2);
		}
		List<String> read = shadowOf(voice).getSpokenTextList();
		assertTrue(read.toString(), read.stream().anyMatch(text -> text.startsWith("公园花展开幕")));
	}

	@Test
	public void calculatorDateAndTranslationAreAnswered() throws Exception {
		AppRun app = AppRun.start();
		app.type("12乘以3等于多少");
		assertTrue(app.spoken.toString(), app.spoken.contains("12乘3等于36"));
		app.type("今天星期几");
		int today = LocalDate.now().getDayOfWeek().getValue() - 1;
		assertTrue(app.spoken.toString(), app.spoken.stream().anyMatch(text -> text.startsWith("今天是") && text.endsWith(WEEK[today])));
		app.type("把谢谢翻译成英文");
		assertTrue(app.spoken.toString(), app.spoken.contains("谢谢：thank you"));
	}

	@Test
	public void gamesOpenTheRecommendedGamesList() throws Exception {
		AppRun app = AppRun.start();
		app.type("玩游戏");
		pass(app, 3);
		Intent games = started(app, RecommendedActivity.class);
		assertNotNull(app.started.toString(), games);
		assertTrue(games.getStringExtra("apk_url").endsWith("/soft/games.xml"));
	}
}
