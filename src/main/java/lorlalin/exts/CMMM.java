/*
 * Drives the Purchase SDK for main channel id 3. initPay sets the app credentials and starts init
 * on the UI thread, and pay places an order once that init has finished. The static purchase field
 * is the handoff between them: it stays null until onInitFinish runs, and pay reports -1 while it
 * is null. Each billing outcome is passed to DDPurchase.payCallback as 1, 0 or -1, and MobileAgent
 * calls follow activity pause and resume.
 */
package lorlalin.exts;

import android.util.Log;
import android.widget.Toast;

import com.chinaMobile.MobileAgent;

import lorlalin.LorlalinActivity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 渠道：移动-MM
 */
public class CMMM {
	//渠道：MM
	public static final int MAIN_CHANNEL_ID = 3;

	//短信支付
	static Purchase purchase;

	//初始化支付
	public static void initPay(final String appId, final String appKey) {
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					//初始化
					final Purchase p = Purchase.getInstance();
					p.setAppInfo(appId, appKey);
					p.init(LorlalinActivity.ddActivity, new PurchaseListener() {
						@Override
						public void onInitFinish(int code) {
							purchase = p;
						}
					});
				} catch (Exception e) {
					Log.e("lorlalin", "", e);
				}
			}
		});
	}

	public static void onActivityPause(LorlalinActivity activity){
		MobileAgent.onPause(activity);
	}
	
	public static void onActivityResume(LorlalinActivity activity) {
		MobileAgent.onResume(activity);
	}

	public static int pay(final int orderId, final String strInfo, final String productCode){
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reached when pay runs before init finishes, or after init threw; the user is
				// asked to retry and the order reports -1.
				if (purchase == null) {
					Toast.makeText(LorlalinActivity.ddActivity, "支付准备中，请稍后再试。", Toast.LENGTH_SHORT).show();
					DDPurchase.payCallback(1001, orderId, strInfo, -1);
				} else {
			        String paycode = productCode;
			        if (paycode == null || paycode.length() == 0) {
						Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
						DDPurchase.payCallback(1001, orderId, strInfo, -1);
			        } else {
			            // Only onBillingFinish is overridden; the other callbacks fall back to
			            // PurchaseListener's empty methods.
			            purchase.order(LorlalinActivity.ddActivity, paycode, 1, strInfo, false, new PurchaseListener() {
							@Override
							public void onBillingFinish(int code, HashMap orderInfo) {
								String result = "订购结果：" + Purchase.getReason(code);
								//支付结果
								int payResult = 0;
								// Codes 102, 104 and 1001 count as success (1). 401 gives 0 with
								// no toast or log. Every other code shows a toast with the code,
								// is logged and gives -1.
								if (code == 102 || code == 104 || code == 1001) {
									// 如果用户订购成功
									if (orderInfo != null) {
										// 获取商品的剩余时间
										String leftday = (String) orderInfo.get("LeftDay");
										if (leftday != null && leftday.trim().length() != 0) {
											result += ",剩余时间 ： " + leftday;
										}
										// 商品订购信息
										String order = (String) orderInfo.get("OrderId");
										if (order != null && order.trim().length() != 0) {
											result += ",OrderID ： " + order;
										}
										// 商品的计费方式
										String queryOrder = (String) orderInfo.get("Paycode");
										if (queryOrder != null && queryOrder.trim().length() != 0) {
											result += ",Paycode:" + queryOrder;
										}
										// 商品的交易ID
										String tradeID = (String) orderInfo.get("TradeID");
										if (tradeID != null && tradeID.trim().length() != 0) {
											result += ",tradeID:" + tradeID;
										}
										// 商品的订单类型
										String order_type = (String) orderInfo.get("OrderType");
										if (tradeID != null && tradeID.trim().length() != 0) {
											result += ",ORDERTYPE:" + order_type;
										}
									}
									payResult = 1;
								} else if (code != 401) {
									Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:" + code + ")", Toast.LENGTH_SHORT).show();
									Log.d("lorlalin", "MM.onBillingFinish, " + productCode + " status code = " + code + " result = " + result);
									payResult = -1;
								}
								// Runs for every code, so each billing result is forwarded with
								// the payResult chosen above.
								DDPurchase.payCallback(1001, orderId, strInfo, payResult);
							}
						});
					}
				}
			}
		});
		return 0;
	}

	/**
	 * Empty adapter over OnPurchaseListener, so the anonymous listeners override only the callback
	 * they need; query and unsubscribe results are just logged.
	 */
	static class PurchaseListener implements OnPurchaseListener {

		@Override
		public void onAfterApply() {
		}

		@Override
		public void onAfterDownload() {
		}

		@Override
		public void onBeforeApply() {
		}

		@Override
		public void onBeforeDownload() {
		}

		@Override
		public void onBillingFinish(int arg0, HashMap arg1) {
		}

		@Override
		public void onInitFinish(int arg0) {
		}

		@Override
		public void onQueryFinish(int code, HashMap arg1) {
			// 查询用户是否订购
			Log.d("lorlalin", "MM.onQueryFinish, status code = " + code);
		}

		@Override
		public void onUnsubscribeFinish(int code) {
			// 退定结果
			String result = "退订结果：" + Purchase.getReason(code);
			Log.d("lorlalin", "MM.onQueryFinish, result = " + result);
		}
	}
}
