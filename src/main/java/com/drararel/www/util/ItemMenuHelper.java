/*
 * Offers a one-entry collect menu on a post. With a stored user id it posts c=post, a=collect at
 * once. Without one it queues the id in OfflineTaskStore and posts a notice text instead. Every
 * outcome reaches the handler as message what 0.
 */
package com.drararel.www.util;

import android.app.*;
import android.content.*;
import android.os.*;
import android.text.*;
import com.drararel.www.bean.*;
import com.drararel.www.db.*;
import com.drararel.www.net.*;
import net.tsz.afinal.http.*;

public class ItemMenuHelper {
	public static void showMenu(Activity activity, ListItemObject item, Handler handler) {
		new AlertDialog.Builder(activity).setItems(new String[] { "收藏" }, (dialog, which) -> {
			if (!TextUtils.isEmpty(UserIdProvider.getUserId(activity))) {
				collect(activity, item.id, handler);
			} else {
				new OfflineTaskStore(activity).add(item.id);
				handler.obtainMessage(0, "已收藏，登录后同步").sendToTarget();
			}
		}).show();
	}

	public static void collect(Context context, String id, Handler handler) {
		AjaxParams params = ApiRequester.params("post", "collect");
		params.put("id", id);
		params.put("userid", UserIdProvider.getUserId(context));
		ApiRequester.send(context, params, 0, handler);
	}
}
