/*
 * Checks DDPurchase.init and DDPurchase.pay for each payment channel: which SDK is set up, what it
 * receives, and how its result codes become the errorCode in payCallback. In that errorCode, 1
 * means paid, 0 cancelled and -1 failed. The NativeGame shadow replaces payCallback and records
 * each call as one comma-joined string, so a test can read back exactly one result per order.
 * Before each test the channel singletons are reset and the app restarted, so leftovers cannot
 * make an SDK look ready.
 */
package lorlalin.exts;

import static lorlalin.StartedApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.lenovo.paysdk.PaySDKApi;
import com.skymobi.pay.SkyPay;
import com.unicom.dcLoader.Utils;

import lorlalin.LorlalinAppInfo;
import lorlalin.StartedApp;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Payment setup and purchases, as the native game asks for them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseTest.NativeGame.class)
public class PurchaseTest {
	/** Stands for the native game, which takes purchase results through payCallback. */
	@Implements(DDPurchase.class)
	public static class NativeGame {
		static final List<String> results = new ArrayList<String>();

		@Implementation
		protected static void payCallback(int action, int purchaseId, String result, int errorCode) {
			// A paid order is recorded as, for example, 1001,42,cp-1,1.
			results.add(action + "," + purchaseId + "," + result + "," + errorCode);
		}
	}

	@Before
	public void startApp() {
		// The static list and the SDK singletons outlive a single test, so they are cleared here.
		NativeGame.results.clear();
		CMMM.purchase = null;
		LenovoApp.initialized = false;
		SkyMobi.skyPay = null;
		StartedApp.start();
	}

	/** Buys item 42 (price in fen) and returns the errorCode of the one callback that ends it. */
	private static int pay(int price, String parms) {
		int before = NativeGame.results.size();
		// pay returns 0 whatever the outcome. The result arrives only through the callback, which
		// must fire exactly once before pay returns here.
		assertEquals(0, DDPurchase.pay(9L, 42, "金币", price, 1, "cp-1", parms));
		assertEquals(before + 1, NativeGame.results.size());
		String result = NativeGame.results.get(before);
		// The prefix fixes the action, item 42 and info cp-1, and the remainder is parsed as the
		// errorCode.
		assertTrue(result, result.startsWith("1001,42,cp-1,"));
		return Integer.parseInt(result.substring("1001,42,cp-1,".length()));
	}

	@Test
	public void initSetsUpEachChannelsSdk() {
		LorlalinAppInfo.init("channelId=3000");
		// With channel 3000, the c3_ keys set up the MM purchase object.
		DDPurchase.init("c3_appId=300001\nc3_appKey=KEY");
		assertNotNull(CMMM.purchase);

		LorlalinAppInfo.init("channelId=4000");
		DDPurchase.init("");
		// Unicom init logs initSDK 0 even with empty parameters.
		assertEquals(1, logged("Utils", "initSDK 0"));

		LorlalinAppInfo.init("channelId=6000");
		// The unparsable bad falls back to (400, 0). The padded text 12 , 34 is trimmed into (12,
		// 34).
		DDPurchase.init("c6_btnOk_posBC=bad\nc6_btnCancel_posTR= 12 , 34 ");
		assertTrue(LenovoApp.initialized);
		assertEquals(new Point(400, 0), LenovoApp.okButtonPoint);
		assertEquals(new Point(12, 34), LenovoApp.cancelButtonPoint);

		LorlalinAppInfo.init("channelId=7000");
		DDPurchase.init("c7_appId=1");
		// c7_appId alone leaves skyPay null. The merchant id and password make it non-null.
		assertNull(SkyMobi.skyPay);
		DDPurchase.init("c7_merchantId=m1\nc7_merchantPwd=p1");
		assertNotNull(SkyMobi.skyPay);

		StartedApp.startWithSim("460001234567890", "89860012345678901234");
		LorlalinAppInfo.init("channelId=1003");
		LorlalinAppInfo.setChannelIdForPSdk("c1=all");
		DDPurchase.init("");
		// After DDPurchase.init, the earlier c1=all no longer applies and the channel is 5000
		// again.
		assertEquals(5000, LorlalinAppInfo.getChannelIdForPSdk());
	}

	@Test
	public void mmPaysOnlyOnceReadyAndMapsItsCodes() {
		LorlalinAppInfo.init("channelId=3000");
		// Before init, MM has no purchase object, so the order fails at once with -1.
		assertEquals(-1, pay(600, "c3_code=P1"));
		assertEquals("支付准备中，请稍后再试。", ShadowToast.getTextOfLatestToast());

		DDPurchase.init("c3_appId=300001\nc3_appKey=KEY");
		assertEquals(0, pay(600, "c3_code=P1"));
		// The next order answers 1001, which maps to paid.
		Purchase.answerNextOrder(1001);
		assertEquals(1, pay(600, "c3_code=P1"));
		// Only the two orders after init reached the SDK: the one with the default answer and the
		// one answered 1001.
		assertEquals(2, logged("Purchase", "order P1 x1"));
		Purchase.answerNextOrder(200);
		assertEquals(-1, pay(600, "c3_code=P1"));
		// The unknown code 200 is shown in the failure toast.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(失败代码:200)"));
		// Empty parms give no product code, so the order fails with -1 and the SDK is not called.
		assertEquals(-1, pay(600, ""));
		assertEquals("支付失败，产品信息不完整。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cmGameMapsItsCodes() {
		LorlalinAppInfo.init("channelId=5000");
		assertEquals(0, pay(600, "c5_code=001"));
		// Each answer is a kind and a code. Kind 1 with code 0 maps to paid, kind 1 with code 10
		// to a timeout failure, and kind 2 to failure.
		GameInterface.answerNextBilling(1, "0");
		assertEquals(1, pay(600, "c5_code=001"));
		GameInterface.answerNextBilling(1, "10");
		assertEquals(-1, pay(600, "c5_code=001"));
		assertEquals("计费超时，请确认手机能正常发送短信后重试。", ShadowToast.getTextOfLatestToast());
		GameInterface.answerNextBilling(2, "");
		assertEquals(-1, pay(600, "c5_code=001"));
		assertEquals(-1, pay(600, ""));
		// Four of the five orders reached doBilling. The order with no code did not.
		assertEquals(4, logged("GameInterface", "doBilling 001 cp-1"));
	}

	@Test
	public void unicomMapsItsCodes() {
		LorlalinAppInfo.init("channelId=4000");
		assertEquals(0, pay(600, "c4_code=U1"));
		Utils.answerNextPay(9);
		// Codes 9 and 15 both map to paid, and code 2 maps to failure.
		assertEquals(1, pay(600, "c4_code=U1"));
		Utils.answerNextPay(15);
		assertEquals(1, pay(600, "c4_code=U1"));
		Utils.answerNextPay(2);
		assertEquals(-1, pay(600, "c4_code=U1"));
		assertEquals(4, logged("Utils", "pay U1"));
	}

	@Test
	public void lenovoPaysOnlyOnceInitializedAndMapsItsCodes() {
		LorlalinAppInfo.init("channelId=6000");
		DDPurchase.pay(9L, 42, "金币", 600, 1, "cp-1", "c6_code=L1");
		// Before init, Lenovo only shows a toast and makes no callback, so the game gets no result
		// for that order.
		assertEquals(0, NativeGame.results.size());
		assertEquals("支付初始化中，请稍后再试。", ShadowToast.getTextOfLatestToast());

		DDPurchase.init("");
		assertEquals(0, pay(600, "c6_code=L1"));
		PaySDKApi.answerNextPay(true, 0);
		assertEquals(1, pay(600, "c6_code=L1"));
		// The SDK receives the charge point, the result-dialog flag and the cp order number.
		assertEquals(2, logged("PaySDKApi", "pay {ChargePoint=L1, DisplayResultDialog=true, OrderNo=cp-1}"));
		// These four codes count as cancelled and give 0. Code 65800 below gives -1.
		for (int cancel : new int[] { 65793, 65796, 65797, 65801 }) {
			PaySDKApi.answerNextPay(false, cancel);
			assertEquals(0, pay(600, "c6_code=L1"));
		}
		PaySDKApi.answerNextPay(false, 65800);
		assertEquals(-1, pay(600, "c6_code=L1"));
		assertEquals(-1, pay(600, ""));
	}

	@Test
	public void skyMobiPaysOnlyOnceReadyAndMapsItsCodes() {
		LorlalinAppInfo.init("channelId=7000");
		assertEquals(-1, pay(600, "c7_code=S1"));
		assertEquals("支付准备中，请稍后再试。", ShadowToast.getTextOfLatestToast());

		DDPurchase.init("c7_merchantId=m1\nc7_merchantPwd=p1");
		assertEquals(0, pay(600, "c7_code=S1"));
		SkyPay.answerNextPay(SkyPay.PAID);
		assertEquals(1, pay(600, "c7_code=S1"));
		// The price in fen, 600, reaches SkyPay unchanged.
		assertEquals(2, logged("SkyPay", "pay S1 600"));
		SkyPay.answerNextPay(5);
		assertEquals(-1, pay(600, "c7_code=S1"));
		assertEquals(-1, pay(600, ""));
	}

	@Test
	public void egameNgPaysThePriceInYuan() {
		LorlalinAppInfo.init("serviceId=2005\nchannelId=1003");
		EgamePay.answerNextPay(EgamePay.PAID);
		// 650 fen is sent as toolsPrice=6, so the fraction of a yuan is dropped.
		assertEquals(1, pay(650, ""));
		assertTrue(ShadowLog.getLogsForTag("EgamePay").get(0).msg.contains("toolsPrice=6"));
		// With no answer set, the order gives 0.
		assertEquals(0, pay(650, ""));
		EgamePay.answerNextPay(7);
		assertEquals(-1, pay(650, ""));
	}

	@Test
	public void egameAliasIsTheSubChannelsCodeElseTheSharedOne() {
		LorlalinAppInfo.init("serviceId=1005\nchannelId=1003");
		// The alias is taken from c<channelId>_code, then c1x_code, then c1_code. For channel 1000
		// the expected alias is A, so c1x_code is passed over there.
		assertEquals(0, pay(600, "c1003_code=A3\nc1x_code=AX\nc1_code=A"));
		assertEquals(0, pay(600, "c1x_code=AX\nc1_code=A"));
		LorlalinAppInfo.init("serviceId=1005\nchannelId=1000");
		assertEquals(0, pay(600, "c1x_code=AX\nc1_code=A"));
		assertEquals(1, logged("EgamePay", "pay {toolsAlias=A3}"));
		assertEquals(1, logged("EgamePay", "pay {toolsAlias=AX}"));
		assertEquals(1, logged("EgamePay", "pay {toolsAlias=A}"));
		assertEquals(-1, pay(600, ""));
		assertEquals("支付失败，产品信息不完整。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noChannelMeansNoPayment() {
		// No channel has been set since start, so no SDK is chosen and the order fails at once.
		assertEquals(-1, pay(600, "c3_code=P1"));
		assertEquals("无可用支付方式。", ShadowToast.getTextOfLatestToast());
	}
}
