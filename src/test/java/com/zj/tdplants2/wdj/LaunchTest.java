/*
 * Checks that starting the app from its manifest sets the lorlalin statics from the started
 * activity and the manifest meta-data. It also checks that each channel SDK receives its init,
 * pause and resume calls. Each test writes meta-data into the package info before the activity is
 * built. It also zeroes statics that an earlier test may have left, because static fields outlive
 * a single test.
 */
package com.zj.tdplants2.wdj;

import static lorlalin.StartedApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;
import lorlalin.LorlalinConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts as Robolectric builds DDApplication and DDActivity from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void startsTheGame() {
		DDApplication app = (DDApplication) RuntimeEnvironment.getApplication();
		ApplicationInfo info = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		// These values can come back through LorlalinAppInfo only if the launch reads the
		// meta-data. The assertions below expect serviceId 2005 to read as the NG service type.
		info.metaData.putInt("lorlalin_serviceId", 2005);
		info.metaData.putInt("lorlalin_channelId", 3001);
		// Zeroed so that a value left by another test cannot hide a missing read.
		LorlalinAppInfo.serviceId = 0;

		DDActivity activity = Robolectric.buildActivity(DDActivity.class).setup().get();

		assertSame(activity, LorlalinActivity.ddActivity);
		// The GL view kept in mGLView must be the one inflated from the layout, not a separate
		// instance.
		assertSame(activity.findViewById(R.id.game_gl_surfaceview), activity.mGLView);
		assertEquals(2005, LorlalinAppInfo.serviceId);
		assertEquals(LorlalinAppInfo.SERVICE_TYPE_NG, LorlalinAppInfo.serviceType);
		assertEquals(3001, LorlalinAppInfo.channelId);
		// One opening was counted by this launch. Robolectric starts each test with empty shared
		// preferences, so the count begins at 0.
		assertEquals(1, LorlalinConfig.propOpenAppTimes());
	}

	@Test
	public void channelSdksFollowTheAppsLife() {
		DDApplication app = (DDApplication) RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("lorlalin_channelId", 2005);
		LorlalinAppInfo.serviceId = 0;
		LorlalinAppInfo.TEL_OPT = 0;
		// onCreate is called again by hand, so the application-level SDK init runs after the
		// channel meta-data has been written.
		app.onCreate();
		assertEquals(1, logged("FrontiaApplication", "initFrontiaApplication"));

		ActivityController<DDActivity> controller = Robolectric.buildActivity(DDActivity.class).setup();
		assertEquals(1, logged("DKPlatform", "bdgameInit"));
		assertEquals(1, logged("UMGameAgent", "init"));
		assertEquals(1, logged("EgamePay", "init"));
		controller.pause().resume();
		assertEquals(1, logged("DKPlatform", "bdgamePause"));
		assertEquals(1, logged("UMGameAgent", "onPause"));
		// The count is 2: setup resumes once, and the resume after pause adds a second.
		assertEquals(2, logged("DKPlatform", "resumeBaiduMobileStatistic"));
	}
}
