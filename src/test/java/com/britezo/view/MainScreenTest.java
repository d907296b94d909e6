package com.britezo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.britezo.AppRun;
import com.britezo.R;
import com.britezo.common.AppConstants;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void aTypedSentenceIsAnsweredInTheChatAndSpoken() throws Exception {
		AppRun app = AppRun.start();
		app.report();
		app.type("现在几点");
		assertTrue(app.chat.toString(), app.chat.contains("back: 现在几点"));
		assertTrue(app.chat.toString(), app.chat.stream().anyMatch(line -> line.startsWith("local: 现在是")));
		assertTrue(app.spoken.toString(), app.spoken.stream().anyMatch(text -> text.startsWith("现在是")));
	}

	@Test
	public void aSpokenSentenceGoesTheSameWay() throws Exception {
		AppRun app = AppRun.start();
		app.report();
		app.say("现在几点");
		assertTrue(app.chat.toString(), app.chat.contains("back: 现在几点"));
		assertTrue(app.spoken.toString(), app.spoken.stream().anyMatch(text -> text.startsWith("现在是")));
	}

	@Test
	public void aNewUserGoesThroughTheGuideAndTheRoleChoiceToTheGreeting() throws Exception {
		AppRun app = AppRun.start(true);
		assertEquals(Arrays.asList(GuideViewActivity2.class.getName(), RoleSelectionActivity.class.getName(), VoiceSearchActivity.class.getName()),
				app.started.stream().map(intent -> intent.getComponent().getClassName()).collect(Collectors.toList()));
		SharedPreferences settings = app.activity.getSharedPreferences(AppConstants.PREFS_NAME, 0);
		assertEquals("0", settings.getString("face", null));
		assertEquals("1", settings.getString("bg", null));
		assertEquals(R.drawable.const_bg_1, shadowOf(app.activity.findViewById(R.id.things_view_chat_page).getBackground()).getCreatedFromResId());
		// the greeting of the background or the time of day is a sentence
		String greeting = app.chat.stream().filter(line -> line.startsWith("help: ")).findFirst().get();
		assertTrue(greeting, greeting.matches(".+[。！？]"));
	}
}
