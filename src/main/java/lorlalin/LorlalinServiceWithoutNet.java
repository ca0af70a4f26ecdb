/*
 * Posts one reminder notification and then stops the service for that start. The notification's
 * custom layout shows the given icon and the app label, and tapping it opens the given activity.
 * Whoever calls the four-argument onStart supplies the activity class and the icon. The layout and
 * its views are looked up by resource name in the app's package, and on Android 8 and later the
 * notification channel is created before the builder uses it.
 */
package lorlalin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

/**
 * 提醒服务（无网络）：发出一条通知，点击后打开游戏
 */
public class LorlalinServiceWithoutNet extends Service {
	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "lorlalin";

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so binding returns null.
		return null;
	}

	public void onStart(Intent intent, int startId, Class activityClass, int iconResId) {
		String pkg = getPackageName();
		Resources res = getResources();
		String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
		// 本类不在应用的包中，按名字查找布局和控件
		RemoteViews views = new RemoteViews(pkg, res.getIdentifier("notification_message_pic", "layout", pkg));
		views.setImageViewResource(res.getIdentifier("notification_img", "id", pkg), iconResId);
		views.setTextViewText(res.getIdentifier("notification_content", "id", pkg), appName);
		// Newer Android requires FLAG_IMMUTABLE on PendingIntents. FLAG_UPDATE_CURRENT reuses a
		// matching PendingIntent but refreshes its extras.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, activityClass),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Notification channels exist from API 26. Creating a channel with an id that already
		// exists does not add a second one, so this runs on every start.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(iconResId).setContent(views).setContentIntent(contentIntent).setAutoCancel(true);
		// 同一编号：再次启动时替换原通知
		nm.notify(NOTIFICATION_ID, builder.build());
		// stopSelf(startId) stops the service only if no later start has arrived. The posted
		// notification stays after the service stops.
		stopSelf(startId);
	}
}
