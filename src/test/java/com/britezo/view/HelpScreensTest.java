package com.britezo.view;

import static com.britezo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.britezo.AppRun;
import com.britezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the command screen from the main screen's menu, the way a user does, on the given tab. */
	private static HelpCmdActivity openCommands(AppRun app, int tab) {
		app.activity.findViewById(R.id.btn_more).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_help).performClick();
		ShadowActivity.IntentForResult request = shadowOf(app.activity).getNextStartedActivityForResult();
		assertEquals(HelpCmdActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(120, request.requestCode);
		HelpCmdActivity screen = Robolectric.buildActivity(HelpCmdActivity.class, request.intent).setup().get();
		idle();
		((TabHost) screen.findViewById(R.id.help_tabhost)).setCurrentTab(tab);
		idle();
		return screen;
	}

	private static ListView historyList(HelpCmdActivity screen) {
		return (ListView) screen.historyLayout.getChildAt(1);
	}

	@Test
	public void aCommandPickedFromTheHistoryIsSentAgain() throws Exception {
		AppRun app = AppRun.start();
		app.type("现在几点");
		HelpCmdActivity screen = openCommands(app, 2);
		ListView history = historyList(screen);
		assertEquals("现在几点", ((java.util.Map<?, ?>) history.getItemAtPosition(0)).get("command_text"));
		history.performItemClick(history.getChildAt(0), 0, 0);
		idle();
		assertTrue(screen.isFinishing());
		assertEquals(121, shadowOf(screen).getResultCode());
		app.report();
		shadowOf(app.activity).receiveResult(new Intent(app.activity, HelpCmdActivity.class), 121, shadowOf(screen).getResultIntent());
		app.settle();
		assertTrue(app.chat.toString(), app.chat.contains("back: 现在几点"));
		assertTrue(app.spoken.toString(), app.spoken.stream().anyMatch(text -> text.startsWith("现在是")));
	}

	@Test
	public void clearingTheHistoryEmptiesIt() throws Exception {
		AppRun app = AppRun.start();
		app.type("讲个笑话");
		HelpCmdActivity screen = openCommands(app, 2);
		assertTrue(historyList(screen).getCount() > 0);
		screen.findViewById(R.id.desktop_title_bar_right_btn).performClick();
		idle();
		assertEquals(0, historyList(screen).getCount());
		screen.historyLayout.loadHistory();
		assertEquals(0, historyList(screen).getCount());
	}

	@Test
	public void hotCommandsComeFromTheServerAndAreSentBack() throws Exception {
		AppRun app = AppRun.start();
		HelpCmdActivity screen = openCommands(app, 1);
		ListView hot = screen.hotInfoLayout.listView;
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0, 10000);
		String first = (String) hot.getItemAtPosition(0);
		hot.performItemClick(null, 0, 0);
		idle();
		assertEquals(121, shadowOf(screen).getResultCode());
		assertEquals(first, shadowOf(screen).getResultIntent().getBundleExtra("chatting_content_bundle")
				.getString("chatting_content_string"));
	}

	@Test
	public void eachHelpTopicOpensItsText() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ListView topics = (ListView) help.findViewById(2131427768);
		topics.performItemClick(topics.getChildAt(3), 3, 3);
		Intent next = shadowOf(help).getNextStartedActivity();
		HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, next).setup().get();
		assertEquals(Html.fromHtml(detail.getString(2131493341)).toString(),
				((TextView) detail.findViewById(2131427772)).getText().toString());
	}
}
