/*
 * Binds ListItemObject posts into rows of the post_item layout and forwards every tap to an
 * ItemActionListener together with the row's item. Rows are recycled, so each bind rebuilds the
 * label strip and reattaches all listeners so they point at the current item.
 */
package com.drararel.www.adapter;

import android.content.*;
import android.view.*;
import android.widget.*;
import com.drararel.mimi.*;
import com.drararel.www.adapter.callback.*;
import com.drararel.www.bean.*;

public class PostListAdapter extends ArrayAdapter<ListItemObject> {
	private final ItemActionListener listener;

	public PostListAdapter(Context context, ItemActionListener listener) {
		super(context, 0);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.post_item, parent, false);
		}
		ListItemObject item = getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(item.name);
		((TextView) view.findViewById(R.id.text)).setText(item.text);
		((TextView) view.findViewById(R.id.ding)).setText("顶 " + item.ding);
		((TextView) view.findViewById(R.id.cai)).setText("踩 " + item.cai);
		LinearLayout labels = (LinearLayout) view.findViewById(R.id.labels);
		// A recycled row still holds the previous post's labels, so they are removed first.
		labels.removeAllViews();
		// For example, "a,b" gives two labels with indexes 0 and 1. An empty set splits to a
		// single "" and adds no label. "a,,b" stops at the empty entry and shows only a.
		String[] names = item.getTheme_name_set().split(",");
		for (int i = 0; i < names.length && !names[i].isEmpty(); i++) {
			TextView label = new TextView(getContext());
			label.setText(names[i] + "  ");
			// Effectively final copy of i, needed for the lambda.
			int index = i;
			label.setOnClickListener(v -> listener.onLabelClick(item, index));
			labels.addView(label);
		}
		view.findViewById(R.id.name).setOnClickListener(v -> listener.onUserClick(v, item));
		view.findViewById(R.id.text).setOnClickListener(v -> listener.onDetailClick(v, item));
		view.findViewById(R.id.comment).setOnClickListener(v -> listener.onCommentClick(v, item));
		view.findViewById(R.id.follow).setOnClickListener(v -> listener.onFollowClick(v, item));
		view.findViewById(R.id.ding).setOnClickListener(v -> listener.onDingClick(v, item));
		view.findViewById(R.id.cai).setOnClickListener(v -> listener.onCaiClick(v, item));
		// Only the share tap also passes the row position.
		view.findViewById(R.id.share).setOnClickListener(v -> listener.onShareClick(v, item, position));
		view.findViewById(R.id.more).setOnClickListener(v -> listener.onMoreClick(v, item));
		return view;
	}
}
