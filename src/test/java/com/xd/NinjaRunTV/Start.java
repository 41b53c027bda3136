/*
 * Starts the app through the manifest's launch intent rather than naming NinjaRun, replays key
 * presses given in a system property, and prints every log line. It asserts nothing and only fails
 * if startup or dispatch throws.
 */
package com.xd.NinjaRunTV;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does: the manifest's application, then its launcher activity. Presses
 * down and up each remote key named in -Dkeys (e.g. DPAD_UP,ESCAPE), pauses and resumes, and prints
 * the Log lines. Run: mvn -B test -Dtest=Start -Dkeys=DPAD_UP,DPAD_CENTER,ESCAPE,MENU
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// This resolves the manifest's MAIN/LAUNCHER activity; with none declared it is null and
		// the next line throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
		// An unset or empty property splits into one empty string, and an entry such as the middle
		// of "DPAD_UP,,ESCAPE" is empty too; the isEmpty check skips both.
		for (String key : System.getProperty("keys", "").split(",")) {
			if (!key.isEmpty()) {
				// An unknown name gives KEYCODE_UNKNOWN, which is still dispatched.
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
				controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			}
		}
		controller.pause().resume();
		// getLogs holds every tag, in the order the lines were written.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
	}
}
