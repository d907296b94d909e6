package com.britezo.view;

import static org.junit.Assert.assertTrue;

import com.britezo.AppRun;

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
}
