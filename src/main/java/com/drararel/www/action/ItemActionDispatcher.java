/*
 * Turns taps on a post into started screens and share requests. The share chooser only reports an
 * index from 0 to 3 to ItemActionListener.onShareItem, which then calls one of the four share
 * methods here. QQ and Qzone results come back later through the IUiListener methods and go to the
 * handler kept in shareHandler. WeChat results are known as soon as sendReq returns. Either way
 * the handler receives message what 0, with the success or failure text as obj.
 */
package com.drararel.www.action;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.view.*;
import com.drararel.www.activity.*;
import com.drararel.www.activity.htmlpage.*;
import com.drararel.www.adapter.callback.*;
import com.drararel.www.bean.*;
import com.tencent.mm.sdk.openapi.*;
import com.tencent.tauth.*;
import com.weibo.sdk.android.sso.*;

public class ItemActionDispatcher implements IUiListener {
	private final Activity activity;
	private final Tencent tencent;
	private final ItemActionListener listener;
	/**
	 * Handler of the latest QQ or Qzone share. Each share overwrites it, so a reply that arrives
	 * after a newer share has started goes to the newer handler.
	 */
	private Handler shareHandler;

	public ItemActionDispatcher(Activity activity, SsoHandler ssoHandler, Tencent tencent, ItemActionListener listener) {
		this.activity = activity;
		this.tencent = tencent;
		this.listener = listener;
	}

	/**
	 * Type 3 opens the post's URL in HtmlFeatureActivity. The URL is read from the clicked view's
	 * tag, which must then be a ListItemObject. Any other type opens a profile screen with bundle
	 * as its extras.
	 */
	public View.OnClickListener getClickListener(int type, Bundle bundle) {
		return v -> activity.startActivity(type == 3 ? new Intent(activity, HtmlFeatureActivity.class)
				.setData(Uri.parse(((ListItemObject) v.getTag()).url)) : new Intent(activity, PersonalProfileActivity.class).putExtras(bundle));
	}

	public View.OnClickListener getShareClickListener(int type, Bundle bundle, Object... shareContext) {
		return v -> new AlertDialog.Builder(activity).setItems(new String[] { "QQ好友", "QQ空间", "微信好友", "微信朋友圈" },
				(dialog, which) -> listener.onShareItem(which, (ListItemObject) bundle.getSerializable("data"))).show();
	}

	public void shareToQQFriend(ListItemObject item, Handler handler) {
		shareHandler = handler;
		tencent.shareToQQ(activity, qqParams(item), this);
	}

	public void shareToQzone(ListItemObject item, Handler handler) {
		shareHandler = handler;
		tencent.shareToQzone(activity, qqParams(item), this);
	}

	public void shareToWeixinFriend(ListItemObject item, IWXAPI wxApi, Handler handler) {
		shareToWeixin(item, wxApi, handler, SendMessageToWX.Req.WXSceneSession);
	}

	public void shareToWeixinTimeline(ListItemObject item, IWXAPI wxApi, Handler handler) {
		shareToWeixin(item, wxApi, handler, SendMessageToWX.Req.WXSceneTimeline);
	}

	private Bundle qqParams(ListItemObject item) {
		Bundle params = new Bundle();
		params.putString("title", item.name);
		params.putString("summary", item.text);
		params.putString("targetUrl", item.url);
		return params;
	}

	private void shareToWeixin(ListItemObject item, IWXAPI wxApi, Handler handler, int scene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.title = item.name;
		req.description = item.text;
		req.webpageUrl = item.url;
		req.scene = scene;
		handler.obtainMessage(0, wxApi.sendReq(req) ? "分享成功" : "分享失败").sendToTarget();
	}

	public void onComplete(Object response) {
		shareHandler.obtainMessage(0, "分享成功").sendToTarget();
	}

	public void onError(UiError error) {
		onCancel();
	}

	public void onCancel() {
		shareHandler.obtainMessage(0, "分享失败").sendToTarget();
	}
}
