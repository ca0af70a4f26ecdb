/*
 * Bridges the Utils SDK for main channel id 4. initPayForSG picks an init type from the channel
 * setup. payForSG posts a paycode payment to the UI thread and maps the SDK's return code onto
 * DDPurchase.payCallback results.
 */
package lorlalin.exts;

import android.util.Log;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;

public class CUGame {
	//渠道：联通
	public static final int MAIN_CHANNEL_ID = 4;

	/**
	 * 初始化支付（NG）
	 */
	public static void initPayForNG(String appId, String appKey, String payUrlNG, String notifyUrl, String productId, String gameName) {
	}
	
	/**
	 * 初始化支付
	 */
	public static void initPayForSG() {
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					int type;
					// channelId 4000 gives type 0. Main 10 mapped to 4000 is multi-channel and
					// gives 1, and channelId 4002 has sub id 2 and also gives 1.
					if (LorlalinAppInfo.isMultipleChannel() || LorlalinAppInfo.subChannelIdForPSdk() != 0) {
						type = 1;
					} else {
						type = 0;
					}
					//初始化
					Utils.getInstances().initSDK(LorlalinActivity.ddActivity, type);
					Log.i("lorlalin.CUGame", "initPay type=" + type);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static int payForNG(String msthID, int money, String orderName, String strInfo, String sPayID, String actionId, String strNotifyUrl){
	    return 0;
	}
	
	//短信支付
	public static int payForSG(final int payId, final String extra, final String paycode){
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Utils.getInstances().pay(LorlalinActivity.ddActivity, paycode, new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String arg0, int retcode, String retmsg) {
						// Return codes 9 and 15 count as success (1) and 3 as 0; any other code
						// shows the code and message and reports -1.
						if (retcode == 9 || retcode == 15) {
							DDPurchase.payCallback(1001, payId, extra, 1);
						} else if( retcode == 3 ) {
							DDPurchase.payCallback(1001, payId, extra, 0);
						} else{
							Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(原因:" + retcode + "-" + retmsg + ")", Toast.LENGTH_SHORT).show();
							DDPurchase.payCallback(1001, payId, extra, -1);
						}
					}
				});
			}
		});
		// Returns 0 before the payment runs; the result arrives only through payCallback.
		return 0;
	}
}
