/*
 * Wraps the EgamePay SDK: exit handling, the more-games menu, lifecycle forwarding to BaiduGame
 * and UMeng, and two purchase paths that report back through DDPurchase.payCallback. The pay, exit
 * and more-games calls are posted to the UI thread of LorlalinActivity.ddActivity, so the pay
 * methods return 0 before any result exists. The class also manages
 * LorlalinAppInfo.channelIdForPSdk: initChannelIdForPSdk records a fallback id, and
 * setChannelIdForPSdk later chooses between that fallback and the app's own channel id, so it has
 * an effect only after the first has run.
 */
package lorlalin.exts;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class EGame {
	public static final int MAIN_CHANNEL_ID_1 = 1;
	public static final int MAIN_CHANNEL_ID_2 = 2;
	/**
	 * Gates both the fallback channel logic and the native library load in onApplicationCreate.
	 */
	private static boolean sdkEnabled = true;
	/**
	 * Zero means no fallback has been recorded; setChannelIdForPSdk changes nothing while it stays
	 * zero.
	 */
	private static int fallbackChannelIdForPSdk = 0;

	public static boolean exitApp() {
		// True only when the payment SDK's main channel is 1 or 2; for any other channel the
		// method returns false and does nothing.
		boolean result = LorlalinAppInfo.mainChannelIdForPSdk() == MAIN_CHANNEL_ID_1
				|| LorlalinAppInfo.mainChannelIdForPSdk() == MAIN_CHANNEL_ID_2;
		if (result) {
			if(isBaidu()) {
				BaiduGame.exitApp();
			} else {
				LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Confirming exit ends the process; cancelling resumes the renderer
						// instead.
						EgamePay.exit(LorlalinActivity.ddActivity, new EgameExitListener() {
							@Override
							public void exit() {
								Cocos2dxActivity.terminateProcess();
							}
							@Override
							public void cancel() {
								LorlalinActivity.ddActivity.mGLView.mRenderer.handleOnResume();
							}
						});
					}
				});
			}
		}
		return result;
	}
	public static String getMenuMoreGame() {
		// Channels matched by isBaidu get an empty image name.
		return isBaidu() ? "" : "btn_moregame.png";
	}
	public static void initChannelIdForPSdk() {
		// Remember a fallback payment channel id for operator type 1.
		if (sdkEnabled && LorlalinAppInfo.TEL_OPT == 1) {
			// Both the fallback and the current payment channel id start at 5000.
			fallbackChannelIdForPSdk = 5000;
			LorlalinAppInfo.channelIdForPSdk = 5000;
		}
	}
	public static boolean isBaidu() {
		// Checks the app's full channel id, not the payment main id.
		switch (LorlalinAppInfo.channelId) {
		case 2005:
		case 2119:
		case 2120:
		case 2121:
			return true;
		default:
			return false;
		}
	}
	public static void onActivityCreate(final LorlalinActivity activity) {
		if(isBaidu()) {
			BaiduGame.onActivityCreate(activity);
		}
		UMeng.onActivityCreate(activity);
		EgamePay.init(activity);
	}
	public static void onActivityPause(LorlalinActivity activity) {
		if(isBaidu()) {
			BaiduGame.onActivityPause(activity);
		}
		UMeng.onActivityPause(activity);
	}
	public static void onActivityResume(LorlalinActivity activity) {
		if(isBaidu()) {
			BaiduGame.onActivityResume(activity);
		}
		UMeng.onActivityResume(activity);
	}
	public static void onApplicationCreate(Context app) {
		Log.i("lorlalin.EGame", "onApplicationCreate");
		if (isBaidu()) {
			BaiduGame.onApplicationCreate(app);
		}
		if (sdkEnabled) {
			System.loadLibrary("megjb");
		}
	}
	public static void onMenuMoreGame(String imageFileName) {
		if(!isBaidu()) {
			LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					EgamePay.moreGame(LorlalinActivity.ddActivity);
				}
			});
		}
	}
	public static int payForNG(final int payId, final String name, final String cpParams, final int jf) {
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> payInfo = new HashMap<String, String>();
				// jf is sent as a decimal string, e.g. 2 becomes "2".
				payInfo.put("toolsPrice", "" + jf);
				payInfo.put("cpParams", cpParams);
				// Success reports 1, failure reports -1 and shows a toast with the SDK error code,
				// cancel reports 0.
				EgamePay.pay(LorlalinActivity.ddActivity, payInfo, new EgamePayListener() {
					@Override
					public void paySuccess(Map<String, String> params) {
						DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, cpParams, 1);
					}
					@Override
					public void payFailed(Map<String, String> params, int errorInt) {
						DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, cpParams, -1);
						Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:" + errorInt + ")", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void payCancel(Map<String, String> params) {
						DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, cpParams, 0);
					}
				});
			}
		});
		return 0;
	}
	static public int payX(final int payId, final String cpParams, final String alias) {
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null or empty alias fails at once with a toast and a -1 callback, without
				// calling the SDK.
				if(alias!=null && alias.length()!=0 ){
					HashMap<String, String> payInfo = new HashMap<String, String>();
					payInfo.put("toolsAlias", alias);
					EgamePay.pay(LorlalinActivity.ddActivity, payInfo, new EgamePayListener() {
						@Override
						public void paySuccess(Map<String, String> params) {
							DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, cpParams, 1);
						}
						@Override
						public void payFailed(Map<String, String> params, int errorInt) {
							DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, cpParams, -1);
							Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:" + errorInt + ")", Toast.LENGTH_SHORT).show();
						}
						@Override
						public void payCancel(Map<String, String> params) {
							DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, cpParams, 0);
						}
					});
				}
				else{
					Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
					DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, cpParams, -1);
				}
			}
		});
		return 0;
	}
	public static void setChannelIdForPSdk(String mmChannelIds) {
		if (sdkEnabled && LorlalinAppInfo.TEL_OPT == 1) {
			if (fallbackChannelIdForPSdk != 0) {
				// Commas on both ends make only whole entries match: with list "12,34" and SS
				// "34", ",12,34," contains ",34,", while SS "3" finds no match.
				if (mmChannelIds.equals("all")
						|| (mmChannelIds.length() > 0 && (("," + mmChannelIds + ",").indexOf("," + LorlalinAppInfo.SS + ",") >= 0))) {
					LorlalinAppInfo.channelIdForPSdk = LorlalinAppInfo.channelId;
				} else {
					// An empty list, as DDPurchase.init passes, always lands here.
					LorlalinAppInfo.channelIdForPSdk = fallbackChannelIdForPSdk;
				}
			}
		}
	}
}
