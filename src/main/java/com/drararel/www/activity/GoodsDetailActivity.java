/*
 * Shows one goods page in a WebView, using the title and url extras of the launching intent.
 * onCreate binds the views, then loadData shows the loading overlay and passes the URL through an
 * AsyncTask that loads it on the UI thread. When a page finishes, the WebViewClient posts a
 * message that hides the overlay again. The click methods take the clicked view and go back, go
 * forward, reload or close the screen.
 */
package com.drararel.www.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.mimi.R;
import com.drararel.www.web.WebDownloadListener;
import com.umeng.analytics.MobclickAgent;

public class GoodsDetailActivity extends Activity {

	Button backButton;
	Button preButton;
	Button nextButton;
	Button refreshButton;
	TextView titleText;
	WebView webView;
	LinearLayout backLayout;
	LinearLayout loadingLayout;
	PageLoadTask loadTask;
	
	/**
	 * Both are created with this activity during construction. The handler is bound to the main
	 * looper, so its messages are handled on the UI thread.
	 */
	WebViewClient webViewClient = new GoodsWebViewClient(this);
	Handler handler = new GoodsHandler(this);

	private void initViews() {
		this.backButton = (Button) this.findViewById(R.id.goods_back_btn);
		this.preButton = (Button) this.findViewById(R.id.preBtn);
		this.nextButton = (Button) this.findViewById(R.id.nextBtn);
		this.refreshButton = (Button) this.findViewById(R.id.refBtn);
		this.titleText = (TextView) this.findViewById(R.id.goods_title);
		this.webView = (WebView) this.findViewById(R.id.goods_webView);
		this.backLayout = (LinearLayout) this
				.findViewById(R.id.goods_back_layout);
		this.loadingLayout = (LinearLayout) this
				.findViewById(R.id.loading_layout);

		this.backLayout.setVisibility(View.VISIBLE);

		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(webViewClient);
		// Downloads started from within the page are passed to WebDownloadListener.
		this.webView.setDownloadListener(new WebDownloadListener(this));
	}

	private void loadData() {
		Intent intent = this.getIntent();
		String title = intent.getStringExtra("title");
		String url = intent.getStringExtra("url");

		this.titleText.setText(title);

		// An AsyncTask instance can execute only once, so every load needs a new PageLoadTask;
		// loadTask keeps a reference to the latest one.
		this.loadTask = new PageLoadTask(this);
		this.loadTask.execute(url);
	}

	public void backBtn$Click(View view) {
		this.finish();
	}

	/**
	 * Forward and back are guarded by canGoForward and canGoBack, so taps at either end of the
	 * history do nothing.
	 */
	public void nextBtn$Click(View view) {
		if (this.webView.canGoForward()) {
			this.webView.goForward();
		}
	}

	/**
	 * 创建
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods_detail);

		this.initViews();
		this.loadData();
	}

	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	public void preBtn$Click(View view) {
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		}
	}
	
	public void refBtn$Click(View view) {
		this.webView.reload();
	}

	/**
	 * onPreExecute shows the overlay on the UI thread. doInBackground returns the first URL
	 * unchanged, and onPostExecute loads it on the UI thread, where WebView calls must run.
	 */
	static class PageLoadTask extends AsyncTask<String, Void, String> {
		private final GoodsDetailActivity activity;

		PageLoadTask(GoodsDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			activity.loadingLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... urls) {
			return urls[0];
		}

		@Override
		protected void onPostExecute(String url) {
			activity.webView.loadUrl(url);
		}
	}

	static class GoodsWebViewClient extends WebViewClient {
		private final GoodsDetailActivity activity;

		GoodsWebViewClient(GoodsDetailActivity activity) {
			this.activity = activity;
		}

		/**
		 * Fires for every finished page, including back, forward and reload, so each one hides the
		 * overlay. Only PageLoadTask shows the overlay.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			activity.handler.sendEmptyMessage(0);
		}
	}

	static class GoodsHandler extends Handler {
		private final GoodsDetailActivity activity;

		GoodsHandler(GoodsDetailActivity activity) {
			super(Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}
}
