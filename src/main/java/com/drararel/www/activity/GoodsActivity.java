package com.drararel.www.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drararel.www.activity.htmlpage.HtmlFeatureActivity;
import com.drararel.www.activity.htmlpage.UrlIntentHandler;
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

		try {
			IntentFilter filter = new IntentFilter("android.sisiter.goods.refresh");
			registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
	}

}
