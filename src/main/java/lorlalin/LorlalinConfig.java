/*
 * Keeps a count of app openings in private shared preferences. init must run before the other
 * methods, because prefs stays null until then.
 */
package lorlalin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用保存的设置，包括打开应用的次数
 */
public class LorlalinConfig {
	private static final String KEY_OPEN_APP_TIMES = "openAppTimes";
	private static SharedPreferences prefs;

	public static void init(Context ctx) {
		prefs = ctx.getSharedPreferences("lorlalin", Context.MODE_PRIVATE);
	}

	//再打开一次应用
	public static void onActivityStart() {
		// commit writes at once, so the new count can be read on return. The first call stores 1,
		// since a missing key reads as 0.
		prefs.edit().putInt(KEY_OPEN_APP_TIMES, propOpenAppTimes() + 1).commit();
	}

	//打开应用的次数
	public static int propOpenAppTimes() {
		return prefs.getInt(KEY_OPEN_APP_TIMES, 0);
	}
}
