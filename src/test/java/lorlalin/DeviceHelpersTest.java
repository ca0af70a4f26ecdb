/*
 * Checks the static helpers on LorlalinActivity that report device and app facts, start location
 * updates and load images from assets. Each test starts the app first, because getActivity must
 * return the started activity. Values are planted in Robolectric's shadow system services and then
 * read back through the helpers.
 */
package lorlalin;

import static lorlalin.StartedApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.zj.tdplants2.wdj.DDActivity;
import com.zj.tdplants2.wdj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

/** The device, location and asset helpers that the native game calls. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
	private DDActivity activity;

	@Before
	public void startApp() {
		activity = StartedApp.start();
	}

	@Test
	public void deviceAndAppFacts() {
		TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setDeviceId("864000000000001");
		// The IMEI text is the subscriber id, a slash, then the device id.
		assertEquals("460001234567890/864000000000001", LorlalinActivity.getIMEI());
		shadowOf(tm).setSubscriberId(null);
		shadowOf(tm).setDeviceId(null);
		// With both ids null, each side becomes empty text and only the slash remains.
		assertEquals("/", LorlalinActivity.getIMEI());

		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		assertEquals("02:11:22:33:44:55", LorlalinActivity.getMacAddress());

		ShadowBuild.setModel("M1");
		ShadowBuild.setBrand("B1");
		ShadowBuild.setVersionRelease("15");
		ConfigurationInfo gl = new ConfigurationInfo();
		// The high 16 bits hold the major GL ES version and the low 16 bits the minor, so this
		// value reads as 3.1.
		gl.reqGlEsVersion = 0x00030001;
		shadowOf(activity.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gl);
		// The user agent joins model, brand, release, Mac address and GL version with slashes, and
		// adds the app part last.
		assertEquals("M1/B1/15/Mac:02:11:22:33:44:55/GL3.1/APP.V1", LorlalinActivity.getUseragent());

		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.signatures = new Signature[] { new Signature("3082abcd"), new Signature("0102") };
		assertEquals("3082abcd", LorlalinActivity.getPackageSign());

		// No phone number is planted, so the helper gives empty text rather than null.
		assertEquals("", LorlalinActivity.getPhonenumber());
		assertEquals("Game Demo", LorlalinActivity.getAppName());
		assertEquals(1, LorlalinActivity.getVersion());
		assertEquals("1.0", LorlalinActivity.getVersionName());
		assertEquals(R.drawable.icon, LorlalinActivity.getAppIconResid());
		assertSame(activity, LorlalinActivity.getActivity());
	}

	@Test
	public void locationLogsTheLastFixAndAsksForGpsUpdates() {
		LocationManager lm = activity.getSystemService(LocationManager.class);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		LorlalinActivity.getLocation();

		// The last GPS fix is logged once under the tag lorlalin as its toString text. Exactly one
		// listener is registered for GPS updates.
		assertEquals(1, logged("lorlalin", fix.toString()));
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
	}

	@Test
	public void imagesComeFromAssets() {
		// btn_moregame.png in the test assets is 160 by 56 pixels.
		Bitmap button = LorlalinActivity.getImageFromAssetsFile("btn_moregame.png");
		assertEquals(160, button.getWidth());
		assertEquals(56, button.getHeight());
		BitmapDrawable drawable = (BitmapDrawable) LorlalinActivity.createDrawableFromAssetsFile("btn_moregame.png");
		assertEquals(160, drawable.getBitmap().getWidth());

		// A missing asset gives null from both helpers rather than an exception.
		assertNull(LorlalinActivity.getImageFromAssetsFile("missing.png"));
		assertNull(LorlalinActivity.createDrawableFromAssetsFile("missing.png"));
	}
}
