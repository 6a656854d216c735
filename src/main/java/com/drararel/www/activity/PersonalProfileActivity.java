/*
 * Shows a plain list of posts fetched from the API with c=post and a=list. filter adds the
 * screen's own selector to the request and returns the title, so a subclass changes both by
 * overriding it. Each reply row is a ListItemObject and is displayed through its toString.
 */
package com.drararel.www.activity;

import android.app.*;
import android.os.*;
import android.widget.*;
import com.drararel.www.bean.*;
import com.drararel.www.net.*;
import net.tsz.afinal.http.*;

public class PersonalProfileActivity extends Activity {
	public static final String EXTRA_UID = "uid";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		setContentView(listView);
		AjaxParams params = ApiRequester.params("post", "list");
		setTitle(filter(params));
		DrararelApplication.httpClient.post(this, ApiRequester.API_URL, params, text -> listView
				.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ListItemObject.parseList(text))));
	}

	protected String filter(AjaxParams params) {
		params.put("userid", getIntent().getStringExtra(EXTRA_UID));
		return getIntent().getStringExtra(EXTRA_UID);
	}
}
