/*
 * Stand-in for China Unicom's payment SDK, which no registry serves; only what
 * lorlalin.exts.CUGame calls. A payment answers unpaid (cancelled) unless a test's own call sets
 * the next answer.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	/** The player cancelled the payment. */
	public static final int PAY_CANCELLED = 3;
	private static Utils instance;
	private static int nextRetCode = PAY_CANCELLED;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int retcode, String retmsg);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	/** For tests: the answer to the next payment only. */
	public static void answerNextPay(int retcode) {
		nextRetCode = retcode;
	}

	public void initSDK(Context context, int type) {
		Log.i("Utils", "initSDK " + type);
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		int retcode = nextRetCode;
		nextRetCode = PAY_CANCELLED;
		Log.i("Utils", "pay " + paycode);
		listener.PayResult(paycode, retcode, retcode == PAY_CANCELLED ? "支付取消" : "支付结果" + retcode);
	}
}
