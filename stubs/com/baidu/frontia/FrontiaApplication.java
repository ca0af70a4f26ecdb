/*
 * Stand-in for Baidu's Frontia SDK, which no registry serves; only what lorlalin.exts.BaiduGame
 * calls.
 */
package com.baidu.frontia;

import android.content.Context;
import android.util.Log;

public class FrontiaApplication {
	public static void initFrontiaApplication(Context context) {
		Log.i("FrontiaApplication", "initFrontiaApplication");
	}
}
