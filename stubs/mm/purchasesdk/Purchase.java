/*
 * Stand-in for the MM purchase SDK, which no registry serves; only what lorlalin.exts.CMMM calls.
 * An order answers unpaid (cancelled by the player) unless a test's own call sets the next answer.
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	/** This stand-in's code for a finished init. */
	public static final int INIT_OK = 0;
	/** The player cancelled the order. */
	public static final int BILLING_CANCELLED = 401;
	private static Purchase instance;
	private static int nextBillingCode = BILLING_CANCELLED;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests: the answer to the next order only. */
	public static void answerNextOrder(int code) {
		nextBillingCode = code;
	}

	public static String getReason(int code) {
		switch (code) {
		case 102:
		case 104:
		case 1001:
			return "订购成功";
		case BILLING_CANCELLED:
			return "用户取消";
		default:
			return "订购失败";
		}
	}

	public void setAppInfo(String appId, String appKey) {
		Log.i("Purchase", "setAppInfo " + appId);
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, int quantity, String userData, boolean needPaycode,
			OnPurchaseListener listener) {
		int code = nextBillingCode;
		nextBillingCode = BILLING_CANCELLED;
		Log.i("Purchase", "order " + paycode + " x" + quantity);
		HashMap<String, String> info = null;
		if (code == 102 || code == 104 || code == 1001) {
			info = new HashMap<String, String>();
			info.put("Paycode", paycode);
		}
		listener.onBillingFinish(code, info);
	}
}
