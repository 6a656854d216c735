/*
 * Shows the intent's data URL in a WebView with JavaScript turned on. The plain WebViewClient
 * keeps followed links inside this WebView rather than opening a browser.
 */
package com.drararel.www.activity.htmlpage;

import android.app.*;
import android.os.*;
import android.webkit.*;

public class HtmlFeatureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getDataString());
	}
}
