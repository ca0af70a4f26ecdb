/*
 * Drives the PaySDKApi payment flow and can skin its confirm dialog with asset images scaled from
 * an 800x480 layout. initPay runs on the UI thread to start the SDK, load the OK and Cancel button
 * bitmaps and parse their offsets, setting initialized only if all of that completes without an
 * exception. pay, also on the UI thread, refuses to start until initialized is true, builds a
 * PayRequest, adds the custom background and buttons when every image is present, and maps the SDK
 * result to a DDPurchase.payCallback code. exitApp calls the SDK's exit only when the payment main
 * channel is 6.
 */
package lorlalin.exts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lenovo.paysdk.IPayResultCallback;
import com.lenovo.paysdk.PayRequest;
import com.lenovo.paysdk.PaySDKApi;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LenovoApp {
	public static final int MAIN_CHANNEL_ID = 6;
	/**
	 * Written by initPay and read by pay, both on the UI thread; each drawable is set only when
	 * its bitmap loaded.
	 */
	static Bitmap cancelButtonBitmap;
	static Drawable cancelButtonDrawable;
	static Point cancelButtonPoint;
	static boolean initialized = false;
	static Bitmap okButtonBitmap;
	static Drawable okButtonDrawable;
	static Point okButtonPoint;
	/**
	 * Accepts two unsigned integers separated by a comma, with optional spaces, e.g. " 120 , 36 ".
	 */
	private static Pattern pointPattern = Pattern.compile(" *(\\d+) *, *(\\d+) *");

	/**
	 * Returns the parsed point, or (x0, y0) when the text does not match; if y overflows int, x is
	 * already replaced while y keeps y0.
	 */
	private static Point parsePoint(String point, int x0, int y0) {
		Matcher pointX0Y0Matcher = pointPattern.matcher(point);
		if (pointX0Y0Matcher.matches()) {
			try {
				x0 = Integer.parseInt(pointX0Y0Matcher.group(1));
				y0 = Integer.parseInt(pointX0Y0Matcher.group(2));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			Log.w("lorlalin.parsePoint", "fail to parse '" + point + "'.");
		}
		return new Point(x0, y0);
	}

	public static boolean exitApp() {
		boolean result = LorlalinAppInfo.mainChannelIdForPSdk() == MAIN_CHANNEL_ID;
		if (result) {
			PaySDKApi.exit();
		}
		return result;
	}

	public static void initPay(final String btnOk, final String btnCancel) {
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.i("lorlalin.LenovoApp", "initPay");
					PaySDKApi.init(LorlalinActivity.ddActivity);
					okButtonBitmap = LorlalinActivity.getImageFromAssetsFile("lenovo_fee_btn_ok.png");
					if (okButtonBitmap != null) {
						okButtonDrawable = new BitmapDrawable(LorlalinActivity.ddActivity.getResources(), okButtonBitmap);
					}
					// Falls back to (400, 0) if btnOk cannot be parsed.
					okButtonPoint = parsePoint(btnOk, 400, 0);
					cancelButtonBitmap = LorlalinActivity.getImageFromAssetsFile("lenovo_fee_btn_cancel.png");
					if (cancelButtonBitmap != null) {
						cancelButtonDrawable = new BitmapDrawable(LorlalinActivity.ddActivity.getResources(), cancelButtonBitmap);
					}
					cancelButtonPoint = parsePoint(btnCancel, 0, 0);
					// Reached only if every step above succeeded; after any exception pay keeps
					// answering with the initializing toast.
					initialized = true;
				} catch (Exception e) {
					Log.e("lorlalin", "", e);
				}
			}
		});
	}

	public static int pay(final int payId, final String orderNo, final String chargePoint) {
		LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!initialized) {
					// No payCallback is made in this branch, so the caller gets no result for this
					// attempt.
					Toast.makeText(LorlalinActivity.ddActivity, "支付初始化中，请稍后再试。", Toast.LENGTH_SHORT).show();
				} else if (chargePoint == null || chargePoint.length() == 0) {
					Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
					DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, orderNo, -1);
				} else {
					PayRequest payRequest = new PayRequest();
					payRequest.addParam("ChargePoint", chargePoint);
					payRequest.addParam("DisplayResultDialog", true);
					payRequest.addParam("OrderNo", orderNo);
					// Set Custom Button
					if (cancelButtonDrawable == null || okButtonDrawable == null) {
						Log.w("lorlalin.LenovoApp.setCustomBg", "Button is not exist.");
					} else {
						// Set Custom Background Image
						String imageUri = "fee_" + chargePoint + ".png";
						String vipBgUri = "assets:/" + imageUri;
						Log.i("lorlalin.LenovoApp.setCustomBg", imageUri);
						Bitmap bgBitmap = LorlalinActivity.getImageFromAssetsFile(imageUri);
						if (bgBitmap == null) {
							Log.w("lorlalin.LenovoApp.setCustomBg", imageUri + " is not exist.");
						} else {
							// 800x480
							WindowManager windowMgr = (WindowManager) LorlalinActivity.ddActivity.getSystemService(Context.WINDOW_SERVICE);
							Display display = windowMgr.getDefaultDisplay();
							// Scale factors map design pixels to the screen: on a 1600x960 display
							// xScale is 0.5, so a 200-pixel-wide bitmap gets width 400.
							float xScale = 800f / display.getWidth();
							float yScale = 480f / display.getHeight();
							// bg
							ViewGroup.LayoutParams layoutParameter = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							layoutParameter.width = (int) (bgBitmap.getWidth() / xScale);
							layoutParameter.height = (int) (bgBitmap.getHeight() / yScale);
							// bg ok button
							RelativeLayout.LayoutParams okButtonParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							okButtonParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
							okButtonParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							// okButtonBitmap is non-null here because okButtonDrawable is built
							// only from a loaded bitmap.
							okButtonParam.width = (int) (okButtonBitmap.getWidth() / xScale);
							okButtonParam.height = (int) (okButtonBitmap.getHeight() / yScale);
							okButtonParam.bottomMargin = (int) (okButtonPoint.y / yScale);
							// bg cancel button
							RelativeLayout.LayoutParams cancelButtonParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							cancelButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							cancelButtonParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							cancelButtonParam.width = (int) (cancelButtonBitmap.getWidth() / xScale);
							cancelButtonParam.height = (int) (cancelButtonBitmap.getHeight() / yScale);
							// The cancel offset counts from the right and top edges, while the OK
							// button uses only its y, from the bottom.
							cancelButtonParam.rightMargin = (int) (cancelButtonPoint.x / xScale);
							cancelButtonParam.topMargin = (int) (cancelButtonPoint.y / yScale);
							// set UI
							payRequest.setVipBgImageUI(vipBgUri, layoutParameter);
							payRequest.setOKButtonUI(okButtonParam, okButtonDrawable);
							payRequest.setCancleButtonUI(cancelButtonParam, cancelButtonDrawable);
						}
					}
					PaySDKApi.pay(LorlalinActivity.ddActivity, payRequest, new IPayResultCallback() {
						@Override
						public void onPayResult(IPayResultCallback.ResultBean res) {
							// A null result counts as failure.
							if (res == null) {
								Toast.makeText(LorlalinActivity.ddActivity, "支付失败", Toast.LENGTH_SHORT).show();
								DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, orderNo, -1);
							} else if (res.isSuccess()) {
								DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, orderNo, 1);
							} else {
								// These four detail codes are reported as 0 with no toast; any
								// other failure code shows a toast and reports -1.
								if ((65797 != res.getDetailCode())
									&& (65796 != res.getDetailCode())
									&& (65793 != res.getDetailCode())
									&& (65801 != res.getDetailCode())) {
									Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:" + res.getDetailCode() + ")", Toast.LENGTH_SHORT).show();
									DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, orderNo, -1);
								} else {
									DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, orderNo, 0);
								}
							}
						}
					});
				}
			}
		});
		return 0;
	}
}
