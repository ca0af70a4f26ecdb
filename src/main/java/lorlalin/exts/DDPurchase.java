/*
 * Routes the game's payment setup, Android lifecycle events and purchase requests to the
 * per-channel payment helpers, and reports purchase outcomes back to native code through
 * payCallback. Each lifecycle method loops over the one or two ids from getChannelIds and calls
 * only the helpers whose case matches, so ids with no case are ignored. init and pay read settings
 * from a parameter string parsed into Properties, with keys built as "c" plus a channel id plus a
 * suffix. pay returns 0 at once; the outcome arrives later through payCallback, with 1 for
 * success, 0 for cancel and -1 for failure in the helpers shown.
 */
package lorlalin.exts;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;
import lorlalin.util.ParmUtil;

import java.util.Properties;

public class DDPurchase {
	/**
	 * Implemented in native code; the helpers pass ACTION_SMS as action, the purchase id, the
	 * cpParams or order string as result, and an outcome code.
	 */
	static public native void payCallback(final int action, final int purchaseId, final String result, final int errorCode);

	public static final int Action(final int typeId, final int actionId) {
		// Packs two ids into one int, e.g. Action(3, 42) gives 30042; actionId must stay below
		// 10000 for the pair to be told apart.
		return typeId * 10000 + actionId;
	}

	public static final int ACTION_SMS = 1001;

	/**
	 * Returns the value of the first key present in prop, or null if none is set or no keys are
	 * given.
	 */
	static private String getFirstProperty(Properties prop, String ... keys) {
		for (String key : keys) {
			String value = prop.getProperty(key);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	static private int[] getChannelIds() {
		// Lists the main channel id and, only when it differs, the payment SDK's main channel id,
		// so the same id is never handled twice.
		return LorlalinAppInfo.mainChannelId() != LorlalinAppInfo.mainChannelIdForPSdk() ? new int[] { LorlalinAppInfo.mainChannelId(), LorlalinAppInfo.mainChannelIdForPSdk() } : new int[] { LorlalinAppInfo.mainChannelId() };
	}

	public static void init(final String parms) {
		Properties prop = ParmUtil.parseParms(parms);
		for (int channelId : getChannelIds()) {
			switch(channelId) {
			case CMMM.MAIN_CHANNEL_ID: {
				CMMM.initPay(prop.getProperty("c" + channelId + "_appId", ""), prop.getProperty("c" + channelId + "_appKey", ""));
				break;
			}
			case EGame.MAIN_CHANNEL_ID_1:
			case EGame.MAIN_CHANNEL_ID_2: {
				// An empty list makes EGame choose its stored fallback payment channel id, if one
				// was recorded.
				EGame.setChannelIdForPSdk("");
				break;
			}
			case CUGame.MAIN_CHANNEL_ID: {
				CUGame.initPayForSG();
				break;
			}
			case LenovoApp.MAIN_CHANNEL_ID: {
				// With channel id 6 the keys read are "c6_btnOk_posBC" and "c6_btnCancel_posTR";
				// missing keys become empty strings.
				LenovoApp.initPay(prop.getProperty("c" + channelId + "_btnOk_posBC", ""), prop.getProperty("c" + channelId + "_btnCancel_posTR", ""));
				break;
			}
			case 7: {
				// Unlike the other cases, missing merchant keys are passed on as null rather than
				// empty strings.
				SkyMobi.initPay(prop.getProperty("c" + channelId + "_merchantId"), prop.getProperty("c" + channelId + "_merchantPwd"), prop.getProperty("c" + channelId + "_appId", ""));
				break;
			}
			}
		}
	}

	public static void onActivityCreate(final LorlalinActivity activity) {
		for (int channelId : getChannelIds()) {
			switch(channelId) {
			case EGame.MAIN_CHANNEL_ID_1:
			case EGame.MAIN_CHANNEL_ID_2: {
				EGame.onActivityCreate(activity);
				break;
			}
			case CMGame.MAIN_CHANNEL_ID: {
				CMGame.onActivityCreate(activity);
				break;
			}
			}
		}
	}

	public static void onActivityPause(final LorlalinActivity activity) {
		for (int channelId : getChannelIds()) {
			switch(channelId) {
			case CMMM.MAIN_CHANNEL_ID: {
				CMMM.onActivityPause(activity);
				break;
			}
			case EGame.MAIN_CHANNEL_ID_1:
			case EGame.MAIN_CHANNEL_ID_2: {
				EGame.onActivityPause(activity);
				break;
			}
			}
		}
	}

	public static void onActivityResume(final LorlalinActivity activity) {
		for (int channelId : getChannelIds()) {
			switch(channelId) {
			case CMMM.MAIN_CHANNEL_ID: {
				CMMM.onActivityResume(activity);
				break;
			}
			case EGame.MAIN_CHANNEL_ID_1:
			case EGame.MAIN_CHANNEL_ID_2: {
				EGame.onActivityResume(activity);
				break;
			}
			}
		}
	}

	public static void onApplicationCreate(final Context app) {
		Log.i("lorlalin.DDPurchase", "onApplicationCreate");
		for (int channelId : getChannelIds()) {
			switch(channelId) {
			case EGame.MAIN_CHANNEL_ID_1:
			case EGame.MAIN_CHANNEL_ID_2: {
				EGame.onApplicationCreate(app);
				break;
			}
			case CMGame.MAIN_CHANNEL_ID: {
				Log.i("lorlalin.CMGame", "onApplicationCreate");
				// The EGame branch loads this same library itself when its SDK is enabled.
				System.loadLibrary("megjb");
				break;
			}
			case 7: {
				SkyMobi.onApplicationCreate(app.getApplicationContext());
				break;
			}
			}
		}
	}

	// Dispatches the purchase to the payment SDK of the current channel.
	public static int pay(final long orderId, final int purchaseId, final String name, final int price, final int divisor, final String cpParams, final String parms) {
		Properties prop = ParmUtil.parseParms(parms);
		// Built from the full payment channel id, not its main id: channelIdForPSdk 5000 gives
		// "c5000_code".
		String codeKey = "c" + LorlalinAppInfo.channelIdForPSdk + "_code";
		// Only the payment SDK's main channel picks the helper here, unlike the lifecycle methods
		// that visit both ids.
		int channelId = LorlalinAppInfo.mainChannelIdForPSdk();
		switch(channelId) {
		case CMMM.MAIN_CHANNEL_ID: {
			CMMM.pay(purchaseId, cpParams, prop.getProperty("c" + channelId + "_code"));
			break;
		}
		case CUGame.MAIN_CHANNEL_ID: {
			CUGame.payForSG(purchaseId, cpParams, prop.getProperty("c" + channelId + "_code"));
			break;
		}
		case CMGame.MAIN_CHANNEL_ID: {
			CMGame.pay(purchaseId, cpParams, prop.getProperty("c" + channelId + "_code"));
			break;
		}
		case 7: {
			SkyMobi.pay(purchaseId, cpParams, prop.getProperty("c" + channelId + "_code"), price);
			break;
		}
		case EGame.MAIN_CHANNEL_ID_1:
		case EGame.MAIN_CHANNEL_ID_2: {
			if (LorlalinAppInfo.isServiceType(LorlalinAppInfo.SERVICE_TYPE_NG)) {
				// Integer division: a price of 250 is sent as 2.
				EGame.payForNG(purchaseId, name, cpParams, price / 100);
			} else if (LorlalinAppInfo.subChannelIdForPSdk() > 0) {
				// With a sub-channel the full-id key wins and the main-id "x" key is the fallback,
				// e.g. "c5000_code" then "c1x_code".
				EGame.payX(purchaseId, cpParams, getFirstProperty(prop, codeKey, "c" + channelId + "x_code"));
			} else {
				EGame.payX(purchaseId, cpParams, prop.getProperty("c" + channelId + "_code"));
			}
			break;
		}
		case LenovoApp.MAIN_CHANNEL_ID: {
			LenovoApp.pay(purchaseId, cpParams, prop.getProperty("c" + channelId + "_code"));
			break;
		}
		default: {
			// No matching SDK: the toast and a -1 callback are posted to the UI thread.
			LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(
							LorlalinActivity.ddActivity,
							"无可用支付方式。",
							Toast.LENGTH_SHORT).show();
					DDPurchase.payCallback(DDPurchase.ACTION_SMS, purchaseId, cpParams, -1);
				}
			});
			break;
		}
		}
		// The return value carries no result; callers must wait for payCallback.
		return 0;
	}
}
