/*
 * Base Cocos2d-x activity that a game subclass configures with layout and view ids, and that
 * publishes itself through the static ddActivity so static helpers can reach an Android context.
 * onCreate stores that reference, inflates the layout, links the GL view to its text field, then
 * initialises config, SMS support, app info and purchase support in that order. Lifecycle
 * callbacks forward pause and resume to the GL view and the purchase module. The static helpers
 * read device, package and location data, open URLs, add a launcher shortcut, and run exit flows
 * that pause the renderer and end the process. Most of them dereference ddActivity, so they need
 * onCreate to have run first.
 */
package lorlalin;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import lorlalin.exts.CMGame;
import lorlalin.exts.CUGame;
import lorlalin.exts.DDPurchase;
import lorlalin.exts.EGame;
import lorlalin.exts.ExtraSupport;
import lorlalin.exts.LenovoApp;

import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 应用主Activity
 */
public class LorlalinActivity extends Cocos2dxActivity {

	/**
	 * Set in onCreate to the latest created instance; helpers without a catch, such as getIMEI,
	 * throw NullPointerException if called before it is set.
	 */
	public static LorlalinActivity ddActivity;

	/**
	 * Static so a single GPS listener outlives each getLocation call and can be removed before the
	 * next registration and in onDestroy.
	 */
	private static LocationListener locationListener;

	/**
	 * Subclasses must assign these three ids before calling super.onCreate, because setContentView
	 * and findViewById read them there; left unset they stay 0 and inflation fails.
	 */
	protected int layoutId;
	protected int glViewId;
	protected int glViewTextId;
	/**
	 * Keeps this instance from sending the shortcut broadcast a second time.
	 */
	private boolean shortcutCreated = false;
	public Cocos2dxGLSurfaceView mGLView;

	/**
	 * Returns null, after logging, when the asset cannot be read or decoded or when wrapping it
	 * throws.
	 */
	public static Drawable createDrawableFromAssetsFile(String filename) {
		try {
			Bitmap img = getImageFromAssetsFile(filename);
			if (img != null) {
				return new BitmapDrawable(ddActivity.getResources(), img);
			}
		} catch (Exception e) {
			Log.e("lorlalin", "", e);
		}

		return null;
	}

	public static void destroyApp() {
		ddActivity.runOnUiThread(new Runnable() {
			// Since && binds tighter than ||, the dialog shows when multiple channels apply, or
			// when neither CMGame.exitApp nor EGame.exitApp returns true; those two calls only run
			// when multiple-channel mode is off, and EGame.exitApp only when CMGame.exitApp
			// returned false.
			public final void run() {
				// 渠道SDK未处理退出时，显示退出确认框
				if (LorlalinAppInfo.isMultipleChannel() || !CMGame.exitApp()
						&& !EGame.exitApp()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ddActivity);
					builder.setTitle("退出");
					builder.setMessage("您确定立即退出游戏吗？");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// Resumes rendering, undoing the pause that destroyApp applies
									// outside the Baidu case.
									ddActivity.mGLView.mRenderer.handleOnResume();
								}
							});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog, int which) {
									// LenovoApp.exitApp runs only in single-channel mode when
									// CMGame.exitAppAtOnce returns false; the process is
									// terminated in every branch.
									if (!LorlalinAppInfo.isMultipleChannel()
											&& !CMGame.exitAppAtOnce()) {
										LenovoApp.exitApp();
									}
									terminateProcess();
								}
							});
					// Not cancelable, and the key listener consumes every key, so Back cannot
					// dismiss the dialog; only the two buttons close it.
					builder.setCancelable(false);
					builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public final boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
							return true;
						}
					});
					builder.show();
				}
			}
		});

		// 百度渠道退出时不在此暂停渲染
		if (LorlalinAppInfo.mainChannelIdForPSdk() != EGame.MAIN_CHANNEL_ID_2
				|| !EGame.isBaidu()) {
			ddActivity.mGLView.mRenderer.handleOnPause();
		}
	}

	/**
	 * Shows msg as a short toast and then ends the process; the renderer is paused at once on the
	 * calling thread, while the toast and timer run on the UI thread.
	 */
	public static void destroyApp(final String msg) {
		ddActivity.runOnUiThread(new Runnable() {
			public final void run() {
				Toast.makeText(ddActivity, msg, Toast.LENGTH_SHORT).show();
				// Ends the process 2000 ms later without holding the UI thread, so the toast shows.
				new Handler().postDelayed(new Runnable() {
					public final void run() {
						terminateProcess();
					}
				}, 2000);
			}
		});

		ddActivity.mGLView.mRenderer.handleOnPause();
	}

	public static Object getActivity() {
		return ddActivity;
	}

	/**
	 * Returns 0 when the package lookup fails; createShortCut treats 0 as no icon and skips.
	 */
	public static int getAppIconResid() {
		int resid = 0;
		try {
			PackageManager pm = ddActivity.getPackageManager();
			PackageInfo pkgInfo = pm.getPackageInfo(ddActivity.getPackageName(), 0);
			resid = pkgInfo.applicationInfo.icon;
		} catch (Exception e) {
			Log.e("lorlalin", "", e);
		}

		return resid;
	}

	/**
	 * Falls back to an empty string when the lookup or label loading throws.
	 */
	public static String getAppName() {
		String appName = "";
		try {
			PackageManager pm = ddActivity.getPackageManager();
			PackageInfo pkgInfo = pm.getPackageInfo(ddActivity.getPackageName(), 0);
			appName = pkgInfo.applicationInfo.loadLabel(pm).toString();
		} catch (Exception e) {
			Log.e("lorlalin", "", e);
		}

		return appName;
	}

	// 返回格式：SubscriberId/DeviceId
	public static String getIMEI() {
		// A null from the telephony manager becomes an empty part, so a device reporting neither
		// value yields just "/".
		TelephonyManager tm = (TelephonyManager) ddActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		String imei = tm.getDeviceId();
		if (null == imsi)
			imsi = "";
		if (null == imei)
			imei = "";

		return imsi + "/" + imei;
	}

	/**
	 * Returns null, after a debug log, when the asset cannot be opened; decodeStream also yields
	 * null for data it cannot decode.
	 */
	public static Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;

		try {
			AssetManager am = ddActivity.getResources().getAssets();
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception ex) {
			Log.d("lorlalin.LorlalinActivity", "getImageFromAssetsFile("
					+ fileName + ")", ex);
		}

		return image;
	}

	/**
	 * Logs whether the GPS and network providers are enabled and the last GPS fix, or the provider
	 * name when there is none, before registering for updates.
	 */
	public static void getLocation() {
		LocationManager locationManager = (LocationManager) ddActivity.getSystemService(Context.LOCATION_SERVICE);

		Log.i("lorlalin",
				" LocationManager>>>>>" + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				+ locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		 Location bestLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		 Log.i("lorlalin", bestLocation==null?LocationManager.GPS_PROVIDER:bestLocation.toString());

		 // 注册GPS位置更新，仅输出日志；先移除上次注册的监听
		 if (locationListener != null) {
			 locationManager.removeUpdates(locationListener);
		 }
		 // Minimum interval 100000 ms and minimum distance 500 m; the new listener is stored in
		 // the static field within the same expression. Without an explicit Looper this call needs
		 // one on the calling thread.
		 locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
		 100000, 500, locationListener = new LocationListener() {
		     public void onLocationChanged(Location location) {
		    	 Log.i("lorlalin", location==null?LocationManager.GPS_PROVIDER:location.toString());
		     }

		     public void onProviderDisabled(String provider) {
		    	 Log.i("lorlalin", " onProviderDisabled");
		     }

		     public void onProviderEnabled(String provider) {
		    	 Log.i("lorlalin", " onProviderEnabled");
		     }

		     public void onStatusChanged(String provider, int status, Bundle extras) {
		    	 Log.i("lorlalin", " onStatusChanged " + provider);
		     }
		 });

		Log.i("lorlalin", " LocationManager<<<<<<<");
	}

	public static String getMacAddress() {
		WifiManager wm = (WifiManager) ddActivity.getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}

	/**
	 * Returns the hex-character form of the first signing certificate, or an empty string when the
	 * lookup or array access throws, with nothing logged.
	 */
	public static String getPackageSign() {
		String signString = "";
		try {
			PackageInfo packageInfo = ddActivity.getPackageManager().getPackageInfo(ddActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];
			signString = sign.toCharsString();
		} catch (Exception e) {
		}

        return signString;
	}

	public static String getPhonenumber() {
		return "";
	}

	/**
	 * reqGlEsVersion holds the major version in its upper 16 bits and the minor in its lower 16,
	 * so 0x00020000 gives "GL2.0"; the result looks like
	 * model/brand/release/Mac:<mac>/GL2.0/APP.V<versionCode>.
	 */
	public static String getUseragent() {
		ActivityManager am = (ActivityManager) ddActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();

		return Build.MODEL + "/" + Build.BRAND + "/" + Build.VERSION.RELEASE
				+ "/Mac:"
				+ getMacAddress()
				+ "/GL" + (info.reqGlEsVersion >> 16) + "."
				+ (0xffff & info.reqGlEsVersion) + "/APP.V"
				+ getVersion();
	}

	/**
	 * Falls back to 1 when the package lookup fails.
	 */
	public static int getVersion() {
		int versionCode = 1;
		try {
			versionCode = ddActivity.getPackageManager().getPackageInfo(ddActivity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			Log.e("lorlalin", "fail to get app version", e);
		}

		return versionCode;
	}

	public static String getVersionName() {
		String versionName = "";
		try {
			versionName = ddActivity.getPackageManager().getPackageInfo(ddActivity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			Log.e("lorlalin", "", e);
		}

		return versionName;
	}

	/**
	 * startActivity throws ActivityNotFoundException when no installed app can view the parsed
	 * URI.
	 */
	public static void openWebBrowser(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ddActivity.startActivity(intent);
	}

	public static void startLorlalinWebActivity(String url) {
		Intent intent = new Intent(ddActivity, LorlalinWebActivity.class);
		intent.putExtra("lorlalin.startLorlalinWebActivity.url", url);
		ddActivity.startActivity(intent);
	}

	/**
	 * Returns early if already sent on this instance, for the CMGame and CUGame main channels, or
	 * when the icon id is 0; the broadcast is sent only when LorlalinConfig reports an open count
	 * of exactly 1.
	 */
	public void createShortCut() {
		if (shortcutCreated)
			return;
		// 渠道5、4不添加桌面图标
		if (LorlalinAppInfo.mainChannelIdForPSdk() == CMGame.MAIN_CHANNEL_ID
				|| LorlalinAppInfo.mainChannelIdForPSdk() == CUGame.MAIN_CHANNEL_ID)
			return;
		int resid = getAppIconResid();
		if (resid == 0)
			return;

		// 仅在第一次打开应用时创建快捷方式
		int openAppTimes = LorlalinConfig.propOpenAppTimes();
		if (openAppTimes == 1) {
			shortcutCreated = true;
			Intent intent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// Asks the launcher not to add a second icon if one with this name already exists.
			intent.putExtra("duplicate", false);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getAppName());
			Parcelable icon = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), resid);
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

			Intent lintent = new Intent(Intent.ACTION_MAIN);
			lintent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Launches the concrete subclass, such as DDActivity, not LorlalinActivity.
			lintent.setClass(this, this.getClass());
			lintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, lintent);
			sendBroadcast(intent);
		}
	}

    public boolean isScreenOrientationLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Assigned right after super.onCreate, so the static helpers and the init calls below can
		// use it from here on.
		ddActivity = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.setPackageName(getApplication().getPackageName());

		this.setContentView(layoutId);

		mGLView = (Cocos2dxGLSurfaceView) findViewById(glViewId);
		// Both views must exist in the inflated layout; a missing id makes findViewById return
		// null, so the cast or the setTextField call fails.
		mGLView.setTextField((Cocos2dxEditText) findViewById(glViewTextId));

		// One try covers all four init calls, so a failure in one skips the ones after it and is
		// only logged, leaving the activity running.
		try {
			LorlalinConfig.init(this);

			ExtraSupport.smsInit();

			LorlalinAppInfo.init(this);

			DDPurchase.onActivityCreate(this);
		} catch (Exception e) {
			Log.e("lorlalin.LorlalinActivity", "onCreate", e);
		}
	}

	@Override
	protected void onDestroy() {
		ExtraSupport.smsDestory();
		// Unregisters the GPS listener and clears the field, so a later getLocation does not
		// remove one that is already gone.
		if (locationListener != null) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
			locationListener = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The GL view is paused after the superclass, and the purchase module is told last;
		// onResume keeps the same order.
		mGLView.onPause();

		DDPurchase.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();

		DDPurchase.onActivityResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		LorlalinConfig.onActivityStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
