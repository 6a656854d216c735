/*
 * Posts ding or cai votes on a post and records the local vote choice. Both report to the given
 * handler with a VOTE message.
 */
package com.drararel.www.net;

import android.content.*;
import android.os.*;
import com.drararel.www.activity.*;
import com.drararel.www.bean.*;
import net.tsz.afinal.http.*;

public class FeedActionHelper {
	public static final int VOTE = 1;
	private final Context context;

	public FeedActionHelper(Context context) {
		this.context = context;
	}

	public void vote(String type, Handler handler, ListItemObject item) {
		AjaxParams params = ApiRequester.params("post", type);
		params.put("id", item.id);
		// The reply is parsed as the new count and written into the item itself, so a list showing
		// that item picks it up. Any type other than "ding" updates cai.
		DrararelApplication.httpClient.post(context, ApiRequester.API_URL, params, text -> {
			if ("ding".equals(type)) {
				item.ding = Integer.parseInt(text);
			} else {
				item.cai = Integer.parseInt(text);
			}
			handler.sendEmptyMessage(VOTE);
		});
	}

	public void saveVoteState(ListItemObject item, Handler handler, String type) {
		context.getSharedPreferences("vote_state", 0).edit().putString(item.id, type).commit();
		handler.sendEmptyMessage(VOTE);
	}
}
