/*
 * Tests NinjaRun's startup and input. Startup must register the application and a main-thread
 * handler in GlobalObjectManager, clear them on terminate, and give analytics init and then
 * resume. Remote keys must map to game key types, and pause and resume must reach analytics.
 */
package com.xd.NinjaRunTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NinjaRunTest {
	@Test
	public void startFillsGlobalsAndInitialisesAnalyticsWithTheNativeChannel() {
		Application app = RuntimeEnvironment.getApplication();
		NinjaRun activity = Game.launch().get();
		assertTrue(app instanceof NinjaRunApplication);
		assertSame(app, GlobalObjectManager.getInstance().getGlobalContext());
		assertSame(Looper.getMainLooper(), GlobalObjectManager.getInstance().getGlobalHandler().getLooper());
		assertSame(activity, NinjaRun.getContext());
		// The expected channel is NINJA_CHANNEL from the environment the tests run in, or
		// "default" when that is unset; "platform 1" is the sPlatformType value at init.
		String channel = System.getenv("NINJA_CHANNEL") == null ? "default" : System.getenv("NINJA_CHANNEL");
		assertEquals(Arrays.asList("init YOUR_TALKINGDATA_APP_ID " + channel + " platform 1", "onResume NinjaRun"),
				Game.lines("TalkingDataGA"));

		// onTerminate must clear both globals, so nothing keeps the finished context or handler.
		app.onTerminate();
		assertNull(GlobalObjectManager.getInstance().getGlobalContext());
		assertNull(GlobalObjectManager.getInstance().getGlobalHandler());
	}

	@Test
	public void remoteKeysReachTheGameAsTheirTypesAndOtherKeysDoNot() {
		NinjaRun activity = Game.launch().get();
		// Each pair is a key code and the type the game must get; -1 marks a key that must reach
		// neither onNinjaKeyDown nor onNinjaKeyUp.
		int[][] keys = {
				{ KeyEvent.KEYCODE_DPAD_UP, 3 }, { KeyEvent.KEYCODE_DPAD_DOWN, 4 },
				{ KeyEvent.KEYCODE_DPAD_LEFT, 1 }, { KeyEvent.KEYCODE_DPAD_RIGHT, 2 },
				{ KeyEvent.KEYCODE_DPAD_CENTER, 5 }, { KeyEvent.KEYCODE_ENTER, 5 },
				{ KeyEvent.KEYCODE_ESCAPE, 6 }, { KeyEvent.KEYCODE_MENU, -1 } };
		for (int[] key : keys) {
			// Clearing per key limits each assertion to that key's own down and up lines.
			ShadowLog.clear();
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key[0]));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key[0]));
			// The key name is the failure message, so a failing key is named in the report.
			assertEquals(KeyEvent.keyCodeToString(key[0]),
					key[1] < 0 ? Arrays.asList() : Arrays.asList("onNinjaKeyDown " + key[1], "onNinjaKeyUp " + key[1]),
					Game.game());
		}
	}

	@Test
	public void pauseAndResumeReachAnalytics() {
		ActivityController<NinjaRun> controller = Game.launch();
		// Drops the launch's init and resume lines, so only this pause and resume are compared.
		ShadowLog.clear();
		controller.pause().resume();
		assertEquals(Arrays.asList("onPause NinjaRun", "onResume NinjaRun"), Game.lines("TalkingDataGA"));
	}
}
