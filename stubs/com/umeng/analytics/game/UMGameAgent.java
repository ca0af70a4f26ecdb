/*
 * Stand-in for the UMeng game analytics SDK, which no registry serves; only what
 * lorlalin.exts.UMeng calls. It logs what it would report.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	public static void init(Context context) {
		Log.i("UMGameAgent", "init");
	}

	public static void setPlayerLevel(int level) {
		Log.i("UMGameAgent", "setPlayerLevel " + level);
	}

	public static void onPause(Context context) {
		Log.i("UMGameAgent", "onPause");
	}

	public static void onResume(Context context) {
		Log.i("UMGameAgent", "onResume");
	}
}
