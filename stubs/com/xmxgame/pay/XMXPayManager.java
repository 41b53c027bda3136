// Stand-in for the Shafa pay SDK (billing, not rebuilt): it makes an order id and answers
// unpaid, status 5. Only a test's own call to answerForTest makes it answer another status.
package com.xmxgame.pay;

import android.content.Context;

import java.util.UUID;

public class XMXPayManager {
	public static final int STATUS_UNPAID = 5;
	private static XMXPayManager sInstance;
	private int answer = STATUS_UNPAID;

	public interface PayCallback {
		void OnStatusCallback(int statusCode, PayInfo payInfo);
	}

	public static XMXPayManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new XMXPayManager();
		}
		return sInstance;
	}

	public void answerForTest(int statusCode) {
		answer = statusCode;
	}

	public void pay(PayInfo info, PayCallback callback) {
		info.callbackOrderID = UUID.randomUUID().toString();
		callback.OnStatusCallback(answer, info);
	}
}
