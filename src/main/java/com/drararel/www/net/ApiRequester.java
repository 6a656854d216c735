/*
 * Builds form posts and sends them to the single API_URL. params starts every request with the
 * keys c and a, and send posts it through the shared FinalHttp client and turns the reply into a
 * handler message. The bind methods add platform, openid, token and userid for a c=user, a=bind
 * call. getWeiboMap reads saved QQ tokens.
 */
package com.drararel.www.net;

import android.content.*;
import android.os.*;
import com.drararel.www.activity.*;
import com.tencent.weibo.sdk.android.api.util.*;
import java.util.*;
import net.tsz.afinal.FinalHttp.AjaxCallBack;
import net.tsz.afinal.http.*;

public class ApiRequester {
	public static final String API_URL = "http://api.app.example/api/api_open.php";
	private final Context context;

	public ApiRequester(Context context) {
		this.context = context;
	}

	public static AjaxParams params(String c, String a) {
		AjaxParams params = new AjaxParams();
		params.put("c", c);
		params.put("a", a);
		return params;
	}

	/**
	 * Both outcomes post message what. Success carries the reply text as obj, and failure sends an
	 * empty message, so a handler tells them apart by whether obj is null.
	 */
	public static void send(Context context, AjaxParams params, int what, Handler handler) {
		DrararelApplication.httpClient.post(context, API_URL, params, new AjaxCallBack() {
			@Override
			public void onSuccess(String text) {
				handler.obtainMessage(what, text).sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, String message) {
				handler.sendEmptyMessage(what);
			}
		});
	}

	private void bind(String platform, String openId, String token, String userId, int what, Handler handler) {
		AjaxParams params = params("user", "bind");
		params.put("platform", platform);
		params.put("openid", openId);
		params.put("token", token);
		params.put("userid", userId);
		send(context, params, what, handler);
	}

	public void bindSina(com.weibo.sdk.android.Oauth2AccessToken token, String userId, int what, Handler handler) {
		bind("sina", null, token.token(), userId, what, handler);
	}

	public void bindTencent(String name, String token, String openId, String userId, int what, Handler handler) {
		bind("tencent", openId, token, userId, what, handler);
	}

	public void bindQzone(String openId, String userId, String token, int what, Handler handler) {
		bind("qzone", openId, token, userId, what, handler);
	}

	/**
	 * The qzone token defaults to "" when none is saved in weiboprefermimi, the same prefs that
	 * hold the user id.
	 */
	public HashMap<String, String> getWeiboMap(String userId) {
		HashMap<String, String> map = new HashMap<>();
		map.put("qzone", context.getSharedPreferences("weiboprefermimi", 0).getString("qzone_token", ""));
		map.put("tencent", Util.getSharePersistent(context, "ACCESS_TOKEN"));
		return map;
	}
}
