/*
 * Fills the screen with a single WebView and loads the URL from the launching intent's extra. No
 * WebView settings or client are set.
 */
package lorlalin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 显示网页，地址由LorlalinActivity.startLorlalinWebActivity传入
 */
public class LorlalinWebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("lorlalin.startLorlalinWebActivity.url"));
	}
}
