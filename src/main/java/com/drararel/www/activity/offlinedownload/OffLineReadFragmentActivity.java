/*
 * Shows downloaded posts for offline reading in two tabs and drives their download. The download
 * button reads the stored state and update time, then either clears the store, asks for
 * confirmation on a non-Wi-Fi network, or opens a download dialog. The dialog fragment requests
 * each post type in turn, saves each reply, records state and time in the default preferences, and
 * calls back into the activity. The activity then reloads the visible tab and shows a head tip
 * with the remaining count. Item clicks from the lists go through the activity to the item action
 * dispatcher and feed helper, and replies come back through two main-looper handlers.
 */
package com.drararel.www.activity.offlinedownload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.*;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.*;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drararel.mimi.R;
import com.drararel.www.action.ItemActionDispatcher;
import com.drararel.www.activity.DrararelApplication;
import com.drararel.www.activity.PersonalProfileActivity;
import com.drararel.www.activity.TipPopUp;
import com.drararel.www.activity.base.BaseActvityWithLoadDailog;
import com.drararel.www.activity.label.CommonLabelActivity;
import com.drararel.www.adapter.callback.ItemActionListener;
import com.drararel.www.bean.ListItemObject;
import com.drararel.www.bean.SuggestedFollowsListItem;
import com.drararel.www.db.AccountManager;
import com.drararel.www.db.ContentCache;
import com.drararel.www.db.OfflineCounter;
import com.drararel.www.db.OfflineStore;
import com.drararel.www.db.OfflineTaskStore;
import com.drararel.www.listener.RequestListener;
import com.drararel.www.net.ApiRequester;
import com.drararel.www.net.FeedActionHelper;
import com.drararel.www.net.ShareManager;
import com.drararel.www.adapter.PostListAdapter;
import net.tsz.afinal.FinalHttp.AjaxCallBack;
import com.drararel.www.util.ThemeColors;
import com.drararel.www.util.ItemMenuHelper;
import com.drararel.www.util.JsonParser;
import com.drararel.www.util.UserIdProvider;
import com.drararel.www.util.DisplayUtils;
import com.drararel.www.util.ViewTextUtils;
import com.elves.update.UpdateChecker;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.UiError;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 离线阅读（精选，最新）的Activity
 */
public class OffLineReadFragmentActivity extends BaseActvityWithLoadDailog implements View.OnClickListener, OfflineDownloadListener, ItemActionListener, RequestListener {

	/**
	 * Head tip strip styled from the theme colors; every download event message is shown here
	 * through showHeadToast.
	 */
	private TextView headToastView;
	// 页卡标题
	private String[] tabTitles = new String[] { "精选", "最新" };
	/**
	 * Its current item decides which tab fragment getCurrentFragment looks up.
	 */
	private ViewPager viewPager;

	Activity activity;
	String pendingAction = "add";

	ShareManager shareManager;

	ContentCache contentCache;
	OfflineStore offlineStore;
	UpdateChecker updateChecker;
	ApiRequester apiRequester;
	private IWXAPI wxApi;

	AccountManager accountManager;
	private SharedPreferences defaultPrefs;
	SharedPreferences weiboPrefs;// 新浪微博喜欢用的存储
	private FeedActionHelper feedActionHelper;

	Dialog loadingDialog;
	ProgressDialog progressDialog;
	Dialog syncDialog;
	String userId;

	HashMap<String, String> weiboMap;

	Toast toast;

	OfflineTaskStore offlineTaskStore;

	/**
	 * Built on the main looper, so its toasts run on the UI thread whatever thread posts to it; it
	 * shows replies from share, menu, collect and follow requests.
	 */
	@SuppressLint("HandlerLeak")
	final Handler mainHandler = new MainHandler(this);
	/**
	 * Receives vote and account bind replies; CallbackHandler tells them apart by the message's
	 * what value.
	 */
	@SuppressLint("HandlerLeak")
	Handler callbackHandler = new CallbackHandler(this);
	/**
	 * Set by each share click, so a later share target acts on the item the user picked last.
	 */
	ListItemObject selectedItem;
	private ItemActionDispatcher itemActionDispatcher;
	/**
	 * One listener serves both buttons of the sync dialog and tells them apart by view id.
	 */
	private View.OnClickListener dialogClickListener = new DialogClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_offline_read);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.down_load).setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new OfflinePagerAdapter(this, getSupportFragmentManager()));

		headToastView = (TextView) findViewById(R.id.headToast);
		headToastView.setBackgroundResource(ThemeColors.headToastBackground);
		headToastView.setTextColor(getResources().getColor(ThemeColors.headToastTextColor));

		// Must run before any click or callback below, since they all use the preferences, helpers
		// and stores set up there.
		initManagers();
		// With no posts in the offline store yet, the download dialog opens at once.
		if (!OfflineDownloadUtils.isDownloaded()) {
				DownloadDialogFragment.newInstance().show(getSupportFragmentManager(), "downloadDialog");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MobclickAgent.onEvent(this, "E05-A01", "点击返回");
			finish();
			break;
		case R.id.down_load:
			MobclickAgent.onEvent(this, getString(R.string.offline_umeng_event_download_key), getString(R.string.offline_umeng_event_download_read_page));

			MobclickAgent.onEvent(this, "E05-A01", "点击下载");


			// canDownload shows its own toast and returns false when no network type is reported,
			// so nothing else happens then.
			if (OfflineDownloadUtils.canDownload(activity)) {
				// State 0 means neither paused nor completed was recorded, including after
				// clearCache wiped the preferences. A missing time defaults to now, so an unset
				// time reads as just updated.
				int state = defaultPrefs.getInt("offline_download_state", 0);
				long lastUpdateTime = defaultPrefs.getLong("offline_last_update_time", System.currentTimeMillis());

				if (OfflineDownloadUtils.isDownloaded() && state == OfflineDownloadUtils.STATE_PAUSED) {
					// 在此处做过期处理

					int enableAgainLoadMins = 30;
					// The default of 30 minutes is replaced by a numeric online config value; a
					// non-numeric value keeps 30.
					String enableAgainLoadStr = MobclickAgent.getConfigParams(activity, getString(R.string.offline_umeng_enable_again_load_time));
					if (!TextUtils.isEmpty(enableAgainLoadStr)) {
						try {
							enableAgainLoadMins = Integer.valueOf(enableAgainLoadStr);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					// With 0 days and 30 minutes the limit is 1,800,000 ms. A pause recorded 31
					// minutes ago counts as expired and the dialog opens again; a pause 10 minutes
					// ago shows the remaining-days tip instead.
					boolean isExpired = OfflineDownloadUtils.isExpired(new Date(lastUpdateTime), 0, enableAgainLoadMins);
					if (isExpired) {
						String connectType = DisplayUtils.getNetworkType(activity);
						// A network type of "1" opens the dialog directly; any other type asks for
						// confirmation first and opens the same dialog on yes.
						if ("1".equals(connectType)) {
								DownloadDialogFragment.newInstance().show(getSupportFragmentManager(), "downloadDialog");
						} else {
							OfflineDownloadUtils.confirmDownload(activity, new NotLoginCallback(this));
						}
					} else {
						// For example, an update 2.5 days ago gives 4 remaining days in the
						// prompt.
						int remaining = OfflineDownloadUtils.getRemainingDays(lastUpdateTime);
						showHeadToast(getString(R.string.offline_download_again_prompt, remaining));
					}
				} else if (state == OfflineDownloadUtils.STATE_COMPLETED) {
					// 在此处做过期处理
					String connectType = DisplayUtils.getNetworkType(activity);
					// A completed download first goes through the cache expiry check in
					// checkCacheAndShowDialog, directly or after confirmation.
					if ("1".equals(connectType)) {
						checkCacheAndShowDialog(lastUpdateTime);
					} else {
						OfflineDownloadUtils.confirmDownload(activity, new SyncCallback(this, lastUpdateTime));
					}
				} else {
					// 把之前缓存 的数据都清除
					String connectType = DisplayUtils.getNetworkType(activity);
					// Covers no posts stored yet, or stored posts with no recorded state. Both
					// paths clear the store before downloading, here or in ReadCallback.
					if ("1".equals(connectType)) {
						OfflineDownloadUtils.clearCache();
							DownloadDialogFragment.newInstance().show(getSupportFragmentManager(), "downloadDialog");
					} else {
						OfflineDownloadUtils.confirmDownload(activity, new ReadCallback(this));
					}
				}
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Clears the store only when the completed download is older than the day limit, then opens
	 * the dialog either way. The limit is 6 days (518,400,000 ms) unless the online config gives a
	 * number.
	 */
	private void checkCacheAndShowDialog(long lastUpdateTime) {
		// 在此处做过期处理
		int invalidDays = 6;
		String cacheInvalidTimeStr = MobclickAgent.getConfigParams(activity, getString(R.string.offline_umeng_cache_invalid_time));
		if (!TextUtils.isEmpty(cacheInvalidTimeStr)) {
			try {
				invalidDays = Integer.valueOf(cacheInvalidTimeStr);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		boolean cacheIsExpired = OfflineDownloadUtils.isExpired(new Date(lastUpdateTime), invalidDays, 0);
		if (cacheIsExpired) {
			OfflineDownloadUtils.clearCache();
		}
			DownloadDialogFragment.newInstance().show(getSupportFragmentManager(), "downloadDialog");
	}

	@Override
	public void onTencentAuthComplete() {
		// Reads the stored user id, which is "" when none is stored.
		userId = weiboPrefs.getString("id", "");

		String tencent_access_token = Util.getSharePersistent(OffLineReadFragmentActivity.this, "ACCESS_TOKEN");
		String tencent_name = Util.getSharePersistent(OffLineReadFragmentActivity.this, "NAME");
		String open_id = Util.getSharePersistent(OffLineReadFragmentActivity.this, "OPEN_ID");
		// Binds the token, name and open id stored by the QQ SDK to the current user id; the reply
		// is handled by callbackHandler as a bind result.
		apiRequester.bindTencent(tencent_name, tencent_access_token, open_id, userId, 813, callbackHandler);
	}

	@Override
	public void onAuthException() {
	}

	@Override
	public void onError(UiError error) {
		super.onError(error);
		// Shows the error code, message and detail in one short toast.
		Toast.makeText(OffLineReadFragmentActivity.this, "code:" + error.errorCode + ", msg:" + error.errorMessage + ", detail:" + error.errorDetail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAuthCancel() {
	}

	@Override
	public void onRequestFailed(int requestCode) {
	}

	@Override
	public void onRequestSuccess(int requestCode, String result) {
	}

	@Override
	public void onSinaAuthComplete(Bundle bundle) {
		String access_token = bundle.getString("access_token");
		String expires_in = bundle.getString("expires_in");
		try {
			if (bundle != null) {
				userId = weiboPrefs.getString("id", "");
				sinaAccessToken = new com.weibo.sdk.android.Oauth2AccessToken(access_token, expires_in);
				// Only a valid session is stored and bound; an invalid one ends without a message.
				if (sinaAccessToken.isSessionValid()) {
					com.weibo.sdk.android.keep.AccessTokenKeeper.keepAccessToken(OffLineReadFragmentActivity.this, sinaAccessToken);// 存入本地
					Toast.makeText(OffLineReadFragmentActivity.this, "认证成功", Toast.LENGTH_SHORT).show();
					apiRequester.bindSina(sinaAccessToken, userId, 812, callbackHandler);
				}
			}

		} catch (Exception e) {
			// Any exception while building, storing or binding the token shows the
			// authorization-failed toast instead.
			DisplayUtils.makeToast(this, getString(R.string.sina_shouquan_failed), -1).show();
		}

	}

	@Override
	public void onAuthError(String value) {
	}

	@Override
	public void onDownloadFinished(TYPE type) {

		// 重新加载界面
		refreshCurrentFragment();
		// Only the NEW type shows the count prompt; other types only reload the visible tab.
		if (type == TYPE.NEW) {
			int remaining = OfflineCounter.getInstance(this).getCount();
			showHeadToast(getString(R.string.offline_download_over_prompt, remaining));
		}

	}

	@Override
	public void onDataChanged(TYPE type) {
		if (getCurrentFragment() != null) {
			getCurrentFragment().refresh();
		}
	}

	@Override
	public void onDownloadPaused() {
		refreshCurrentFragment();
		// The paused prompt includes the count from OfflineCounter, as does the network-disabled
		// prompt below.
		int remaining = OfflineCounter.getInstance(this).getCount();
		String text = getString(R.string.offline_download_hand_pause_prompt, remaining);
		showHeadToast(text);
	}

	@Override
	public void onNetworkDisabled() {
		refreshCurrentFragment();
		int remaining = OfflineCounter.getInstance(this).getCount();
		String text = getString(R.string.offline_download_network_disable_prompt, remaining);
		showHeadToast(text);
	}

	@Override
	public void onFollowClick(final View view, ListItemObject currentObject) {
		// Following needs a logged-in user; otherwise the login dialog is shown and no request is
		// sent.
		if (DisplayUtils.isLogin(weiboPrefs)) {
			net.tsz.afinal.http.AjaxParams requestParams = new net.tsz.afinal.http.AjaxParams();
			requestParams.put("c", "user");
			requestParams.put("a", "follow");
			requestParams.put("userid", currentObject.getUid());
			// DownloadCallback shows the reply text as a toast, or the network error text on
			// failure, through mainHandler.
			DrararelApplication.httpClient.post(this, "http://api.app.example/api/api_open.php", requestParams, new DownloadCallback(this, currentObject));
		} else {
			DisplayUtils.showLoginDialog(activity, 0, null, null, 0);
		}
	}

	@Override
	public void onDetailClick(View view, ListItemObject currentObject) {
		// Detail and comment clicks both go to the same dispatcher listener, with the item carried
		// in the view tag.
		view.setTag(currentObject);
		this.itemActionDispatcher.getClickListener(3, null).onClick(view);
	}

	@Override
	public void onCommentClick(View view, ListItemObject currentObject) {
		view.setTag(currentObject);
		this.itemActionDispatcher.getClickListener(3, null).onClick(view);
	}

	@Override
	public void onMoreClick(View view, ListItemObject currentObject) {
		// Menu action replies are shown as toasts through mainHandler.
		ItemMenuHelper.showMenu(this, currentObject,mainHandler);
	}

	@Override
	public void onUserClick(View view, ListItemObject obj) {
		Bundle bundle = new Bundle();
		bundle.putString(PersonalProfileActivity.EXTRA_UID, obj.getUid());
		this.itemActionDispatcher.getClickListener(7, bundle).onClick(view);
	}

	@Override
	public void onCaiClick(View view, ListItemObject obj) {
		// The vote reply goes to callbackHandler, which redraws the current list when the message
		// is a VOTE.
		feedActionHelper.vote("cai", callbackHandler, obj);
		feedActionHelper.saveVoteState(obj, callbackHandler, "cai");
	}

	@Override
	public void onDingClick(View view, ListItemObject obj) {
		// A ding vote also shows the tip popup before the vote request.
		TipPopUp.show(OffLineReadFragmentActivity.this, TipPopUp.TypeControl.dingtie);
		feedActionHelper.vote("ding", callbackHandler, obj);
		feedActionHelper.saveVoteState(obj, callbackHandler, "ding");
	}

	@Override
	public void onShareClick(View view, ListItemObject obj, int position) {
		selectedItem = obj;
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putString("uid", UserIdProvider.getUid(this));
		bundle.putSerializable("weiboMap", weiboMap);
		bundle.putSerializable("data", obj);
		view.setTag(obj);
		// The bundle carries the list position, current uid, weibo map and item for the
		// dispatcher's share listener.
		this.itemActionDispatcher.getShareClickListener(5, bundle, mainHandler, wxApi, offlineStore, apiRequester, updateChecker, weiboPrefs, callbackHandler).onClick(view);
	}

	@Override
	public void onShareItem(int type, ListItemObject obj) {
		selectedItem = obj;
		// Types 0 to 3 pick the share target; any other type does nothing beyond recording the
		// item.
		switch (type) {
		case 0:
			this.itemActionDispatcher.shareToQQFriend(selectedItem, mainHandler);
			break;
		case 1:
			this.itemActionDispatcher.shareToQzone(selectedItem, mainHandler);
			break;
		case 2:
			this.itemActionDispatcher.shareToWeixinFriend(selectedItem, wxApi, mainHandler);
			break;
		case 3:
			this.itemActionDispatcher.shareToWeixinTimeline(selectedItem, wxApi, mainHandler);
			break;
		default:
			break;
		}

	}

	@Override
	public View.OnClickListener getItemClickListener() {
		return null;
	}

	@Override
	public void onSuggestedFollowClick(SuggestedFollowsListItem suggestedFollowsListItem) {
	}

	@Override
	public void onLabelClick(ListItemObject object, int position) {
		Intent intent = new Intent(activity, CommonLabelActivity.class);
		// Theme names and ids are parallel comma-separated lists indexed by position; for example,
		// ids "12,34" at position 1 give "34".
		intent.putExtra("theme_name", object.getTheme_name_set().split(",")[position]);
		String theme_id_str = object.getTheme_id_set().split(",")[position];
		// A non-numeric id opens nothing.
		if (theme_id_str.matches("[0-9]+")) {
			intent.putExtra("theme_id", Integer.parseInt(theme_id_str));
			activity.startActivity(intent);
		}
	}

	private void showHeadToast(String text) {// 头部提示
		ViewTextUtils.showHeadTip(this, headToastView, text);
	}

	private void initManagers() {

		// The default preferences hold the download state and last update time; clearCache wipes
		// this same file.
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(DrararelApplication.appContext);
		// The user id is "" when none is stored.
		weiboPrefs = getSharedPreferences("weiboprefermimi", MODE_PRIVATE);
		userId = weiboPrefs.getString("id", "");
		contentCache = new ContentCache(this);
		accountManager = new AccountManager(this);
		feedActionHelper = new FeedActionHelper(this);
		offlineTaskStore = new OfflineTaskStore(this);
		itemActionDispatcher = new ItemActionDispatcher(this, ssoHandler, tencent, this);
		apiRequester = new ApiRequester(this);
		offlineStore = new OfflineStore(this);
		updateChecker = new UpdateChecker(this);
		shareManager = ShareManager.getInstance(this, this);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");

		// The weibo map is built once for the user id read here and passed along with each share
		// click.
		weiboMap = apiRequester.getWeiboMap(userId);

		// Dialog that can be closed by touching outside it.
		loadingDialog = new Dialog(this, R.style.dialogTheme);
		loadingDialog.setContentView(R.layout.loaddialog);
		loadingDialog.setCanceledOnTouchOutside(true);

	}

	private void refreshCurrentFragment() {
		if (getCurrentFragment() != null) {
			getCurrentFragment().refresh();
		}
	}

	/**
	 * True only when the task store returns a non-null, non-empty list of ids.
	 */
	final boolean hasOfflineItems() {
		ArrayList<String> offlineTasks = offlineTaskStore.getAll();
		return offlineTasks != null && !offlineTasks.isEmpty();
	}

	/**
	 * Precondition: the current tab's fragment exists; this method does no null check, unlike
	 * refreshCurrentFragment.
	 */
	final BaseAdapter getCurrentAdapter() {
		return getCurrentFragment().getAdapter();
	}

	final View getCurrentView() {
		return getCurrentFragment().getView();
	}

	/**
	 * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<item id>", and the
	 * item id defaults to the position. The lookup returns null until the page's fragment has been
	 * created.
	 */
	private OfflineReadFragment getCurrentFragment() {
		return (OfflineReadFragment) this.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());
	}

	/**
	 * Builds the dialog but does not show it; the caller shows syncDialog afterwards.
	 */
	final void showSyncDialog() {
		syncDialog = new Dialog(this, R.style.dialogTheme);
		View view = getLayoutInflater().inflate(R.layout.mycomment_delete_dialog, null);
		TextView titleText = (TextView) view.findViewById(R.id.mycomment_delete_text);
		titleText.setText(getString(R.string.mycollect_sync_text));
		Button noBtn = (Button) view.findViewById(R.id.mycomment_delete_cancelBtn);
		Button yesBtn = (Button) view.findViewById(R.id.mycomment_delete_sureBtn);
		noBtn.setOnClickListener(dialogClickListener);
		yesBtn.setOnClickListener(dialogClickListener);
		syncDialog.setContentView(view);
		Window window = syncDialog.getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		// The dialog is 300 dp wide, converted to pixels for this screen.
		winParams.width = DisplayUtils.dip2px(this, 300);
		window.setAttributes(winParams);

	}

	@Override
	public void onComplete(JSONObject jsonObject) {
		super.onComplete(jsonObject);
		HashMap hashMap = JsonParser.toMap(jsonObject);
		// expires_in comes in seconds and is stored as an absolute time in ms. For example,
		// "7776000" becomes now plus 7,776,000,000 ms, saved as a string.
		long expires_in = System.currentTimeMillis() + Long.parseLong((String) hashMap.get("expires_in")) * 1000;
		weiboPrefs.edit().putString("openid", (String) hashMap.get("qzone_uid")).putString("qzone_token", (String) hashMap.get("qzone_token")).putString("expires_in", expires_in + "").commit();

		userId = weiboPrefs.getString("id", "");
		// The bind reply reaches callbackHandler, which stores the returned user id on success.
		apiRequester.bindQzone((String) hashMap.get("qzone_uid"), userId, (String) hashMap.get("qzone_token"), 929, callbackHandler);

	}

	/**
	 * Static helpers shared by the activity, the confirmation callbacks and the download dialog.
	 * The state values 1 and 2 match those written by DownloadDialogFragment.setState.
	 */
	public static class OfflineDownloadUtils {
		public static final int STATE_PAUSED = 1;
		public static final int STATE_COMPLETED = 2;
		/**
		 * One day in milliseconds: 86,400,000.
		 */
		private static final long DAY = 24 * 60 * 60 * 1000L;

		public static boolean isDownloaded() {
			// True when the offline store on the application context holds at least one post.
			return new OfflineStore(DrararelApplication.appContext).getCount() > 0;
		}

		public static boolean canDownload(Activity activity) {
			// An empty network type is taken to mean no connection.
			boolean connected = !TextUtils.isEmpty(DisplayUtils.getNetworkType(activity));
			if (!connected) {
				DisplayUtils.makeToast(activity, "没有网络，无法下载", -1).show();
			}
			return connected;
		}

		public static boolean isExpired(Date lastUpdate, int days, int minutes) {
			// The limit is days plus minutes in ms. For example, days 6 and minutes 0 give
			// 518,400,000 ms, and an update 7 days ago is expired.
			return System.currentTimeMillis() - lastUpdate.getTime() > days * DAY + minutes * 60000L;
		}

		public static void confirmDownload(Activity activity, DialogInterface.OnClickListener callback) {
			// Only the yes button runs the callback; no just closes the dialog.
			new AlertDialog.Builder(activity).setMessage("当前不是Wi-Fi网络，确定下载吗？").setPositiveButton("是", callback)
					.setNegativeButton("否", null).show();
		}

		/** Whole days, rounded up, left of the stored posts' life of 6 days. */
		public static int getRemainingDays(long lastUpdateTime) {
			// For example, an update 2 days ago gives exactly 4, 2.5 days ago gives 3.5 rounded up
			// to 4, and 7 days ago gives -1.
			return (int) Math.ceil((lastUpdateTime + 6 * DAY - System.currentTimeMillis()) / (double) DAY);
		}

		public static void clearCache() {
			new OfflineStore(DrararelApplication.appContext).clear();
			// This clears the whole default preferences file, so the state and update time reset
			// too. The next check then reads state 0 and a time of now.
			PreferenceManager.getDefaultSharedPreferences(DrararelApplication.appContext).edit().clear().commit();
		}
	}

	/**
	 * Downloads one post type per request, in TYPE order, and tracks progress in next and paused.
	 * Start resumes from next, and a reply that arrives while paused is dropped.
	 */
	public static class DownloadDialogFragment extends DialogFragment {
		/**
		 * Set from the host activity when Start is pressed; it stays null until then.
		 */
		private OfflineDownloadListener listener;
		private boolean paused;
		/**
		 * Index into TYPE.values() of the next type to request.
		 */
		private int next;

		public static DownloadDialogFragment newInstance() {
			return new DownloadDialogFragment();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			getDialog().setTitle("离线下载");
			View view = inflater.inflate(R.layout.download_dialog, container, false);
			view.findViewById(R.id.download_start).setOnClickListener(v -> {
				// The host activity must implement OfflineDownloadListener, or this cast fails.
				listener = (OfflineDownloadListener) getActivity();
				paused = false;
				download();
			});
			view.findViewById(R.id.download_pause).setOnClickListener(v -> {
				// Pause is ignored before the first start and while already paused.
				if (listener != null && !paused) {
					pause();
				}
			});
			return view;
		}

		private void download() {
			// With two types, next runs 0, 1 and then 2, which records the completed state and
			// closes the dialog.
			if (next == TYPE.values().length) {
				setState(OfflineDownloadUtils.STATE_COMPLETED);
				dismiss();
				return;
			}
			TYPE type = TYPE.values()[next];
			net.tsz.afinal.http.AjaxParams params = ApiRequester.params("post", "list");
			params.put("type", type.name());
			DrararelApplication.httpClient.post(getActivity(), ApiRequester.API_URL, params, new AjaxCallBack() {
				@Override
				public void onSuccess(String text) {
					// A reply arriving while paused is dropped without advancing next, so the same
					// type is requested again on the next start.
					if (!paused) {
						new OfflineStore(DrararelApplication.appContext).save(type, text);
						next++;
						// Both listener calls reload the visible tab, and the finished call may
						// also show the count prompt.
						listener.onDataChanged(type);
						listener.onDownloadFinished(type);
						download();
					}
				}

				@Override
				public void onFailure(Throwable t, String message) {
					if (!paused) {
						pause();
					}
				}
			});
		}

		private void pause() {
			paused = true;
			setState(OfflineDownloadUtils.STATE_PAUSED);
			// An empty network type gives the network-disabled prompt; otherwise the user-paused
			// prompt is shown.
			if (TextUtils.isEmpty(DisplayUtils.getNetworkType(DrararelApplication.appContext))) {
				listener.onNetworkDisabled();
			} else {
				listener.onDownloadPaused();
			}
		}

		private void setState(int state) {
			// The time written with each state is the last update time that the activity's
			// download button uses for its expiry checks.
			PreferenceManager.getDefaultSharedPreferences(DrararelApplication.appContext).edit()
					.putInt("offline_download_state", state).putLong("offline_last_update_time", System.currentTimeMillis()).commit();
		}
	}

	static class OfflinePagerAdapter extends FragmentPagerAdapter {
		private final String[] titles;

		OfflinePagerAdapter(Context context, FragmentManager fm) {
			super(fm);
			// The context must be this activity, since the tab titles are read from its field.
			titles = ((OffLineReadFragmentActivity) context).tabTitles;
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			OfflineReadFragment fragment = new OfflineReadFragment();
			Bundle args = new Bundle();
			// The position picks TYPE by ordinal, so the title order must match TYPE order and
			// there must be at least as many types as titles.
			args.putSerializable("type", TYPE.values()[position]);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

	public static class OfflineReadFragment extends android.support.v4.app.Fragment {
		private PostListAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The adapter is created before refresh so the first load fills it.
			adapter = new PostListAdapter(getActivity(), (ItemActionListener) getActivity());
			refresh();
			ListView listView = new ListView(getActivity());
			listView.setAdapter(adapter);
			return listView;
		}

		public void refresh() {
			// Before onCreateView the adapter is null and refresh does nothing.
			if (adapter != null) {
				adapter.clear();
				// Replaces the list with the stored posts of this fragment's type.
				adapter.addAll(new OfflineStore(getActivity()).read((TYPE) getArguments().getSerializable("type")));
			}
		}

		public BaseAdapter getAdapter() {
			return adapter;
		}
	}

	/**
	 * Opens the dialog after confirmation without clearing stored posts.
	 */
	record NotLoginCallback(OffLineReadFragmentActivity activity) implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			DownloadDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "downloadDialog");
		}
	}

	/**
	 * Clears the store before opening the dialog, matching the direct path for a first download.
	 */
	record ReadCallback(OffLineReadFragmentActivity activity) implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			OfflineDownloadUtils.clearCache();
			DownloadDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "downloadDialog");
		}
	}

	/**
	 * Carries the last update time so the expiry check runs after confirmation.
	 */
	record SyncCallback(OffLineReadFragmentActivity activity, long lastUpdateTime) implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.checkCacheAndShowDialog(lastUpdateTime);
		}
	}

	static class MainHandler extends Handler {
		final OffLineReadFragmentActivity activity;

		MainHandler(OffLineReadFragmentActivity activity) {
			super(Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// A null message object shows the network error text; otherwise the object's text is
			// shown.
			DisplayUtils.makeToast(activity, msg.obj == null ? "网络错误" : msg.obj.toString(), -1).show();
		}
	}

	/**
	 * Tells vote replies from bind replies by the message's what value.
	 */
	static class CallbackHandler extends MainHandler {
		CallbackHandler(OffLineReadFragmentActivity activity) {
			super(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == FeedActionHelper.VOTE) {
				activity.getCurrentAdapter().notifyDataSetChanged();
			} else if (TextUtils.isEmpty((String) msg.obj)) {
				DisplayUtils.makeToast(activity, "绑定失败", -1).show();
			} else {
				activity.userId = (String) msg.obj;
				// Persists the new user id so later reads of the id see it.
				activity.weiboPrefs.edit().putString("id", activity.userId).commit();
				DisplayUtils.makeToast(activity, "绑定成功", -1).show();
				// The sync dialog is offered only when offline task ids are waiting.
				if (activity.hasOfflineItems()) {
					activity.showSyncDialog();
					activity.syncDialog.show();
				}
			}
		}
	}

	record DialogClickListener(OffLineReadFragmentActivity activity) implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.mycomment_delete_sureBtn) {
				// Yes collects each stored id, with replies shown through mainHandler, then
				// empties the store. Cancel leaves the ids in place.
				for (String id : activity.offlineTaskStore.getAll()) {
					ItemMenuHelper.collect(activity, id, activity.mainHandler);
				}
				activity.offlineTaskStore.clear();
			}
			activity.syncDialog.dismiss();
		}
	}

	/**
	 * Reply handler for the follow request; each outcome becomes a toast through mainHandler.
	 */
	record DownloadCallback(OffLineReadFragmentActivity activity, ListItemObject item) implements AjaxCallBack {
		@Override
		public void onSuccess(String text) {
			activity.mainHandler.obtainMessage(0, text).sendToTarget();
		}

		@Override
		public void onFailure(Throwable t, String message) {
			// An empty message has a null object, so MainHandler shows the network error text.
			activity.mainHandler.sendEmptyMessage(0);
		}
	}
}
