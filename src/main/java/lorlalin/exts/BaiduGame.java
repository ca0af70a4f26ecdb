/*
 * Wraps the DKPlatform SDK for main channel id 11. onActivityCreate starts the SDK and, depending
 * on its JSON response, chains the game-level init. Pause and resume forward statistics calls, and
 * pause also runs pauseApp, which uses LorlalinActivity.ddActivity rather than the activity passed
 * in. exitApp runs the SDK's exit flow on the UI thread and ends the process once it responds.
 */
package lorlalin.exts;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.baidu.frontia.FrontiaApplication;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import lorlalin.LorlalinActivity;

import org.json.JSONObject;

public class BaiduGame {
	//渠道：百度
	public static final int MAIN_CHANNEL_ID = 11;
	
	//退出游戏
	public static void exitApp() {
		// The SDK exit dialog is posted to the UI thread, so LorlalinActivity.ddActivity must be
		// set.
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DKPlatform.getInstance().bdgameExit(LorlalinActivity.ddActivity, new IDKSDKCallBack() {
					@Override
					public void onResponse(String arg0) {
						// Any response ends the game: the activity is finished and then the
						// process is killed outright.
						Toast.makeText(LorlalinActivity.ddActivity, "退出游戏", Toast.LENGTH_LONG).show();
						LorlalinActivity.ddActivity.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
			}
		});
	}
	
	//初始化
	public static void onActivityCreate(final LorlalinActivity activity){
		IDKSDKCallBack callback = new IDKSDKCallBack() {
			@Override
			public void onResponse(final String response) {
				try {
					JSONObject obj = new JSONObject(response);
					int resultCode = obj.getInt("function_code");
					// Only function_code 5001 leads on to bdgameInit. Any other code, or a
					// malformed response whose parse error is printed, leaves that step undone.
					if (resultCode == 5001) {
						DKPlatform.getInstance().bdgameInit(activity, new IDKSDKCallBack() {
							@Override
							public void onResponse(String response) {
								Log.d("lorlalin.BaiduGame", "bggameInit success");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Starts the SDK in SDK_BASIC mode; the callback above runs on its response.
		DKPlatform.getInstance().init(activity, true, DKPlatformSettings.SdkMode.SDK_BASIC, null,
		                             null, callback);
	}
	
	//应用创建
	public static void onApplicationCreate(Context ctx){
		// Passes the application context even when ctx is an Activity.
		FrontiaApplication.initFrontiaApplication(ctx.getApplicationContext());
	}
	
	//暂停
	public static void onActivityPause(Activity activity) {
		DKPlatform.getInstance().pauseBaiduMobileStatistic(activity);
		pauseApp();
	}

	//继续
	public static void onActivityResume(Activity activity) {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(activity);
	}
	
	//暂停应用
	public static void pauseApp() {
		DKPlatform.getInstance().bdgamePause(LorlalinActivity.ddActivity, new IDKSDKCallBack() {
			@Override
			public void onResponse(String arg0) {
				Log.d("lorlalin.BaiduGame", "bggamePause success");
			}
		});
	}
}
