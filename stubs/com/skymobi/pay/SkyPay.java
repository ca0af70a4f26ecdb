/*
 * Stand-in for SkyMobi's billing SDK, which no registry serves; only what lorlalin.exts.SkyMobi
 * calls. A payment answers unpaid (cancelled) unless a test's own call sets the next answer.
 */
package com.skymobi.pay;

import android.app.Activity;
import android.util.Log;

public class SkyPay {
	public static final int PAID = 0;
	public static final int CANCELLED = 1;
	private static int nextPayResult = CANCELLED;

	public interface PayListener {
		/** PAID, CANCELLED or else a failure code. */
		void onPayResult(int resultCode);
	}

	/** For tests: the answer to the next payment only. */
	public static void answerNextPay(int resultCode) {
		nextPayResult = resultCode;
	}

	/** The merchant's id and password are needed; the app id may be empty. */
	public static SkyPay init(Activity activity, String merchantId, String merchantPwd, String appId) {
		if (merchantId == null || merchantPwd == null) {
			throw new IllegalArgumentException("SkyPay.init: no merchant id or password");
		}
		return new SkyPay();
	}

	public void pay(Activity activity, String paycode, int price, PayListener listener) {
		int resultCode = nextPayResult;
		nextPayResult = CANCELLED;
		Log.i("SkyPay", "pay " + paycode + " " + price);
		listener.onPayResult(resultCode);
	}
}
