/*
 * Loads the URL from the launching intent into a full-screen WebView and intercepts Back, so each
 * press first rewinds the view's own history. Only when nothing is left to go back to does the key
 * reach the activity's default handling.
 */
package com.ralletra.game.etalienm;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the more-games page given in the extra gamead.webview.url. Back goes back in the page's
 * history, then closes the screen.
 */
public class AdWebMoreGame extends Activity {

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.webmore);
		webView = findViewById(R.id.webview);
		// Links open in this view, so Back can walk the page history.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("gamead.webview.url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so each press undoes one page; on the first page
		// canGoBack is false and the press falls through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
