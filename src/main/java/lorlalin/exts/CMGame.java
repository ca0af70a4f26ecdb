/*
 * Connects the GameInterface SDK to the app for main channel id 5. The exit helpers check the PSdk
 * channel: sub id 0 (5000) uses the confirm dialog in exitApp, and any other sub id (5002) exits
 * at once through exitAppAtOnce. Each exit helper returns whether it handled the exit. pay posts a
 * billing request to the UI thread, returns 0 at once and reports the outcome later through
 * DDPurchase.payCallback.
 */
package lorlalin.exts;

import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;

public class CMGame {
	//渠道：中国移动游戏
	public static final int MAIN_CHANNEL_ID = 5;
	
	//正在播放音乐
	public static int getMusicSetting() {
		int res = -1;
		try {
			// 1 when music is enabled, 0 when not, and -1 if the SDK call throws.
			res = GameInterface.isMusicEnabled() ? 1 : 0;
		} catch (Exception e) {
			Log.e("lorlalin.CMGame", "", e);
		}
		return res;
	}

	//退出应用
	public static boolean exitAppAtOnce() {
		boolean bRes = false;
		if (LorlalinAppInfo.mainChannelIdForPSdk() == CMGame.MAIN_CHANNEL_ID 
				&& LorlalinAppInfo.subChannelIdForPSdk() != 0) {
			GameInterface.exitApp();
			bRes = true;
		}
		return bRes;
	}
	
	//退出游戏
	public static boolean exitApp() {
		boolean bRes = false;
		if (LorlalinAppInfo.mainChannelIdForPSdk() == CMGame.MAIN_CHANNEL_ID 
				&& LorlalinAppInfo.subChannelIdForPSdk() == 0) {
			GameInterface.exit(LorlalinActivity.ddActivity, new GameInterface.GameExitCallback() {
				@Override
				public void onConfirmExit() {
					//执行退出操作
					LorlalinActivity.terminateProcess();
				}
				@Override
				public void onCancelExit() {
					//执行取消操作
					LorlalinActivity.ddActivity.mGLView.mRenderer.handleOnResume();
				}
			});
			bRes = true;
		}
		return bRes;
	}

	/**显示更多游戏*/
	public static void onMenuMoreGame(String parms) {
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.viewMoreGames(LorlalinActivity.ddActivity);
			}
		});
	}
	
	public static String getMenuMoreGame() {
		return "btn_moregame.png";
	}

	public static void onActivityCreate(LorlalinActivity activity) {
		Log.i("lorlalin.CMGame", "onActivityCreate");
		//初始化SDK
		GameInterface.initializeApp(LorlalinActivity.ddActivity);		
	}

	public static int pay(final int orderId, final String strInfo, final String productCode){
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        String paycode = productCode;
		        // A null or empty paycode fails at once with result -1, without calling the SDK.
		        if (paycode == null || paycode.length() == 0) {
					Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
					DDPurchase.payCallback(1001, orderId, strInfo, -1);
		        } else {
					GameInterface.doBilling(LorlalinActivity.ddActivity, 2, 
						2, paycode, strInfo, new GameInterface.IPayCallback() {
						@SuppressWarnings("deprecation")
						@Override
						public void onResult(int resultCode, String billingIndex, Object object) {
							// Outcomes passed on are 1 for success, -1 for failure and 0 for any
							// other code; the first argument is 1001 in every call.
							switch (resultCode) {
							case 1: //成功
								// Even with result code 1, an object whose text is "10" is treated
								// as a timeout and reported as -1.
								if ("10".equals(object.toString())) {
									Toast.makeText(LorlalinActivity.ddActivity, "计费超时，请确认手机能正常发送短信后重试。", Toast.LENGTH_SHORT).show();
									DDPurchase.payCallback(1001, orderId, strInfo, -1);
								} else {
									DDPurchase.payCallback(1001, orderId, strInfo, 1);
								}
								break;
							case 2: //失败
								Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。", Toast.LENGTH_SHORT).show();
								DDPurchase.payCallback(1001, orderId, strInfo, -1);
								break;
							default:
								DDPurchase.payCallback(1001, orderId, strInfo, 0);
								break;
							}
						}
					});
		        }
			}
		});
		// The return value carries no outcome; callers must wait for payCallback.
		return 0;
	}
}
