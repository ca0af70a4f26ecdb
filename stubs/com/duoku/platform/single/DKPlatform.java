/*
 * Stand-in for the Duoku (Baidu) game SDK, which no registry serves; only what
 * lorlalin.exts.BaiduGame calls. Init answers with its success code, and exit answers as a player
 * who confirms unless a test's own call sets cancel, which gives no answer.
 */
package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {
	/** The function_code of a finished init. */
	public static final int INIT_SUCCESS = 5001;
	private static DKPlatform instance;
	private static boolean nextExitConfirmed = true;

	public static DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	/** For tests: whether the player confirms the next exit only. */
	public static void answerNextExit(boolean confirmed) {
		nextExitConfirmed = confirmed;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, Object appInfo,
			Object settings, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":" + INIT_SUCCESS + "}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		Log.i("DKPlatform", "bdgameInit");
		callback.onResponse("{}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		boolean confirmed = nextExitConfirmed;
		nextExitConfirmed = true;
		if (confirmed) {
			callback.onResponse("{}");
		}
	}

	public void bdgamePause(Activity activity, IDKSDKCallBack callback) {
		Log.i("DKPlatform", "bdgamePause");
		callback.onResponse("{}");
	}

	public void pauseBaiduMobileStatistic(Context context) {
		Log.i("DKPlatform", "pauseBaiduMobileStatistic");
	}

	public void resumeBaiduMobileStatistic(Context context) {
		Log.i("DKPlatform", "resumeBaiduMobileStatistic");
	}
}
