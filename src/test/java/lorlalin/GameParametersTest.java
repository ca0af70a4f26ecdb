/*
 * Checks what LorlalinAppInfo.init makes of the game's key=value parameter text. This covers the
 * service and channel fields, a launcher shortcut on the first opening, the payment channel picked
 * from the SIM, the About text, the more-games button and the music setting. Each test starts from
 * a fresh app whose statics StartedApp zeroes. init may run many times in one test, and each call
 * replaces the channel.
 */
package lorlalin;

import static lorlalin.StartedApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zj.tdplants2.wdj.DDActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the native game asks of LorlalinAppInfo once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class GameParametersTest {
	@Before
	public void startApp() {
		StartedApp.start();
	}

	private static List<Intent> shortcutBroadcasts() {
		// Only shortcut broadcasts are counted, because the app may send others.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
				.collect(Collectors.toList());
	}

	@Test
	public void gameParametersSetTheAppAndAddTheShortcutOnTheFirstOpeningOnly() {
		// One parameter text with four keys. The assertions expect serviceId 2005 to read as the
		// NG service type.
		LorlalinAppInfo.init("serviceId=2005\nserviceVersion=7\nserverAddress=game.example.org:8080\nchannelId=3001");

		assertEquals(2005, LorlalinAppInfo.serviceId);
		assertTrue(LorlalinAppInfo.isServiceType(LorlalinAppInfo.SERVICE_TYPE_NG));
		assertEquals(7, LorlalinAppInfo.serviceVersion);
		assertEquals("game.example.org:8080", LorlalinAppInfo.serverAddress);
		assertEquals(3001, LorlalinAppInfo.channelId);
		// Exactly one shortcut is sent, because this is the first opening.
		assertEquals(1, shortcutBroadcasts().size());
		Intent shortcut = shortcutBroadcasts().get(0);
		assertEquals("Game Demo", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// The icon is named as a resource, in package:type/name form, so the launcher can load it
		// itself.
		assertEquals("com.zj.tdplants2.wdj:drawable/icon", icon.resourceName);
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(DDActivity.class.getName(), launch.getComponent().getClassName());

		// The second init in the same opening changes the service type to SG.
		LorlalinAppInfo.init("serviceId=1005\nchannelId=3001");
		assertTrue(LorlalinAppInfo.isServiceType(LorlalinAppInfo.SERVICE_TYPE_SG));
		// The app opened a second time.
		Robolectric.buildActivity(DDActivity.class).setup();
		// The opening count is now 2, so neither of the later inits sends another shortcut.
		LorlalinAppInfo.init("serviceId=1005\nchannelId=3001");
		assertEquals(1, shortcutBroadcasts().size());
	}

	@Test
	public void noShortcutForPaymentChannels4And5() {
		// Channels from both the 4 and the 5 groups are tried, and neither sends a shortcut.
		LorlalinAppInfo.init("channelId=4000");
		LorlalinAppInfo.init("channelId=5001");
		assertEquals(0, shortcutBroadcasts().size());
	}

	@Test
	public void mainChannel10PaysThroughTheCarrier() {
		// Each pair gives an IMSI and the payment channel that main channel 10000 must resolve to.
		// The first and last IMSIs both give 3000.
		String[][] imsiAndChannel = { { "460001234567890", "3000" }, { "460011234567890", "4000" },
				{ "460031234567890", "1001" }, { "310260123456789", "3000" } };
		for (String[] c : imsiAndChannel) {
			StartedApp.startWithSim(c[0], null);
			LorlalinAppInfo.init("channelId=10000");
			// The IMSI is the assertion message, so a failure names the SIM that caused it.
			assertEquals(c[0], Integer.parseInt(c[1]), LorlalinAppInfo.getChannelIdForPSdk());
			assertTrue(LorlalinAppInfo.isMultipleChannel());
		}
		// TEL_OPT stays 0 through all these inits.
		assertEquals(0, LorlalinAppInfo.TEL_OPT);
	}

	@Test
	public void egameOnCarrier1PaysThroughItsOwnChannelOnlyForListedSims() {
		// SS: digits 9 and 10 of the SIM serial, 34.
		StartedApp.startWithSim("460001234567890", "89860012345678901234");
		// Channel 1003 on this SIM pays through 5000 until a c1 rule allows its SS.
		LorlalinAppInfo.init("channelId=1003");
		assertEquals(5000, LorlalinAppInfo.getChannelIdForPSdk());
		assertTrue(LorlalinAppInfo.isMultipleChannel());

		LorlalinAppInfo.setChannelIdForPSdk("c1=all");
		assertEquals(1003, LorlalinAppInfo.getChannelIdForPSdk());
		assertFalse(LorlalinAppInfo.isMultipleChannel());
		LorlalinAppInfo.setChannelIdForPSdk("c1=12,56");
		// The list 12,56 lacks 34, so the channel stays 5000. Adding 34 switches it to 1003.
		assertEquals(5000, LorlalinAppInfo.getChannelIdForPSdk());
		LorlalinAppInfo.setChannelIdForPSdk("c1=12,34,56");
		assertEquals(1003, LorlalinAppInfo.getChannelIdForPSdk());
		// A c2 rule does not cover channel 1003, so the channel returns to 5000.
		LorlalinAppInfo.setChannelIdForPSdk("c2=all");
		assertEquals(5000, LorlalinAppInfo.getChannelIdForPSdk());
	}

	@Test
	public void aboutListsTheFilledItemsInOrder() {
		// csQQ is empty, so its line is left out. The About text ends after the phone line, with
		// no trailing newline.
		LorlalinAppInfo.init("serviceId=1001\ncsTel=400-800-1234\ncsQQ=\n");
		assertEquals("游戏名称：Game Demo\n游戏类型：益智\n版本号：1.0\n公司名称：示例公司\n"
				+ "免责声明：本游戏的版权归游戏开发者所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场。\n"
				+ "客服电话：400-800-1234", LorlalinAppInfo.getAbout());
	}

	/** The game shows the channel's more-games button, if any, and the player taps it. */
	private static String moreGames(String channelId) {
		LorlalinAppInfo.init("channelId=" + channelId);
		// The tap is passed whatever getMenuMoreGame returns, even empty text.
		LorlalinAppInfo.onMenuMoreGame(LorlalinAppInfo.getMenuMoreGame());
		return LorlalinAppInfo.getMenuMoreGame();
	}

	@Test
	public void moreGamesGoToTheChannelsSdk() {
		assertEquals("btn_moregame.png", moreGames("1001"));
		assertEquals("", moreGames("2005"));
		// EgamePay logs moreGame once across the 1001 and 2005 calls.
		assertEquals(1, logged("EgamePay", "moreGame"));
		assertEquals("btn_moregame.png", moreGames("5000"));
		assertEquals("", moreGames("3000"));
		// GameInterface logs viewMoreGames once across the 5000 and 3000 calls.
		assertEquals(1, logged("GameInterface", "viewMoreGames"));
	}

	@Test
	public void musicSettingComesFromCmGameOnly() {
		LorlalinAppInfo.init("channelId=5000");
		// Channel 5000 gives a setting of 1, and the other channel gives -1.
		assertEquals(1, LorlalinAppInfo.getMusicSetting());
		LorlalinAppInfo.init("channelId=3000");
		assertEquals(-1, LorlalinAppInfo.getMusicSetting());
	}
}
