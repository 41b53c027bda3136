/*
 * Tests ShafaPayHelper.pay against the pay stub. Each status the stub answers is checked against
 * the callback lines that reach the game, with the random order id replaced by "ID".
 */
package com.xd.NinjaRunTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xd.NinjaRunTV.pay.ShafaPayHelper;
import com.xmxgame.pay.XMXPayManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShafaPayHelperTest {
	@Before
	public void launch() {
		Game.launch();
	}

	@After
	public void answerUnpaidAgain() {
		// The stub manager is a single shared instance, so a changed answer would leak into later
		// tests; this restores unpaid.
		XMXPayManager.getInstance(RuntimeEnvironment.getApplication()).answerForTest(XMXPayManager.STATUS_UNPAID);
	}

	/** Pays once and returns what reached the game, each order id written as "ID". */
	private static String pay() {
		ShadowLog.clear();
		ShafaPayHelper.pay("user", "item", "60 gems", "default", "http://127.0.0.1/notify", 1, 6);
		StringBuilder game = new StringBuilder();
		for (String line : Game.game()) {
			// Every game line must end in the 36-character UUID the stub uses as order id.
			assertTrue(line, line.matches(".* [0-9a-f-]{36}"));
			game.append(line.replaceAll("[0-9a-f-]{36}$", "ID")).append(';');
		}
		return game.toString();
	}

	@Test
	public void unpaidAnswerReachesTheGameAsCancelled() {
		assertEquals("payCallBack 1 ID;", pay());
	}

	@Test
	public void eachStatusReachesTheGameItsOwnWay() {
		int[] codes = { 3, 1, 6, 0 };
		// game[i] is what status codes[i] must produce; an empty string means nothing reached the
		// game, as with status 3.
		String[] game = { "", "orderStatusBack 0 ID;", "orderStatusBack 1 ID;payCallBack 0 ID;", "payCallBack -1 ID;" };
		for (int i = 0; i < codes.length; i++) {
			XMXPayManager.getInstance(RuntimeEnvironment.getApplication()).answerForTest(codes[i]);
			assertEquals("status " + codes[i], game[i], pay());
		}
	}
}
