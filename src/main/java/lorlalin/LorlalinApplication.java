/*
 * Process startup: registers the time-tick receiver only if a subclass set ddBroadcastReceiver
 * before calling super.onCreate. It then loads LorlalinAppInfo from the manifest and runs
 * DDPurchase.onApplicationCreate. An exception is logged, not rethrown, and one from the first
 * call skips the second.
 */
package lorlalin;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import lorlalin.exts.DDPurchase;

/**
 * 应用类
 */
public class LorlalinApplication extends Application {
	//系统广播接收者
	protected LorlalinBroadcastReceiver ddBroadcastReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		
		if (ddBroadcastReceiver != null) {
			registerReceiver(ddBroadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}
		try {
			LorlalinAppInfo.init(this);
			DDPurchase.onApplicationCreate(this);
		} catch (Exception e) {
			Log.e("lorlalin.LorlalinApplication", "onCreate", e);
		}
	}
}
