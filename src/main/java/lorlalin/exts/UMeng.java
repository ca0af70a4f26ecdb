/*
 * Forwards activity lifecycle events to the UMGameAgent analytics SDK, setting the player level to
 * 1 on creation; the application hook does nothing.
 */
package lorlalin.exts;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

import lorlalin.LorlalinActivity;

public class UMeng {
	public static void onActivityCreate(LorlalinActivity activity) {
		UMGameAgent.init(activity);
		UMGameAgent.setPlayerLevel(1);
	}
	public static void onActivityPause(Activity activity) {
		UMGameAgent.onPause(activity);
	}
	public static void onActivityResume(Activity activity) {
		UMGameAgent.onResume(activity);
	}
	public static void onApplicationCreate(Context app) {}
}
