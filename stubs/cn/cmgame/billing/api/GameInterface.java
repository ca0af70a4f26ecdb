/*
 * Stand-in for China Mobile's game billing SDK, which no registry serves; only what
 * lorlalin.exts.CMGame calls. Billing answers unpaid (cancelled) and exit answers as a player who
 * confirms, unless a test's own call sets the next answer.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	/** The player left the billing dialog without paying. */
	public static final int BILLING_CANCELLED = 3;
	private static int nextResultCode = BILLING_CANCELLED;
	private static Object nextResultObject = "";
	private static boolean nextExitConfirmed = true;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object object);
	}

	/** For tests: the answer to the next doBilling only. */
	public static void answerNextBilling(int resultCode, Object object) {
		nextResultCode = resultCode;
		nextResultObject = object;
	}

	/** For tests: whether the player confirms the next exit only. */
	public static void answerNextExit(boolean confirmed) {
		nextExitConfirmed = confirmed;
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	/** The stand-in has no settings screen, so music stays on. */
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames");
	}

	public static void exitApp() {
		Log.i(TAG, "exitApp");
	}

	public static void exit(Context context, GameExitCallback callback) {
		boolean confirmed = nextExitConfirmed;
		nextExitConfirmed = true;
		if (confirmed) {
			callback.onConfirmExit();
		} else {
			callback.onCancelExit();
		}
	}

	public static void doBilling(Context context, int showType, int billingType, String billingIndex,
			String cpParam, IPayCallback callback) {
		int resultCode = nextResultCode;
		Object resultObject = nextResultObject;
		answerNextBilling(BILLING_CANCELLED, "");
		Log.i(TAG, "doBilling " + billingIndex + " " + cpParam);
		callback.onResult(resultCode, billingIndex, resultObject);
	}
}
