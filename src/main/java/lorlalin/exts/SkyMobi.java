/*
 * Wraps the SkyPay SMS payment SDK. initPay creates the shared skyPay instance, and pay sends one
 * order through it and reports the outcome through DDPurchase.payCallback. Both post their work to
 * the UI thread of LorlalinActivity.ddActivity, so that field must be set before either is called.
 * If a pay runs while skyPay is still null, it fails at once with -1. SDK results map to 1 for
 * paid, 0 for cancelled and -1 for anything else.
 */
package lorlalin.exts;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.skymobi.pay.SkyPay;

import lorlalin.LorlalinActivity;

/**
 * 渠道：斯凯
 */
public class SkyMobi {
	//短信支付
	static SkyPay skyPay;

	public static void onApplicationCreate(Context app) {
		// The SDK needs nothing before the activity: initPay sets it up.
		Log.i("lorlalin.SkyMobi", "onApplicationCreate");
	}

	//初始化支付
	public static void initPay(final String merchantId, final String merchantPwd, final String appId) {
		// Init runs on the UI thread. Exceptions are only logged, so skyPay may stay null.
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					skyPay = SkyPay.init(LorlalinActivity.ddActivity, merchantId, merchantPwd, appId);
				} catch (Exception e) {
					Log.e("lorlalin", "", e);
				}
			}
		});
	}

	public static int pay(final int orderId, final String strInfo, final String productCode, final int price) {
		// Returns 0 at once. Each order ends in exactly one payCallback.
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (skyPay == null) {
					Toast.makeText(LorlalinActivity.ddActivity, "支付准备中，请稍后再试。", Toast.LENGTH_SHORT).show();
					// -1 reports failure, and the toast asks the player to try again later.
					DDPurchase.payCallback(DDPurchase.ACTION_SMS, orderId, strInfo, -1);
				} else if (productCode == null || productCode.length() == 0) {
					Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
					DDPurchase.payCallback(DDPurchase.ACTION_SMS, orderId, strInfo, -1);
				} else {
					skyPay.pay(LorlalinActivity.ddActivity, productCode, price, new SkyPay.PayListener() {
						@Override
						public void onPayResult(int resultCode) {
							// For example, a CANCELLED result gives errorCode 0 rather than -1,
							// and no failure toast is shown.
							if (resultCode == SkyPay.PAID) {
								DDPurchase.payCallback(DDPurchase.ACTION_SMS, orderId, strInfo, 1);
							} else if (resultCode == SkyPay.CANCELLED) {
								DDPurchase.payCallback(DDPurchase.ACTION_SMS, orderId, strInfo, 0);
							} else {
								// Unknown result codes are shown in the toast, which helps with
								// diagnosis.
								Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:" + resultCode + ")", Toast.LENGTH_SHORT).show();
								DDPurchase.payCallback(DDPurchase.ACTION_SMS, orderId, strInfo, -1);
							}
						}
					});
				}
			}
		});
		return 0;
	}
}
