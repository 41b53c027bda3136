/*
 * Helpers shared by the Robolectric tests. launch builds NinjaRun, and lines gathers, in order,
 * the messages ShadowLog recorded for one tag.
 */
package com.xd.NinjaRunTV;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches NinjaRun as Robolectric launches it, and reads the Log lines that the stand-ins write:
 * tag "NinjaParkour" is what reached the game.
 */
class Game {
	static ActivityController<NinjaRun> launch() {
		// setup runs create, start, postCreate, resume and visible, so the activity is fully
		// running when this returns.
		return Robolectric.buildActivity(NinjaRun.class).setup();
	}

	static List<String> lines(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	static List<String> game() {
		return lines("NinjaParkour");
	}
}
