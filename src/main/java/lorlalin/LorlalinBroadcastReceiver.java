/*
 * Relays each received broadcast to the service that a subclass names.
 */
package lorlalin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统广播接收者：收到的广播交由子类指定的服务处理
 */
public abstract class LorlalinBroadcastReceiver extends BroadcastReceiver {

	protected abstract Class serviceClass();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Copying the intent keeps its action and extras, and setClass makes it explicit so it
		// reaches only that service.
		context.startService(new Intent(intent).setClass(context, serviceClass()));
	}
}
