/*
 * Callbacks through which list rows and dispatchers report taps on a post and its parts.
 */
package com.drararel.www.adapter.callback;

import android.view.*;
import com.drararel.www.bean.*;

public interface ItemActionListener {
	void onFollowClick(View view, ListItemObject item);

	void onDetailClick(View view, ListItemObject item);

	void onCommentClick(View view, ListItemObject item);

	void onMoreClick(View view, ListItemObject item);

	void onUserClick(View view, ListItemObject item);

	void onCaiClick(View view, ListItemObject item);

	void onDingClick(View view, ListItemObject item);

	void onShareClick(View view, ListItemObject item, int position);

	/**
	 * type is the index picked in ItemActionDispatcher's share chooser, from 0 to 3 in that list's
	 * order.
	 */
	void onShareItem(int type, ListItemObject item);

	View.OnClickListener getItemClickListener();

	void onSuggestedFollowClick(SuggestedFollowsListItem item);

	/**
	 * position indexes the post's comma-separated theme names.
	 */
	void onLabelClick(ListItemObject item, int position);
}
