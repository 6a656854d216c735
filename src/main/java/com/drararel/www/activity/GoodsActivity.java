/*
 * Hosts the goods screen and chooses at creation between a WebView page and a native list, both
 * behind GoodsPageController, so that refresh and URL handling work the same way for either. Two
 * online config parameters decide the choice. An incoming intent may carry a URL to open: it waits
 * until the web page's first load finishes, loads in place, or goes to HtmlFeatureActivity. While
 * the activity is resumed, a broadcast receiver turns a refresh broadcast into page.refresh().
 */
package com.drararel.www.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.*;
import android.widget.*;

import com.drararel.www.activity.htmlpage.HtmlFeatureActivity;
import com.drararel.www.activity.htmlpage.UrlIntentHandler;
import com.drararel.www.bean.ListItemObject;
import com.drararel.www.net.ApiRequester;
import com.umeng.analytics.MobclickAgent;


public class GoodsActivity extends Activity implements UrlIntentHandler {

	GoodsPageController page;
	GoodsRefreshReceiver receiver;
	int screenWidth;
	SharedPreferences prefs;

	public void refresh() {
		if (page != null) {
			page.refresh();
		}
	}

	/**
	 * Reads the URL from the "popurl" key of the intent's "bundle" extra and does nothing when
	 * either is missing. With the web page, a URL that arrives from onCreate waits in runWhenReady
	 * so it loads after the initial page instead of competing with it. A URL from onNewIntent
	 * loads at once, unless it equals the page's current URL. With the native page, the URL opens
	 * in HtmlFeatureActivity as that intent's data.
	 */
	@Override
	public void handleOpenUrl(Intent intent, boolean fromCreate) {
		Bundle b = intent.getBundleExtra("bundle");
		if (b != null) {
			String url = b.getString("popurl");
			if (url != null && page instanceof WebGoodsPage) {
				if (fromCreate) {
					// activity未创建时打开一个URL
					((WebGoodsPage) page).runWhenReady(new UrlLoadTask(
							GoodsActivity.this, url));
				} else if (!url.equals(((WebGoodsPage) page).webView.getUrl())) {
					// 如果目标URL与当前URL相同，则不需要重新加载
					((WebGoodsPage) page).webView.loadUrl(url);
				}
			} else if (url != null) {
				// 目前在原生页，或根据配置需要加载webview
				Intent pop = new Intent(GoodsActivity.this,
						HtmlFeatureActivity.class);
				pop.setData(Uri.parse(url));
				startActivity(pop);
			}
		}
	}

	/**
	 * Runs with the new intent when this instance is already alive; fromCreate is false, so a web
	 * page loads the URL immediately.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleOpenUrl(intent, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		prefs = this.getSharedPreferences("weiboprefermimi",
				MODE_PRIVATE);

		receiver = new GoodsRefreshReceiver(this);

		String platForm = MobclickAgent.getConfigParams(GoodsActivity.this,
				"导购-导购平台");
		String webUrl = MobclickAgent.getConfigParams(GoodsActivity.this,
				"导购-Web页面-请求URL");

		// The web page is used only when the platform parameter equals "网页" and the URL parameter
		// is neither empty nor "0". Any other combination, including missing parameters, falls
		// back to the native list. Only this branch handles the launch intent's URL on creation.
		if ("网页".equals(platForm) && !TextUtils.isEmpty(webUrl)
				&& !"0".equals(webUrl)) {
			page = new WebGoodsPage();
			page.init(this, screenWidth);
			page.load(webUrl, prefs);
			handleOpenUrl(this.getIntent(), true);
		} else {
			// native
			page = new NativeGoodsPage();
			page.init(this, screenWidth);
			page.load(null, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered.
		// onPause has normally unregistered it already, so the exception is expected here and
		// swallowed.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Registering here and unregistering in onPause keeps refresh broadcasts from reaching a
		// paused activity.
		try {
			IntentFilter filter = new IntentFilter("android.sisiter.goods.refresh");
			registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
	}


	interface GoodsPageController {
		void init(Activity activity, int screenWidth);

		void load(String url, SharedPreferences prefs);

		void refresh();
	}

	/**
	 * Acts as its own WebViewClient, so onPageFinished can set ready and run a deferred task.
	 */
	static class WebGoodsPage extends WebViewClient implements GoodsPageController {
		public WebView webView;
		private boolean ready;
		private Runnable pending;

		@Override
		public void init(Activity activity, int screenWidth) {
			webView = new WebView(activity);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(this);
			activity.setContentView(webView);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// ready is never reset, so only the first finished page delays tasks; later calls to
			// runWhenReady run at once. The pending task is cleared after it runs, so it fires
			// only once.
			ready = true;
			if (pending != null) {
				pending.run();
				pending = null;
			}
		}

		@Override
		public void load(String url, SharedPreferences prefs) {
			webView.loadUrl(url);
		}

		@Override
		public void refresh() {
			webView.reload();
		}

		/**
		 * Holds at most one task: a second call before the first page finishes replaces the
		 * earlier one.
		 */
		public void runWhenReady(Runnable task) {
			if (ready) {
				task.run();
			} else {
				pending = task;
			}
		}
	}

	static class NativeGoodsPage implements GoodsPageController {
		private ListView listView;

		@Override
		public void init(Activity activity, int screenWidth) {
			listView = new ListView(activity);
			// Clicked items are cast to ListItemObject. Their name and url become the title and
			// url extras that GoodsDetailActivity reads in loadData.
			listView.setOnItemClickListener((parent, view, position, id) -> {
				ListItemObject goods = (ListItemObject) parent.getItemAtPosition(position);
				activity.startActivity(new Intent(activity, GoodsDetailActivity.class).putExtra("title", goods.name).putExtra("url", goods.url));
			});
			activity.setContentView(listView);
		}

		@Override
		public void load(String url, SharedPreferences prefs) {
			// Neither argument is read, which is why refresh passes nulls. Each response replaces
			// the adapter with a new ArrayAdapter over the parsed list, which shows each item's
			// toString in a single-line row.
			DrararelApplication.httpClient.post(listView.getContext(), ApiRequester.API_URL, ApiRequester.params("goods", "list"), text -> listView
					.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, ListItemObject.parseList(text))));
		}

		@Override
		public void refresh() {
			load(null, null);
		}
	}

	/**
	 * Queued by handleOpenUrl only when page is a WebGoodsPage, so the cast in run holds.
	 */
	record UrlLoadTask(GoodsActivity activity, String url) implements Runnable {
		@Override
		public void run() {
			((WebGoodsPage) activity.page).webView.loadUrl(url);
		}
	}

	static class GoodsRefreshReceiver extends BroadcastReceiver {
		private final GoodsActivity activity;

		GoodsRefreshReceiver(GoodsActivity activity) {
			this.activity = activity;
		}

		/**
		 * Ignores the intent's contents; any broadcast this receiver is registered for triggers a
		 * refresh.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			activity.refresh();
		}
	}
}
