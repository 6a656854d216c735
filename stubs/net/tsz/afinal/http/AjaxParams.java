// Stand-in for afinal's request parameters.
package net.tsz.afinal.http;

import android.net.*;

public class AjaxParams {
	private final Uri.Builder form = new Uri.Builder();

	public void put(String key, String value) {
		// Here a null value is sent as an empty field, unlike afinal, which drops a pair whose
		// value is null.
		form.appendQueryParameter(key, value == null ? "" : value);
	}

	@Override
	public String toString() {
		return form.build().getEncodedQuery();
	}
}
