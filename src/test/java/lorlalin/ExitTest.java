/*
 * Checks how LorlalinActivity.destroyApp ends the app on each channel. Some channels show a
 * confirm dialog, some hand the exit to the channel SDK, and one path shows a message and ends
 * after a delay. A counting renderer is placed in the GL view, so the tests can see the game
 * paused while the app asks and resumed when the player stays. The process counts as ended once
 * Robolectric records a kill of its own pid.
 */
package lorlalin;

import static lorlalin.StartedApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import java.time.Duration;

import cn.egame.terminal.paysdk.EgamePay;

import com.zj.tdplants2.wdj.DDActivity;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The native game ends the app through LorlalinActivity.destroyApp. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	/** Counts what the game's renderer is told. */
	static class Renderer extends Cocos2dxRenderer {
		int pauses;
		int resumes;

		@Override
		public void handleOnPause() {
			pauses++;
		}

		@Override
		public void handleOnResume() {
			resumes++;
		}
	}

	private DDActivity activity;
	private final Renderer renderer = new Renderer();

	@Before
	public void startApp() {
		activity = StartedApp.start();
		// Replaced after start, so destroyApp pauses and resumes the counting renderer instead of
		// the activity's own.
		activity.mGLView.mRenderer = renderer;
	}

	private static boolean ended() {
		return ShadowProcess.wasKilled(Process.myPid());
	}

	private static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Button handlers may post work to the main looper, and idling runs that work before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void plainChannelAsksFirst() {
		LorlalinActivity.destroyApp();
		assertEquals(1, renderer.pauses);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The negative button means stay: the game resumes and the process keeps running.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, renderer.resumes);
		assertFalse(ended());

		LorlalinActivity.destroyApp();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(ended());
	}

	@Test
	public void lenovoExitsItsSdkBeforeTheProcessEnds() {
		// init with new parameter text switches the channel that the next destroyApp sees, without
		// restarting the activity.
		LorlalinAppInfo.init("channelId=6000");
		LorlalinActivity.destroyApp();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, logged("PaySDKApi", "exit"));
		assertTrue(ended());
	}

	@Test
	public void cmGameExitsThroughItsSdk() {
		LorlalinAppInfo.init("channelId=5000");
		LorlalinActivity.destroyApp();
		// Channel 5000 shows no dialog and ends at once.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(ended());

		// A sub channel asks first, then quits through the SDK.
		ShadowProcess.clearKilledProcesses();
		LorlalinAppInfo.init("channelId=5001");
		LorlalinActivity.destroyApp();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, logged("GameInterface", "exitApp"));
		assertTrue(ended());
	}

	@Test
	public void egameExitsThroughItsSdk() {
		LorlalinAppInfo.init("channelId=1001");
		// The SDK's next exit prompt answers no. The game is resumed and the process keeps
		// running, and the second call below ends it without any dialog.
		EgamePay.answerNextExit(false);
		LorlalinActivity.destroyApp();
		assertEquals(1, renderer.resumes);
		assertFalse(ended());

		LorlalinActivity.destroyApp();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(ended());
	}

	@Test
	public void baiduExitsThroughItsSdkWithoutPausing() {
		LorlalinAppInfo.init("channelId=2005");
		LorlalinActivity.destroyApp();
		// The renderer counters stay at 0: this path never pauses. It shows the exit toast and
		// finishes the activity before the kill.
		assertEquals(0, renderer.pauses);
		assertEquals("退出游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertTrue(ended());
	}

	@Test
	public void exitWithMessageShowsItThenEnds() {
		LorlalinActivity.destroyApp("服务器维护中");
		assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
		assertEquals(1, renderer.pauses);
		assertFalse(ended());
		// The kill is posted with a delay of at most two seconds, so the message shows before the
		// app ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(ended());
	}
}
