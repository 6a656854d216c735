/*
 * Robolectric tests that drive the app against a local ApiServer loaded with sample data. Each
 * test starts from launch, which resolves the launcher activity, casts it to
 * OffLineReadFragmentActivity, prints its screen and the download dialog, and then starts the
 * download. HTTP replies arrive on other threads, so every step that reaches the server is
 * followed by settle before any assertion.
 */
package com.drararel.www.activity.offlinedownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.*;
import android.preference.PreferenceManager;
import android.support.v4.app.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import com.drararel.mimi.R;
import com.drararel.www.activity.*;
import com.drararel.www.activity.offlinedownload.OffLineReadFragmentActivity.*;
import com.drararel.www.bean.ListItemObject;
import com.drararel.www.db.*;
import example.app.api.ApiServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	Context app = RuntimeEnvironment.getApplication();
	ApiServer server;
	OffLineReadFragmentActivity offline;

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Waits about one second in all: 40 rounds of a 25 ms sleep, each followed by running every
	 * task queued on the main looper.
	 */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Dumps every TextView's text depth-first, so a run shows what each screen displayed.
	 */
	static void print(View view) {
		if (view instanceof TextView text) {
			System.out.println(text.getText());
		}
		for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
			print(group.getChildAt(i));
		}
	}

	/**
	 * Returns null when no fragment tagged downloadDialog is attached to the activity.
	 */
	View downloadDialog(FragmentActivity activity) {
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("downloadDialog");
		return dialog == null ? null : dialog.getDialog().getWindow().getDecorView();
	}

	/** The start command: the launcher's activity, its screen printed; then its download. */
	@Before
	public void launch() throws Exception {
		server = ApiServer.startWithSample();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		offline = (OffLineReadFragmentActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
		print(offline.getWindow().getDecorView());
		print(downloadDialog(offline));
		downloadDialog(offline).findViewById(R.id.download_start).performClick();
		settle();
	}

	/**
	 * Fakes the stored download state and a last update made age ms ago, then taps the download
	 * button.
	 */
	void downloadButton(int state, long age) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("offline_download_state", state)
				.putLong("offline_last_update_time", System.currentTimeMillis() - age).commit();
		offline.findViewById(R.id.down_load).performClick();
		settle();
	}

	@Test
	public void launchDownloadsBothTabsThenButtonFollowsStateAgeAndNetwork() throws Exception {
		// After the launch download, the current tab holds the two sample posts and the prompt is
		// formatted with 3.
		assertEquals(2, offline.getCurrentAdapter().getCount());
		assertEquals(offline.getString(R.string.offline_download_over_prompt, 3), text(offline, R.id.headToast));
		// A second launch must not show the download dialog again.
		assertNull(downloadDialog(Robolectric.setupActivity(OffLineReadFragmentActivity.class)));
		ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
		shadowOf(network.getActiveNetworkInfo()).setConnectionType(ConnectivityManager.TYPE_WIFI);
		// Wi-Fi, with a paused download one minute old.
		downloadButton(OfflineDownloadUtils.STATE_PAUSED, 60000);
		assertEquals(offline.getString(R.string.offline_download_again_prompt, 6), text(offline, R.id.headToast));
		shadowOf(network.getActiveNetworkInfo()).setConnectionType(ConnectivityManager.TYPE_MOBILE);
		// Mobile data, with a completed download one week old (604,800,000 ms). It raises a
		// dialog, and accepting it must empty the offline store.
		downloadButton(OfflineDownloadUtils.STATE_COMPLETED, 7 * 24 * 3600000L);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, OfflineCounter.getInstance(app).getCount());
		// With no active network at all, the tap must end in a toast instead of a download.
		shadowOf(network).setActiveNetworkInfo(null);
		downloadButton(0, 0);
		assertEquals("没有网络，无法下载", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsOnlineParams() {
		// The analytics stub reads online parameters from this prefs file.
		app.getSharedPreferences("umeng_online_config", 0).edit().putString("关于我们_联系电话", "123").commit();
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("123", text(about, R.id.telephone));
	}

	@Test
	public void goodsListOpensDetailOrWebPageOpensPopUrl() throws Exception {
		GoodsActivity goods = Robolectric.setupActivity(GoodsActivity.class);
		settle();
		// The intent started by tapping row 1 is fed to GoodsDetailActivity to check which page
		// its WebView loads.
		shadowOf((ListView) shadowOf(goods).getContentView()).performItemClick(1);
		Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
		settle();
		assertEquals("http://shop.app.example/2", shadowOf((WebView) detail.findViewById(R.id.goods_webView)).getLastLoadedUrl());
		// With these online parameters, GoodsActivity's content is a WebView. After a page
		// finishes, it must load the bundle's popurl.
		app.getSharedPreferences("umeng_online_config", 0).edit().putString("导购-导购平台", "网页").putString("导购-Web页面-请求URL", "http://a/").commit();
		Bundle bundle = new Bundle();
		bundle.putString("popurl", "http://b/");
		WebView web = (WebView) shadowOf(Robolectric.buildActivity(GoodsActivity.class, new Intent().putExtra("bundle", bundle)).setup().get()).getContentView();
		shadowOf(web).getWebViewClient().onPageFinished(web, "");
		assertEquals("http://b/", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void itemActionsOpenPagesAndReachServer() throws Exception {
		ListItemObject post = (ListItemObject) offline.getCurrentAdapter().getItem(0);
		View item = offline.getCurrentAdapter().getView(0, null, new FrameLayout(offline));
		// Tapping the text opens the post's URL.
		item.findViewById(R.id.text).performClick();
		assertEquals("http://www.app.example/post/1", shadowOf(offline).getNextStartedActivity().getDataString());
		// Label 1 must start a screen whose theme_id extra is 5.
		offline.onLabelClick(post, 1);
		assertEquals(5, shadowOf(offline).getNextStartedActivity().getIntExtra("theme_id", 0));
		// Cleared so the assertions below see only requests made by these taps.
		server.received.clear();
		// The first follow tap happens with no stored user id, and the second happens after one is
		// saved.
		item.findViewById(R.id.follow).performClick();
		app.getSharedPreferences("weiboprefermimi", 0).edit().putString("id", "42").commit();
		item.findViewById(R.id.follow).performClick();
		item.findViewById(R.id.ding).performClick();
		settle();
		assertEquals("7", server.received.get(0).getQueryParameter("userid"));
		// The vote reply rewrote the count on the adapter's own item.
		assertEquals(13, post.ding);
	}

	@Test
	public void sinaBindStoresIdThenSyncsCollects() throws Exception {
		// A collect queued before login, to be sent after binding.
		new OfflineTaskStore(app).add("2");
		Bundle token = new Bundle();
		token.putString("access_token", "t");
		token.putString("expires_in", "3600");
		// Completing Sina sign-in must bind and save the server's user id.
		offline.onSinaAuthComplete(token);
		settle();
		assertEquals("1000", app.getSharedPreferences("weiboprefermimi", 0).getString("id", ""));
		// Confirming the sync dialog sends the queued collect, so the last request carries its id.
		offline.syncDialog.findViewById(R.id.mycomment_delete_sureBtn).performClick();
		settle();
		assertEquals("2", server.received.get(server.received.size() - 1).getQueryParameter("id"));
	}
}
