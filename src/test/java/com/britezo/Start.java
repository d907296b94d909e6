package com.britezo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the stand-in server and the app as Android starts it on a fresh install, through
 * the first-run guide, then one line of standard input at a time. A plain line is typed and sent; "say: ..." presses the mic and is heard.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		AppRun app = AppRun.start(true);
		app.clockFollowsRealTime = true;
		System.out.print(app.report());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().isEmpty()) {
				continue;
			}
			if (line.startsWith("say:")) {
				app.say(line.substring(4).trim());
			} else {
				app.type(line);
			}
			System.out.print(app.report());
			System.out.flush();
		}
	}
}
