/*
 * Stand-in for China Telecom's EGame payment SDK, which no registry serves; only what
 * lorlalin.exts.EGame calls. A payment answers unpaid (cancelled) and exit answers as a player
 * who confirms, unless a test's own call sets the next answer.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	public static final int PAID = 1;
	public static final int CANCELLED = 0;
	private static int nextPayResult = CANCELLED;
	private static boolean nextExitConfirmed = true;

	/** For tests: the next payment only: PAID, CANCELLED or else a failure code. */
	public static void answerNextPay(int result) {
		nextPayResult = result;
	}

	/** For tests: whether the player confirms the next exit only. */
	public static void answerNextExit(boolean confirmed) {
		nextExitConfirmed = confirmed;
	}

	public static void init(Activity activity) {
		Log.i("EgamePay", "init");
	}

	public static void moreGame(Activity activity) {
		Log.i("EgamePay", "moreGame");
	}

	public static void exit(Activity activity, EgameExitListener listener) {
		boolean confirmed = nextExitConfirmed;
		nextExitConfirmed = true;
		if (confirmed) {
			listener.exit();
		} else {
			listener.cancel();
		}
	}

	public static void pay(Activity activity, Map<String, String> payInfo, EgamePayListener listener) {
		int result = nextPayResult;
		nextPayResult = CANCELLED;
		Log.i("EgamePay", "pay " + payInfo);
		if (result == PAID) {
			listener.paySuccess(payInfo);
		} else if (result == CANCELLED) {
			listener.payCancel(payInfo);
		} else {
			listener.payFailed(payInfo, result);
		}
	}
}
