package com.dalderel.lolvalorarena;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: runs the launcher against the server stand-in and prints what the screen shows as the app goes. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		MainMenuActivity menu = AppRun.launch().get();
		String shown = "";
		for (int second = 1; second <= 30; second++) {
			AppRun.run(1000);
			String screen = AppRun.screen(menu);
			if (!screen.equals(shown)) System.out.println("--- after " + second + " s:\n" + screen);
			shown = screen;
		}
	}
}
