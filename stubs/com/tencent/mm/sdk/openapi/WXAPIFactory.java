// Stand-in for the WeChat SDK: a share is logged and reported sent.
package com.tencent.mm.sdk.openapi;

import android.content.*;
import android.util.*;

public class WXAPIFactory {
	/**
	 * checkSignature is ignored here. The SDK uses it to verify the WeChat app's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return appId.equals(id);
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				Log.i("WXAPI", "scene " + req.scene + ": " + req.title + " / " + req.description + " / " + req.webpageUrl);
				return true;
			}
		};
	}
}
