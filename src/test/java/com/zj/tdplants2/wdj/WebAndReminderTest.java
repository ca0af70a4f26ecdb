/*
 * Covers two paths. The first is the web helpers on LorlalinActivity: one hands a URL to an
 * outside viewer, and the other opens it in LorlalinWebActivity. The second is the boot reminder:
 * a broadcast reaches DDService, which posts a notification that opens the game. Robolectric
 * records launches rather than running them, so each test captures the started intent and then
 * builds the target component from it.
 */
package com.zj.tdplants2.wdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinWebActivity;
import lorlalin.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Web pages, and the reminder that a broadcast starts. */
@RunWith(RobolectricTestRunner.class)
public class WebAndReminderTest {
	@Test
	public void webPagesOpen() {
		DDActivity activity = StartedApp.start();
		LorlalinActivity.openWebBrowser("https://example.org/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		// An ACTION_VIEW intent with the URL as its data lets any installed browser handle the
		// page.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.org/news"), view.getData());

		LorlalinActivity.startLorlalinWebActivity("https://example.org/help");
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(LorlalinWebActivity.class.getName(), web.getComponent().getClassName());
		// The recorded intent is reused so that the URL extra set by startLorlalinWebActivity
		// reaches onCreate.
		LorlalinWebActivity page = Robolectric.buildActivity(LorlalinWebActivity.class, web).setup().get();
		// setContentView with a single view makes the WebView the only child of
		// android.R.id.content.
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.org/help", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void bootPostsOneReminderThatOpensTheGame() {
		StartedApp.start();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcast delivery is posted to the main looper. Idling delivers it to the receiver,
		// which then starts the service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DDService.class.getName(), start.getComponent().getClassName());
		// The boot action survives because the receiver copies the incoming intent rather than
		// building a new one.
		assertEquals(Intent.ACTION_BOOT_COMPLETED, start.getAction());

		// Flags are 0 and startId is 1. The stop check below therefore concerns startId 1.
		ServiceController<DDService> service = Robolectric.buildService(DDService.class, start).create().startCommand(0, 1);
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		assertEquals(1, shadowOf(nm).size());
		Notification reminder = shadowOf(nm).getAllNotifications().get(0);
		// Inflating the RemoteViews checks that the layout found by name carries the app icon and
		// label.
		View content = reminder.contentView.apply(app, null);
		ImageView img = content.findViewById(R.id.notification_img);
		assertEquals(R.drawable.icon, shadowOf(img.getDrawable()).getCreatedFromResId());
		assertEquals("Game Demo", ((TextView) content.findViewById(R.id.notification_content)).getText().toString());
		Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(DDActivity.class.getName(), tap.getComponent().getClassName());
		// stopSelf was given the latest startId, so the service counts as stopped by itself.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());

		// A second start with startId 2 posts under the same notification id, so the count stays
		// at 1 instead of becoming 2.
		service.startCommand(0, 2);
		assertEquals(1, shadowOf(nm).size());
	}
}
