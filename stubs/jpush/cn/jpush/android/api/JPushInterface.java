/*
 * Stand-in for the JPush client SDK, which no registry here serves and whose push service can't be
 * reached from here: it keeps the calls JPushApplication makes, logs them and delivers no pushes.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		if (debugMode) {
			Log.d("JPush", "init " + context.getPackageName() + " (stand-in: no push service)");
		}
	}
}
