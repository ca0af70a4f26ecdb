/*
 * Stand-in for the Lenovo payment SDK, which no registry serves; only what lorlalin.exts.LenovoApp
 * calls. A payment answers unpaid (cancelled) unless a test's own call sets the next answer.
 */
package com.lenovo.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PaySDKApi {
	/** The detail code of a payment that the player cancelled. */
	public static final int CANCELLED = 65793;
	private static IPayResultCallback.ResultBean nextResult;

	/** For tests: the answer to the next payment only. */
	public static void answerNextPay(boolean success, int detailCode) {
		nextResult = new IPayResultCallback.ResultBean(success, detailCode);
	}

	public static void init(Context context) {
		Log.i("PaySDKApi", "init");
	}

	public static void exit() {
		Log.i("PaySDKApi", "exit");
	}

	public static void pay(Activity activity, PayRequest request, IPayResultCallback callback) {
		IPayResultCallback.ResultBean result = nextResult != null ? nextResult
				: new IPayResultCallback.ResultBean(false, CANCELLED);
		nextResult = null;
		Log.i("PaySDKApi", "pay " + request.params);
		callback.onPayResult(result);
	}
}
