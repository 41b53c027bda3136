// Stand-in for the TalkingData game analytics SDK (an outside service): each call is a Log line
// with tag "TalkingDataGA".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
	private static final String TAG = "TalkingDataGA";
	public static int sPlatformType;

	public static void init(Context context, String appId, String channel) {
		// Only logs; the real SDK's init starts its analytics reporting.
		Log.i(TAG, "init " + appId + " " + channel + " platform " + sPlatformType);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
	}
}
