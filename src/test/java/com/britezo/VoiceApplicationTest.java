package com.britezo;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceApplicationTest {

	@Test
	public void theManifestsApplicationStartsAndIsTheInstance() {
		assertSame(RuntimeEnvironment.getApplication(), VoiceApplication.getInstance());
	}
}
