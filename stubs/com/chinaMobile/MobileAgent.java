/*
 * Stand-in for China Mobile's MM statistics agent, which no registry serves; only what
 * lorlalin.exts.CMMM calls. It logs the activity's pauses and resumes.
 */
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent {
	public static void onPause(Context context) {
		Log.i("MobileAgent", "onPause");
	}

	public static void onResume(Context context) {
		Log.i("MobileAgent", "onResume");
	}
}
